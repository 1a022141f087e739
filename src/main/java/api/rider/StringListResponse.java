/*
 * Wraps a reply whose data array is plain strings, with the response, error and errordesc status
 * strings beside it.
 */
package api.rider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StringListResponse {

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
 * Stays null when the reply has no data key, so callers must check before iterating.
 */
@SerializedName("data")
@Expose
private List<String> data = null;

public List<String> getData() {
return data;
}

public String getError() {
return error;
}

public String getErrorDesc() {
return errorDesc;
}

public String getResponse() {
return response;
}

}
