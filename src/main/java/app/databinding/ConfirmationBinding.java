/*
 * Holds the views of a confirmation screen as public final fields: a proceed button, an image,
 * title and description texts, and two guidelines. A subclass supplies views it has already found
 * through the protected constructor, which stores them after passing the root and local field
 * count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public abstract class ConfirmationBinding extends ViewDataBinding {
    public final RobotoMediumButton proceedButton;
    public final Guideline startGuideline;
    public final Guideline endGuideline;
    public final ImageView confirmImage;
    public final RobotoRegularTextView titleText;
    public final RobotoMediumTextView descriptionText;

    /**
     * Each field is set once here and nothing is checked, so a null argument leaves that field
     * null.
     */
    protected ConfirmationBinding(Object bindingComponent, View root, int localFieldCount, RobotoMediumButton proceedButton, Guideline startGuideline, Guideline endGuideline, ImageView confirmImage, RobotoRegularTextView titleText, RobotoMediumTextView descriptionText) {
        super(bindingComponent, root, localFieldCount);
        this.proceedButton = proceedButton;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.confirmImage = confirmImage;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }
}
