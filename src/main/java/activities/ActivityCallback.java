package activities;

import order.Order;

/**
 * Implemented by an activity that has to react when OrderDeliveryManager has marked an order of a
 * special client (special-client flag "2", order flag "1") as delivered or returned to the DC.
 */
public interface ActivityCallback {

    void onInvalidDelivered(Order order);

    void onOrderReturned(Order order);
}
