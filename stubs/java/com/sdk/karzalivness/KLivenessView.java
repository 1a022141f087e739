// Stand-in for the Karza liveness SDK's com.sdk.karzalivness.KLivenessView (the SDK is not published
// to any registry this build reaches). Only what the project's layouts and bindings use: a view that
// can be inflated from XML and holds the liveness camera's place on the selfie screen.
package com.sdk.karzalivness;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class KLivenessView extends FrameLayout {

    public KLivenessView(Context context) {
        this(context, null);
    }

    public KLivenessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KLivenessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
