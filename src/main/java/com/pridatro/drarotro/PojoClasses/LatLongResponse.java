/*
 * Gson reply carrying the response, error, errordesc and desc strings plus a joiningLatLong list
 * of VanDriverEntry items.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LatLongResponse {
    @Expose
    @SerializedName("response")
    private String response;
    @Expose
    @SerializedName("error")
    private String error;
    @Expose
    @SerializedName("errordesc")
    private String errordesc;
    /**
     * desc is a separate key from errordesc, so getDesc and getErrorDesc can return different text
     * for the same reply.
     */
    @Expose
    @SerializedName("desc")
    private String desc;
    @Expose
    @SerializedName("joiningLatLong")
    private List<VanDriverEntry> joiningLatLong = null;


    public String getDesc() {
        return desc;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errordesc;
    }

    public String getResponse() {
        return response;
    }
}
