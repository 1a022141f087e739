/*
 * Holds typed references to the views of the activity_lite layout and provides static factories
 * that either inflate that layout or attach to a view already inflated from it. The protected
 * constructor receives each view once and stores it under its id name. It then stores nine of the
 * same objects again under second names, so each such pair of fields reaches one view. The
 * factories without a component argument pass DataBindingUtil's default component to the ones that
 * take it, and those call ViewDataBinding's inflateInternal or bind with R.layout.activity_lite.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.pridatro.drarotro.R;

/**
 * The binding of activity_lite.xml, as the data binding compiler writes its base class: one field per view with an id, in the order of the constructor that BillImageScanBinding calls.
 */
public abstract class ActivityLiteBinding extends ViewDataBinding {
  @NonNull
  public final TextView addordertext;

  @NonNull
  public final ImageView backarrow;

  /**
   * Scanner view from the journeyapps library; the binding only holds it, so no camera is started
   * or stopped here.
   */
  @NonNull
  public final CompoundBarcodeView billimageScanner;

  @NonNull
  public final EditText billimageedittext;

  @NonNull
  public final LinearLayout buttonlayout;

  @NonNull
  public final RelativeLayout create;

  @NonNull
  public final RelativeLayout editbutton;

  @NonNull
  public final ImageView editimg;

  @NonNull
  public final RelativeLayout gobutton;

  @NonNull
  public final FrameLayout mainframelayout;

  @NonNull
  public final RelativeLayout manualeditlayout;

  @NonNull
  public final RelativeLayout next;

  @NonNull
  public final RelativeLayout noRecordLayout;

  @NonNull
  public final TextView norecordtv;

  @NonNull
  public final TextView norecordtvchild;

  @NonNull
  public final RelativeLayout prev;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final RelativeLayout refreshIconLayout;

  @NonNull
  public final ImageView refreshiconimageview;

  @NonNull
  public final FloatingActionButton scaniconFB;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbartext;

  /** The same view as {@link #backarrow}. */
  @NonNull
  public final ImageView ivBack;

  /** The same view as {@link #recyclerList}. */
  @NonNull
  public final RecyclerView recyclerViewOrderList;

  /** The same view as {@link #noRecordLayout}. */
  @NonNull
  public final RelativeLayout rlOrderListEmptyView;

  /** The same view as {@link #create} (the add-order area). */
  @NonNull
  public final RelativeLayout llAddOrderLayout;

  /** The same view as {@link #scaniconFB}. */
  @NonNull
  public final FloatingActionButton ivAddOrder;

  /** The same view as {@link #toolbartext}. */
  @NonNull
  public final TextView tvDuplicate;

  /** The same view as {@link #addordertext}. */
  @NonNull
  public final TextView tvPrev;

  /** The same view as {@link #norecordtv}. */
  @NonNull
  public final TextView ivSupport;

  /** The same view as {@link #norecordtvchild}. */
  @NonNull
  public final TextView llClickTv;

  /**
   * Views arrive sorted by id and are stored by position, so their order must stay in step with
   * the subclass's call. Swapping two parameters of one type, such as two RelativeLayouts, would
   * still compile but store the wrong view under each name.
   */
  protected ActivityLiteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addordertext,
      ImageView backarrow,
      CompoundBarcodeView billimageScanner,
      EditText billimageedittext,
      LinearLayout buttonlayout,
      RelativeLayout create,
      RelativeLayout editbutton,
      ImageView editimg,
      RelativeLayout gobutton,
      FrameLayout mainframelayout,
      RelativeLayout manualeditlayout,
      RelativeLayout next,
      RelativeLayout noRecordLayout,
      TextView norecordtv,
      TextView norecordtvchild,
      RelativeLayout prev,
      RecyclerView recyclerList,
      RelativeLayout refreshIconLayout,
      ImageView refreshiconimageview,
      FloatingActionButton scaniconFB,
      Toolbar toolbar,
      TextView toolbartext) {
    // Runs first, as Java demands, and hands the component, the root view and the count of locally
    // observed fields to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.addordertext = addordertext;
    this.backarrow = backarrow;
    this.billimageScanner = billimageScanner;
    this.billimageedittext = billimageedittext;
    this.buttonlayout = buttonlayout;
    this.create = create;
    this.editbutton = editbutton;
    this.editimg = editimg;
    this.gobutton = gobutton;
    this.mainframelayout = mainframelayout;
    this.manualeditlayout = manualeditlayout;
    this.next = next;
    this.noRecordLayout = noRecordLayout;
    this.norecordtv = norecordtv;
    this.norecordtvchild = norecordtvchild;
    this.prev = prev;
    this.recyclerList = recyclerList;
    this.refreshIconLayout = refreshIconLayout;
    this.refreshiconimageview = refreshiconimageview;
    this.scaniconFB = scaniconFB;
    this.toolbar = toolbar;
    this.toolbartext = toolbartext;
    // Each second name takes the very parameter its first name took, so ivBack and backarrow are
    // one ImageView. Because every field is final, the pairs cannot drift apart later.
    this.ivBack = backarrow;
    this.recyclerViewOrderList = recyclerList;
    this.rlOrderListEmptyView = noRecordLayout;
    this.llAddOrderLayout = create;
    this.ivAddOrder = scaniconFB;
    this.tvDuplicate = toolbartext;
    this.tvPrev = addordertext;
    this.ivSupport = norecordtv;
    this.llClickTv = norecordtvchild;
  }


  /**
   * Supplies DataBindingUtil's default component and forwards to the four-argument overload.
   */
  @NonNull
  public static ActivityLiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only provides
    // layout parameters, and it may be null.
    return ViewDataBinding.<ActivityLiteBinding>inflateInternal(inflater, R.layout.activity_lite, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false leaves the new root view unattached and without parent
    // layout parameters, so the caller must add it to a container.
    return ViewDataBinding.<ActivityLiteBinding>inflateInternal(inflater, R.layout.activity_lite, null, false, component);
  }

  /**
   * Forwards with the default component; view should be the root of a layout inflated from
   * activity_lite.
   */
  public static ActivityLiteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLiteBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind returns a ViewDataBinding for the given layout id, and this cast narrows
    // it to the concrete type.
    return (ActivityLiteBinding)bind(component, view, R.layout.activity_lite);
  }
}
