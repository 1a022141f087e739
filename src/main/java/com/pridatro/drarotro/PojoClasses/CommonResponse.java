/*
 * Holds a server reply that Gson fills from JSON, matching each field to the key in its
 * @SerializedName. Only the response text can be read back, through getResponse; the other six
 * fields are filled but have no accessor here.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("actionTime")
    @Expose
    private String actionTime;
    @SerializedName("distance")
    @Expose
    private String distance;
    @SerializedName("serverTime")
    @Expose
    private String serverTime;
    @SerializedName("phoneTime")
    @Expose
    private String phoneTime;


    public String getResponse() {
        return response;
    }


}
