/*
 * Holds a WebView, a ScrollView, a footer view, two buttons, the root and a content
 * ConstraintLayout as public final fields. A concrete binding resolves the views and passes them
 * in constructor order. The constructor forwards the component, root and observable field count to
 * ViewDataBinding and assigns each field once.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;

public abstract class WebScreenBase extends ViewDataBinding {
  @NonNull
  public final RobotoMediumButton firstButton;

  @NonNull
  public final RobotoMediumButton secondButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View footerView;

  @NonNull
  public final WebView webView;

  /**
   * rootLayout and contentLayout share a type, as do the two buttons, so only their position in
   * the argument list keeps them apart.
   */
  protected WebScreenBase(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoMediumButton firstButton, RobotoMediumButton secondButton, ConstraintLayout rootLayout,
      ConstraintLayout contentLayout, ScrollView scrollView, View footerView, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.footerView = footerView;
    this.webView = webView;
  }
}
