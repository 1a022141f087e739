/*
 * Gson model for a JSON reply: each field is filled from the key named in its SerializedName, and
 * callers read the result through the getters, since nothing in the class writes the fields.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckinReportingResponse {

    /**
     * The key names are the wire contract: renaming a Java field is harmless, but changing a
     * SerializedName value stops that key from being parsed.
     */
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("tlPhone")
    @Expose
    private String tlPhone;
    @SerializedName("beforeReportingMessage")
    @Expose
    private String beforeReportingMessage;
    /**
     * Both coordinate lists start as null and stay null when the reply lacks their key, so a
     * caller must check before iterating.
     */
    @SerializedName("reportingLatLong")
    @Expose
    private List<VanDriverEntry> reportingLatLong = null;
    @SerializedName("checkinLatLong")
    @Expose
    private List<VanDriverEntry> checkinLatLong = null;

    public String getBeforeReportingMessage() {
        return beforeReportingMessage;
    }

    public String getDesc() {
        return desc;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getResponse() {
        return response;
    }

    public String getTlPhone() {
        return tlPhone;
    }
}
