/*
 * Holds final references to an icon, top and bottom guidelines, and heading, subheading and body
 * texts for a layout that a subclass builds. Callers read the public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public abstract class GuidelineTextBinding extends ViewDataBinding {


    public final ImageView iconView;
    public final Guideline topGuideline;

    public final Guideline bottomGuideline;
    public final RobotoBoldTextView headingText;
    public final RobotoMediumTextView subheadingText;


    public final RobotoRegularTextView bodyText;

    /**
     * Arguments are stored in parameter order, with the two Guideline arguments taken as top then
     * bottom. The three texts differ by type, so only the guidelines can be swapped without a
     * compile error.
     */
    protected GuidelineTextBinding(Object obj, View view, int i, ImageView imageView, Guideline guideline, Guideline guideline2, RobotoBoldTextView robotoBoldTextView, RobotoMediumTextView robotoMediumTextView, RobotoRegularTextView robotoRegularTextView) {
        super(obj, view, i);
        this.iconView = imageView;
        this.topGuideline = guideline;
        this.bottomGuideline = guideline2;
        this.headingText = robotoBoldTextView;
        this.subheadingText = robotoMediumTextView;
        this.bodyText = robotoRegularTextView;
    }
}
