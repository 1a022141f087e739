/*
 * Holds the views of a confirm-or-cancel dialog as public final fields: two buttons, a title and a
 * detail text. The protected constructor forwards the root and local field count to
 * ViewDataBinding, then stores each view a subclass passes, in parameter order.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public abstract class PreferenceActionsBinding extends ViewDataBinding {
    public final RobotoMediumButton cancelButton;
    public final RobotoMediumButton confirmButton;
    public final RobotoMediumTextView titleText;
    public final RobotoBoldTextView detailText;

    protected PreferenceActionsBinding(Object bindingComponent, View root, int localFieldCount, RobotoMediumButton cancelButton, RobotoMediumButton confirmButton, RobotoMediumTextView titleText, RobotoBoldTextView detailText) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.titleText = titleText;
        this.detailText = detailText;
    }
}
