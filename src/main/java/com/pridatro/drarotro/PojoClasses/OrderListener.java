package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply to asking whether the HU number may be typed in (HuScanningFragment): the outcome
 * ("success"), the error code and text, and the edit status ("1": manual entry allowed).
 */
public class OrderListener extends OrderCallResponse {

    @SerializedName("editStatus")
    @Expose
    private String editStatus;

    /** "1" when the HU number may be typed in. */
    public String getEditStatus() {
        return editStatus;
    }
}
