// Stand-in for CameraX's androidx.camera.view.PreviewView (androidx.camera:camera-view is not served
// by the registries this build reaches). Only what the project's layouts and bindings use: a view
// that can be inflated from XML and holds the camera preview's place on screen.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
