/*
 * Holds the views of a layout built around a Toolbar, a TabLayout and a ViewPager. It also holds
 * three Spinners, four TextViews, a pair of RadioButtons, two ImageViews and several container
 * layouts. The protected constructor stores each view once, then assigns four more fields to the
 * toolbar, toolbarTitle and the two ImageViews, so those four views carry two names each. There is
 * no inflate helper, and no listener or adapter is set here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class ViewPagerToolbarBinding extends ViewDataBinding {

  @NonNull
  public final RelativeLayout SupplierlLayout;

  @NonNull
  public final RelativeLayout appBarLayout;

  /**
   * cloudKitChain1, cuisineCityZone1 and supplierTypeSelector are Spinners that get no adapter
   * from this class; each needs one before it lists choices.
   */
  @NonNull
  public final Spinner cloudKitChain1;

  @NonNull
  public final TextView cloudKitChain1Txt;

  @NonNull
  public final LinearLayout cloudKitChainLayout;

  @NonNull
  public final LinearLayout cloudKitChainLayout2;

  @NonNull
  public final LinearLayout cloudKitLayout;

  @NonNull
  public final RelativeLayout cuisineCityLayout;

  @NonNull
  public final Spinner cuisineCityZone1;

  @NonNull
  public final TextView cuisineCityZone1Txt;

  @NonNull
  public final ViewPager mainViewPager;

  @NonNull
  public final ImageView merchantImageLogoContainer;

  @NonNull
  public final RelativeLayout openLayout;

  @NonNull
  public final RelativeLayout paymentTypeLayout;

  @NonNull
  public final RelativeLayout qccpLayout;

  /**
   * statusOpen and statusOpenFalse are two separate RadioButton fields. Whether checking one
   * clears the other depends on a RadioGroup in the layout, which this class does not expose.
   */
  @NonNull
  public final RadioButton statusOpen;

  @NonNull
  public final RadioButton statusOpenFalse;

  @NonNull
  public final ImageView supplierImageLogoContainer;

  @NonNull
  public final RelativeLayout supplierParentLayout;

  @NonNull
  public final Spinner supplierTypeSelector;

  @NonNull
  public final TextView titleLabel;

  /**
   * tabLayout and mainViewPager are stored separately and nothing here links them. Tabs follow
   * pages only if a caller connects the two, for example with TabLayout.setupWithViewPager.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final View view;

  /** activity_audit_main's names for the same toolbar views (AuditMainActivity uses them). */
  @NonNull
  public final Toolbar toolbar23;

  /**
   * Same TextView object as toolbarTitle, so text set through either name shows in the same view.
   */
  @NonNull
  public final TextView textView24;

  /** the left toolbar icon (slot 3): back. */
  @NonNull
  public final ImageView imageView12;

  /** the right toolbar icon (slot 5): refresh. */
  @NonNull
  public final ImageView imageView18;

  /**
   * Takes 25 views in a fixed order, seven of them RelativeLayouts. Swapping two same-typed
   * arguments compiles yet binds the wrong fields.
   */
  protected ViewPagerToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    RelativeLayout SupplierlLayout, RelativeLayout appBarLayout,
                                    Spinner cloudKitChain1, TextView cloudKitChain1Txt,
                                    LinearLayout cloudKitChainLayout, LinearLayout cloudKitChainLayout2,
                                    LinearLayout cloudKitLayout, RelativeLayout cuisineCityLayout,
                                    Spinner cuisineCityZone1, TextView cuisineCityZone1Txt,
                                    ViewPager mainViewPager, ImageView merchantImageLogoContainer,
                                    RelativeLayout openLayout, RelativeLayout paymentTypeLayout,
                                    RelativeLayout qccpLayout, RadioButton statusOpen,
                                    RadioButton statusOpenFalse, ImageView supplierImageLogoContainer,
                                    RelativeLayout supplierParentLayout, Spinner supplierTypeSelector,
                                    TextView titleLabel, TabLayout tabLayout, Toolbar toolbar,
                                    TextView toolbarTitle, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.SupplierlLayout = SupplierlLayout;
    this.appBarLayout = appBarLayout;
    this.cloudKitChain1 = cloudKitChain1;
    this.cloudKitChain1Txt = cloudKitChain1Txt;
    this.cloudKitChainLayout = cloudKitChainLayout;
    this.cloudKitChainLayout2 = cloudKitChainLayout2;
    this.cloudKitLayout = cloudKitLayout;
    this.cuisineCityLayout = cuisineCityLayout;
    this.cuisineCityZone1 = cuisineCityZone1;
    this.cuisineCityZone1Txt = cuisineCityZone1Txt;
    this.mainViewPager = mainViewPager;
    this.merchantImageLogoContainer = merchantImageLogoContainer;
    this.openLayout = openLayout;
    this.paymentTypeLayout = paymentTypeLayout;
    this.qccpLayout = qccpLayout;
    this.statusOpen = statusOpen;
    this.statusOpenFalse = statusOpenFalse;
    this.supplierImageLogoContainer = supplierImageLogoContainer;
    this.supplierParentLayout = supplierParentLayout;
    this.supplierTypeSelector = supplierTypeSelector;
    this.titleLabel = titleLabel;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.view = view;
    // The four alias fields read the parameters, so they hold the same references as toolbar,
    // toolbarTitle, merchantImageLogoContainer and supplierImageLogoContainer. Being final,
    // neither name can later point elsewhere.
    this.toolbar23 = toolbar;
    this.textView24 = toolbarTitle;
    this.imageView12 = merchantImageLogoContainer;
    this.imageView18 = supplierImageLogoContainer;
  }
}
