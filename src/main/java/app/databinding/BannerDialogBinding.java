/*
 * Holds typed references to the views of a banner dialog: banner and cancel images, title,
 * description and proceed texts, each fixed in a public final field once a subclass has found
 * them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public abstract class BannerDialogBinding extends ViewDataBinding {

    public final ImageView bannerImage;
    public final ImageView cancelImage;
    public final RobotoRegularTextView descriptionText;
    public final RobotoMediumTextView proceedText;
    public final RobotoMediumTextView titleText;

    /**
     * Both images share one type, and so do the title and proceed texts; a caller that swaps those
     * arguments compiles but binds the wrong views.
     */
    protected BannerDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView bannerImage, ImageView cancelImage, RobotoRegularTextView descriptionText, RobotoMediumTextView proceedText, RobotoMediumTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerImage = bannerImage;
        this.cancelImage = cancelImage;
        this.descriptionText = descriptionText;
        this.proceedText = proceedText;
        this.titleText = titleText;
    }
}
