package com.pridatro.drarotro.PojoClasses;

/**
 * The reply to an order's pick call.
 */
public class PickResponse extends OrderCallResponse {
}
