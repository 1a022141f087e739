/*
 * Holds one id and reason pair that Gson fills from the id and reason JSON keys; both are
 * read-only after parsing.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IdReason {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("reason")
    @Expose
    private String reason;

    public String getId() {
        return id;
    }


    public String getReason() {
        return reason;
    }


}
