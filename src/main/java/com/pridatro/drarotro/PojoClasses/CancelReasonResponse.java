/*
 * Gson model of a cancel-reason reply: status, error code and text, a display message, a title, a
 * hardStop string and a list of ReasonItem under "reason". The getters for hardStop and reason sit
 * above their fields, which does not matter because Gson maps by each field's own annotation.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CancelReasonResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("displayMsg")
    @Expose
    private String displayMsg;
    @SerializedName("title")
    @Expose
    private String title;

    public String getHardStop() {
        return hardStop;
    }

    @SerializedName("hardStop")
    @Expose
    private String hardStop;

    public ArrayList<ReasonItem> getReason() {
        return reason;
    }

    @SerializedName("reason")
    @Expose
    private ArrayList<ReasonItem> reason;

    public String getDisplayMsg() {
        return displayMsg;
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

    public String getTitle() {
        return title;
    }
}
