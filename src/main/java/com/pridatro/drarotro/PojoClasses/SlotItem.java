/*
 * Mutable slot entry that Gson fills from the snake_case key "slot_id" and the key "slot"; its
 * setters let callers build or edit entries by hand.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SlotItem {
    @SerializedName("slot_id")
    @Expose
    private String slotId;
    @SerializedName("slot")
    @Expose
    private String slot;

    public String getSlot() {
        return slot;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }
}
