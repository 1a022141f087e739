package com.pridatro.drarotro.PojoClasses;

/**
 * The reply to an order's deliver call.
 */
public class DeliverResponse extends OrderCallResponse {
}
