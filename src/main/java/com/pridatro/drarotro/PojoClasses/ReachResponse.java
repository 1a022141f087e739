package com.pridatro.drarotro.PojoClasses;

/**
 * The reply to an order's reached (at the pickup or the customer) call.
 */
public class ReachResponse extends OrderCallResponse {
}
