/*
 * Gson model for a reply carrying title, message and desc strings alongside the response, error
 * and errordesc status strings, all read-only through getters.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageResponse2 {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Each text key is read on its own; the getters return null for any key the reply omits.
     */
    @SerializedName("message")
    @Expose
    private String message;

    public String getDesc() {
        return desc;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getMessage() {
        return message;
    }

    public String getResponse() {
        return response;
    }

    public String getTitle() {
        return title;
    }
}
