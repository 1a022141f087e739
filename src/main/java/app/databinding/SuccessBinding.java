/*
 * Holds the button, two guidelines, illustration image and description text of a success layout as
 * final fields, each set once by the subclass constructor, with no data variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public abstract class SuccessBinding extends ViewDataBinding {

    public final RobotoMediumButton button;

    public final androidx.constraintlayout.widget.Guideline guidelineStart;
    public final androidx.constraintlayout.widget.Guideline guidelineEnd;

    public final ImageView illustration;
    public final RobotoMediumTextView description;

    /**
     * The first guideline argument is stored as guidelineStart and the second as guidelineEnd, so
     * callers must pass them in that order.
     */
    protected SuccessBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RobotoMediumButton button, androidx.constraintlayout.widget.Guideline guideline, androidx.constraintlayout.widget.Guideline guideline2,
            ImageView illustration, RobotoMediumTextView description) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.guidelineStart = guideline;
        this.guidelineEnd = guideline2;
        this.illustration = illustration;
        this.description = description;
    }
}
