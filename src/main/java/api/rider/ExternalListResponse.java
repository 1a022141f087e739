/*
 * Wraps a reply whose data array Gson maps to MerchantInfo objects, alongside the response, error
 * and errordesc status strings.
 */
package api.rider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.merchant.MerchantInfo;

import java.util.List;

public class ExternalListResponse {

@SerializedName("response")
@Expose
private String response;
@SerializedName("error")
@Expose
private String error;
@SerializedName("errordesc")
@Expose
private String errorDesc;
@SerializedName("data")
@Expose
private List<MerchantInfo> data = null;

/**
 * Returns null when the reply carries no data key, so callers must check before use.
 */
public List<MerchantInfo> getData() {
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
