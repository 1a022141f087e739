/*
 * Holds the compliance screen's views, a RecyclerView and a toolbar view, in fields that cannot
 * change after a subclass locates both and passes them in.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ComplianceBinding extends ViewDataBinding {

    public final RecyclerView complianceRecyclerView;
    public final View toolBarView;
    /** The same view as {@link #toolBarView}, under the name its id gives it. */
    public final View toolBar;

    protected ComplianceBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView complianceRecyclerView, View toolBarView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.complianceRecyclerView = complianceRecyclerView;
        this.toolBarView = toolBarView;
        this.toolBar = this.toolBarView;
    }
}
