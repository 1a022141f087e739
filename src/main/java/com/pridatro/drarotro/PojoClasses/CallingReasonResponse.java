/*
 * Gson-bound reply carrying the shared response, error and errordesc strings plus a CallingReason
 * list of IdDescription id/desc pairs; callers read each value through a getter, and nothing here
 * validates or changes it.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CallingReasonResponse {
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
     * The JSON key starts with a capital C, and the field stays null when that key is missing, so
     * getCallingReason can return null as well as a list.
     */
    @Expose
    @SerializedName("CallingReason")
    private ArrayList<IdDescription> CallingReason = null;

    public ArrayList<IdDescription> getCallingReason() {
        return CallingReason;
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
