/*
 * Gson model for a reply with response, error, errorDesc, allowEdit and awbNo strings; its fields
 * are package-private rather than private, so classes in the same package can read or set them
 * directly.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RejectAllOrderResponse {

    @SerializedName("response")
    @Expose
     String response;
    @SerializedName("error")
    @Expose
     String error;
    /**
     * The key is errorDesc in camelCase, unlike errordesc in most replies in this package.
     */
    @SerializedName("errorDesc")
    @Expose
     String errorDesc;
    @SerializedName("allowEdit")
    @Expose
     String allowEdit;
    @SerializedName("awbNo")
    @Expose
     String awbNo;

    public String getAllowEdit() {
        return allowEdit;
    }

    public String getAwbNo() {
        return awbNo;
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

    /**
     * Prints only the three status fields, labelling errorDesc as errordesc.
     */
    @Override
    public String toString() {
        return "RejectAllOrderResponse{" +
                "response='" + response + '\'' +
                ", error='" + error + '\'' +
                ", errordesc='" + errorDesc + '\'' +
                '}';
    }
}
