/*
 * Gson model of one entry in an HU id list: a single huId string, readable and settable.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HuIdItem {

    @SerializedName("huId")
    @Expose
    private String huId;

    public String getHuId() {
        return huId;
    }

    public void setHuId(String huId) {
        this.huId = huId;
    }
}
