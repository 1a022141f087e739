/*
 * Gson model of one runsheet: its number and a list of Order records under the key "value". The
 * list starts empty when the key is absent, and only the runsheet number can be set afterwards.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import order.Order;

import java.util.ArrayList;

public class RunsheetInfo {

    @SerializedName("runsheetNo")
    @Expose
    private String runsheetNo;
    @SerializedName("value")
    @Expose
    private ArrayList<Order> items = new ArrayList<Order>();

    public String getRunsheetNo() {
        return runsheetNo;
    }

    public ArrayList<Order> getItems() {
        return items;
    }

    public void setRunsheetNo(String runsheetNo) {
        this.runsheetNo = runsheetNo;
    }

}
