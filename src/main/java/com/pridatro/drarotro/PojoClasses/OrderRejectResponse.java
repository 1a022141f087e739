package com.pridatro.drarotro.PojoClasses;

/**
 * The reply to an order's reject call.
 */
public class OrderRejectResponse extends OrderCallResponse {
}
