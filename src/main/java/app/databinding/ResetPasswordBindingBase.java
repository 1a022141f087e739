/*
 * Holds eight public final view references for a screen with one button, five text views and two
 * dividers. A subclass finds these views in its layout and passes them to the constructor once. No
 * data binding or state lives at this level.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class  ResetPasswordBindingBase extends ViewDataBinding {
    public final com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton primaryButton;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView primaryText;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView headerText;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView secondaryText;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView boldTitle;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView tertiaryText;
    public final View topDivider;
    public final View bottomDivider;

    /**
     * Parameters follow the field declaration order. Two text views of the same type, such as
     * primaryText and secondaryText, can be swapped by a caller without a compile error.
     */
    protected ResetPasswordBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton primaryButton
        , com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView primaryText
        , com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView headerText
        , com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView secondaryText
        , com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView boldTitle
        , com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView tertiaryText
        , View topDivider
        , View bottomDivider
    ) {
        // _localFieldCount is the number of observable fields the subclass will register with
        // ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.primaryText = primaryText;
        this.headerText = headerText;
        this.secondaryText = secondaryText;
        this.boldTitle = boldTitle;
        this.tertiaryText = tertiaryText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }
}
