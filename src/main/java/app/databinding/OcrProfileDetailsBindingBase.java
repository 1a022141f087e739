package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base that holds the views of an OCR profile details layout as public final fields.
 */
public abstract class  OcrProfileDetailsBindingBase extends ViewDataBinding {
    public final android.widget.ImageView addressImage;
    /** The same view as {@link #addressImage}, under the name its id gives it. */
    public final android.widget.ImageView dottedView;
    public final com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton primaryButton;
    /** The same view as {@link #primaryButton}, under the name its id gives it. */
    public final com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton btnBack;
    public final View firstDivider;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView titleBold;
    /** The same view as {@link #titleBold}, under the name its id gives it. */
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView textViewClientNameValue;
    public final com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton secondaryButton;
    /** The same view as {@link #secondaryButton}, under the name its id gives it. */
    public final com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton btnProceed;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView regularText;
    /** The same view as {@link #regularText}, under the name its id gives it. */
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView tvNumberOfOrders;
    /**
     * Declared as a plain CheckBox, so any CheckBox subtype can be passed in.
     */
    public final android.widget.CheckBox consentCheckBox;
    /** The same view as {@link #consentCheckBox}, under the name its id gives it. */
    public final android.widget.CheckBox checkBoxSelectAll;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView boldText;
    /** The same view as {@link #boldText}, under the name its id gives it. */
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView txtViewDate;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView mediumText;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView boldTextTwo;
    /** The same view as {@link #boldTextTwo}, under the name its id gives it. */
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView txtViewTotalPayableValue;
    public final androidx.constraintlayout.widget.ConstraintLayout detailsContainer;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView regularTextTwo;
    /** The same view as {@link #regularTextTwo}, under the name its id gives it. */
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView txtViewSelectAll;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView mediumTextTwo;
    /** The same view as {@link #mediumTextTwo}, under the name its id gives it. */
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView txtViewNoDataFound;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView subtitleText;
    /** The same view as {@link #subtitleText}, under the name its id gives it. */
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView textViewClientName;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView mediumTextFour;
    public final View firstSectionDivider;
    /** The same view as {@link #firstSectionDivider}, under the name its id gives it. */
    public final View viewBottom;
    public final View secondSectionDivider;
    /** The same view as {@link #secondSectionDivider}, under the name its id gives it. */
    public final View viewDayWise;
    public final View thirdSectionDivider;
    /** The same view as {@link #thirdSectionDivider}, under the name its id gives it. */
    public final View viewDivider;
    public final View fourthSectionDivider;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView regularTextThree;
    /** The same view as {@link #regularTextThree}, under the name its id gives it. */
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView txtViewTotalPayable;
    public final androidx.recyclerview.widget.RecyclerView proofRecyclerView;
    /** The same view as {@link #proofRecyclerView}, under the name its id gives it. */
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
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
        this.btnBack = this.primaryButton;
        this.secondaryButton = secondaryButton;
        this.btnProceed = this.secondaryButton;
        this.consentCheckBox = consentCheckBox;
        this.checkBoxSelectAll = this.consentCheckBox;
        this.addressImage = addressImage;
        this.dottedView = this.addressImage;
        this.firstDivider = firstDivider;
        this.proofRecyclerView = proofRecyclerView;
        this.recyclerView = this.proofRecyclerView;
        this.detailsContainer = detailsContainer;
        this.subtitleText = subtitleText;
        this.textViewClientName = this.subtitleText;
        this.titleBold = titleBold;
        this.textViewClientNameValue = this.titleBold;
        this.regularText = regularText;
        this.tvNumberOfOrders = this.regularText;
        this.mediumText = mediumText;
        this.boldText = boldText;
        this.txtViewDate = this.boldText;
        this.mediumTextTwo = mediumTextTwo;
        this.txtViewNoDataFound = this.mediumTextTwo;
        this.regularTextTwo = regularTextTwo;
        this.txtViewSelectAll = this.regularTextTwo;
        this.mediumTextThree = mediumTextThree;
        this.mediumTextFour = mediumTextFour;
        this.regularTextThree = regularTextThree;
        this.txtViewTotalPayable = this.regularTextThree;
        this.boldTextTwo = boldTextTwo;
        this.txtViewTotalPayableValue = this.boldTextTwo;
        this.firstSectionDivider = firstSectionDivider;
        this.viewBottom = this.firstSectionDivider;
        this.secondSectionDivider = secondSectionDivider;
        this.viewDayWise = this.secondSectionDivider;
        this.thirdSectionDivider = thirdSectionDivider;
        this.viewDivider = this.thirdSectionDivider;
        this.fourthSectionDivider = fourthSectionDivider;
    }
}
