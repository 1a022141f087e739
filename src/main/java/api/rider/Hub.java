/*
 * Holds one hub as an id and name pair. Gson reads it from the short JSON keys hid and hName, or
 * code builds it directly through the constructor.
 */
package api.rider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Hub {

@SerializedName("hid")
@Expose
private String hubId;
@SerializedName("hName")
@Expose
private String hubName;

public Hub(String hubId, String hubName)
{
	setHubId(hubId);
	setHubName(hubName);
}


	/**
	 * Reads the same field as getName, so callers can use either one.
	 */
	public String getHubName() {
return hubName;
}


	public String getHubId() {
		return hubId;
	}


	public void setHubName(String hubName) {
this.hubName = hubName;
}


	public void setHubId(String hubId) {
		this.hubId = hubId;
	}

    /** The hub's name. */
    public String getName() {
        return hubName;
    }
}
