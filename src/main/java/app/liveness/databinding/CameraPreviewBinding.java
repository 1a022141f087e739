package app.liveness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sdk.karzalivness.R;

/**
 * Data binding for a layout whose only bound view is a CameraX PreviewView.
 */
public abstract class CameraPreviewBinding extends ViewDataBinding {
    public final PreviewView previewView;

    protected CameraPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, PreviewView previewView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.previewView = previewView;
    }

    public static CameraPreviewBinding inflate(LayoutInflater inflater,
                                               ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so callers need not pass one.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    public static CameraPreviewBinding inflateInternal(LayoutInflater inflater,
                                                       ViewGroup root, boolean attachToRoot, Object component) {
        // The layout id is the SDK camera layout. Changing it inflates a different layout, and the cast
        // to this binding then breaks.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_b0, root, attachToRoot, component);
    }
}
