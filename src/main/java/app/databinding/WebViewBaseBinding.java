/*
 * Holds the views of the training web view layout: a toolbar with a back image and a title text,
 * and a WebView. An instance comes from inflating that layout or from binding a view inflated from
 * it. Overloads without a component fetch DataBindingUtil's default component and defer to the
 * component-taking forms, which alone name the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

/**
 * The binding of lms_training_webview_activity.xml, as the data binding compiler writes its base class: one field per view with an id, in the order of the constructor that WebViewBinding calls.
 */
public abstract class WebViewBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageViewBackButton;

  @NonNull
  public final RobotoMediumTextView toolBarText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webview;

  /** The same view as {@link #webview}. */
  @NonNull
  public final WebView webView;

  /**
   * The subclass passes four views, and webView has no parameter of its own.
   */
  protected WebViewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageViewBackButton,
      RobotoMediumTextView toolBarText,
      Toolbar toolbar,
      WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewBackButton = imageViewBackButton;
    this.toolBarText = toolBarText;
    this.toolbar = toolbar;
    this.webview = webview;
    // Both spellings hold one WebView, so settings or a URL loaded through webview show under
    // webView too. A caller who slips on the case still reaches the same view.
    this.webView = webview;
  }


  @NonNull
  public static WebViewBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebViewBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether root gets the inflated view as a child or only lends it layout
    // parameters.
    return ViewDataBinding.<WebViewBaseBinding>inflateInternal(inflater, R.layout.lms_training_webview_activity, root, attachToRoot, component);
  }

  @NonNull
  public static WebViewBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebViewBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WebViewBaseBinding>inflateInternal(inflater, R.layout.lms_training_webview_activity, null, false, component);
  }

  public static WebViewBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebViewBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the binding of lms_training_webview_activity, so view should be inflated
    // from that layout.
    return (WebViewBaseBinding)bind(component, view, R.layout.lms_training_webview_activity);
  }
}
