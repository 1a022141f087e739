/*
 * Maps a reasons reply that Gson parses from JSON: three status strings and ten lists of
 * RejectionItem, each under its own key. Every list starts as null, so a key the reply leaves out
 * gives a null list rather than an empty one, and callers must check for null. Many getters return
 * the same stored list under other names, and each returns the list object itself, so changing a
 * returned list changes what every alias of it returns.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RejectionResponse {
    @SerializedName("response")
    @Expose
    private String response;

    @SerializedName("error")
    @Expose
    private String error;
    /**
     * The JSON key is all lower case while the getter is getErrorDesc; renaming the Java field
     * alone keeps parsing working because the key comes from the annotation.
     */
    @SerializedName("errordesc")
    @Expose
    private String errordesc;
    /**
     * Read through four getters: getPrimaryReasons, getRejectionList, getReasons and
     * getRejectionData.
     */
    @SerializedName("rejectionList")
    @Expose
    private List<RejectionItem> rejectionList = null;

    /**
     * Read through five getters: getItems, getAllItems, getReasonItems, getCommonData and getData,
     * so all of them change together if this key changes.
     */
    @SerializedName("allItems")
    @Expose
    private List<RejectionItem> allItems = null;

    /**
     * Read through getSingleItems, getSingleData and getSingle.
     */
    @SerializedName("singleItems")
    @Expose
    private List<RejectionItem> singleItems = null;

    @SerializedName("rejectReverseOrder")
    @Expose
    private List<RejectionItem> rejectReverseOrder = null;


    /**
     * Both getTertiaryReasons and getPartialItems return this list.
     */
    @SerializedName("partialPickupReverseOrder")
    @Expose
    private List<RejectionItem> partialPickupReverseOrder = null;

    @SerializedName("reverseRejectionList")
    @Expose
    private List<RejectionItem> reverseRejectionList = null;

    @SerializedName("reverseItemReject")
    @Expose
    private List<RejectionItem> reverseItemReject = null;

    @SerializedName("forwardItemReject")
    @Expose
    private List<RejectionItem> forwardItemReject = null;

    @SerializedName("forwardWaypointReject")
    @Expose
    private List<RejectionItem> forwardWaypointReject = null;

    @SerializedName("reverseWaypointReject")
    @Expose
    private List<RejectionItem> reverseWaypointReject = null;

    /** The first reason group (the rejection list). */
    public List<RejectionItem> getPrimaryReasons() {
        return rejectionList;
    }

    /** The second reason group (rejecting a reverse order). */
    public List<RejectionItem> getSecondaryReasons() {
        return rejectReverseOrder;
    }

    /** The third reason group (a partial reverse pickup). */
    public List<RejectionItem> getTertiaryReasons() {
        return partialPickupReverseOrder;
    }

    /** The fourth reason group (the reverse rejection list). */
    public List<RejectionItem> getQuaternaryReasons() {
        // Only this getter reads reverseRejectionList, just as getSecondaryReasons alone reads
        // rejectReverseOrder.
        return reverseRejectionList;
    }

    /** The reasons for a partial reverse pickup. */
    public List<RejectionItem> getPartialItems() {
        return partialPickupReverseOrder;
    }

    /** Every item reason (the "allItems" list). */
    public List<RejectionItem> getItems() {
        return allItems;
    }

    public List<RejectionItem> getAllItems() {
        return allItems;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errordesc;
    }

    /**
     * The four item and waypoint lists, forward and reverse, each have a single getter named after
     * the field.
     */
    public List<RejectionItem> getForwardItemReject() {
        return forwardItemReject;
    }

    public List<RejectionItem> getForwardWaypointReject() {
        return forwardWaypointReject;
    }

    public List<RejectionItem> getRejectionList() {
        return rejectionList;
    }

    /**
     * Holds the reply's status text as sent; nothing in this class checks its value.
     */
    public String getResponse() {
        return response;
    }

    public List<RejectionItem> getReverseItemReject() {
        return reverseItemReject;
    }

    public List<RejectionItem> getReverseWaypointReject() {
        return reverseWaypointReject;
    }

    public List<RejectionItem> getSingleItems() {
        return singleItems;
    }

    @Override
    public String toString() {
        // The label SdaRejectionResponse differs from the class name, and each list prints through
        // RejectionItem.toString, or as null when its key was absent.
        return "SdaRejectionResponse{" +
                "response='" + response + '\'' +
                ", error='" + error + '\'' +
                ", errordesc='" + errordesc + '\'' +
                ", rejectionList=" + rejectionList +
                ", allItems=" + allItems +
                ", singleItems=" + singleItems +
                ", rejectReverseOrder=" + rejectReverseOrder +
                ", partialPickupReverseOrder=" + partialPickupReverseOrder +
                ", reverseRejectionList=" + reverseRejectionList +
                ", reverseItemReject=" + reverseItemReject +
                ", forwardItemReject=" + forwardItemReject +
                ", forwardWaypointReject=" + forwardWaypointReject +
                ", reverseWaypointReject=" + reverseWaypointReject +
                '}';
    }

    /** The reasons of the rejection list. */
    public List<RejectionItem> getReasons() {
        return rejectionList;
    }

    /** The rejection list, as getReasons. */
    public List<RejectionItem> getRejectionData() {
        return rejectionList;
    }

    /** The item reasons (allItems). */
    public List<RejectionItem> getReasonItems() {
        return allItems;
    }

    /** The reasons common to all items (allItems). */
    public List<RejectionItem> getCommonData() {
        return allItems;
    }

    /** The reasons of a single item (singleItems). */
    public List<RejectionItem> getSingleData() {
        return singleItems;
    }

    /** The item reasons (allItems), as getCommonData. */
    public List<RejectionItem> getData() {
        return allItems;
    }

    /** The reasons of a single item (singleItems), as getSingleData. */
    public List<RejectionItem> getSingle() {
        return singleItems;
    }
}
