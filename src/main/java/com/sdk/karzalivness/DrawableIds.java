/*
 * Exposes one drawable resource ID as a constant, set in a static initializer.
 */
package com.sdk.karzalivness;

public final class DrawableIds {
        public static final int drawableId;
    static {
        drawableId  = R.drawable.close;
    }
}
