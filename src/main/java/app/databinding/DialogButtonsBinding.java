/*
 * Holds final references to a dialog's views: positive and negative buttons, a close icon, start
 * and end guidelines, and title, subtitle and message texts. A concrete subclass supplies the
 * views through the constructor, and callers use the public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public abstract class DialogButtonsBinding extends ViewDataBinding {

    public final Guideline endGuideline;
    public final ImageView closeIcon;
    public final RobotoMediumButton negativeButton;

    public final Guideline startGuideline;
    public final RobotoMediumButton positiveButton;
    public final RobotoRegularTextView messageText;

    public final RobotoRegularTextView subtitleText;
    public final RobotoMediumTextView titleText;


    /**
     * The parameter order differs from the field order. The positive button comes first, then the
     * negative one, then the end guideline before the start guideline, and the texts arrive as
     * message, subtitle, title. Swapping two arguments of the same type still compiles but wires
     * the wrong view.
     */
    protected DialogButtonsBinding(Object obj, View view, int i, RobotoMediumButton robotoMediumButton, RobotoMediumButton robotoMediumButton2, Guideline guideline, Guideline guideline2, ImageView imageView, RobotoRegularTextView robotoRegularTextView, RobotoRegularTextView robotoRegularTextView2, RobotoMediumTextView robotoMediumTextView) {
        super(obj, view, i);
        this.positiveButton = robotoMediumButton;
        this.negativeButton = robotoMediumButton2;
        this.endGuideline = guideline;
        this.startGuideline = guideline2;
        this.closeIcon = imageView;
        this.messageText = robotoRegularTextView;
        this.subtitleText = robotoRegularTextView2;
        this.titleText = robotoMediumTextView;
    }
}
