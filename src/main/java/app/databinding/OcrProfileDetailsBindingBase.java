package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base that holds the views of an OCR profile details layout as public final fields.
 */
public abstract class  OcrProfileDetailsBindingBase extends ViewDataBinding {
    public final android.widget.ImageView addressImage;
    public final com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton primaryButton;
    public final View firstDivider;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView titleBold;
    public final com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton secondaryButton;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView regularText;
    /**
     * Declared as a plain CheckBox, so any CheckBox subtype can be passed in.
     */
    public final android.widget.CheckBox consentCheckBox;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView boldText;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView mediumText;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView boldTextTwo;
    public final androidx.constraintlayout.widget.ConstraintLayout detailsContainer;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView regularTextTwo;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView mediumTextTwo;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView subtitleText;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView mediumTextFour;
    public final View firstSectionDivider;
    public final View secondSectionDivider;
    public final View thirdSectionDivider;
    public final View fourthSectionDivider;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView regularTextThree;
    public final androidx.recyclerview.widget.RecyclerView proofRecyclerView;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView mediumTextThree;

    /**
     * The parameter order differs from the field order. For example, primaryButton and
     * secondaryButton come first here but are declared apart above. Subclasses must follow this
     * list.
     */
    protected OcrProfileDetailsBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton primaryButton
        , com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton secondaryButton
        , android.widget.CheckBox consentCheckBox
        , android.widget.ImageView addressImage
        , View firstDivider
        , androidx.recyclerview.widget.RecyclerView proofRecyclerView
        , androidx.constraintlayout.widget.ConstraintLayout detailsContainer
        , com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView subtitleText
        , com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView titleBold
        , com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView regularText
        , com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView mediumText
        , com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView boldText
        , com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView mediumTextTwo
        , com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView regularTextTwo
        , com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView mediumTextThree
        , com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView mediumTextFour
        , com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView regularTextThree
        , com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView boldTextTwo
        , View firstSectionDivider
        , View secondSectionDivider
        , View thirdSectionDivider
        , View fourthSectionDivider
    ) {
        // Each field is set exactly once from its matching parameter, after the superclass
        // constructor has run.
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.consentCheckBox = consentCheckBox;
        this.addressImage = addressImage;
        this.firstDivider = firstDivider;
        this.proofRecyclerView = proofRecyclerView;
        this.detailsContainer = detailsContainer;
        this.subtitleText = subtitleText;
        this.titleBold = titleBold;
        this.regularText = regularText;
        this.mediumText = mediumText;
        this.boldText = boldText;
        this.mediumTextTwo = mediumTextTwo;
        this.regularTextTwo = regularTextTwo;
        this.mediumTextThree = mediumTextThree;
        this.mediumTextFour = mediumTextFour;
        this.regularTextThree = regularTextThree;
        this.boldTextTwo = boldTextTwo;
        this.firstSectionDivider = firstSectionDivider;
        this.secondSectionDivider = secondSectionDivider;
        this.thirdSectionDivider = thirdSectionDivider;
        this.fourthSectionDivider = fourthSectionDivider;
    }
}
