package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply carrying one HTML text (the rider-id drawer's FSSAI details): status, the HTML under
 * "data", and the error code and text of a failure.
 */
public class ChildViewHolder {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("data")
    @Expose
    private String data;
    @SerializedName("error")
    @Expose
    private String errorCode;
    @SerializedName("errordesc")
    @Expose
    private String errorMessage;

    public String getResponse() {
        return response;
    }

    public String getData() {
        return data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
