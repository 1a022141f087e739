/*
 * Gson reply with the response, error and errordesc strings and a sevenDayOrders list of
 * DailyEarning items.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SevenDayOrdersResponse {
    @Expose
    @SerializedName("response")
    private String response;
    @Expose
    @SerializedName("error")
    private String error;
    @Expose
    @SerializedName("errordesc")
    private String errordesc;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errordesc;
    }

    public String getResponse() {
        return response;
    }

    public List<DailyEarning> getSevenDayOrders() {
        return sevenDayOrders;
    }

    /**
     * No default list, so a missing sevenDayOrders key makes getSevenDayOrders return null; the
     * list length is whatever the payload sends.
     */
    @Expose
    @SerializedName("sevenDayOrders")
    private List<DailyEarning> sevenDayOrders = null;

}
