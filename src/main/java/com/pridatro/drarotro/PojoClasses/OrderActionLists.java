/*
 * Four string lists from the pick, deliver, toReturn and returnToDc JSON keys, each returned
 * exactly as parsed.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderActionLists {
    public List<String> getPick() {
        return pick;
    }

    public List<String> getDeliver() {
        return deliver;
    }

    public List<String> getReturnToDc() {
        return returnToDc;
    }

    public List<String> getToReturn() {
        return toReturn;
    }

    /**
     * Initialized to null, so a list whose key is missing comes back null from its getter rather
     * than empty; callers must check before iterating. The other three lists behave the same way.
     */
    @Expose
    @SerializedName("pick")
    private List<String> pick = null;
    @Expose
    @SerializedName("deliver")
    private List<String> deliver = null;
    @Expose
    @SerializedName("toReturn")
    private List<String> toReturn = null;
    @Expose
    @SerializedName("returnToDc")
    private List<String> returnToDc = null;

}
