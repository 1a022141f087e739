package com.pridatro.drarotro.PojoClasses;

/**
 * The reply to an order's accept call.
 */
public class AcceptResponse extends OrderCallResponse {
}
