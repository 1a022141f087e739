/*
 * Gson model of a rider list reply, with status strings and two rider lists. The lists are read
 * from the keys AvailableRiderList and PresentRiderList. Either list is null when its key is
 * missing from the JSON.
 */
package dispatch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AvailableRiderListResponse {
	@SerializedName("response")
	@Expose
	private String response;
	@SerializedName("error")
	@Expose
	private String error;
	@SerializedName("errordesc")
	@Expose
	private String errorDesc;

	@SerializedName("AvailableRiderList")
	@Expose
	private List<RiderInfo> availableRiderList = null;
	@SerializedName("PresentRiderList")
	@Expose
	private List<RiderInfo> presentRiderList = null;

	public List<RiderInfo> getAvailableRiderList() {
		return availableRiderList;
	}

	public String getError() {
		return error;
	}

	public String getErrorDesc() {
		return errorDesc;
	}

	public List<RiderInfo> getPresentRiderList() {
		return presentRiderList;
	}

	public String getResponse() {
		return response;
	}
}
