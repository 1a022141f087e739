/*
 * Wraps a merchant daily-order reply. Gson fills the status strings, the totalRec, stIndex and
 * deltaCount values, and the data array of MerchantDailyData rows, each holding packed rData text.
 */
package api.rider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MerchantDailyResponse {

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
@SerializedName("totalOrderPerDay")
@Expose
private List<String> totalOrderPerDay = null;
@SerializedName("data")
@Expose
private List<MerchantDailyData> data = null;

/**
 * Returns null when the reply has no data key. Elements that Gson builds parse their rData on the
 * first getDailyOrders call.
 */
public List<MerchantDailyData> getData() {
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
