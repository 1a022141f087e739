/*
 * Bare status reply mapping the response, error and errordesc JSON keys, with getResponse and
 * getErrorDesc to read the outcome and its description.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusResponse {

    @Expose

    @SerializedName("response")
    private String response;

    public String getErrorDesc() {
        return errordesc;
    }

    @Expose
    @SerializedName("error")
    private String error;

    public String getResponse() {
        return response;
    }

    @Expose
    @SerializedName("errordesc")
    private String errordesc;

}
