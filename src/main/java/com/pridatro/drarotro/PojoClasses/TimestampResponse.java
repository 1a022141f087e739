/*
 * Gson model holding a response string and the raw "dttime" string, returned unparsed.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimestampResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("dttime")
    @Expose
    private String dttime;

    public String getDttime() {
        return dttime;
    }

    public String getResponse() {
        return response;
    }

}
