/*
 * Exposes two layout resource IDs as constants, assigned once in a static initializer.
 */
package com.sdk.karzalivness;

public final class LayoutIds {
        public static final int firstLayoutId;
        public static final int secondLayoutId;
    static {
        firstLayoutId = R.layout.activity_b0;
        secondLayoutId = R.layout.liveness_check_layout;
    }
}
