/*
 * Holds final references to the views of a message row: two buttons, an image and a text view. A
 * concrete subclass passes the views in through the constructor, and callers read the public
 * fields directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public abstract class ActionButtonsBinding extends ViewDataBinding {

    public final RobotoMediumButton secondaryButton;
    public final ImageView imageView;
    public final RobotoMediumButton primaryButton;
    public final RobotoMediumTextView messageText;

    /**
     * The first button argument becomes secondaryButton and the second becomes primaryButton, so a
     * subclass must pass them in that order.
     */
    protected ActionButtonsBinding(Object object, View view, int i, RobotoMediumButton robotoMediumButton, RobotoMediumButton robotoMediumButton2, ImageView imageView, RobotoMediumTextView robotoMediumTextView) {
        super(object, view, i);
        this.secondaryButton = robotoMediumButton;
        this.primaryButton = robotoMediumButton2;
        this.imageView = imageView;
        this.messageText = robotoMediumTextView;
    }

}
