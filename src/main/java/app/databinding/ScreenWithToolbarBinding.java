/*
 * Holds typed references to twenty-six views of a screen with a Toolbar, among them a Spinner, a
 * search EditText, a ListView and an action Button. A subclass finds the views and passes them in.
 * No inflate helper is declared, so an object exists only through a subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ScreenWithToolbarBinding extends ViewDataBinding {
  public final ImageView imageOne;

  public final ImageView imageTwo;

  public final RelativeLayout layoutOne;

  public final RelativeLayout layoutTwo;

  public final Spinner areaSpinner;

  public final ImageView imageThree;

  public final TextView titleOne;

  public final ImageView imageFour;

  public final EditText searchEditText;

  public final ListView riderListView;

  public final RelativeLayout layoutThree;

  public final TextView titleTwo;

  public final RelativeLayout layoutFour;

  public final TextView titleThree;

  public final TextView titleFour;

  public final TextView titleFive;

  public final RelativeLayout layoutFive;

  public final ImageView imageFive;

  public final Button actionButton;

  public final LinearLayout linearLayout;

  public final ImageView imageSix;

  public final ImageView imageSeven;

  public final RelativeLayout layoutSix;

  public final RelativeLayout layoutSeven;

  public final Toolbar toolbar;

  public final LinearLayout linearLayoutTwo;

  /**
   * The twenty-six views follow the three ViewDataBinding arguments, and a subclass must pass them
   * in exactly this order. Many neighbouring parameters share a type, such as imageOne and
   * imageTwo or layoutOne and layoutTwo, so a swap would still compile.
   */
  protected ScreenWithToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageOne, ImageView imageTwo, RelativeLayout layoutOne, RelativeLayout layoutTwo,
      Spinner areaSpinner, ImageView imageThree, TextView titleOne, ImageView imageFour,
      EditText searchEditText, ListView riderListView, RelativeLayout layoutThree, TextView titleTwo,
      RelativeLayout layoutFour, TextView titleThree, TextView titleFour, TextView titleFive,
      RelativeLayout layoutFive, ImageView imageFive, Button actionButton,
      LinearLayout linearLayout, ImageView imageSix, ImageView imageSeven,
      RelativeLayout layoutSix, RelativeLayout layoutSeven, Toolbar toolbar,
      LinearLayout linearLayoutTwo) {
    // The component, root and local field count go straight to ViewDataBinding before any field is
    // set.
    super(_bindingComponent, _root, _localFieldCount);
    // Each argument is stored as given, with no null check; none of these fields is annotated
    // @NonNull.
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.areaSpinner = areaSpinner;
    this.imageThree = imageThree;
    this.titleOne = titleOne;
    this.imageFour = imageFour;
    this.searchEditText = searchEditText;
    this.riderListView = riderListView;
    this.layoutThree = layoutThree;
    this.titleTwo = titleTwo;
    this.layoutFour = layoutFour;
    this.titleThree = titleThree;
    this.titleFour = titleFour;
    this.titleFive = titleFive;
    this.layoutFive = layoutFive;
    this.imageFive = imageFive;
    this.actionButton = actionButton;
    this.linearLayout = linearLayout;
    this.imageSix = imageSix;
    this.imageSeven = imageSeven;
    this.layoutSix = layoutSix;
    this.layoutSeven = layoutSeven;
    this.toolbar = toolbar;
    this.linearLayoutTwo = linearLayoutTwo;
  }
}
