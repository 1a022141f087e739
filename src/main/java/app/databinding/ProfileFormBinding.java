/*
 * Holds final references to the views of a form built from platform and AppCompat widgets. They
 * are two Spinners, three EditTexts, a Button, a Toolbar, three images, nine TextViews, eight
 * RelativeLayouts and four LinearLayouts. A subclass hands in thirty-one views through the
 * protected constructor, which also fills noteText from the buttonLabel argument, giving
 * thirty-two fields. Nothing here binds data, attaches adapters or listeners, or changes a view.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileFormBinding extends ViewDataBinding  {
    public final RelativeLayout headerLayout;
    /**
     * countrySpinner and typeSpinner are both plain Spinners; no adapter or selection listener is
     * set on either here.
     */
    public final Spinner countrySpinner;
    public final TextView titleText;
    public final RelativeLayout contentLayout;
    public final EditText inputField;
    public final LinearLayout actionRow;
    public final RelativeLayout footerLayout;
    public final TextView labelText;
    public final LinearLayout secondaryRow;
    public final ImageView iconImage;
    public final TextView hintText;
    public final EditText secondInputField;
    public final RelativeLayout detailLayout;
    public final TextView valueText;
    public final LinearLayout optionRow;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final RelativeLayout bottomLayout;
    public final EditText thirdInputField;
    public final RelativeLayout sectionLayout;
    public final TextView buttonLabel;
    public final Button submitButton;
    public final LinearLayout listRow;
    public final TextView captionText;
    public final TextView subtitleText;
    public final Toolbar toolbar;
    public final TextView badgeText;
    public final RelativeLayout panelLayout;
    public final RelativeLayout overlayLayout;
    public final Spinner typeSpinner;
    public final TextView footnoteText;
    /** The same view as {@link #buttonLabel} (the rider name label), under the name RecordMerchantFeedActivity uses. */
    public final TextView noteText;
    /**
     * Assigns all thirty-one views in parameter order. There are runs of same-typed parameters,
     * such as TextView, EditText and RelativeLayout, so a shifted argument still compiles and
     * lands in the wrong field.
     */
    protected ProfileFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout headerLayout
        , Spinner countrySpinner
        , TextView titleText
        , RelativeLayout contentLayout
        , EditText inputField
        , LinearLayout actionRow
        , RelativeLayout footerLayout
        , TextView labelText
        , LinearLayout secondaryRow
        , ImageView iconImage
        , TextView hintText
        , EditText secondInputField
        , RelativeLayout detailLayout
        , TextView valueText
        , LinearLayout optionRow
        , ImageView leftIcon
        , ImageView rightIcon
        , RelativeLayout bottomLayout
        , EditText thirdInputField
        , RelativeLayout sectionLayout
        , TextView buttonLabel
        , Button submitButton
        , LinearLayout listRow
        , TextView captionText
        , TextView subtitleText
        , Toolbar toolbar
        , TextView badgeText
        , RelativeLayout panelLayout
        , RelativeLayout overlayLayout
        , Spinner typeSpinner
        , TextView footnoteText
    ) {
        // _localFieldCount goes unchanged to ViewDataBinding, which sizes its observed-field table
        // from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.countrySpinner = countrySpinner;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.inputField = inputField;
        this.actionRow = actionRow;
        this.footerLayout = footerLayout;
        this.labelText = labelText;
        this.secondaryRow = secondaryRow;
        this.iconImage = iconImage;
        this.hintText = hintText;
        this.secondInputField = secondInputField;
        this.detailLayout = detailLayout;
        this.valueText = valueText;
        this.optionRow = optionRow;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.bottomLayout = bottomLayout;
        this.thirdInputField = thirdInputField;
        this.sectionLayout = sectionLayout;
        this.buttonLabel = buttonLabel;
        this.submitButton = submitButton;
        this.listRow = listRow;
        this.captionText = captionText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
        this.badgeText = badgeText;
        this.panelLayout = panelLayout;
        this.overlayLayout = overlayLayout;
        this.typeSpinner = typeSpinner;
        this.footnoteText = footnoteText;
        // Set last, straight from the buttonLabel parameter with no separate lookup, so a null
        // argument leaves both fields null.
        this.noteText = buttonLabel;
    }
}
