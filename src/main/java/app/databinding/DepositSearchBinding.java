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
    /** The same view as {@link #depositRecyclerView}, under the name its id gives it. */
    public final androidx.recyclerview.widget.RecyclerView rvDeposit;
    /** The same view as {@link #depositRecyclerView}, under the name the CMS history screen uses. */
    public final androidx.recyclerview.widget.RecyclerView rcyCmsHistory;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView noDataText;
    /** The same view as {@link #noDataText}, under the name its id gives it. */
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView txtViewNoDataFound;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final com.pridatro.drarotro.utils.customViews.autocompleteTextView.InstantAutoComplete searchEditText;
    /** The same view as {@link #searchEditText}, under the name its id gives it. */
    public final com.pridatro.drarotro.utils.customViews.autocompleteTextView.InstantAutoComplete etSearch;
    public final android.widget.ImageView crossButton;
    /** The same view as {@link #crossButton}, under the name its id gives it. */
    public final android.widget.ImageView imgCrossButton;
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
        this.etSearch = this.searchEditText;
        this.crossButton = crossButton;
        this.imgCrossButton = this.crossButton;
        this.rightArrowImage = rightArrowImage;
        this.searchImage = searchImage;
        this.rootLayout = rootLayout;
        this.depositRecyclerView = depositRecyclerView;
        this.rvDeposit = this.depositRecyclerView;
        this.rcyCmsHistory = this.depositRecyclerView;
        this.noDataText = noDataText;
        this.txtViewNoDataFound = this.noDataText;
        this.backgroundView = backgroundView;
    }
}
