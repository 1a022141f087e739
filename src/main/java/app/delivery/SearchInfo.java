/*
 * Gson model for one search entry, mapping the JSON keys searchId and searchText to read-only
 * strings.
 */
package app.delivery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchInfo
{
	@SerializedName("searchId")
	@Expose
	private String searchId;

	@SerializedName("searchText")
	@Expose
	private String searchText;

	public String getSearchId()
	{
		return searchId;
	}

	public String getSearchText()
	{
		return searchText;
	}
}
