/*
 * Gson model of a restaurant list reply: status strings plus RestaurantInfo entries under
 * RestaurantList. The list is null when that key is missing. There are no setters, so the fields
 * are set only by parsing.
 */
package dispatch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RestaurantListResponse {
	@SerializedName("response")
	@Expose
	private String response;
	@SerializedName("error")
	@Expose
	private String error;
	@SerializedName("errordesc")
	@Expose
	private String errorDesc;

	@SerializedName("RestaurantList")
	@Expose
	private List<RestaurantInfo> restaurantList = null;

	public String getError() {
		return error;
	}

	public String getErrorDesc() {
		return errorDesc;
	}

	public String getResponse() {
		return response;
	}

	public List<RestaurantInfo> getRestaurantList() {
		return restaurantList;
	}
}
