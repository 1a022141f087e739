/*
 * Id and description pair used as the element type of CallingReasonResponse's list or built
 * directly with the two-argument constructor; with no setters, both values stay as first set.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IdDescription {
    @Expose
    @SerializedName("id")
    private String id;

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    @Expose
    @SerializedName("desc")
    private String desc;

    public IdDescription(String id, String desc) {
        this.id = id;
        this.desc = desc;
    }
}
