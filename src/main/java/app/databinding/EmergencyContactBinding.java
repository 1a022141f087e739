/*
 * Holds final references to twenty-nine views of a form, together with the
 * GetEmergencyContactAndNomineeResponse it is bound to. The views are a check box, four edit
 * texts, two guidelines, a ConstraintLayout, six radio buttons, two radio groups and thirteen
 * medium text labels. A subclass passes every view through the protected constructor and must
 * implement setEmergencyContactAndNominee. The getter only reads back mEmergencyContactNominee, so
 * the two meet through that field. No view is changed here.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.data.model.emergencyContactNominee.GetEmergencyContactAndNomineeResponse;
import com.pridatro.drarotro.utils.customViews.checkBox.RobotoMediumCheckBox;
import com.pridatro.drarotro.utils.customViews.editText.RobotoRegularEditText;
import com.pridatro.drarotro.utils.customViews.radioButton.RobotoRegularRadioButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public abstract class EmergencyContactBinding extends ViewDataBinding  {
    public final RobotoMediumCheckBox nomineeCheckBox;
    public final RobotoRegularEditText etAgeOfNominee;
    public final RobotoRegularEditText etMobileNumber;
    public final RobotoRegularEditText etNameOfNominee;
    public final RobotoRegularEditText etNameOfRelative;
    /**
     * Guidelines are ConstraintLayout anchors that draw nothing. They are held here like the other
     * views and can be used to read or move the constraint positions.
     */
    public final Guideline startGuideline;
    public final Guideline endGuideline;
    public final ConstraintLayout formLayout;
    public final RobotoRegularRadioButton radioOption1;
    public final RobotoRegularRadioButton radioOption2;
    public final RobotoRegularRadioButton radioOption3;
    public final RobotoRegularRadioButton radioOption4;
    public final RobotoRegularRadioButton radioOption5;
    public final RobotoRegularRadioButton radioOption6;
    /**
     * The six radio buttons and two groups are held as separate fields. Which buttons sit in which
     * group is set by the layout, not by this class.
     */
    public final RadioGroup genderGroup;
    public final RadioGroup relationGroup;
    public final RobotoMediumTextView sectionLabel1;
    public final RobotoMediumTextView sectionLabel2;
    public final RobotoMediumTextView sectionLabel3;
    public final RobotoMediumTextView sectionLabel4;
    public final RobotoMediumTextView sectionLabel5;
    public final RobotoMediumTextView sectionLabel6;
    public final RobotoMediumTextView sectionLabel7;
    public final RobotoMediumTextView sectionLabel8;
    public final RobotoMediumTextView sectionLabel9;
    public final RobotoMediumTextView sectionLabel10;
    public final RobotoMediumTextView sectionLabel11;
    public final RobotoMediumTextView sectionLabel12;
    public final RobotoMediumTextView sectionLabel13;
    /**
     * Protected so a subclass can write it. Nothing in this class assigns it, so it stays null
     * until a subclass stores a value.
     */
    protected GetEmergencyContactAndNomineeResponse mEmergencyContactNominee;
    /**
     * Assigns all twenty-nine views in parameter order. Thirteen RobotoMediumTextView parameters
     * run in a row, so a subclass that shifts one argument still compiles but wires every later
     * label to the wrong field.
     */
    protected EmergencyContactBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RobotoMediumCheckBox nomineeCheckBox
        , RobotoRegularEditText etAgeOfNominee
        , RobotoRegularEditText etMobileNumber
        , RobotoRegularEditText etNameOfNominee
        , RobotoRegularEditText etNameOfRelative
        , Guideline startGuideline
        , Guideline endGuideline
        , ConstraintLayout formLayout
        , RobotoRegularRadioButton radioOption1
        , RobotoRegularRadioButton radioOption2
        , RobotoRegularRadioButton radioOption3
        , RobotoRegularRadioButton radioOption4
        , RobotoRegularRadioButton radioOption5
        , RobotoRegularRadioButton radioOption6
        , RadioGroup genderGroup
        , RadioGroup relationGroup
        , RobotoMediumTextView sectionLabel1
        , RobotoMediumTextView sectionLabel2
        , RobotoMediumTextView sectionLabel3
        , RobotoMediumTextView sectionLabel4
        , RobotoMediumTextView sectionLabel5
        , RobotoMediumTextView sectionLabel6
        , RobotoMediumTextView sectionLabel7
        , RobotoMediumTextView sectionLabel8
        , RobotoMediumTextView sectionLabel9
        , RobotoMediumTextView sectionLabel10
        , RobotoMediumTextView sectionLabel11
        , RobotoMediumTextView sectionLabel12
        , RobotoMediumTextView sectionLabel13
    ) {
        // _localFieldCount goes unchanged to ViewDataBinding, which sizes its table of observed
        // fields from it; the subclass chooses the value.
        super(_bindingComponent, _root, _localFieldCount);
        this.nomineeCheckBox = nomineeCheckBox;
        this.etAgeOfNominee = etAgeOfNominee;
        this.etMobileNumber = etMobileNumber;
        this.etNameOfNominee = etNameOfNominee;
        this.etNameOfRelative = etNameOfRelative;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.formLayout = formLayout;
        this.radioOption1 = radioOption1;
        this.radioOption2 = radioOption2;
        this.radioOption3 = radioOption3;
        this.radioOption4 = radioOption4;
        this.radioOption5 = radioOption5;
        this.radioOption6 = radioOption6;
        this.genderGroup = genderGroup;
        this.relationGroup = relationGroup;
        this.sectionLabel1 = sectionLabel1;
        this.sectionLabel2 = sectionLabel2;
        this.sectionLabel3 = sectionLabel3;
        this.sectionLabel4 = sectionLabel4;
        this.sectionLabel5 = sectionLabel5;
        this.sectionLabel6 = sectionLabel6;
        this.sectionLabel7 = sectionLabel7;
        this.sectionLabel8 = sectionLabel8;
        this.sectionLabel9 = sectionLabel9;
        this.sectionLabel10 = sectionLabel10;
        this.sectionLabel11 = sectionLabel11;
        this.sectionLabel12 = sectionLabel12;
        this.sectionLabel13 = sectionLabel13;
    }
    /**
     * Abstract, so the concrete binding decides how the response is kept and which views refresh.
     * getEmergencyContactAndNominee returns only what an implementation puts in
     * mEmergencyContactNominee.
     */
    public abstract void setEmergencyContactAndNominee(GetEmergencyContactAndNomineeResponse EmergencyContactAndNominee);

    /**
     * Returns the stored reference itself, or null if nothing has been stored.
     */
    public GetEmergencyContactAndNomineeResponse getEmergencyContactAndNominee() {
        return mEmergencyContactNominee;
    }
}
