/*
 * Holds a RecyclerView and a divider view as public final fields set by the protected constructor,
 * with toolBar exposing the divider under a second name.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerDividerBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final View dividerView;
    /** The same view as {@link #dividerView}, under the name its id gives it. */
    public final View toolBar;

    protected RecyclerDividerBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, View dividerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.dividerView = dividerView;
        // Must follow the dividerView assignment, because reading the blank final field through
        // this before it is assigned does not compile.
        this.toolBar = this.dividerView;
    }
}
