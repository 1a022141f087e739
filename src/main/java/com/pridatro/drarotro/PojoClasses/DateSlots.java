/*
 * Gson model of one date string and its SlotItem list under "slots", which stays null when the key
 * is absent.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DateSlots {
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("slots")
    @Expose
    private List<SlotItem> slots = null;

    public String getDate() {
        return date;
    }

    public List<SlotItem> getSlots() {
        return slots;
    }


}
