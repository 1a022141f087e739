/*
 * Gson model for one grouped activity-log entry: restaurant name, order time stamp, bill number
 * and amount as strings, plus a list of Order records under the JSON key "value". Only the time
 * stamp and the order list have getters, and the other fields show up only through toString, which
 * labels the object RiderActivityLogGroup.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import order.Order;

import java.util.ArrayList;

public class ActivityLogGroup {

    @SerializedName("RestaurantName")
    @Expose
    private String restaurantName;
    @SerializedName("OrderTimeStamp")
    @Expose
    private String orderTimeStamp;
    @SerializedName("BillNo")
    @Expose
    private String billNo;
    @SerializedName("Amount")
    @Expose
    private String amount;
    @SerializedName("value")
    @Expose
    private ArrayList<Order> value = new ArrayList<Order>();

    public String getOrderTimeStamp() {
        return orderTimeStamp;
    }

    public ArrayList<Order> getValue() {
        return value;
    }

    public void setOrderTimeStamp(String orderTimeStamp) {
        this.orderTimeStamp = orderTimeStamp;
    }

    @Override
    public String toString() {
        return "RiderActivityLogGroup{" +
                "RestaurantName='" + restaurantName + '\'' +
                ", OrderTimeStamp='" + orderTimeStamp + '\'' +
                ", BillNo='" + billNo + '\'' +
                ", Amount='" + amount + '\'' +
                ", value=" + value +
                '}';
    }
}
