/*
 * Wraps a reply whose feedback array holds plain id and name pairs read into IdNameBasic, next to
 * the response, error and errordesc strings.
 */
package api.rider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedbackListResponse {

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
 * The list comes from the JSON key feedback rather than data, and it stays null when that key is
 * absent.
 */
@SerializedName("feedback")
@Expose
private List<IdNameBasic> feedback = null;

public String getError() {
return error;
}

public String getErrorDesc() {
return errorDesc;
}

public List<IdNameBasic> getFeedback() {
return feedback;
}

public String getResponse() {
return response;
}

}
