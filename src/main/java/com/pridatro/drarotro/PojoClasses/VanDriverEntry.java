package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A hotspot of the van team lead's list (stored as JSON under KEY_HOTS_POT): its id, name and
 * position.
 */
public class VanDriverEntry {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("lat")
    private String lat;

    @Expose
    @SerializedName("long")
    private String lng;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
