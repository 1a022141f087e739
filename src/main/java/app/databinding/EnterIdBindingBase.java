/*
 * Holds nineteen public final references to the views of an entry screen. A subclass finds these
 * views and passes them up once, at construction. Nothing at this level binds data or tracks
 * state, and the fields cannot be reassigned, so each reference stays the same object for the
 * binding's whole life.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Being abstract, this class leaves executeBindings and the other ViewDataBinding work to the
 * subclass and adds only the view fields.
 */
public abstract class  EnterIdBindingBase extends ViewDataBinding {
    public final com.pridatro.drarotro.utils.customViews.editText.RobotoRegularEditText totalRejected;
    public final com.google.android.material.textfield.TextInputLayout inputLayout;
    public final androidx.constraintlayout.widget.Guideline startGuideline;
    public final androidx.constraintlayout.widget.Guideline endGuideline;
    public final android.widget.ImageButton clearButton;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView titleText;
    public final android.widget.ImageView firstImage;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView subtitleText;
    public final android.widget.ImageView secondImage;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView labelText;
    public final android.widget.ImageView thirdImage;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView valueText;
    public final androidx.constraintlayout.widget.ConstraintLayout containerLayout;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView footerText;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView hintText;
    public final View topDivider;
    public final View bottomDivider;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView helperText;
    public final com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView actionText;

    /**
     * Parameters come in a different order from the field declarations: inputLayout comes ninth,
     * after containerLayout, and the three images sit between clearButton and containerLayout.
     * Callers must follow this parameter order. Swapping two RobotoMediumTextView arguments, such
     * as titleText and subtitleText, still compiles but wires each name to the wrong view.
     */
    protected EnterIdBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , com.pridatro.drarotro.utils.customViews.editText.RobotoRegularEditText totalRejected
        , androidx.constraintlayout.widget.Guideline startGuideline
        , androidx.constraintlayout.widget.Guideline endGuideline
        , android.widget.ImageButton clearButton
        , android.widget.ImageView firstImage
        , android.widget.ImageView secondImage
        , android.widget.ImageView thirdImage
        , androidx.constraintlayout.widget.ConstraintLayout containerLayout
        , com.google.android.material.textfield.TextInputLayout inputLayout
        , com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView titleText
        , com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView subtitleText
        , com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView labelText
        , com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView valueText
        , com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView hintText
        , com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView actionText
        , com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView footerText
        , com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView helperText
        , View topDivider
        , View bottomDivider
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        // Each argument is stored as given with no null check, so a missing view shows up only
        // when its field is used.
        this.totalRejected = totalRejected;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.clearButton = clearButton;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.containerLayout = containerLayout;
        this.inputLayout = inputLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.actionText = actionText;
        this.footerText = footerText;
        this.helperText = helperText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }
}
