/*
 * Holds final references to eleven views of a list layout: two buttons, an image, two plain
 * dividing views, a RecyclerView, a ConstraintLayout and four text views in regular and bold
 * styles. A subclass supplies them through the protected constructor. Nothing here binds data,
 * sets an adapter on the RecyclerView or changes visibility.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public abstract class ItemListBinding extends ViewDataBinding  {
    public final RobotoMediumButton saveButton;
    public final RobotoMediumButton cancelButton;
    public final ImageView emptyIcon;
    /**
     * Typed as plain View, as is footerDivider, so callers get only View methods such as
     * setVisibility on it.
     */
    public final View dividerView;
    public final RecyclerView itemList;
    public final ConstraintLayout listLayout;
    public final RobotoRegularTextView emptyText;
    public final RobotoBoldTextView headerText;
    public final RobotoRegularTextView detailText;
    public final RobotoBoldTextView totalText;
    public final View footerDivider;
    /**
     * Each argument is stored as passed. headerText and totalText are both RobotoBoldTextView, and
     * emptyText and detailText are both RobotoRegularTextView, so swapping arguments of the same
     * type compiles without error and swaps the fields.
     */
    protected ItemListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RobotoMediumButton saveButton
        , RobotoMediumButton cancelButton
        , ImageView emptyIcon
        , View dividerView
        , RecyclerView itemList
        , ConstraintLayout listLayout
        , RobotoRegularTextView emptyText
        , RobotoBoldTextView headerText
        , RobotoRegularTextView detailText
        , RobotoBoldTextView totalText
        , View footerDivider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.emptyIcon = emptyIcon;
        this.dividerView = dividerView;
        this.itemList = itemList;
        this.listLayout = listLayout;
        this.emptyText = emptyText;
        this.headerText = headerText;
        this.detailText = detailText;
        this.totalText = totalText;
        this.footerDivider = footerDivider;
    }
}
