/*
 * Gson model of a pickup-count reply: status, error code and text, and picked and delivered counts
 * kept as strings.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PickupCountResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("pickedCount")
    @Expose
    private String pickedCount;

    public String getDeliveredCount() {
        return deliveredCount;
    }

    /**
     * The key is spelled "deliveredCOunt" with a capital O; Gson matches it exactly, so this
     * spelling must stay as the server sends it.
     */
    @SerializedName("deliveredCOunt")
    @Expose
    private String deliveredCount;
    @SerializedName("type")
    @Expose
    private String type;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getPickedCount() {
        return pickedCount;
    }

    public String getResponse() {
        return response;
    }

}
