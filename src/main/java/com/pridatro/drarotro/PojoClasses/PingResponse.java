package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the location ping sent by GPRSService: the usual response/error/errordesc triple,
 * where error "111" asks the app to fetch and send a fresh push token.
 */
public class PingResponse {

    @SerializedName("response")
    @Expose
    private String status;
    @SerializedName("error")
    @Expose
    private String errorCode;
    @SerializedName("errordesc")
    @Expose
    private String errorMessage;

    public String getStatus() {
        return status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
