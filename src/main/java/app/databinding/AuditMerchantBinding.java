/*
 * Holds typed references to the views of the fragment_new_merchant_audit layout and provides
 * static factories that inflate it or bind to a view already inflated from it. Thirteen views come
 * into the protected constructor. Seven of them are stored a second time under names such as
 * areaSpinner and submitButton, so both names reach the same object. Factories without a component
 * argument forward DataBindingUtil's default component to the ones that take it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.pridatro.drarotro.R;

/**
 * The binding of fragment_new_merchant_audit.xml, as the data binding compiler writes its base class: one field per view with an id, in the order of the constructor that MerchantListBinding calls.
 */
public abstract class AuditMerchantBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout arealistlay1;

  @NonNull
  public final RelativeLayout areaspinlay;

  /**
   * Only a reference is kept here; setting an adapter and handling selections are left to the code
   * holding the binding.
   */
  @NonNull
  public final Spinner areaspinnerauditmerchant;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RelativeLayout buttonlay;

  @NonNull
  public final LinearLayout contentlay;

  @NonNull
  public final LinearLayout listparent;

  @NonNull
  public final RelativeLayout mainlayout;

  @NonNull
  public final TextView merchantdetailtext;

  @NonNull
  public final ListView merchantnewlistview;

  @NonNull
  public final TextView merchanttitle;

  @NonNull
  public final EditText selectmerchanttext;

  @NonNull
  public final Button takeauditbutton;

  /** The same view as {@link #merchanttitle}. */
  @NonNull
  public final TextView merchantLabel;

  /** The same view as {@link #merchantdetailtext}. */
  @NonNull
  public final TextView areaLabel;

  /** The same view as {@link #listparent}. */
  @NonNull
  public final LinearLayout merchantLayout;

  /** The same view as {@link #areaspinnerauditmerchant}. */
  @NonNull
  public final Spinner areaSpinner;

  /** The same view as {@link #merchantnewlistview}. */
  @NonNull
  public final ListView merchantListView;

  /** The same view as {@link #selectmerchanttext}. */
  @NonNull
  public final EditText merchantSearch;

  /** The same view as {@link #takeauditbutton}. */
  @NonNull
  public final Button submitButton;

  /**
   * Thirteen views arrive sorted by id and are stored by position, so keep the order in step with
   * the subclass's call. Two RelativeLayouts or two LinearLayouts swapped would compile and
   * silently cross their names.
   */
  protected AuditMerchantBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout arealistlay1,
      RelativeLayout areaspinlay,
      Spinner areaspinnerauditmerchant,
      ImageView arrow,
      RelativeLayout buttonlay,
      LinearLayout contentlay,
      LinearLayout listparent,
      RelativeLayout mainlayout,
      TextView merchantdetailtext,
      ListView merchantnewlistview,
      TextView merchanttitle,
      EditText selectmerchanttext,
      Button takeauditbutton) {
    // Must precede the field assignments, as Java requires; the component, root and field count go
    // to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.arealistlay1 = arealistlay1;
    this.areaspinlay = areaspinlay;
    this.areaspinnerauditmerchant = areaspinnerauditmerchant;
    this.arrow = arrow;
    this.buttonlay = buttonlay;
    this.contentlay = contentlay;
    this.listparent = listparent;
    this.mainlayout = mainlayout;
    this.merchantdetailtext = merchantdetailtext;
    this.merchantnewlistview = merchantnewlistview;
    this.merchanttitle = merchanttitle;
    this.selectmerchanttext = selectmerchanttext;
    this.takeauditbutton = takeauditbutton;
    // Second names reuse the same parameters: merchantLabel is the merchanttitle TextView and
    // areaLabel is the merchantdetailtext one, so text set through either name shows in one place.
    this.merchantLabel = merchanttitle;
    this.areaLabel = merchantdetailtext;
    this.merchantLayout = listparent;
    this.areaSpinner = areaspinnerauditmerchant;
    this.merchantListView = merchantnewlistview;
    this.merchantSearch = selectmerchanttext;
    this.submitButton = takeauditbutton;
  }


  @NonNull
  public static AuditMerchantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Default-component shortcut to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuditMerchantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_new_merchant_audit; root is only added to when attachToRoot is true, and
    // otherwise it just supplies layout parameters.
    return ViewDataBinding.<AuditMerchantBinding>inflateInternal(inflater, R.layout.fragment_new_merchant_audit, root, attachToRoot, component);
  }

  @NonNull
  public static AuditMerchantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuditMerchantBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the returned root has no parent layout parameters and is attached
    // nowhere until the caller adds it.
    return ViewDataBinding.<AuditMerchantBinding>inflateInternal(inflater, R.layout.fragment_new_merchant_audit, null, false, component);
  }

  public static AuditMerchantBinding bind(@NonNull View view) {
    // Forwards with the default component; the view should be the root of a
    // fragment_new_merchant_audit tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AuditMerchantBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the ViewDataBinding that the superclass bind returns for this layout id.
    return (AuditMerchantBinding)bind(component, view, R.layout.fragment_new_merchant_audit);
  }
}
