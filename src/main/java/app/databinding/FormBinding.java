/*
 * Holds the views of a form screen as public final fields: three ConstraintLayouts, six edit
 * texts, three buttons, four icons, five bold labels and seven divider views, plus toolBar. A
 * subclass supplies every view through the protected constructor. That constructor stores each
 * parameter in the field of the same name and then points toolBar at the object held in divider1.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.editText.RobotoRegularEditText;
import com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView;

public abstract class FormBinding extends ViewDataBinding {
  public final ConstraintLayout containerLayout;

  public final ConstraintLayout sectionLayout;

  public final ConstraintLayout formLayout;

  /**
   * inputField1 to inputField6 are the only editable views; this class neither reads nor sets
   * their text.
   */
  public final RobotoRegularEditText inputField1;

  public final RobotoRegularEditText inputField2;

  public final RobotoRegularEditText inputField3;

  public final RobotoRegularEditText inputField4;

  public final RobotoRegularEditText inputField5;

  public final RobotoRegularEditText inputField6;

  public final RobotoMediumButton primaryButton;

  public final ImageView icon1;

  public final ImageView icon2;

  public final ImageView icon3;

  public final ImageView icon4;

  public final RobotoMediumButton secondaryButton;

  public final RobotoBoldTextView label1;

  public final RobotoBoldTextView label2;

  public final RobotoBoldTextView label3;

  public final RobotoBoldTextView label4;

  public final RobotoBoldTextView label5;

  public final View divider1;

  /** The same view as {@link #divider1}, under the name its id gives it. */

  public final View toolBar;

  public final RobotoMediumButton tertiaryButton;

  public final View divider2;

  public final View divider3;

  public final View divider4;

  public final View divider5;

  public final View divider6;

  public final View divider7;

  /**
   * Views are matched to fields by position only. Many parameters share a type, so passing
   * inputField2's view in inputField1's place still compiles and silently swaps the two fields.
   */
  protected FormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerLayout, ConstraintLayout sectionLayout,
      ConstraintLayout formLayout, RobotoRegularEditText inputField1,
      RobotoRegularEditText inputField2, RobotoRegularEditText inputField3,
      RobotoRegularEditText inputField4, RobotoRegularEditText inputField5,
      RobotoRegularEditText inputField6, RobotoMediumButton primaryButton, ImageView icon1,
      ImageView icon2, ImageView icon3, ImageView icon4, RobotoMediumButton secondaryButton,
      RobotoBoldTextView label1, RobotoBoldTextView label2, RobotoBoldTextView label3,
      RobotoBoldTextView label4, RobotoBoldTextView label5, View divider1,
      RobotoMediumButton tertiaryButton, View divider2, View divider3, View divider4, View divider5,
      View divider6, View divider7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.sectionLayout = sectionLayout;
    this.formLayout = formLayout;
    this.inputField1 = inputField1;
    this.inputField2 = inputField2;
    this.inputField3 = inputField3;
    this.inputField4 = inputField4;
    this.inputField5 = inputField5;
    this.inputField6 = inputField6;
    this.primaryButton = primaryButton;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.secondaryButton = secondaryButton;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.divider1 = divider1;
    // Reads the field set just above, so it must stay after that assignment.
    this.toolBar = this.divider1;
    this.tertiaryButton = tertiaryButton;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
  }
}
