/*
 * Binding base for a row layout with a check icon and a name label. It keeps both views as final
 * fields set once by the constructor, and its static inflate methods build the concrete binding
 * from the row_address_proof layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public abstract class AbstractAddressProofRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final RobotoMediumTextView nameText;

  protected AbstractAddressProofRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView checkIcon, RobotoMediumTextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkIcon = checkIcon;
    this.nameText = nameText;
  }

  @NonNull
  public static AbstractAddressProofRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, passing the default binding component held by
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AbstractAddressProofRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates row_address_proof under root, adding it only when attachToRoot is
    // true, and returns the binding created for that layout; the result is cast to this type.
    return (AbstractAddressProofRowBinding)ViewDataBinding.<AbstractAddressProofRowBinding>inflateInternal(inflater, R.layout.row_address_proof, root, attachToRoot, component);
  }
}
