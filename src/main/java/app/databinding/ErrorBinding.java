/*
 * Holds the error view's OK button, error image, error text and root RelativeLayout in public
 * final fields that a subclass constructor fills once.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public abstract class ErrorBinding extends ViewDataBinding {

    public final RobotoMediumButton okButton;
    public final ImageView errorImage;
    public final RelativeLayout rootLayout;
    public final RobotoMediumTextView errorText;

    /**
     * The root layout is one of the arguments, so callers can reach it through rootLayout rather
     * than only through the binding's root view.
     */
    protected ErrorBinding(Object _bindingComponent, View _root, int _localFieldCount, RobotoMediumButton okButton, ImageView errorImage, RelativeLayout rootLayout, RobotoMediumTextView errorText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.okButton = okButton;
        this.errorImage = errorImage;
        this.rootLayout = rootLayout;
        this.errorText = errorText;
    }
}
