package com.pridatro.drarotro.PojoClasses;

/**
 * The reply to a batch of order updates: the same fields as {@link WaypointResponse} (the orders
 * refused and put on hold), with the error text also as getErrordesc() for the order syncer.
 */
public class OrderFailureResponse extends WaypointResponse {

    public String getErrordesc() {
        return getErrorDesc();
    }
}
