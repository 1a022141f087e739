package com.pridatro.drarotro.PojoClasses;

/**
 * The reply to skipping the asset collection (ValtaViaDialog): the outcome ("success"), the error
 * code and the error text.
 */
public class SkipAssetResponse extends OrderCallResponse {

    /** The error code. */
    public String getStatusCode() {
        return getError();
    }
}
