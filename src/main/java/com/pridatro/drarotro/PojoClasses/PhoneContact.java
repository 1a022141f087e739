/*
 * Phone entry from CsoNosResponse's callCSONosList, mapping the tag, phone and value keys; getTag
 * and getPhone return their raw strings.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhoneContact {

    @Expose
    @SerializedName("tag")
    private String tag;

    public String getPhone() {
        return phone;
    }

    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("value")
    private String value;

    public String getTag() {
        return tag;
    }

}
