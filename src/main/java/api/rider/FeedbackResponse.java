/*
 * Wraps a reply whose feedback array Gson maps to FeedbackRecord objects, with the response, error
 * and errordesc status strings beside it.
 */
package api.rider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedbackResponse {

@SerializedName("response")
@Expose
private String response;
@SerializedName("error")
@Expose
private String error;
@SerializedName("errordesc")
@Expose
private String errorDesc;
/**
 * The list is read from the key feedback rather than data, and it is null when the reply lacks
 * that key.
 */
@SerializedName("feedback")
@Expose
private List<FeedbackRecord> feedback = null;

public String getError() {
return error;
}

public String getErrorDesc() {
return errorDesc;
}

public List<FeedbackRecord> getFeedback() {
return feedback;
}

public String getResponse() {
return response;
}

}
