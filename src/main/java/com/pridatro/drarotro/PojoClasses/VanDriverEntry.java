package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A hotspot of the van team lead's list (stored as JSON under KEY_HOTS_POT by the login, as
 * HotspotData: hid, hname, hlat, hlong; server replies name them id, name, lat, long): its id, name
 * and position.
 */
public class VanDriverEntry {

    @Expose
    @SerializedName(value = "hid", alternate = {"id"})
    private String id;

    @Expose
    @SerializedName(value = "hname", alternate = {"name"})
    private String name;

    @Expose
    @SerializedName(value = "hlat", alternate = {"lat"})
    private String lat;

    @Expose
    @SerializedName(value = "hlong", alternate = {"long"})
    private String lng;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
