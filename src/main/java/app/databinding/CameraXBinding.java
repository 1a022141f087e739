/*
 * Declares the binding for the camera layout: three view references fixed at construction, and
 * inflate helpers that build it from R.layout.camerax_activity through the data binding library.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public abstract class CameraXBinding extends ViewDataBinding {

    public final ImageButton captureButton;

    public final ConstraintLayout rootLayout;

    public final PreviewView previewView;

    /**
     * Subclasses pass the views they mapped from the layout; the fields are final, so these
     * references never change afterwards.
     */
    protected CameraXBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton captureButton, ConstraintLayout rootLayout, PreviewView previewView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.captureButton = captureButton;
        this.rootLayout = rootLayout;
        this.previewView = previewView;
    }


    public static CameraXBinding inflate(LayoutInflater inflater) {
        // Uses the default component set on DataBindingUtil, which is null if none was installed.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the camerax_activity layout without a parent.
     *
     * @param inflater the LayoutInflater object.
     * @param component the binding component.
     * @return the inflated binding.
     */
    @Deprecated
    public static CameraXBinding inflate(LayoutInflater inflater, final Object component) {
        // The cast assumes the layout is bound to a CameraXBinding subclass; with no parent and
        // attachToParent false, the caller must add the returned root to a view tree.
        return (CameraXBinding) ViewDataBinding.inflateInternal(inflater, R.layout.camerax_activity, null, false, component);
    }
}
