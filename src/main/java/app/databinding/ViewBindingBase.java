/*
 * Passes the component, root view and local field count straight to ViewDataBinding, adding no
 * views or state.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewBindingBase extends ViewDataBinding {

  protected ViewBindingBase(
      final Object component,
      final View root,
      final int localFieldCount) {
    super(component, root, localFieldCount);
  }

}
