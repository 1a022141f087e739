/*
 * Gson fills a hub's id, name, latitude and longitude from the short keys hid, hname, hlat and
 * hlong, and keeps the coordinates as strings.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HubData {
    @SerializedName("hid")
    @Expose
    private String hubId;
    @SerializedName("hname")
    @Expose
    private String hubName;
    /**
     * The coordinates need parsing, for example with Double.parseDouble, before any map or
     * distance math. This field is null if hlat is absent.
     */
    @SerializedName("hlat")
    @Expose
    private String hubLat;
    @SerializedName("hlong")
    @Expose
    private String hubLong;

    public String getHubLat() {
        return hubLat;
    }

    public String getHubLong() {
        return hubLong;
    }

    public String getHubName() {
        return hubName;
    }
}
