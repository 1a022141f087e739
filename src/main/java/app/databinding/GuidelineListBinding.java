/*
 * Holds a screen built on two guidelines, two lists, five texts and a divider, and also exposes
 * those views under a second set of vehicle-list names. The constructor stores each view once
 * under its generic name and points each vehicle-named field at one of those same views. It also
 * looks up btnVehicleSubmit by id in the inflated tree.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public abstract class GuidelineListBinding extends ViewDataBinding {
  public final Guideline startGuideline;

  public final Guideline endGuideline;

  public final ConstraintLayout contentLayout;

  public final RecyclerView listView;

  public final RecyclerView secondListView;

  public final RobotoMediumTextView headerText;

  public final RobotoRegularTextView bodyText;

  public final RobotoRegularTextView captionText;

  public final RobotoMediumTextView actionText;

  public final RobotoMediumTextView footerText;

  public final View divider;

  /** The same views under the names VehicleInfoFragment (vehicle_info_fragment) gives them. */
  public final RecyclerView recyclerVehicleList;

  public final RecyclerView recyclerNoVehicleList;

  public final RobotoMediumTextView tvVehicleForUse;

  public final RobotoRegularTextView tvSelectVehicle;

  public final RobotoMediumTextView tvNoVehicle;

  public final RobotoRegularTextView tvStillDeliverWithoutVehicle;

  public final View viewDottedLine;

  /** The submit button of vehicle_info_fragment (btn_vehicle_submit): not bound, looked up by id; null in other layouts. */
  public final View btnVehicleSubmit;

  protected GuidelineListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline startGuideline, Guideline endGuideline, ConstraintLayout contentLayout,
      RecyclerView listView, RecyclerView secondListView, RobotoMediumTextView headerText,
      RobotoRegularTextView bodyText, RobotoRegularTextView captionText,
      RobotoMediumTextView actionText, RobotoMediumTextView footerText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.contentLayout = contentLayout;
    this.listView = listView;
    this.secondListView = secondListView;
    this.headerText = headerText;
    this.bodyText = bodyText;
    this.captionText = captionText;
    this.actionText = actionText;
    this.footerText = footerText;
    this.divider = divider;
    // The pairing crosses names: recyclerVehicleList gets secondListView, not listView, and
    // tvNoVehicle gets headerText. Both naming sets point at the same objects, so a change made
    // through one name shows through the other.
    this.recyclerVehicleList = secondListView;
    this.recyclerNoVehicleList = listView;
    this.tvVehicleForUse = actionText;
    this.tvSelectVehicle = bodyText;
    this.tvNoVehicle = headerText;
    this.tvStillDeliverWithoutVehicle = captionText;
    this.viewDottedLine = divider;
    // findViewById searches _root and all its descendants, once, at construction. The result is
    // typed as a plain View, so code that needs button methods must cast it.
    this.btnVehicleSubmit = _root.findViewById(com.pridatro.drarotro.R.id.btn_vehicle_submit);
  }
}
