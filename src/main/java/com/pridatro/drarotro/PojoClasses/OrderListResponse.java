/*
 * Gson model of an order-list reply with two lists, DataEntry records under "data" and
 * OrderTypeItem entries under "order_type". Both lists start empty, so an absent key yields an
 * empty list instead of null.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OrderListResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("data")
    @Expose
    private List<DataEntry> data = new ArrayList<DataEntry>();
    /**
     * The snake_case JSON key maps onto the camelCase field through the annotation.
     */
    @SerializedName("order_type")
    @Expose
    private List<OrderTypeItem> orderType = new ArrayList<OrderTypeItem>();

    public List<DataEntry> getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public List<OrderTypeItem> getOrderType() {
        return orderType;
    }

    public String getResponse() {
        return response;
    }

}
