/*
 * Holds the views of an error screen with a retry action: a button, an icon and two texts, stored
 * as public final fields. The protected constructor passes the root and local field count to
 * ViewDataBinding, then stores the views a subclass supplies without checking them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public abstract class ErrorRetryBinding extends ViewDataBinding {
    public final RobotoMediumButton retryButton;
    public final ImageView errorIcon;
    public final RobotoMediumTextView errorTitleText;
    public final RobotoMediumTextView errorMessageText;

    protected ErrorRetryBinding(Object bindingComponent, View root, int localFieldCount, RobotoMediumButton retryButton, ImageView errorIcon, RobotoMediumTextView errorTitleText, RobotoMediumTextView errorMessageText) {
        super(bindingComponent, root, localFieldCount);
        this.retryButton = retryButton;
        this.errorIcon = errorIcon;
        this.errorTitleText = errorTitleText;
        this.errorMessageText = errorMessageText;
    }
}
