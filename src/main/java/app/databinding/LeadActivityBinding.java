package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

/**
 * Base for the lead activity layout; with no shown subclass, inflate below builds it from the
 * activity_lead layout.
 */
@SuppressWarnings("unchecked")
public abstract class LeadActivityBinding extends ViewDataBinding {
  @NonNull
  public final EditText contactName;

  @NonNull
  public final EditText contactNumber;

  @NonNull
  public final RelativeLayout cropLay;

  @NonNull
  public final android.widget.ImageView imageItemPic;

  @NonNull
  public final RelativeLayout imageLay;

  @NonNull
  public final Button orderSubmit;

  @NonNull
  public final EditText remarks;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final EditText tvAddress;

  @NonNull
  public final Button tvCancel;

  @NonNull
  public final TextView tvClockValue;

  @NonNull
  public final EditText tvDeliveryCharges;

  @NonNull
  public final TextView tvDeliveryCharges2;

  @NonNull
  public final EditText tvItemWeight;

  @NonNull
  public final LinearLayout tvLayout;

  @NonNull
  public final ScrollView tvOrderDetail;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final Button tvSave;

  @NonNull
  public final Spinner tvStoreSpinner;

  @NonNull
  public final Spinner tvStoreSpinner2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPlaceName;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  /**
   * Several parameters share types, such as EditText, TextView and Spinner, so an order mistake
   * compiles and binds the wrong view.
   */
  protected LeadActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText contactName, EditText contactNumber, RelativeLayout cropLay,
      ImageView imageItemPic, RelativeLayout imageLay, Button orderSubmit,
      EditText remarks, LinearLayout root, EditText tvAddress,
      Button tvCancel, TextView tvClockValue,
      EditText tvDeliveryCharges, TextView tvDeliveryCharges2,
      EditText tvItemWeight, LinearLayout tvLayout, ScrollView tvOrderDetail,
      RelativeLayout relativeLayout, ImageView imageView, ImageView imageView2,
      RelativeLayout relativeLayout2, Button tvSave,
      Spinner tvStoreSpinner, Spinner tvStoreSpinner2, Toolbar toolbar,
      TextView tvPlaceName, TextView textView, TextView textView2, TextView textView3,
      TextView textView4, TextView textView5, TextView textView6, TextView textView7,
      TextView textView8, TextView textView9) {
    // Every field is final and set exactly once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.contactName = contactName;
    this.contactNumber = contactNumber;
    this.cropLay = cropLay;
    this.imageItemPic = imageItemPic;
    this.imageLay = imageLay;
    this.orderSubmit = orderSubmit;
    this.remarks = remarks;
    this.root = root;
    this.tvAddress = tvAddress;
    this.tvCancel = tvCancel;
    this.tvClockValue = tvClockValue;
    this.tvDeliveryCharges = tvDeliveryCharges;
    this.tvDeliveryCharges2 = tvDeliveryCharges2;
    this.tvItemWeight = tvItemWeight;
    this.tvLayout = tvLayout;
    this.tvOrderDetail = tvOrderDetail;
    this.relativeLayout = relativeLayout;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.relativeLayout2 = relativeLayout2;
    this.tvSave = tvSave;
    this.tvStoreSpinner = tvStoreSpinner;
    this.tvStoreSpinner2 = tvStoreSpinner2;
    this.toolbar = toolbar;
    this.tvPlaceName = tvPlaceName;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
  }

  /**
   * Uses the default binding component set through DataBindingUtil, which may be null.
   */
  @NonNull
  public static LeadActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LeadActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent with attach false means the root is not added to any view group and
    // layout params from a parent are not applied.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_lead, null, false, component);
  }
}
