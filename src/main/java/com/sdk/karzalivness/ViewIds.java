/*
 * Exposes two view resource IDs as constants set once in a static initializer.
 */
package com.sdk.karzalivness;

public final class ViewIds {
    public static final int firstViewId;
    public static final int secondViewId;
    static {
        firstViewId= R.id.txt_007;
        secondViewId= R.id.txtQes;
    }
}
