/*
 * Holds fixed references to the views of an action card: a custom button, a close ImageButton, an
 * icon ImageView, a ConstraintLayout and three custom text views in differing typefaces. A
 * subclass resolves these views and passes them to the protected constructor. The constructor
 * forwards the binding component, root view and observed-field count to ViewDataBinding, then
 * stores each view as given, so the references stay the same for the life of the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumItalicTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

@SuppressWarnings("unchecked")
public abstract class ActionCardBinding extends ViewDataBinding {
  @NonNull
  public final com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton btnCardAction;

  @NonNull
  public final android.widget.ImageButton ibtnClose;

  @NonNull
  public final android.widget.ImageView iconIv;

  @Nullable
  public final androidx.constraintlayout.widget.ConstraintLayout root;

  @NonNull
  public final RobotoMediumItalicTextView tvCardHeading;

  @NonNull
  public final RobotoRegularTextView tvCardSubtitle;

  @NonNull
  public final RobotoMediumTextView tvCardTitle;

  protected ActionCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton btnCardAction, ImageButton ibtnClose,
      ImageView iconIv, androidx.constraintlayout.widget.ConstraintLayout root,
      RobotoMediumItalicTextView tvCardHeading, RobotoRegularTextView tvCardSubtitle,
      RobotoMediumTextView tvCardTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCardAction = btnCardAction;
    this.ibtnClose = ibtnClose;
    this.iconIv = iconIv;
    this.root = root;
    this.tvCardHeading = tvCardHeading;
    this.tvCardSubtitle = tvCardSubtitle;
    this.tvCardTitle = tvCardTitle;
  }
}
