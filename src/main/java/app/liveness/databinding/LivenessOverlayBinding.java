/*
 * Declares the two public view handles of the liveness overlay binding, a FrameLayout and a
 * KOverlayViewHAL, each set once by the constructor from views the generated subclass finds.
 */
package app.liveness.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.sdk.karzalivness.KOverlayViewHAL;

public abstract class LivenessOverlayBinding extends ViewDataBinding {
    public final FrameLayout frameLayout;
    public final KOverlayViewHAL overlayView;

    protected LivenessOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayout, KOverlayViewHAL overlayView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.overlayView = overlayView;
    }
}
