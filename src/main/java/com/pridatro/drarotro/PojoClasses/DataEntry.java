package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One order of an {@link OrderListResponse}: its id and status.
 */
public class DataEntry {

    @Expose
    @SerializedName("orderId")
    private String orderId;

    @Expose
    @SerializedName("status")
    private String status;
}
