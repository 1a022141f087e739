/*
 * Gson model for a JSON reply holding the status keys response, error and errordesc plus a data
 * array of NotificationItem objects, exposed read-only through getters.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import notification.NotificationItem;

public class DataArrayResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    /**
     * Stays null, not empty, when the reply has no data key.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<NotificationItem> data = null;

    public ArrayList<NotificationItem> getData() {
        return data;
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
}
