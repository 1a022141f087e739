package com.pridatro.drarotro.PojoClasses.GetOrderList;

/**
 * The order whose items OrderListViewModel fetches: its id and client. The orders of the order
 * list (OrderItem) are passed as it.
 */
public interface OrderEntry {

    String getOrderId();

    String getClientId();
}
