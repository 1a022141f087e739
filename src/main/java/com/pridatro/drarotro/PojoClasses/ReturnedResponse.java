package com.pridatro.drarotro.PojoClasses;

/**
 * The reply to an order's returned (to the store) call.
 */
public class ReturnedResponse extends OrderCallResponse {
}
