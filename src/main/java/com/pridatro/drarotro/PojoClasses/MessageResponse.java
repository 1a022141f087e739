/*
 * Gson reply with the response, error, errordesc and msg strings; the status getters expose the
 * same three fields under a second set of names.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageResponse {


    @Expose
    @SerializedName("response")
    private String response;
    @Expose
    @SerializedName("error")
    private String error;
    @Expose
    @SerializedName("errordesc")
    private String errordesc;
    @Expose
    @SerializedName("msg")
    private String msg;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errordesc;
    }

    public String getResponse() {
        return response;
    }

    /** The error text. */
    public String getMessage() {
        // Returns errordesc, the same value as getErrorDesc, not the msg field.
        return errordesc;
    }

    /** The outcome ("success"). */
    public String getStatus() {
        // Same value as getResponse.
        return response;
    }

    /** The error code. */
    public String getStatusCode() {
        // Same value as getError.
        return error;
    }
}
