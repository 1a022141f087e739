/*
 * Holds final references to eight views of one layout: two buttons, two images, a ConstraintLayout
 * and three text views. A subclass supplies them through the protected constructor; nothing here
 * binds data or changes a view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public abstract class ActionPromptBinding extends ViewDataBinding  {
    public final RobotoMediumButton primaryButton;
    public final RobotoMediumButton secondaryButton;
    public final ImageView iconView;
    public final ImageView illustrationView;
    public final ConstraintLayout rootLayout;
    public final RobotoRegularTextView bodyText;
    public final RobotoMediumTextView titleText;
    public final RobotoMediumTextView subtitleText;
    /**
     * Each view is stored as passed, in parameter order, and can't be replaced later. The first
     * three arguments go to ViewDataBinding, which keeps the root and sizes its table of observed
     * fields from _localFieldCount.
     */
    protected ActionPromptBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RobotoMediumButton primaryButton
        , RobotoMediumButton secondaryButton
        , ImageView iconView
        , ImageView illustrationView
        , ConstraintLayout rootLayout
        , RobotoRegularTextView bodyText
        , RobotoMediumTextView titleText
        , RobotoMediumTextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.iconView = iconView;
        this.illustrationView = illustrationView;
        this.rootLayout = rootLayout;
        this.bodyText = bodyText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
