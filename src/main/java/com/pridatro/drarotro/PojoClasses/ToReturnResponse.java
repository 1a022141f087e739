package com.pridatro.drarotro.PojoClasses;

/**
 * The reply to an order's to-return call.
 */
public class ToReturnResponse extends OrderCallResponse {
}
