/*
 * Holds final references to six views of one layout: a button, an edit text, an image, a
 * ConstraintLayout, a TextInputLayout and a text view. A subclass supplies them through the
 * protected constructor. No data is bound and no view is changed here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.editText.RobotoRegularEditText;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public abstract class InputFormBinding extends ViewDataBinding  {
    public final RobotoMediumButton submitButton;
    public final RobotoRegularEditText inputField;
    public final ImageView previewImage;
    public final ConstraintLayout formLayout;
    public final TextInputLayout inputLayout;
    public final RobotoRegularTextView hintText;
    /**
     * Views are stored in parameter order. inputField and inputLayout arrive as separate
     * arguments, and nothing here checks that they belong together.
     */
    protected InputFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RobotoMediumButton submitButton
        , RobotoRegularEditText inputField
        , ImageView previewImage
        , ConstraintLayout formLayout
        , TextInputLayout inputLayout
        , RobotoRegularTextView hintText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.inputField = inputField;
        this.previewImage = previewImage;
        this.formLayout = formLayout;
        this.inputLayout = inputLayout;
        this.hintText = hintText;
    }
}
