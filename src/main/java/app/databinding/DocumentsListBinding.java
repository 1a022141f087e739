/*
 * Holds a root ConstraintLayout and a RecyclerView as public final fields. The protected
 * constructor sets each once, after the ViewDataBinding super call, from views a subclass passes
 * in.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DocumentsListBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final RecyclerView documentsList;

    protected DocumentsListBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, RecyclerView documentsList) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.documentsList = documentsList;
    }
}
