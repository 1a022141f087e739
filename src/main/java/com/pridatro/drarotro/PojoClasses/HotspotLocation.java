/*
 * Holds one hotspot as Gson reads it from JSON: its id, name, coordinates and a default flag, all
 * kept as text.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotspotLocation {

    @SerializedName("hid")
    @Expose
    private String hotspotId;
    /**
     * Latitude and longitude are kept as strings and are not parsed here.
     */
    @SerializedName("hlat")
    @Expose
    private String latitude;
    @SerializedName("hlong")
    @Expose
    private String longitude;
    @SerializedName("hname")
    @Expose
    private String name;

    @SerializedName("isDefault")
    @Expose
    private String defaultFlag;

    public String getHotspotId() {
        return hotspotId;
    }


    public String getLatitude() {
        return latitude;
    }


    public String getLongitude() {
        return longitude;
    }


    public String getName() {
        return name;
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }
    /**
     * Only the id, name and default flag have setters, so the coordinates come only from parsed
     * JSON.
     */
    public void setHotspotId(String hotspotId) {
        this.hotspotId = hotspotId;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }
}
