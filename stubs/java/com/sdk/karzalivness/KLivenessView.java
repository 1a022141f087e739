// Stand-in for the Karza liveness SDK's com.sdk.karzalivness.KLivenessView (the SDK is not published
// to any registry this build reaches). Only what the project's layouts and bindings use: a view that
// can be inflated from XML and holds the liveness camera's place on the selfie screen, and the call
// that starts a check (v, the SDK's own short name for it, as SelfieLivenessActivity calls it).
// It cannot film: a check reports what a test told it (reportNext), or else that it cannot run.
package com.sdk.karzalivness;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.sdk.karzalivness.enums.CameraFacing;
import com.sdk.karzalivness.enums.KEnvironment;
import com.sdk.karzalivness.enums.KLiveStatus;
import com.sdk.karzalivness.interfaces.KLivenessCallbacks;
import com.sdk.karzalivness.models.KLiveResult;

public class KLivenessView extends FrameLayout {

    /** What the next check reports (the person filmed is live, with its score and face), once. */
    private static KLiveResult nextResult;

    /** Tells the stand-in what its next check reports; null: it cannot run. */
    public static void reportNext(KLiveResult result) {
        nextResult = result;
    }

    public KLivenessView(Context context) {
        this(context, null);
    }

    public KLivenessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KLivenessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts a liveness check with the given Karza token. The filming and scoring live in the
     * unpublished SDK, which this build does not have: unless told a result (reportNext), the
     * stand-in reports that through onError (on the main thread, after the caller's code has
     * returned), so the screen offers its plain camera capture instead.
     */
    public void v(FragmentManager fragmentManager, KLivenessCallbacks callbacks, String token,
                  KEnvironment environment, Object options, CameraFacing cameraFacing) {
        KLiveResult result = nextResult;
        nextResult = null;
        if (result != null) {
            post(() -> callbacks.onReceiveKLiveResult(KLiveStatus.SUCCESS, result));
        } else {
            post(() -> callbacks.onError("Liveness check is not available in this build"));
        }
    }
}
