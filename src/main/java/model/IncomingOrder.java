package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One trip of the team lead's trip list (TripDetailsPageResponse's "tripDetails"): its number, the
 * delivery area, how many orders it holds, whom it is assigned to, and whether a rider may still
 * be picked for it (riderListFlag).
 */
public class IncomingOrder {

    @SerializedName("tripNo")
    @Expose
    private String tripNo;
    @SerializedName("deliveryArea")
    @Expose
    private String deliveryArea;
    @SerializedName("orderCount")
    @Expose
    private String orderCount;
    @SerializedName("assignedTo")
    @Expose
    private String assignedTo;
    @SerializedName("riderListFlag")
    @Expose
    private String riderListFlag;

    public IncomingOrder(String tripNo, String deliveryArea, String orderCount, String assignedTo, String riderListFlag) {
        this.tripNo = tripNo;
        this.deliveryArea = deliveryArea;
        this.orderCount = orderCount;
        this.assignedTo = assignedTo;
        this.riderListFlag = riderListFlag;
    }

    public String getTripNo() {
        return tripNo;
    }

    public String getDeliveryArea() {
        return deliveryArea;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public String getAssignedTo() {
        return assignedTo;
    }

    public String getRiderListFlag() {
        return riderListFlag;
    }
}
