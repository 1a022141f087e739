/*
 * Holds final references to five views of one layout: a RobotoMediumButton, an ImageButton, an
 * image, a ConstraintLayout and a medium text view. A subclass supplies them through the protected
 * constructor; nothing is bound here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public abstract class MessageDialogBinding extends ViewDataBinding  {
    public final RobotoMediumButton actionButton;
    public final ImageButton closeButton;
    public final ImageView logoImage;
    public final ConstraintLayout contentLayout;
    public final RobotoMediumTextView messageText;
    /**
     * Views are stored as passed. The two button arguments have different types, so swapping them
     * fails to compile instead of miswiring the fields.
     */
    protected MessageDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RobotoMediumButton actionButton
        , ImageButton closeButton
        , ImageView logoImage
        , ConstraintLayout contentLayout
        , RobotoMediumTextView messageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.closeButton = closeButton;
        this.logoImage = logoImage;
        this.contentLayout = contentLayout;
        this.messageText = messageText;
    }
}
