/*
 * Gson model for a search reply: error, errorDesc and response strings, plus a list of SearchInfo
 * entries, all read-only after parsing.
 */
package app.delivery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchResponse
{
	@SerializedName("error")
	@Expose
	private String error;

	@SerializedName("errorDesc")
	@Expose
	private String errorDesc;

	@SerializedName("response")
	@Expose
	private String response;

	@SerializedName("searchInfo")
	@Expose
	private ArrayList<SearchInfo> searchInfo = null;

	public String getError()
	{
		return error;
	}

	public String getErrorDesc()
	{
		return errorDesc;
	}

	public String getResponse()
	{
		return response;
	}

	public ArrayList<SearchInfo> getSearchInfo()
	{
		return searchInfo;
	}
}
