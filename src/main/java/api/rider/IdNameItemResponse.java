/*
 * Wraps a reply whose data array holds IdNameItem pairs, next to the response, error and errordesc
 * status strings.
 */
package api.rider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IdNameItemResponse {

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
 * Null when the reply has no data key, so callers must check before iterating.
 */
@SerializedName("data")
@Expose
private List<IdNameItem> data = null;


	public List<IdNameItem> getData() {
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
