/*
 * Wraps a rider-status reply whose riderstatus array Gson maps to GrandStatusItem objects, beside
 * the response, error and errordesc strings.
 */
package api.rider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RiderStatusResponse {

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
 * The list is read from the key riderstatus rather than data, and it stays null when that key is
 * absent.
 */
@SerializedName("riderstatus")
@Expose
private List<GrandStatusItem> riderStatus = null;

public String getError() {
return error;
}

public String getErrorDesc() {
return errorDesc;
}

public String getResponse() {
return response;
}

public List<GrandStatusItem> getRiderStatus() {
	return riderStatus;
}

}
