/*
 * Holds fixed references to a card's icon, three custom text views and a separator View, which a
 * subclass resolves and passes in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

@SuppressWarnings("unchecked")
public abstract class TextCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCardIcon;

  @NonNull
  public final RobotoMediumTextView tvCardTitle;

  @NonNull
  public final RobotoMediumTextView tvCardSubtitle;

  @NonNull
  public final RobotoMediumTextView tvCardValue;

  @NonNull
  public final View vSeperator;

  /**
   * Forwards the first three arguments to ViewDataBinding, then stores each view as given; nothing
   * is bound or checked.
   */
  protected TextCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCardIcon, RobotoMediumTextView tvCardTitle, RobotoMediumTextView tvCardSubtitle,
      RobotoMediumTextView tvCardValue, View vSeperator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCardIcon = ivCardIcon;
    this.tvCardTitle = tvCardTitle;
    this.tvCardSubtitle = tvCardSubtitle;
    this.tvCardValue = tvCardValue;
    this.vSeperator = vSeperator;
  }
}
