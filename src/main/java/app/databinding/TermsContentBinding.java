package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

/**
 * Base binding holding 27 views. Many share a type, so the constructor's parameter order alone
 * decides which view lands in which field.
 */
public abstract class TermsContentBinding extends ViewDataBinding {


    public final View divider2;

    public final ConstraintLayout rootLayout;

    public final ImageView headerImage;

    public final ImageView arrowIcon;

    public final RobotoRegularTextView line1Text;
    public final RobotoMediumButton rejectButton;

    public final RobotoMediumTextView subheading2;
    public final ConstraintLayout footerLayout;

    public final RobotoRegularTextView line2Text;
    public final ScrollView scrollView;
    public final RobotoMediumTextView sectionTitle;

    public final RobotoMediumButton acceptButton;

    public final View divider1;

    public final RobotoRegularTextView footerText;

    public final RobotoRegularTextView value2;

    public final RobotoRegularTextView subtitleText;

    public final RobotoBoldTextView amountText;

    public final ConstraintLayout contentLayout;

    public final View footerDivider;

    public final RobotoRegularTextView value1;

    public final View divider3;

    public final RobotoRegularTextView label2;
    public final RobotoBoldTextView titleText;
    public final RobotoRegularTextView label1;

    public final RobotoBoldTextView heading2;
    public final RobotoBoldTextView totalText;
    public final WebView webView;
    /** The same view as {@link #acceptButton} (id btn_cancel in the transaction details layout), under the name that screen uses. */
    public final RobotoMediumButton btnCancel;
    /** The same view as {@link #rejectButton} (id btn_refresh in the transaction details layout), under the name that screen uses. */
    public final RobotoMediumButton btnRefresh;
    /** The same view as {@link #label1} (id tv_status in the transaction details layout), under the name that screen uses. */
    public final RobotoRegularTextView statusLabel;
    /** The same view as {@link #divider3} (id img_WalletTransfer in the transaction details layout), under the name that screen uses. */
    public final View imgWalletTransfer;
    /** The same view as {@link #footerText} (id tv_walletTransfer in the transaction details layout), under the name that screen uses. */
    public final RobotoRegularTextView tvWalletTransfer;

    /**
     * There are eight RobotoRegularTextView parameters, four plain View parameters and three
     * ConstraintLayout parameters. Callers must pass them in the exact positions assigned below,
     * because a same-type swap compiles and misbinds.
     */
    protected TermsContentBinding(Object obj, View view, int i, RobotoMediumButton robotoMediumButton, RobotoMediumButton robotoMediumButton2, ConstraintLayout constraintLayout, ImageView imageView, View view2, View view3, ImageView imageView2, View view4, ConstraintLayout constraintLayout2, ScrollView scrollView, RobotoBoldTextView robotoBoldTextView, RobotoRegularTextView robotoRegularTextView, RobotoRegularTextView robotoRegularTextView2, RobotoRegularTextView robotoRegularTextView3, RobotoMediumTextView robotoMediumTextView, RobotoRegularTextView robotoRegularTextView4, RobotoRegularTextView robotoRegularTextView5, RobotoBoldTextView robotoBoldTextView2, RobotoMediumTextView robotoMediumTextView2, RobotoRegularTextView robotoRegularTextView6, RobotoRegularTextView robotoRegularTextView7, RobotoBoldTextView robotoBoldTextView3, RobotoBoldTextView robotoBoldTextView4, RobotoRegularTextView robotoRegularTextView8, View view5, ConstraintLayout constraintLayout3, WebView webView) {
        super(obj, view, i);
        // The first button is accept and the second is reject.
        this.acceptButton = robotoMediumButton;
        this.rejectButton = robotoMediumButton2;
        this.rootLayout = constraintLayout;
        this.headerImage = imageView;
        // view2 to view4 are the three dividers in order. The fifth View parameter, view5, is the
        // footer divider.
        this.divider1 = view2;
        this.divider2 = view3;
        this.arrowIcon = imageView2;
        this.divider3 = view4;
        // The second ConstraintLayout is contentLayout, and the third, near the end, is
        // footerLayout.
        this.contentLayout = constraintLayout2;
        this.scrollView = scrollView;
        this.titleText = robotoBoldTextView;
        // The regular text views 1 to 8 map in order to subtitleText, line1Text, line2Text,
        // label1, label2, value1, value2 and footerText, with the other text types interleaved.
        this.subtitleText = robotoRegularTextView;
        this.line1Text = robotoRegularTextView2;
        this.line2Text = robotoRegularTextView3;
        this.sectionTitle = robotoMediumTextView;
        this.label1 = robotoRegularTextView4;
        this.label2 = robotoRegularTextView5;
        this.heading2 = robotoBoldTextView2;
        this.subheading2 = robotoMediumTextView2;
        this.value1 = robotoRegularTextView6;
        this.value2 = robotoRegularTextView7;
        // The bold text views 3 and 4 are amountText and totalText.
        this.amountText = robotoBoldTextView3;
        this.totalText = robotoBoldTextView4;
        this.footerText = robotoRegularTextView8;
        this.footerDivider = view5;
        this.footerLayout = constraintLayout3;
        this.webView = webView;
        this.btnCancel = this.acceptButton;
        this.btnRefresh = this.rejectButton;
        this.statusLabel = this.label1;
        this.imgWalletTransfer = this.divider3;
        this.tvWalletTransfer = this.footerText;
    }
}
