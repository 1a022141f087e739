/*
 * Holds direct references to the 33 views of one layout, so callers can reach them without id
 * lookups. A concrete subclass finds the views and passes them in parameter order to the protected
 * constructor. That constructor first hands the binding bookkeeping arguments to ViewDataBinding
 * and then stores each view in its own final field. Nothing is bound or observed at this level;
 * the class only carries the references.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so an instance exists only through a subclass that has already located the views. The
 * fields are public and final, so each reference stays fixed for the life of the binding and
 * callers read it directly.
 */
public abstract class ClaimFormBinding extends ViewDataBinding {
  public final RelativeLayout Fragment1;

  public final RelativeLayout Fragment1Table;

  public final RelativeLayout Fragment1TableLeft;

  public final RelativeLayout Fragment1TableRight;

  public final RelativeLayout bottomRowRight;

  public final ImageView closeicon;

  public final RelativeLayout footerLayout;

  public final RelativeLayout fragment1LayoutBody;

  public final LinearLayout layout;

  public final TextView mainLeft;

  public final TextView mainLeftDescription;

  public final RelativeLayout rlayoutamt;

  public final RelativeLayout rlayoutamtleft;

  public final RelativeLayout rlayoutamtmiddle;

  public final Button smsMessageButton;

  public final RelativeLayout smsMessageContainer;

  public final ImageView smsMessageImage;

  public final Button smsMessageText;

  public final ImageView toolbarBackIcon;

  public final Button toolbarSubTitle;

  /**
   * Despite its name, this field is typed as a RelativeLayout and so offers no setText. Likewise,
   * smsMessageText and toolbarSubTitle are Buttons rather than plain TextViews.
   */
  public final RelativeLayout toolbarTitle;

  public final TextView tvinsurancetip;

  public final RelativeLayout tvinsurancetiplayout;

  public final TextView txtamount;

  public final TextView txtamtdetails;

  public final TextView txtamtdetailstext;

  public final View txtamtview;

  public final TextView txtarrives;

  public final RelativeLayout txtarrivelayout;

  public final TextView txtticketnumber;

  public final Toolbar viewToolbar;

  public final TextView webviewtitle;

  public final ImageView webviewtitleicon;

  /**
   * Fourteen parameters share the RelativeLayout type and nine share TextView, so the compiler
   * cannot catch two arguments swapped between same-typed slots. A caller that passed views in the
   * wrong order would silently tie each field to the wrong view.
   */
  protected ClaimFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout Fragment1, RelativeLayout Fragment1Table, RelativeLayout Fragment1TableLeft,
      RelativeLayout Fragment1TableRight, RelativeLayout bottomRowRight, ImageView closeicon,
      RelativeLayout footerLayout, RelativeLayout fragment1LayoutBody, LinearLayout layout,
      TextView mainLeft, TextView mainLeftDescription, RelativeLayout rlayoutamt,
      RelativeLayout rlayoutamtleft, RelativeLayout rlayoutamtmiddle, Button smsMessageButton,
      RelativeLayout smsMessageContainer, ImageView smsMessageImage, Button smsMessageText,
      ImageView toolbarBackIcon, Button toolbarSubTitle, RelativeLayout toolbarTitle,
      TextView tvinsurancetip, RelativeLayout tvinsurancetiplayout, TextView txtamount,
      TextView txtamtdetails, TextView txtamtdetailstext, View txtamtview, TextView txtarrives,
      RelativeLayout txtarrivelayout, TextView txtticketnumber, Toolbar viewToolbar,
      TextView webviewtitle, ImageView webviewtitleicon) {
    // Java requires the base constructor to run first. It receives the root view and the count of
    // observable local fields that ViewDataBinding tracks for change notifications.
    super(_bindingComponent, _root, _localFieldCount);
    this.Fragment1 = Fragment1;
    this.Fragment1Table = Fragment1Table;
    this.Fragment1TableLeft = Fragment1TableLeft;
    this.Fragment1TableRight = Fragment1TableRight;
    this.bottomRowRight = bottomRowRight;
    this.closeicon = closeicon;
    this.footerLayout = footerLayout;
    this.fragment1LayoutBody = fragment1LayoutBody;
    this.layout = layout;
    this.mainLeft = mainLeft;
    this.mainLeftDescription = mainLeftDescription;
    this.rlayoutamt = rlayoutamt;
    this.rlayoutamtleft = rlayoutamtleft;
    this.rlayoutamtmiddle = rlayoutamtmiddle;
    this.smsMessageButton = smsMessageButton;
    this.smsMessageContainer = smsMessageContainer;
    this.smsMessageImage = smsMessageImage;
    this.smsMessageText = smsMessageText;
    this.toolbarBackIcon = toolbarBackIcon;
    this.toolbarSubTitle = toolbarSubTitle;
    this.toolbarTitle = toolbarTitle;
    this.tvinsurancetip = tvinsurancetip;
    this.tvinsurancetiplayout = tvinsurancetiplayout;
    this.txtamount = txtamount;
    this.txtamtdetails = txtamtdetails;
    this.txtamtdetailstext = txtamtdetailstext;
    this.txtamtview = txtamtview;
    this.txtarrives = txtarrives;
    this.txtarrivelayout = txtarrivelayout;
    this.txtticketnumber = txtticketnumber;
    this.viewToolbar = viewToolbar;
    this.webviewtitle = webviewtitle;
    this.webviewtitleicon = webviewtitleicon;
  }
}
