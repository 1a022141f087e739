/*
 * Holds final references to a form's views: three inputs with matching icons, a title, two labels,
 * a submit button, a root layout and a divider. A concrete subclass passes them through the
 * constructor, and getToolBar() returns the divider reference under another name.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.editText.RobotoRegularEditText;
import com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView;

public abstract class EditFormBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final View divider;
    public final RobotoMediumButton submitButton;
    public final RobotoRegularEditText firstInput;
    public final ImageView firstIcon;
    public final ImageView thirdIcon;
    public final ImageView secondIcon;
    public final RobotoBoldTextView titleText;

    public final RobotoRegularEditText secondInput;

    public final RobotoBoldTextView label1Text;

    public final RobotoBoldTextView label2Text;
    public final RobotoRegularEditText thirdInput;

    /**
     * The plain View comes last in the parameter list, after the three bold texts, and is stored
     * as divider, which is the same object getToolBar() returns. Inputs, icons and texts are taken
     * in first, second, third order, so two same-typed arguments swapped still compile but bind
     * the wrong view.
     */
    protected EditFormBinding(Object obj, View view, int i, ConstraintLayout constraintLayout, RobotoMediumButton robotoMediumButton, RobotoRegularEditText robotoRegularEditText, RobotoRegularEditText robotoRegularEditText2, RobotoRegularEditText robotoRegularEditText3, ImageView imageView, ImageView imageView2, ImageView imageView3, RobotoBoldTextView robotoBoldTextView, RobotoBoldTextView robotoBoldTextView2, RobotoBoldTextView robotoBoldTextView3, View view2) {
        super(obj, view, i);
        this.rootLayout = constraintLayout;
        this.divider = view2;
        this.submitButton = robotoMediumButton;
        this.firstInput = robotoRegularEditText;
        this.secondInput = robotoRegularEditText2;
        this.thirdInput = robotoRegularEditText3;
        this.firstIcon = imageView;
        this.secondIcon = imageView2;
        this.thirdIcon = imageView3;
        this.titleText = robotoBoldTextView;
        this.label1Text = robotoBoldTextView2;
        this.label2Text = robotoBoldTextView3;
    }

    /** The change-password screen's tool bar (toolBar), bound in the divider's slot. */
    public View getToolBar() {
        // Returns the field as it is, so this is null whenever a subclass passed null as the last
        // constructor argument.
        return divider;
    }
}
