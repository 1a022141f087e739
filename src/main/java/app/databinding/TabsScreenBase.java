package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of a tabbed screen; each field is final and set once in the constructor.
 */
public abstract class TabsScreenBase extends ViewDataBinding {
  @NonNull
  public final View headerView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View overlayView;

  @NonNull
  public final ViewPager2 viewPager;

  /** The same view as {@link #headerView} (id id_tool_bar), under the name the screens use. */
  @NonNull
  public final View toolbar;

  /**
   * The same view as {@link #contentLayout} (the root, id root): the deposit screens are placed
   * in it over the tabs.
   */
  @NonNull
  public final ConstraintLayout fragmentContainer;

  /** The same view as {@link #viewPager}, under the name the screens use. */
  @NonNull
  public final ViewPager2 vpTabs;

  /**
   * headerView and overlayView share the type View, so swapping them at a call site compiles but
   * binds the wrong views.
   */
  protected TabsScreenBase(Object _bindingComponent, View _root, int _localFieldCount,
      View headerView, ConstraintLayout contentLayout, TabLayout tabLayout, View overlayView,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.contentLayout = contentLayout;
    this.tabLayout = tabLayout;
    this.overlayView = overlayView;
    this.viewPager = viewPager;
    this.toolbar = headerView;
    this.vpTabs = viewPager;
    this.fragmentContainer = contentLayout;
  }
}
