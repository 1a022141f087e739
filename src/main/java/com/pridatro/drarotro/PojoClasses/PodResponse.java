/*
 * Gson fills an outcome, an error code, error text from errorDesc, and a goToPOD value from a
 * reply.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PodResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errorDesc")
    @Expose
    private String errorDesc;
    /**
     * Maps the key goToPOD, with POD in capitals, into goToPod.
     */
    @SerializedName("goToPOD")
    @Expose
    private String goToPod;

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
