package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One cancel reason of a {@link CancelReasonResponse}: its id and text.
 */
public class ReasonItem {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("reason")
    private String reason;
}
