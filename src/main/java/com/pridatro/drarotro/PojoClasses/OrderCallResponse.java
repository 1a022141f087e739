package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply to an order call (accept, pick, reach, deliver, reject, return, rating): "response" is
 * "success" or "failure", "error" the server's code (305 invalid order, 302 cancelled, 306 ...) and
 * "errordesc" its text. Screens read the code and text also as getCode() and getMessage(), and the
 * outcome as getStatus().
 */
public class OrderCallResponse {

    @Expose
    @SerializedName("response")
    private String response;

    @Expose
    @SerializedName("error")
    private String error;

    @Expose
    @SerializedName("errordesc")
    private String errordesc;

    public String getResponse() {
        return response;
    }

    public String getError() {
        return error;
    }

    public String getErrordesc() {
        return errordesc;
    }

    public String getStatus() {
        return response;
    }

    public String getCode() {
        return error;
    }

    public String getMessage() {
        return errordesc;
    }
}
