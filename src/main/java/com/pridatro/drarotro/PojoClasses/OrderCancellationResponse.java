/*
 * Gson reply to an order cancellation, splitting orders into cancelledorders and invalidorders
 * string lists next to the response, error and errordesc strings.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OrderCancellationResponse {

    @Expose
    @SerializedName("response")
    private String response;
    @Expose
    @SerializedName("error")
    private String error;
    @Expose
    @SerializedName("errordesc")
    private String errordesc;
    /**
     * Both lists start empty, so when the reply omits either key the getter returns an empty list
     * instead of null; an explicit JSON null still overrides this.
     */
    @Expose
    @SerializedName("cancelledorders")
    private List<String> cancelledorders = new ArrayList<>();
    @Expose
    @SerializedName("invalidorders")
    private List<String> invalidorders = new ArrayList<>();

    public List<String> getCancelledOrders() {
        return cancelledorders;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errordesc;
    }

    public List<String> getInvalidOrders() {
        return invalidorders;
    }

    public String getResponse() {
        return response;
    }
}
