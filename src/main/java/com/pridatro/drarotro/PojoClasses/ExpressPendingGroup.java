/*
 * Groups a list of Order items under a runsheet number, display name, trip id, customer id and
 * priority flag. Gson fills it from JSON, or the six-argument constructor builds it. Two int
 * counters, serialNumber and groupSerialNo, are set through setters. The setters let calling code
 * change any scalar field after creation, and getValue hands out the live list.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import order.Order;

public class ExpressPendingGroup {

    @SerializedName("runsheetNo")
    @Expose
    private String runsheetNo;
    @SerializedName("displayName")
    @Expose
    private String displayName;
    @SerializedName("tripId")
    @Expose
    private String tripId;
    /**
     * Starts as an empty string, so a reply without containsPriority gives "" instead of null. The
     * explicit no-argument constructor lets Gson run this initializer.
     */
    @SerializedName("containsPriority")
    @Expose
    private String containsPriority = "";
    /**
     * Also starts empty for the same reason. getValue returns this list itself, so changes made by
     * callers show up in the group.
     */
    @SerializedName("value")
    @Expose
    private ArrayList<Order> value = new ArrayList<>();
    @SerializedName("customerId")
    @Expose
    private String customerId;
    private int serialNumber;
    private int groupSerialNo;

    public ExpressPendingGroup() {
    }

    public String getContainsPriority() {
        return containsPriority;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getGroupSerialNo() {
        return groupSerialNo;
    }

    public String getRunsheetNo() {
        return runsheetNo;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public String getTripId() {
        return tripId;
    }

    public ArrayList<Order> getValue() {
        return value;
    }

    public void setContainsPriority(String containsPriority) {
        this.containsPriority = containsPriority;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setGroupSerialNo(int groupSerialNo) {
        this.groupSerialNo = groupSerialNo;
    }

    public void setRunsheetNo(String runsheetNo) {
        this.runsheetNo = runsheetNo;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    /**
     * Lists every field. value is shown through the list's toString, which calls each Order's
     * toString.
     */
    @Override
    public String toString() {
        return "ExpessPendingGroup{" +
                "m_GroupSerialNo=" + groupSerialNo +
                ", m_DisplayName='" + displayName + '\'' +
                ", m_TripId='" + tripId + '\'' +
                ", RunsheetNo='" + runsheetNo + '\'' +
                ", value=" + value +
                ", customerId='" + customerId + '\'' +
                ", containsPriority='" + containsPriority + '\'' +
                ", SerialNumber=" + serialNumber +
                '}';
    }

    /**
     * Stores the passed list itself, not a copy, and sets the display name and trip id through
     * their setters. customerId and serialNumber keep their default values.
     */
    public ExpressPendingGroup(String runsheetNo, ArrayList<Order> value, int GroupSerialNo, String display_name, String trip_id, String containsPriority) {
        this.runsheetNo = runsheetNo;
        this.value = value;
        this.groupSerialNo = GroupSerialNo;
        this.setDisplayName(display_name);
        this.setTripId(trip_id);
    }

}
