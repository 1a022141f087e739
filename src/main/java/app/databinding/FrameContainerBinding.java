/*
 * Holds the single FrameLayout of a container layout as a final field, supplied by a subclass
 * through the protected constructor; nothing is bound here.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameContainerBinding extends ViewDataBinding  {
    public final FrameLayout container;
    protected FrameContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
