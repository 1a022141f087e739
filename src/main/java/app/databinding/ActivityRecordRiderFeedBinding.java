/*
 * Holds typed references to every view of the activity_record_rider_feed layout so screen code can
 * reach them as fields. The class is abstract: inflate passes the layout id to
 * ViewDataBinding.inflateInternal, which returns the concrete subclass for that layout, and that
 * subclass calls the protected constructor with each view in parameter order. The constructor
 * stores all 128 views in public final fields, then points 67 more fields at some of the same
 * objects. Those views therefore have two names, and anything done through one name shows through
 * the other. No field changes after construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public abstract class ActivityRecordRiderFeedBinding extends ViewDataBinding {

  /**
   * Eight views share the accidentSerious prefix: four RelativeLayout containers, three TextViews
   * and one RadioButton. The three TextViews and the RadioButton also get alias fields further
   * down.
   */
  @NonNull
  public final RelativeLayout accidentSerious;

  @NonNull
  public final TextView accidentSeriousLable;

  @NonNull
  public final RelativeLayout accidentSeriousLayout;

  @NonNull
  public final TextView accidentSeriousTarget;

  @NonNull
  public final RadioButton accidentSeriousTargetNo;

  @NonNull
  public final RelativeLayout accidentSeriousTargetNoLayout;

  @NonNull
  public final RelativeLayout accidentSeriousTargetYesLayout;

  @NonNull
  public final TextView accidentSeriousTemplate;

  /**
   * accidentTotalCost pairs a RelativeLayout with a LinearLayout, a RadioButton and an EditText.
   * The last three are aliased as linearLayout10, radioButton11 and editText12.
   */
  @NonNull
  public final RelativeLayout accidentTotalCost;

  @NonNull
  public final LinearLayout accidentTotalCostLayout;

  @NonNull
  public final RadioButton accidentTotalCostNo;

  @NonNull
  public final EditText accidentTotalCostText;

  /**
   * accidentUberToBan groups a RelativeLayout, a label TextView, a SwitchCompat and a target
   * TextView. Only the switch and the target text have aliases; the label and the container do
   * not.
   */
  @NonNull
  public final RelativeLayout accidentUberToBan;

  @NonNull
  public final TextView accidentUberToBanLable;

  @NonNull
  public final SwitchCompat accidentUberToBanSwitchTarget;

  @NonNull
  public final TextView accidentUberToBanTarget;

  /**
   * Two ImageView and RelativeLayout pairs, addImage with addImageLayout and addImage2 with
   * addImageLayout2. None of the four has an alias.
   */
  @NonNull
  public final ImageView addImage;

  @NonNull
  public final RelativeLayout addImageLayout;

  @NonNull
  public final ImageView addImage2;

  @NonNull
  public final RelativeLayout addImageLayout2;

  /**
   * addTarget holds seven views. It and carViolation are the only groups that expose both a Yes
   * and a No RadioButton field; every other *No RadioButton here has no Yes RadioButton field
   * beside it.
   */
  @NonNull
  public final RelativeLayout addTarget;

  @NonNull
  public final TextView addTargetLable;

  @NonNull
  public final RadioButton addTargetNo;

  @NonNull
  public final RelativeLayout addTargetNoLayout;

  @NonNull
  public final RelativeLayout addTargetYesLayout;

  @NonNull
  public final TextView addTargetText;

  @NonNull
  public final RadioButton addTargetYes;

  /**
   * Address input: a LinearLayout, a RelativeLayout row and the EditText addressTarget. Only the
   * EditText is aliased, as editText30.
   */
  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final RelativeLayout addressRow;

  @NonNull
  public final EditText addressTarget;

  /**
   * area has the same shape as accidentUberToBan (RelativeLayout, label, SwitchCompat, target
   * TextView), with an extra RelativeLayout, areaSwitchLayout, in the group.
   */
  @NonNull
  public final RelativeLayout area;

  @NonNull
  public final TextView areaLable;

  @NonNull
  public final RelativeLayout areaSwitchLayout;

  @NonNull
  public final SwitchCompat areaSwitchTarget;

  @NonNull
  public final TextView areaTarget;

  /**
   * bannedAddressTarget is an EditText and bannedOrder a TextView, both aliased. bannedAreaLayout
   * between them is a RelativeLayout without an alias.
   */
  @NonNull
  public final EditText bannedAddressTarget;

  @NonNull
  public final RelativeLayout bannedAreaLayout;

  @NonNull
  public final TextView bannedOrder;

  /**
   * car and carLayout are plain RelativeLayout containers with no alias.
   */
  @NonNull
  public final RelativeLayout car;

  @NonNull
  public final RelativeLayout carLayout;

  /**
   * carViolation has eight views. Its label, its target text and both of its RadioButtons are
   * aliased; the four RelativeLayouts are not.
   */
  @NonNull
  public final RelativeLayout carViolation;

  @NonNull
  public final TextView carViolationLabel;

  @NonNull
  public final RelativeLayout carViolationLayout;

  @NonNull
  public final RadioButton carViolationNo;

  @NonNull
  public final RelativeLayout carViolationNoLayout;

  @NonNull
  public final TextView carViolationTarget;

  @NonNull
  public final RelativeLayout carViolationYesLayout;

  @NonNull
  public final RadioButton carViolationYes;

  /**
   * In the contractUberFood group the types do not follow the names: contractUberFoodTarget is a
   * RelativeLayout, while the text sits in contractUberFoodTargetLabel, a TextView.
   */
  @NonNull
  public final RelativeLayout contractUberFood;

  @NonNull
  public final TextView contractUberFoodLable;

  @NonNull
  public final RelativeLayout contractUberFoodLayout;

  @NonNull
  public final RadioButton contractUberFoodNo;

  @NonNull
  public final RelativeLayout contractUberFoodNoLayout;

  @NonNull
  public final TextView contractUberFoodTargetLabel;

  @NonNull
  public final RelativeLayout contractUberFoodTarget;

  /**
   * details is an EditText, also reachable as editText57; detailsLayout is a LinearLayout with no
   * alias.
   */
  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final EditText details;

  /**
   * Of the three driving views only drivingLabel, a TextView, has an alias. drivingLayout and
   * drivingTargetLayout are RelativeLayouts.
   */
  @NonNull
  public final TextView drivingLabel;

  @NonNull
  public final RelativeLayout drivingLayout;

  @NonNull
  public final RelativeLayout drivingTargetLayout;

  /**
   * hPXK and hPXKLabel are TextViews and hPXKNo a RadioButton, all three aliased; hPXKLayout is
   * not.
   */
  @NonNull
  public final TextView hPXK;

  @NonNull
  public final TextView hPXKLabel;

  @NonNull
  public final RelativeLayout hPXKLayout;

  @NonNull
  public final RadioButton hPXKNo;

  /**
   * Go by type in the immobilished group. immobilishedNo is a RelativeLayout, the RadioButton is
   * immobilishedNoRadio, and immobilishedYes is a TextView, not a button.
   */
  @NonNull
  public final RelativeLayout immobilished;

  @NonNull
  public final RelativeLayout immobilishedLayout;

  @NonNull
  public final TextView immobilishedLabel;

  @NonNull
  public final RadioButton immobilishedNoRadio;

  @NonNull
  public final RelativeLayout immobilishedNo;

  @NonNull
  public final RelativeLayout immobilishedNoLayout;

  @NonNull
  public final TextView immobilishedYes;

  /**
   * Two parallel options, imo2 and imo6, each made of a RadioButton, a RelativeLayout and a label
   * TextView. The radios and labels are aliased, the layouts are not.
   */
  @NonNull
  public final RadioButton imo2Radio;

  @NonNull
  public final RelativeLayout imo2Layout;

  @NonNull
  public final TextView imo2Label;

  @NonNull
  public final RadioButton imo6Radio;

  @NonNull
  public final RelativeLayout imo6Layout;

  @NonNull
  public final TextView imo6Label;

  /**
   * img is one of three ImageViews here, with addImage and addImage2, and the only one with an
   * alias.
   */
  @NonNull
  public final ImageView img;

  /**
   * Despite its name, imo2Text is a LinearLayout container, not a text view.
   */
  @NonNull
  public final LinearLayout imo2Text;

  @NonNull
  public final TextView immobilishForOr;

  @NonNull
  public final TextView immobilishForValue;

  @NonNull
  public final TextView licence;

  /**
   * locationBtn is declared as a TextView, not a Button, so only TextView members are reachable
   * through it without a cast.
   */
  @NonNull
  public final RelativeLayout location;

  @NonNull
  public final TextView locationBtn;

  @NonNull
  public final RelativeLayout locationLayout;

  @NonNull
  public final RelativeLayout locationTargetLayout;

  @NonNull
  public final RadioButton locationNo;

  @NonNull
  public final RelativeLayout locationNoLayout;

  @NonNull
  public final TextView mopTarget;

  /**
   * Four phoneNotInService views. The RadioButton and the label TextView are aliased; the two
   * RelativeLayouts are not.
   */
  @NonNull
  public final RadioButton phoneNotInServiceNo;

  @NonNull
  public final RelativeLayout phoneNotInServiceNoLayout;

  @NonNull
  public final TextView phoneNotInServiceLabel;

  @NonNull
  public final RelativeLayout phoneNotInServiceLayout;

  /**
   * recordLicenceNo and recordLicenceLable are aliased; recordLicenceNoLayout is not.
   */
  @NonNull
  public final RadioButton recordLicenceNo;

  @NonNull
  public final RelativeLayout recordLicenceNoLayout;

  @NonNull
  public final TextView recordLicenceLable;

  /**
   * observationsTarget is an EditText, also editText98, next to the RelativeLayout observations.
   */
  @NonNull
  public final RelativeLayout observations;

  @NonNull
  public final EditText observationsTarget;

  @NonNull
  public final TextView riderName;

  /**
   * Of the onlineMonitor views, the No RadioButton and the YesTarget TextView are aliased; the two
   * RelativeLayouts are not.
   */
  @NonNull
  public final RadioButton onlineMonitorNo;

  @NonNull
  public final RelativeLayout onlineMonitorNoLayout;

  @NonNull
  public final RelativeLayout onlineMonitorYesLayout;

  @NonNull
  public final TextView onlineMonitorYesTarget;

  @NonNull
  public final RadioButton riderNotWorkingTargetNo;

  @NonNull
  public final RelativeLayout riderNotWorkingTargetNoLayout;

  @NonNull
  public final RelativeLayout riderNotWorkingTargetYesLayout;

  /**
   * selectApplication is a TextView; insertApplication is the only Button field in this binding.
   */
  @NonNull
  public final TextView selectApplication;

  @NonNull
  public final Button insertApplication;

  @NonNull
  public final LinearLayout target;

  /**
   * An androidx.appcompat Toolbar, so it can be handed to AppCompatActivity.setSupportActionBar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * qccpSuspendedLayout, like zoneLayout and target, is a container with no alias.
   */
  @NonNull
  public final RelativeLayout qccpSuspendedLayout;

  @NonNull
  public final TextView plate;

  @NonNull
  public final RadioButton ubetMeaningNo;

  @NonNull
  public final RelativeLayout ubetMeaningTemplate;

  /**
   * uberSuspend groups eight views, among them the EditText uberSuspendNote. Four of them are
   * aliased: the label, the LinearLayout, the RadioButton and the note.
   */
  @NonNull
  public final RelativeLayout uberSuspend;

  @NonNull
  public final TextView uberSuspendLable;

  @NonNull
  public final RelativeLayout uberSuspendLableLayout;

  @NonNull
  public final LinearLayout uberSuspendLayout;

  @NonNull
  public final RadioButton uberSuspendNo;

  @NonNull
  public final EditText uberSuspendNote;

  @NonNull
  public final RelativeLayout uberSuspendNoteLayout;

  @NonNull
  public final TextView uberSuspendTarget;

  /**
   * userGone pairs a SwitchCompat with a target TextView, both aliased, beside the RelativeLayout
   * userGone.
   */
  @NonNull
  public final RelativeLayout userGone;

  @NonNull
  public final SwitchCompat userGoneSwitch;

  @NonNull
  public final TextView userGoneTarget;

  @NonNull
  public final RelativeLayout zoneLayout;

  // The names RecordRiderFeedActivity uses for the same views, bound to the fields above in the
  // constructor (one view each, in layout order).
  @NonNull
  public final Toolbar toolbar110;

  /**
   * Same ImageView object as img.
   */
  @NonNull
  public final ImageView imageView78;

  /**
   * Same TextView as time.
   */
  @NonNull
  public final TextView textView82;

  /**
   * Same TextView as immobilishForOr.
   */
  @NonNull
  public final TextView textView80;

  /**
   * Same TextView as licence.
   */
  @NonNull
  public final TextView textView81;

  /**
   * Same TextView as immobilishForValue.
   */
  @NonNull
  public final TextView textView111;

  /**
   * Same TextView as hPXKLabel.
   */
  @NonNull
  public final TextView textView62;

  /**
   * Same TextView as accidentUberToBanTarget.
   */
  @NonNull
  public final TextView textView16;

  /**
   * Same SwitchCompat as accidentUberToBanSwitchTarget, so a checked state set through either name
   * is the same state.
   */
  @NonNull
  public final SwitchCompat switchCompat15;

  /**
   * Same LinearLayout as accidentTotalCostLayout.
   */
  @NonNull
  public final LinearLayout linearLayout10;

  /**
   * Same TextView as accidentSeriousLable.
   */
  @NonNull
  public final TextView textView26;

  /**
   * Same TextView as addTargetText.
   */
  @NonNull
  public final TextView textView61;

  /**
   * Same RadioButton as addTargetNo; its Yes counterpart is radioButton27.
   */
  @NonNull
  public final RadioButton radioButton23;

  /**
   * Same TextView as hPXK.
   */
  @NonNull
  public final TextView textView8;

  /**
   * Same RadioButton as accidentTotalCostNo.
   */
  @NonNull
  public final RadioButton radioButton11;

  /**
   * Same TextView as accidentSeriousTemplate.
   */
  @NonNull
  public final TextView textView14;

  /**
   * Same RadioButton as accidentSeriousTargetNo.
   */
  @NonNull
  public final RadioButton radioButton5;

  /**
   * Same TextView as accidentSeriousTarget.
   */
  @NonNull
  public final TextView textView4;

  /**
   * Same TextView as imo2Label.
   */
  @NonNull
  public final TextView textView114;

  /**
   * Same RadioButton as imo2Radio.
   */
  @NonNull
  public final RadioButton radioButton72;

  /**
   * Same TextView as onlineMonitorYesTarget.
   */
  @NonNull
  public final TextView textView74;

  /**
   * Same RadioButton as onlineMonitorNo.
   */
  @NonNull
  public final RadioButton radioButton100;

  /**
   * Same TextView as immobilishedLabel.
   */
  @NonNull
  public final TextView textView77;

  /**
   * Same RadioButton as hPXKNo.
   */
  @NonNull
  public final RadioButton radioButton64;

  /**
   * Same EditText as accidentTotalCostText, so its text can be read through either name.
   */
  @NonNull
  public final EditText editText12;

  /**
   * Same TextView as userGoneTarget.
   */
  @NonNull
  public final TextView textView127;

  /**
   * Same SwitchCompat as userGoneSwitch.
   */
  @NonNull
  public final SwitchCompat switchCompat126;

  /**
   * Same LinearLayout as uberSuspendLayout.
   */
  @NonNull
  public final LinearLayout linearLayout120;

  /**
   * Same TextView as title.
   */
  @NonNull
  public final TextView textView22;

  /**
   * Same TextView as addTargetLable.
   */
  @NonNull
  public final TextView textView84;

  /**
   * Same RadioButton as addTargetYes; its No counterpart is radioButton23.
   */
  @NonNull
  public final RadioButton radioButton27;

  /**
   * Same TextView as locationBtn.
   */
  @NonNull
  public final TextView textView118;

  /**
   * Same RadioButton as uberSuspendNo.
   */
  @NonNull
  public final RadioButton radioButton121;

  /**
   * Same TextView as uberSuspendLable.
   */
  @NonNull
  public final TextView textView124;

  /**
   * Same RadioButton as ubetMeaningNo.
   */
  @NonNull
  public final RadioButton radioButton115;

  /**
   * Same TextView as plate.
   */
  @NonNull
  public final TextView textView103;

  /**
   * Same TextView as imo6Label.
   */
  @NonNull
  public final TextView textView107;

  /**
   * Same RadioButton as imo6Radio.
   */
  @NonNull
  public final RadioButton radioButton75;

  /**
   * Same TextView as selectApplication.
   */
  @NonNull
  public final TextView textView67;

  /**
   * Same RadioButton as riderNotWorkingTargetNo.
   */
  @NonNull
  public final RadioButton radioButton104;

  /**
   * Same TextView as immobilishedYes.
   */
  @NonNull
  public final TextView textView71;

  /**
   * Same RadioButton as immobilishedNoRadio.
   */
  @NonNull
  public final RadioButton radioButton68;

  /**
   * Same EditText as uberSuspendNote.
   */
  @NonNull
  public final EditText editText122;

  /**
   * Same TextView as areaTarget.
   */
  @NonNull
  public final TextView textView35;

  /**
   * Same SwitchCompat as areaSwitchTarget.
   */
  @NonNull
  public final SwitchCompat switchCompat34;

  /**
   * Same TextView as areaLable.
   */
  @NonNull
  public final TextView textView32;

  /**
   * Same EditText as addressTarget.
   */
  @NonNull
  public final EditText editText30;

  /**
   * Same TextView as carViolationLabel.
   */
  @NonNull
  public final TextView textView42;

  /**
   * Same TextView as riderName.
   */
  @NonNull
  public final TextView textView99;

  /**
   * Same TextView as recordLicenceLable.
   */
  @NonNull
  public final TextView textView54;

  /**
   * Same RadioButton as recordLicenceNo.
   */
  @NonNull
  public final RadioButton radioButton94;

  /**
   * Same TextView as mopTarget.
   */
  @NonNull
  public final TextView textView46;

  /**
   * Same RadioButton as locationNo.
   */
  @NonNull
  public final RadioButton radioButton87;

  /**
   * Same TextView as phoneNotInServiceLabel.
   */
  @NonNull
  public final TextView textView50;

  /**
   * Same RadioButton as phoneNotInServiceNo.
   */
  @NonNull
  public final RadioButton radioButton90;

  /**
   * Same EditText as observationsTarget.
   */
  @NonNull
  public final EditText editText98;

  /**
   * Same TextView as drivingLabel.
   */
  @NonNull
  public final TextView textView58;

  /**
   * Same TextView as contractUberFoodTargetLabel.
   */
  @NonNull
  public final TextView textView96;

  /**
   * Same RadioButton as contractUberFoodNo.
   */
  @NonNull
  public final RadioButton radioButton52;

  /**
   * Same TextView as carViolationTarget.
   */
  @NonNull
  public final TextView textView89;

  /**
   * Same RadioButton as carViolationNo; its Yes counterpart is radioButton48.
   */
  @NonNull
  public final RadioButton radioButton44;

  /**
   * Same TextView as contractUberFoodLable.
   */
  @NonNull
  public final TextView textView92;

  /**
   * Same RadioButton as carViolationYes.
   */
  @NonNull
  public final RadioButton radioButton48;

  /**
   * Same EditText as details.
   */
  @NonNull
  public final EditText editText57;

  /**
   * Same TextView as bannedOrder.
   */
  @NonNull
  public final TextView textView38;

  /**
   * Same EditText as bannedAddressTarget.
   */
  @NonNull
  public final EditText editText36;

  /**
   * Same Button as insertApplication.
   */
  @NonNull
  public final Button button108;

  protected ActivityRecordRiderFeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           RelativeLayout accidentSerious, TextView accidentSeriousLable,
                                           RelativeLayout accidentSeriousLayout, TextView accidentSeriousTarget,
                                           RadioButton accidentSeriousTargetNo,
                                           RelativeLayout accidentSeriousTargetNoLayout,
                                           RelativeLayout accidentSeriousTargetYesLayout,
                                           TextView accidentSeriousTemplate, RelativeLayout accidentTotalCost,
                                           LinearLayout accidentTotalCostLayout, RadioButton accidentTotalCostNo,
                                           EditText accidentTotalCostText, RelativeLayout accidentUberToBan,
                                           TextView accidentUberToBanLable, SwitchCompat accidentUberToBanSwitchTarget,
                                           TextView accidentUberToBanTarget, ImageView addImage,
                                           RelativeLayout addImageLayout, ImageView addImage2,
                                           RelativeLayout addImageLayout2, RelativeLayout addTarget,
                                           TextView addTargetLable, RadioButton addTargetNo,
                                           RelativeLayout addTargetNoLayout, RelativeLayout addTargetYesLayout,
                                           TextView addTargetText, RadioButton addTargetYes,
                                           LinearLayout addressLayout, RelativeLayout addressRow,
                                           EditText addressTarget, RelativeLayout area,
                                           TextView areaLable, RelativeLayout areaSwitchLayout,
                                           SwitchCompat areaSwitchTarget, TextView areaTarget,
                                           EditText bannedAddressTarget, RelativeLayout bannedAreaLayout,
                                           TextView bannedOrder, RelativeLayout car, RelativeLayout carLayout,
                                           RelativeLayout carViolation, TextView carViolationLabel,
                                           RelativeLayout carViolationLayout, RadioButton carViolationNo,
                                           RelativeLayout carViolationNoLayout, TextView carViolationTarget,
                                           RelativeLayout carViolationYesLayout, RadioButton carViolationYes,
                                           RelativeLayout contractUberFood, TextView contractUberFoodLable,
                                           RelativeLayout contractUberFoodLayout, RadioButton contractUberFoodNo,
                                           RelativeLayout contractUberFoodNoLayout,
                                           TextView contractUberFoodTargetLabel,
                                           RelativeLayout contractUberFoodTarget, LinearLayout detailsLayout,
                                           EditText details, TextView drivingLabel,
                                           RelativeLayout drivingLayout, RelativeLayout drivingTargetLayout,
                                           TextView hPXK, TextView hPXKLabel, RelativeLayout hPXKLayout,
                                           RadioButton hPXKNo, RelativeLayout immobilished,
                                           RelativeLayout immobilishedLayout, TextView immobilishedLabel,
                                           RadioButton immobilishedNoRadio, RelativeLayout immobilishedNo,
                                           RelativeLayout immobilishedNoLayout, TextView immobilishedYes,
                                           RadioButton imo2Radio, RelativeLayout imo2Layout, TextView imo2Label,
                                           RadioButton imo6Radio, RelativeLayout imo6Layout, TextView imo6Label,
                                           ImageView img, LinearLayout imo2Text, TextView immobilishForOr,
                                           TextView immobilishForValue, TextView licence,
                                           RelativeLayout location, TextView locationBtn,
                                           RelativeLayout locationLayout, RelativeLayout locationTargetLayout,
                                           RadioButton locationNo, RelativeLayout locationNoLayout,
                                           TextView mopTarget, RadioButton phoneNotInServiceNo,
                                           RelativeLayout phoneNotInServiceNoLayout,
                                           TextView phoneNotInServiceLabel, RelativeLayout phoneNotInServiceLayout,
                                           RadioButton recordLicenceNo, RelativeLayout recordLicenceNoLayout,
                                           TextView recordLicenceLable, RelativeLayout observations,
                                           EditText observationsTarget, TextView riderName,
                                           RadioButton onlineMonitorNo, RelativeLayout onlineMonitorNoLayout,
                                           RelativeLayout onlineMonitorYesLayout, TextView onlineMonitorYesTarget,
                                           RadioButton riderNotWorkingTargetNo,
                                           RelativeLayout riderNotWorkingTargetNoLayout,
                                           RelativeLayout riderNotWorkingTargetYesLayout,
                                           TextView selectApplication, Button insertApplication,
                                           LinearLayout target, Toolbar toolbar, TextView time,
                                           TextView title, RelativeLayout qccpSuspendedLayout, TextView plate,
                                           RadioButton ubetMeaningNo, RelativeLayout ubetMeaningTemplate,
                                           RelativeLayout uberSuspend, TextView uberSuspendLable,
                                           RelativeLayout uberSuspendLableLayout,
                                           LinearLayout uberSuspendLayout, RadioButton uberSuspendNo,
                                           EditText uberSuspendNote, RelativeLayout uberSuspendNoteLayout,
                                           TextView uberSuspendTarget, RelativeLayout userGone,
                                           SwitchCompat userGoneSwitch, TextView userGoneTarget,
                                           RelativeLayout zoneLayout) {
    // Must come first, as Java requires. It hands the binding component, the root view and the
    // count of observable local fields to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field takes its argument reference unchanged, so the binding holds the very view
    // objects of the inflated tree.
    this.accidentSerious = accidentSerious;
    this.accidentSeriousLable = accidentSeriousLable;
    this.accidentSeriousLayout = accidentSeriousLayout;
    this.accidentSeriousTarget = accidentSeriousTarget;
    this.accidentSeriousTargetNo = accidentSeriousTargetNo;
    this.accidentSeriousTargetNoLayout = accidentSeriousTargetNoLayout;
    this.accidentSeriousTargetYesLayout = accidentSeriousTargetYesLayout;
    this.accidentSeriousTemplate = accidentSeriousTemplate;
    this.accidentTotalCost = accidentTotalCost;
    this.accidentTotalCostLayout = accidentTotalCostLayout;
    this.accidentTotalCostNo = accidentTotalCostNo;
    this.accidentTotalCostText = accidentTotalCostText;
    this.accidentUberToBan = accidentUberToBan;
    this.accidentUberToBanLable = accidentUberToBanLable;
    this.accidentUberToBanSwitchTarget = accidentUberToBanSwitchTarget;
    this.accidentUberToBanTarget = accidentUberToBanTarget;
    this.addImage = addImage;
    this.addImageLayout = addImageLayout;
    this.addImage2 = addImage2;
    this.addImageLayout2 = addImageLayout2;
    this.addTarget = addTarget;
    this.addTargetLable = addTargetLable;
    this.addTargetNo = addTargetNo;
    this.addTargetNoLayout = addTargetNoLayout;
    this.addTargetYesLayout = addTargetYesLayout;
    this.addTargetText = addTargetText;
    this.addTargetYes = addTargetYes;
    this.addressLayout = addressLayout;
    this.addressRow = addressRow;
    this.addressTarget = addressTarget;
    this.area = area;
    this.areaLable = areaLable;
    this.areaSwitchLayout = areaSwitchLayout;
    this.areaSwitchTarget = areaSwitchTarget;
    this.areaTarget = areaTarget;
    this.bannedAddressTarget = bannedAddressTarget;
    this.bannedAreaLayout = bannedAreaLayout;
    this.bannedOrder = bannedOrder;
    this.car = car;
    this.carLayout = carLayout;
    this.carViolation = carViolation;
    this.carViolationLabel = carViolationLabel;
    this.carViolationLayout = carViolationLayout;
    this.carViolationNo = carViolationNo;
    this.carViolationNoLayout = carViolationNoLayout;
    this.carViolationTarget = carViolationTarget;
    this.carViolationYesLayout = carViolationYesLayout;
    this.carViolationYes = carViolationYes;
    this.contractUberFood = contractUberFood;
    this.contractUberFoodLable = contractUberFoodLable;
    this.contractUberFoodLayout = contractUberFoodLayout;
    this.contractUberFoodNo = contractUberFoodNo;
    this.contractUberFoodNoLayout = contractUberFoodNoLayout;
    this.contractUberFoodTargetLabel = contractUberFoodTargetLabel;
    this.contractUberFoodTarget = contractUberFoodTarget;
    this.detailsLayout = detailsLayout;
    this.details = details;
    this.drivingLabel = drivingLabel;
    this.drivingLayout = drivingLayout;
    this.drivingTargetLayout = drivingTargetLayout;
    this.hPXK = hPXK;
    this.hPXKLabel = hPXKLabel;
    this.hPXKLayout = hPXKLayout;
    this.hPXKNo = hPXKNo;
    this.immobilished = immobilished;
    this.immobilishedLayout = immobilishedLayout;
    this.immobilishedLabel = immobilishedLabel;
    this.immobilishedNoRadio = immobilishedNoRadio;
    this.immobilishedNo = immobilishedNo;
    this.immobilishedNoLayout = immobilishedNoLayout;
    this.immobilishedYes = immobilishedYes;
    this.imo2Radio = imo2Radio;
    this.imo2Layout = imo2Layout;
    this.imo2Label = imo2Label;
    this.imo6Radio = imo6Radio;
    this.imo6Layout = imo6Layout;
    this.imo6Label = imo6Label;
    this.img = img;
    this.imo2Text = imo2Text;
    this.immobilishForOr = immobilishForOr;
    this.immobilishForValue = immobilishForValue;
    this.licence = licence;
    this.location = location;
    this.locationBtn = locationBtn;
    this.locationLayout = locationLayout;
    this.locationTargetLayout = locationTargetLayout;
    this.locationNo = locationNo;
    this.locationNoLayout = locationNoLayout;
    this.mopTarget = mopTarget;
    this.phoneNotInServiceNo = phoneNotInServiceNo;
    this.phoneNotInServiceNoLayout = phoneNotInServiceNoLayout;
    this.phoneNotInServiceLabel = phoneNotInServiceLabel;
    this.phoneNotInServiceLayout = phoneNotInServiceLayout;
    this.recordLicenceNo = recordLicenceNo;
    this.recordLicenceNoLayout = recordLicenceNoLayout;
    this.recordLicenceLable = recordLicenceLable;
    this.observations = observations;
    this.observationsTarget = observationsTarget;
    this.riderName = riderName;
    this.onlineMonitorNo = onlineMonitorNo;
    this.onlineMonitorNoLayout = onlineMonitorNoLayout;
    this.onlineMonitorYesLayout = onlineMonitorYesLayout;
    this.onlineMonitorYesTarget = onlineMonitorYesTarget;
    this.riderNotWorkingTargetNo = riderNotWorkingTargetNo;
    this.riderNotWorkingTargetNoLayout = riderNotWorkingTargetNoLayout;
    this.riderNotWorkingTargetYesLayout = riderNotWorkingTargetYesLayout;
    this.selectApplication = selectApplication;
    this.insertApplication = insertApplication;
    this.target = target;
    this.toolbar = toolbar;
    this.time = time;
    this.title = title;
    this.qccpSuspendedLayout = qccpSuspendedLayout;
    this.plate = plate;
    this.ubetMeaningNo = ubetMeaningNo;
    this.ubetMeaningTemplate = ubetMeaningTemplate;
    this.uberSuspend = uberSuspend;
    this.uberSuspendLable = uberSuspendLable;
    this.uberSuspendLableLayout = uberSuspendLableLayout;
    this.uberSuspendLayout = uberSuspendLayout;
    this.uberSuspendNo = uberSuspendNo;
    this.uberSuspendNote = uberSuspendNote;
    this.uberSuspendNoteLayout = uberSuspendNoteLayout;
    this.uberSuspendTarget = uberSuspendTarget;
    this.userGone = userGone;
    this.userGoneSwitch = userGoneSwitch;
    this.userGoneTarget = userGoneTarget;
    this.zoneLayout = zoneLayout;
    // The names the screen uses, each pointing at the view of the same layout id as above.
    this.toolbar110 = toolbar;
    // Aliases are filled from the parameters rather than from the fields just set, which gives the
    // same reference either way. Because both sets are final, the two names can never drift apart.
    this.imageView78 = img;
    this.textView82 = time;
    this.textView80 = immobilishForOr;
    this.textView81 = licence;
    this.textView111 = immobilishForValue;
    this.textView62 = hPXKLabel;
    this.textView16 = accidentUberToBanTarget;
    this.switchCompat15 = accidentUberToBanSwitchTarget;
    this.linearLayout10 = accidentTotalCostLayout;
    this.textView26 = accidentSeriousLable;
    this.textView61 = addTargetText;
    this.radioButton23 = addTargetNo;
    this.textView8 = hPXK;
    this.radioButton11 = accidentTotalCostNo;
    this.textView14 = accidentSeriousTemplate;
    this.radioButton5 = accidentSeriousTargetNo;
    this.textView4 = accidentSeriousTarget;
    this.textView114 = imo2Label;
    this.radioButton72 = imo2Radio;
    this.textView74 = onlineMonitorYesTarget;
    this.radioButton100 = onlineMonitorNo;
    this.textView77 = immobilishedLabel;
    this.radioButton64 = hPXKNo;
    this.editText12 = accidentTotalCostText;
    this.textView127 = userGoneTarget;
    this.switchCompat126 = userGoneSwitch;
    this.linearLayout120 = uberSuspendLayout;
    this.textView22 = title;
    this.textView84 = addTargetLable;
    this.radioButton27 = addTargetYes;
    this.textView118 = locationBtn;
    this.radioButton121 = uberSuspendNo;
    this.textView124 = uberSuspendLable;
    this.radioButton115 = ubetMeaningNo;
    this.textView103 = plate;
    this.textView107 = imo6Label;
    this.radioButton75 = imo6Radio;
    this.textView67 = selectApplication;
    this.radioButton104 = riderNotWorkingTargetNo;
    this.textView71 = immobilishedYes;
    this.radioButton68 = immobilishedNoRadio;
    this.editText122 = uberSuspendNote;
    this.textView35 = areaTarget;
    this.switchCompat34 = areaSwitchTarget;
    this.textView32 = areaLable;
    this.editText30 = addressTarget;
    this.textView42 = carViolationLabel;
    this.textView99 = riderName;
    this.textView54 = recordLicenceLable;
    this.radioButton94 = recordLicenceNo;
    this.textView46 = mopTarget;
    this.radioButton87 = locationNo;
    this.textView50 = phoneNotInServiceLabel;
    this.radioButton90 = phoneNotInServiceNo;
    this.editText98 = observationsTarget;
    this.textView58 = drivingLabel;
    this.textView96 = contractUberFoodTargetLabel;
    this.radioButton52 = contractUberFoodNo;
    this.textView89 = carViolationTarget;
    this.radioButton44 = carViolationNo;
    this.textView92 = contractUberFoodLable;
    this.radioButton48 = carViolationYes;
    this.editText57 = details;
    this.textView38 = bannedOrder;
    this.editText36 = bannedAddressTarget;
    // Last assignment. The one Button in this binding is now reachable as both insertApplication
    // and button108.
    this.button108 = insertApplication;
  }

  /**
   * Uses the process-wide DataBindingComponent from DataBindingUtil.getDefaultComponent, which is
   * null unless one was registered with setDefaultComponent, and forwards to the two-argument
   * form.
   */
  @NonNull
  public static ActivityRecordRiderFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates activity_record_rider_feed with no parent and without attaching, so the caller
   * decides where the root goes. With no parent, the layout_* attributes on the layout's root
   * produce no layout params here. component may be null.
   */
  @Deprecated
  @NonNull
  public static ActivityRecordRiderFeedBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable Object component) {
    // The return type comes from the generic inflateInternal, so the cast to this class happens at
    // this return rather than in an explicit cast.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_record_rider_feed, null, false, component);
  }
}
