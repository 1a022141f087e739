/*
 * Minimal Gson reply mapping response, error and errordesc, read through getResponse and
 * getErrorDesc; StatusResponse maps the same three keys with the same getters.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusDescResponse {

    public String getErrorDesc() {
        return errordesc;
    }

    @Expose
    @SerializedName("response")
    private String response;

    public String getResponse() {
        return response;
    }

    @Expose
    @SerializedName("error")
    private String error;
    @Expose
    @SerializedName("errordesc")
    private String errordesc;

}
