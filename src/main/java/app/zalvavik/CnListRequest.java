/*
 * Holds the nine values of a CN list request in public, mutable fields. The constructor copies
 * each argument unchanged, with no null or format checks, so callers may read or overwrite any
 * field afterwards.
 */
package app.zalvavik;

import order.Order;

public class CnListRequest {
    public String tripId;
    public String customerId;
    public String deliverOtp;
    public String rejectionId;
    public String reasonId;
    public Order order;
    public String orderType;
    public String rescheduleDate;
    public String rescheduleTime;

    public CnListRequest(String tripId, String customerId, String deliverOtp, String rejectionId, String reasonId, Order order, String orderType, String rescheduleDate, String rescheduleTime) {
        this.tripId = tripId;
        this.customerId = customerId;
        this.deliverOtp = deliverOtp;
        this.rejectionId = rejectionId;
        this.reasonId = reasonId;
        this.order = order;
        this.orderType = orderType;
        this.rescheduleDate = rescheduleDate;
        this.rescheduleTime = rescheduleTime;
    }
}
