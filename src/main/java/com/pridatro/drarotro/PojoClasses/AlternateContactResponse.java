package com.pridatro.drarotro.PojoClasses;

/**
 * The reply to saving the customer's alternate contact (RenderPaytmSpecificFragment): the outcome
 * ("success"), the error code and the error text.
 */
public class AlternateContactResponse extends OrderCallResponse {

    /** The error code. */
    public String getErrorCode() {
        return getError();
    }

    /** The error text. */
    public String getErrorMessage() {
        return getErrordesc();
    }
}
