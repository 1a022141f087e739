/*
 * Gives typed access to the views of the activity_lead layout: text inputs, spinners, buttons,
 * image views, a toolbar, a scroll view and several labels. Each view is stored under its own
 * field, and 26 of them also get a second final field that holds the very same object under
 * another name, so code may use either name. The static inflate methods create the binding from a
 * LayoutInflater, and the one-argument form supplies the default binding component.
 */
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

  /**
   * This root is one of the layout's views, passed in by the subclass. It is kept apart from
   * getRoot(), which returns the view given as _root, and the two need not be the same object.
   */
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


  // The names LeadActivity uses, each the same view as the field named beside it (by layout id).
  @NonNull
  public final TextView headerTitle; // = tvPlaceName (toolbartitle)

  @NonNull
  public final TextView clientLabel; // = textView2 (tvClientName)

  @NonNull
  public final TextView leadNameLabel; // = textView5 (tvLeadName)

  @NonNull
  public final TextView mobileLabel; // = textView7 (tvMobilenumber)

  @NonNull
  public final TextView addressLabel; // = textView3 (tvLeadAddress)

  @NonNull
  public final TextView merchantLabel; // = textView6 (tvMerchantName)

  @NonNull
  public final TextView imageLabel; // = textView8 (tvbillNumber)

  @NonNull
  public final TextView dateLabel; // = textView4 (tvLeadDate)

  @NonNull
  public final EditText leadNameInput; // = tvItemWeight (leadnameedittext)

  @NonNull
  public final EditText leadAddressInput; // = tvDeliveryCharges (leadaddressedittext)

  @NonNull
  public final EditText mobileNumberInput; // = tvAddress (etmobilenumber)

  @NonNull
  public final EditText extraOneInput; // = contactNumber (billnumberedittext)

  @NonNull
  public final EditText extraTwoInput; // = contactName (amountedittext)

  @NonNull
  public final EditText extraThreeInput; // = remarks (commentedittext)

  @NonNull
  public final Button nextButton; // = tvCancel (getmerchantclick)

  @NonNull
  public final Button cancelButton; // = orderSubmit (closebtnclick)

  @NonNull
  public final Button submitButton; // = tvSave (saveleadbtnclick)

  @NonNull
  public final LinearLayout merchantLayout; // = tvLayout (linearmerchnatdetails)

  @NonNull
  public final Spinner clientSpinner; // = tvStoreSpinner (spinner_clientlist)

  @NonNull
  public final Spinner merchantSpinner; // = tvStoreSpinner2 (spinner_merchantlist)

  @NonNull
  public final ImageView leadImageView; // = imageItemPic (capturedimage)

  @NonNull
  public final TextView leadDateInput; // = tvDeliveryCharges2 (leaddatetext)

  @NonNull
  public final TextView pickupTimeInput; // = tvClockValue (leadTimetext)

  @NonNull
  public final ScrollView scrollView; // = tvOrderDetail (mainscrollview)

  @NonNull
  public final ImageView backButton; // = imageView (profilelogo)

  @NonNull
  public final Toolbar headerLayout; // = toolbar (toolbar)

  /**
   * Every parameter after the third is a view already resolved from the layout, and each is stored
   * once under its own name. The order must match the subclass's call exactly. Many parameters
   * share a type (several EditText, Button and TextView), so a swap would still compile yet wire
   * the wrong view into a field.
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
    // The alias assignments read the constructor parameters, not the fields, so they do not depend
    // on the order of the assignments above. Each alias and its source are one object, so text or
    // listeners set through either name are seen through both.
    this.headerTitle = tvPlaceName;
    this.clientLabel = textView2;
    this.leadNameLabel = textView5;
    this.mobileLabel = textView7;
    this.addressLabel = textView3;
    this.merchantLabel = textView6;
    this.imageLabel = textView8;
    this.dateLabel = textView4;
    this.leadNameInput = tvItemWeight;
    this.leadAddressInput = tvDeliveryCharges;
    this.mobileNumberInput = tvAddress;
    this.extraOneInput = contactNumber;
    this.extraTwoInput = contactName;
    this.extraThreeInput = remarks;
    // Alias names do not follow the source names here. nextButton holds tvCancel, cancelButton
    // holds orderSubmit and submitButton holds tvSave, so a listener set on cancelButton lands on
    // the view that is also reachable as orderSubmit.
    this.nextButton = tvCancel;
    this.cancelButton = orderSubmit;
    this.submitButton = tvSave;
    this.merchantLayout = tvLayout;
    this.clientSpinner = tvStoreSpinner;
    this.merchantSpinner = tvStoreSpinner2;
    this.leadImageView = imageItemPic;
    // leadDateInput and pickupTimeInput are typed TextView, not EditText, matching
    // tvDeliveryCharges2 and tvClockValue.
    this.leadDateInput = tvDeliveryCharges2;
    this.pickupTimeInput = tvClockValue;
    this.scrollView = tvOrderDetail;
    // backButton is the ImageView passed as imageView. cropLay, imageLay, root, relativeLayout,
    // relativeLayout2, imageView2, textView and textView9 get no alias.
    this.backButton = imageView;
    this.headerLayout = toolbar;
  }

  /**
   * DataBindingUtil.getDefaultComponent returns null when no default component has been set, and
   * that value is passed on to the two-argument form.
   */
  @NonNull
  public static LeadActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated, yet the one-argument inflate calls it, so removing it means rewriting that
   * call.
   */
  @NonNull
  @Deprecated
  public static LeadActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates activity_lead with no parent and without attaching, so the caller must place the
    // binding's root view itself. With a null parent, LayoutInflater ignores the layout parameters
    // declared on that root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_lead, null, false, component);
  }
}
