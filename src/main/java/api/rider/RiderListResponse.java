/*
 * Wraps a rider-list reply. Gson fills the status strings, the totalRec, stIndex and deltaCount
 * values, and the data array of RiderInfo rows.
 */
package api.rider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RiderListResponse {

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
 * These values stay as the server's text, so callers must parse them if they need numbers.
 */
@SerializedName("totalRec")
@Expose
private String totalRecords;
@SerializedName("stIndex")
@Expose
private String startIndex;
@SerializedName("deltaCount")
@Expose
private String deltaCount;
@SerializedName("data")
@Expose
private List<RiderInfo> data = null;

/**
 * Returns null when the reply has no data key.
 */
public List<RiderInfo> getData() {
	return data;
}

public String getDeltaCount() {
return deltaCount;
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

public String getStartIndex() {
return startIndex;
}

public String getTotalRecords() {
return totalRecords;
}



}
