/*
 * Wraps a hub-list reply: Gson fills the response, error and errordesc strings and the data array
 * of Hub objects.
 */
package api.rider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HubListResponse {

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
 * Stays null when the reply has no data key, so callers must check it first.
 */
@SerializedName("data")
@Expose
private List<Hub> data = null;


	public List<Hub> getData() {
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
