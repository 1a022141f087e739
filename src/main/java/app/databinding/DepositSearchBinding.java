package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the deposit search screen. It exposes the search box, its three icons, the result
 * list and the empty-state text.
 */
public abstract class DepositSearchBinding extends ViewDataBinding {
    public final android.view.View backgroundView;
    public final androidx.recyclerview.widget.RecyclerView depositRecyclerView;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView noDataText;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final com.pridatro.drarotro.utils.customViews.autocompleteTextView.InstantAutoComplete searchEditText;
    public final android.widget.ImageView crossButton;
    public final android.widget.ImageView rightArrowImage;
    public final android.widget.ImageView searchImage;

    /**
     * The order here is search box, cross, right arrow, search icon, root, list, empty text,
     * background. The subclass casts follow this order slot by slot, so reordering one side
     * silently swaps views of the same type.
     */
    protected DepositSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, com.pridatro.drarotro.utils.customViews.autocompleteTextView.InstantAutoComplete searchEditText, android.widget.ImageView crossButton,
                                   android.widget.ImageView rightArrowImage, android.widget.ImageView searchImage, androidx.constraintlayout.widget.ConstraintLayout rootLayout, androidx.recyclerview.widget.RecyclerView depositRecyclerView,
                                   com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView noDataText, android.view.View backgroundView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchEditText = searchEditText;
        this.crossButton = crossButton;
        this.rightArrowImage = rightArrowImage;
        this.searchImage = searchImage;
        this.rootLayout = rootLayout;
        this.depositRecyclerView = depositRecyclerView;
        this.noDataText = noDataText;
        this.backgroundView = backgroundView;
    }
}
