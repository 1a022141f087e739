/*
 * Maps this module's data binding layouts to their binding classes in both directions: from an
 * R.layout id plus the inflated root view to a new ViewDataBinding, and from a root tag string
 * back to the layout id. getDataBinder looks the layout id up in layoutIdToCode to get a code from
 * 1 to 104. A switch on that code then checks the view's tag against the single expected string
 * "layout/<name>_0" and either builds the matching binding or throws. getLayoutId answers the
 * reverse question from InnerLayoutIdLookup, and convertBrIdToString names variable ids from
 * InnerBrLookup. All three tables are filled once in static initializers and only read afterwards,
 * while collectDependencies supplies two further mappers for layouts outside this module.
 */
package com.pridatro.drarotro;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.databinding.AadhaarDetailsBinding;
import app.databinding.BillImageScanBinding;
import app.databinding.TransportModesBinding;
import app.databinding.ExampleImagesBinding;
import app.databinding.MerchantListBinding;
import app.databinding.WebViewBinding;
import app.databinding.StepsBinding;
import app.databinding.IllustrationBinding;
import app.databinding.SimpleConstraintBindingImpl;
import app.databinding.CameraPreviewBindingImpl;
import app.databinding.IdPhotosBindingImpl;
import app.databinding.RiderAuditBindingImpl;
import app.databinding.ProgressBarBindingImpl;
import app.databinding.OrderInfoItemBindingImpl;
import app.databinding.WorkPreferenceModeRowBindingImpl;
import app.databinding.OtpVerificationBindingImpl;
import app.databinding.MerchantListBindingImpl;
import app.databinding.ErrorDialogBindingImpl;
import app.databinding.DrivingLicenseBindingImpl;
import app.databinding.OrderListBindingImpl;
import app.databinding.LoginBinding;
import app.databinding.PanCardBinding;
import app.databinding.SelfieCaptureBinding;
import app.databinding.AboutBinding;
import app.databinding.OrderFormBinding;
import app.databinding.SelfiePreviewBinding;
import app.databinding.EmergencyContactBinding2;
import app.databinding.ClientPaymentBinding;
import app.databinding.OnboardingBinding;
import app.databinding.ScanResultBinding;
import app.databinding.MobileNumberBinding;
import app.databinding.FeedDetailBinding;
import app.databinding.ConditionReviewBinding;
import app.databinding.ErrorDialogBinding;
import app.databinding.IllustrationDialogBinding;
import app.databinding.StoreListBinding;
import app.databinding.MopItemBinding;
import app.databinding.ProfileScanBinding;
import app.databinding.StepsBinding2;
import app.databinding.RiderFilterBinding;
import app.databinding.ActivityLogBinding;
import app.databinding.PreferenceItemBindingImpl;
import app.databinding.ConfirmationContentBindingImpl;
import app.databinding.TransactionDetailsBindingImpl;
import app.databinding.ErrorStateBindingImpl;
import app.databinding.DocumentsDetailsBindingImpl;
import app.databinding.StoreItemBindingImpl;
import app.databinding.ChangePasswordBindingImpl;
import app.databinding.RiderListBinding;
import app.databinding.VehicleConfirmBinding;
import app.databinding.CancelDialogBinding;
import app.databinding.HelpBinding;
import app.databinding.FailureBinding;
import app.databinding.ProfileBinding;
import app.databinding.MopAmountBinding;
import app.databinding.CheckInBinding;
import app.databinding.VersionBindingImpl;
import app.databinding.WebConsentBindingImpl;
import app.databinding.CashDepositBindingImpl;
import app.databinding.ShowDetailsBindingImpl;
import app.databinding.SuccessBindingImpl;
import app.databinding.ProfileBindingImpl;
import app.databinding.DeliverySummaryBindingImpl;
import app.databinding.TabbedViewPagerBindingImpl;
import app.databinding.TrainingMainBindingImpl;
import app.databinding.DepositDateRangeItemBindingImpl;
import app.databinding.DepositSearchBindingImpl;
import app.databinding.BannerDialogBindingImpl;
import app.databinding.ErrorBindingImpl;
import app.databinding.ProfileBindingImpl2;
import app.databinding.LocationPermissionBindingImpl;
import app.databinding.ComplianceBindingImpl;
import app.databinding.VerifyMerchantPhoneBindingImpl;
import app.databinding.DepositDayBindingImpl;
import app.databinding.CashSubmissionBindingImpl;
import app.databinding.SolveVelItemBindingImpl;
import app.databinding.OcrProfileDetailsBinding2;
import app.databinding.PhotoPreviewBinding;
import app.databinding.VehicleSelectionBinding;
import app.databinding.AccountVerificationBinding;
import app.databinding.VehicleRegistrationBinding;
import app.databinding.SettleCashBinding;
import app.databinding.SettlementSummaryBinding;
import app.databinding.TransactionDetailBinding;
import app.databinding.PromoBannerBinding;
import app.databinding.AddressProofRowBinding;
import app.databinding.OtpVerifyBindingImpl;
import app.databinding.InsuranceBindingImpl;
import app.databinding.TermsAgreementBindingImpl;
import app.databinding.ComplianceDocumentBindingImpl;
import app.databinding.ProceedDialogBindingImpl;
import app.databinding.LanguageSelectionBindingImpl;
import app.databinding.YoutubeVideoBindingImpl;
import app.databinding.DocumentDownloadBindingImpl;
import app.databinding.SaveWorkLocationBindingImpl;
import app.databinding.RiderInfoBindingImpl;
import app.databinding.OnboardingBindingImpl;
import app.databinding.AlertBindingImpl;
import app.databinding.PaymentSummaryBindingImpl;
import app.databinding.LanguageSelectionBinding2;
import app.databinding.OnboardingBinding3;
import app.databinding.DocumentStatusBinding;
import app.databinding.RetakePhotoBinding;
import app.databinding.LeadFormBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the module's DataBinderMapper and keeps no instance state: every field is static, so any
 * instance gives the same answers. Three structures describe the same 104 layouts: layoutIdToCode,
 * the switch in getDataBinder and InnerLayoutIdLookup. They must be kept in step whenever a layout
 * is added, renamed or removed.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout ids and values are the switch codes 1 to 104. SparseIntArray.get returns 0
   * for a key it does not hold, so 0 is reserved to mean "not a layout of this module" and no
   * entry uses it. The initial capacity of 104 matches the number of puts below, so the backing
   * arrays need not grow during the static block; it is not an upper limit.
   */
  private static final SparseIntArray layoutIdToCode = new SparseIntArray(104);

  static {
    // Codes follow the alphabetical order of the layout names, one per layout and without gaps. A
    // new layout needs three things: a put here with an unused positive code, a case for that code
    // in getDataBinder comparing against "layout/<name>_0", and the same tag in
    // InnerLayoutIdLookup. Without the put, getDataBinder returns null for the layout; without the
    // case it also returns null; without the lookup entry, getLayoutId returns 0 for its tag.
    layoutIdToCode.put(R.layout.aadhaar_identity_proof_fragment, 1);
    layoutIdToCode.put(R.layout.aadhaar_verify_otp_fragment, 2);
    layoutIdToCode.put(R.layout.about_activity, 3);
    layoutIdToCode.put(R.layout.activity_audit_comment, 4);
    layoutIdToCode.put(R.layout.activity_audit_main, 5);
    layoutIdToCode.put(R.layout.activity_change_password, 6);
    layoutIdToCode.put(R.layout.activity_check_in_details, 7);
    layoutIdToCode.put(R.layout.activity_cms_deposits, 8);
    layoutIdToCode.put(R.layout.activity_compliance, 9);
    layoutIdToCode.put(R.layout.activity_forgot_password, 10);
    layoutIdToCode.put(R.layout.activity_insurance, 11);
    layoutIdToCode.put(R.layout.activity_joining_hotspot, 12);
    layoutIdToCode.put(R.layout.activity_lead, 13);
    layoutIdToCode.put(R.layout.activity_lite, 14);
    layoutIdToCode.put(R.layout.activity_main, 15);
    layoutIdToCode.put(R.layout.activity_merchant_feed, 16);
    layoutIdToCode.put(R.layout.activity_record_merchant_feed, 17);
    layoutIdToCode.put(R.layout.activity_record_rider_feed, 18);
    layoutIdToCode.put(R.layout.activity_rider_edit, 19);
    layoutIdToCode.put(R.layout.activity_rider_feed, 20);
    layoutIdToCode.put(R.layout.activity_splash_screen, 21);
    layoutIdToCode.put(R.layout.activity_training_main, 22);
    layoutIdToCode.put(R.layout.activity_verify_merchant_phone, 23);
    layoutIdToCode.put(R.layout.add_vehicle_number_rc_fragment, 24);
    layoutIdToCode.put(R.layout.agreement_dialog_fragment, 25);
    layoutIdToCode.put(R.layout.area_not_serviceable_fragment, 26);
    // area_preference_fragment (27) and item_area_preference (62) are separate entries with
    // separate cases; position in the alphabetical run, not similarity of names, decides each
    // code.
    layoutIdToCode.put(R.layout.area_preference_fragment, 27);
    layoutIdToCode.put(R.layout.camerax_activity, 28);
    layoutIdToCode.put(R.layout.change_vehicle_dialog, 29);
    layoutIdToCode.put(R.layout.check_your_selfie_fragment, 30);
    layoutIdToCode.put(R.layout.clear_document_details_dialog, 31);
    layoutIdToCode.put(R.layout.confirm_preference_dialog, 32);
    layoutIdToCode.put(R.layout.confirm_vehicle_number_dialog, 33);
    layoutIdToCode.put(R.layout.consent_dialog_fragment, 34);
    layoutIdToCode.put(R.layout.deposit_date_range_recycler_adapter_item, 35);
    layoutIdToCode.put(R.layout.deposit_day_recycler_adapter, 36);
    layoutIdToCode.put(R.layout.deposit_recycler_adapter_item, 37);
    layoutIdToCode.put(R.layout.dialog_fragment_preview_compliance, 38);
    layoutIdToCode.put(R.layout.dialog_fragment_rider_idle, 39);
    layoutIdToCode.put(R.layout.document_photo_example_fragment, 40);
    layoutIdToCode.put(R.layout.document_photo_example_intro_dialog, 41);
    layoutIdToCode.put(R.layout.driving_license_fragment, 42);
    layoutIdToCode.put(R.layout.emergency_contact_and_nominee_fragment, 43);
    layoutIdToCode.put(R.layout.exit_dialog, 44);
    layoutIdToCode.put(R.layout.failure_and_proceed_dialog, 45);
    layoutIdToCode.put(R.layout.fragment_cms_cancel_transaction_dialog, 46);
    layoutIdToCode.put(R.layout.fragment_cms_deposits, 47);
    layoutIdToCode.put(R.layout.fragment_cms_history, 48);
    layoutIdToCode.put(R.layout.fragment_confirm_submission, 49);
    layoutIdToCode.put(R.layout.fragment_deposit_day, 50);
    layoutIdToCode.put(R.layout.fragment_dialog_cms_ongoing_transaction, 51);
    layoutIdToCode.put(R.layout.fragment_mop, 52);
    layoutIdToCode.put(R.layout.fragment_new_merchant_audit, 53);
    layoutIdToCode.put(R.layout.fragment_new_rider_audit, 54);
    layoutIdToCode.put(R.layout.fragment_order_info, 55);
    layoutIdToCode.put(R.layout.fragment_partial_date_list, 56);
    layoutIdToCode.put(R.layout.fragment_store, 57);
    layoutIdToCode.put(R.layout.fragment_transcation_details, 58);
    layoutIdToCode.put(R.layout.help_activity, 59);
    layoutIdToCode.put(R.layout.help_show_details_dialog, 60);
    layoutIdToCode.put(R.layout.imei_change_detected_dialog, 61);
    layoutIdToCode.put(R.layout.item_area_preference, 62);
    layoutIdToCode.put(R.layout.item_history_deposit, 63);
    layoutIdToCode.put(R.layout.lang_selection_item, 64);
    layoutIdToCode.put(R.layout.language_selection_dialog, 65);
    layoutIdToCode.put(R.layout.lms_training_webview_activity, 66);
    layoutIdToCode.put(R.layout.loader_item, 67);
    layoutIdToCode.put(R.layout.login_home_fragment, 68);
    layoutIdToCode.put(R.layout.login_main_activity, 69);
    layoutIdToCode.put(R.layout.mop_rv_adapter_item, 70);
    layoutIdToCode.put(R.layout.networkerror_dialog, 71);
    layoutIdToCode.put(R.layout.networkfailure_dialog, 72);
    layoutIdToCode.put(R.layout.networksuccess_dialog, 73);
    layoutIdToCode.put(R.layout.networkwrong_dialog, 74);
    layoutIdToCode.put(R.layout.ocr_details_fragment, 75);
    layoutIdToCode.put(R.layout.on_boarding_page1_fragment, 76);
    layoutIdToCode.put(R.layout.on_boarding_page2_fragment, 77);
    layoutIdToCode.put(R.layout.on_boarding_tutorial_fragment, 78);
    layoutIdToCode.put(R.layout.onboarding_steps_fragment, 79);
    layoutIdToCode.put(R.layout.order_info_rv_item, 80);
    layoutIdToCode.put(R.layout.pancard_identity_proof_fragment, 81);
    layoutIdToCode.put(R.layout.preview_photo_fragment, 82);
    layoutIdToCode.put(R.layout.preview_selfie_fragment, 83);
    layoutIdToCode.put(R.layout.profile_document_layout, 84);
    // profile_fragment, profile_profile_layout and profile_recyclerview get codes 85, 86 and 87
    // and, through their cases, the classes ProfileBinding, ProfileBindingImpl and
    // ProfileBindingImpl2. Codes are per layout, so layouts whose binding class names look alike
    // still never share a code or a case.
    layoutIdToCode.put(R.layout.profile_fragment, 85);
    layoutIdToCode.put(R.layout.profile_profile_layout, 86);
    layoutIdToCode.put(R.layout.profile_recyclerview, 87);
    layoutIdToCode.put(R.layout.retake_n_preview_dialog, 88);
    layoutIdToCode.put(R.layout.row_address_proof, 89);
    layoutIdToCode.put(R.layout.row_compliance, 90);
    layoutIdToCode.put(R.layout.row_document_layout, 91);
    layoutIdToCode.put(R.layout.row_statutory_instruction, 92);
    layoutIdToCode.put(R.layout.row_work_preference_mode, 93);
    layoutIdToCode.put(R.layout.selfie_liveness_activity, 94);
    layoutIdToCode.put(R.layout.sign_up_fragment, 95);
    layoutIdToCode.put(R.layout.steps_unverified_item, 96);
    layoutIdToCode.put(R.layout.store_list_recycler_adapter, 97);
    layoutIdToCode.put(R.layout.submission_confirmation_recycler_adapter_item, 98);
    layoutIdToCode.put(R.layout.totewise_confirm_layout, 99);
    layoutIdToCode.put(R.layout.turn_on_permission_dialog_fragment, 100);
    layoutIdToCode.put(R.layout.vehicle_info_fragment, 101);
    layoutIdToCode.put(R.layout.verify_otp_fragment, 102);
    layoutIdToCode.put(R.layout.work_preference_city_dialog_fragment, 103);
    // The last code, 104, equals the entry count. Because codes only have to be positive, unique
    // and matched by a case, a new layout can take the next free number, 105, without renumbering
    // the alphabetical run above.
    layoutIdToCode.put(R.layout.wrong_photo_fragment, 104);
  }

  /**
   * Lists the mappers of the libraries this module's bindings depend on: the androidx base
   * adapters mapper and the mapper of a second library package. A new list with new instances is
   * built on each call, and its capacity of 2 matches the two adds. The data binding runtime
   * merges these with this mapper, so a layout id this class answers with null, or a tag it
   * answers with 0, can still be resolved by one of them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.sdk.karzalivness.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a layout inflated with a single root view. The layout id is turned into
   * a code first, and the view is touched only when the code is above 0, so an unknown layout
   * gives null even for a view without a tag or a null view. For a known layout, the view must
   * have a tag equal to the one expected string for that layout, and the new binding then receives
   * the component and the view. A null view with a known layout fails with a NullPointerException
   * at getTag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any id missing from the table, such as a layout of a dependency module or an int that is no
    // layout at all, yields 0 here.
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    // Since codes start at 1, a value above 0 is the membership test; the other path returns null
    // without reading the view.
    if(localizedLayoutId > 0) {
      // Data binding tags the root of an inflated binding layout with "layout/<name>_0", so this
      // tag tells which layout the view came from; it is read once and reused by the matching
      // case.
      final Object tag = view.getTag();
      // A missing tag is rejected before the switch with a plain RuntimeException, not the
      // IllegalArgumentException the cases throw for a wrong tag, so a caller catching only
      // IllegalArgumentException will not catch this one.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same two outcomes: return a new binding when the tag matches, otherwise
      // throw IllegalArgumentException. equals is called on the string literal, so a tag that is
      // not a String never matches and cannot cause a NullPointerException. The message appends
      // the tag through string concatenation, that is, its toString().
      switch(localizedLayoutId) {
        case  1: {
          // Example: layoutId aadhaar_identity_proof_fragment gives code 1. A view tagged
          // "layout/aadhaar_identity_proof_fragment_0" yields an AadhaarDetailsBinding, while one
          // tagged "layout/aadhaar_verify_otp_fragment_0" throws here, even though that tag is the
          // valid one for code 2. The tag must match the requested layout, not just any layout of
          // the module.
          if ("layout/aadhaar_identity_proof_fragment_0".equals(tag)) {
            return new AadhaarDetailsBinding(component, view);
          }
          // A wrong tag for a known layout is reported at once with an exception instead of a null
          // result, so it is never passed on as if the layout were unknown to this mapper.
          throw new IllegalArgumentException("The tag for aadhaar_identity_proof_fragment is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/aadhaar_verify_otp_fragment_0".equals(tag)) {
            return new OtpVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aadhaar_verify_otp_fragment is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/about_activity_0".equals(tag)) {
            return new AboutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for about_activity is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_audit_comment_0".equals(tag)) {
            return new FeedDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_audit_comment is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_audit_main_0".equals(tag)) {
            return new RiderFilterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_audit_main is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_change_password_0".equals(tag)) {
            return new ChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_check_in_details_0".equals(tag)) {
            return new CheckInBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_check_in_details is invalid. Received: " + tag);
        }
        // activity_cms_deposits (code 8) and fragment_cms_deposits (code 47) have similar names
        // but distinct ids, codes and tags, and build TabbedViewPagerBindingImpl and
        // CashDepositBindingImpl respectively.
        case  8: {
          if ("layout/activity_cms_deposits_0".equals(tag)) {
            return new TabbedViewPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cms_deposits is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_compliance_0".equals(tag)) {
            return new ComplianceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_compliance is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_forgot_password_0".equals(tag)) {
            return new AccountVerificationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/activity_insurance_0".equals(tag)) {
            return new InsuranceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_insurance is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/activity_joining_hotspot_0".equals(tag)) {
            return new RiderInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_joining_hotspot is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/activity_lead_0".equals(tag)) {
            return new LeadFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lead is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/activity_lite_0".equals(tag)) {
            return new BillImageScanBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lite is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/activity_main_0".equals(tag)) {
            return new SimpleConstraintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // Renaming a layout means changing its R.layout reference in layoutIdToCode, the tag
        // literal and message in its case here, and its key and value in InnerLayoutIdLookup; the
        // class built by the case can stay as it is. A case whose literal keeps the old name
        // throws for every view of the renamed layout.
        case  16: {
          if ("layout/activity_merchant_feed_0".equals(tag)) {
            return new MerchantListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_merchant_feed is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/activity_record_merchant_feed_0".equals(tag)) {
            return new OrderFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_record_merchant_feed is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/activity_record_rider_feed_0".equals(tag)) {
            return new ConditionReviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_record_rider_feed is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/activity_rider_edit_0".equals(tag)) {
            return new ActivityLogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rider_edit is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/activity_rider_feed_0".equals(tag)) {
            return new RiderListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rider_feed is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/activity_splash_screen_0".equals(tag)) {
            return new VersionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash_screen is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/activity_training_main_0".equals(tag)) {
            return new TrainingMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_training_main is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/activity_verify_merchant_phone_0".equals(tag)) {
            return new VerifyMerchantPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_verify_merchant_phone is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/add_vehicle_number_rc_fragment_0".equals(tag)) {
            return new VehicleRegistrationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for add_vehicle_number_rc_fragment is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/agreement_dialog_fragment_0".equals(tag)) {
            return new TermsAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for agreement_dialog_fragment is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/area_not_serviceable_fragment_0".equals(tag)) {
            return new OnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for area_not_serviceable_fragment is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/area_preference_fragment_0".equals(tag)) {
            return new TransportModesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for area_preference_fragment is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/camerax_activity_0".equals(tag)) {
            return new CameraPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for camerax_activity is invalid. Received: " + tag);
        }
        // Cases 29 and 31 build different classes, ErrorDialogBindingImpl and ErrorDialogBinding,
        // for their two dialog layouts; the case, not the class name, decides which class a layout
        // gets.
        case  29: {
          if ("layout/change_vehicle_dialog_0".equals(tag)) {
            return new ErrorDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for change_vehicle_dialog is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/check_your_selfie_fragment_0".equals(tag)) {
            return new SelfiePreviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for check_your_selfie_fragment is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/clear_document_details_dialog_0".equals(tag)) {
            return new ErrorDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for clear_document_details_dialog is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/confirm_preference_dialog_0".equals(tag)) {
            return new PreferenceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for confirm_preference_dialog is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/confirm_vehicle_number_dialog_0".equals(tag)) {
            return new VehicleConfirmBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for confirm_vehicle_number_dialog is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/consent_dialog_fragment_0".equals(tag)) {
            return new WebConsentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for consent_dialog_fragment is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/deposit_date_range_recycler_adapter_item_0".equals(tag)) {
            return new DepositDateRangeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for deposit_date_range_recycler_adapter_item is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/deposit_day_recycler_adapter_0".equals(tag)) {
            return new DepositDayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for deposit_day_recycler_adapter is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/deposit_recycler_adapter_item_0".equals(tag)) {
            return new SettleCashBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for deposit_recycler_adapter_item is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/dialog_fragment_preview_compliance_0".equals(tag)) {
            return new ComplianceDocumentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_preview_compliance is invalid. Received: " + tag);
        }
        case  39: {
          if ("layout/dialog_fragment_rider_idle_0".equals(tag)) {
            return new AlertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_rider_idle is invalid. Received: " + tag);
        }
        case  40: {
          if ("layout/document_photo_example_fragment_0".equals(tag)) {
            return new ExampleImagesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for document_photo_example_fragment is invalid. Received: " + tag);
        }
        case  41: {
          if ("layout/document_photo_example_intro_dialog_0".equals(tag)) {
            return new IdPhotosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for document_photo_example_intro_dialog is invalid. Received: " + tag);
        }
        case  42: {
          if ("layout/driving_license_fragment_0".equals(tag)) {
            return new DrivingLicenseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for driving_license_fragment is invalid. Received: " + tag);
        }
        case  43: {
          if ("layout/emergency_contact_and_nominee_fragment_0".equals(tag)) {
            return new EmergencyContactBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for emergency_contact_and_nominee_fragment is invalid. Received: " + tag);
        }
        case  44: {
          if ("layout/exit_dialog_0".equals(tag)) {
            return new IllustrationDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for exit_dialog is invalid. Received: " + tag);
        }
        case  45: {
          if ("layout/failure_and_proceed_dialog_0".equals(tag)) {
            return new ConfirmationContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for failure_and_proceed_dialog is invalid. Received: " + tag);
        }
        case  46: {
          if ("layout/fragment_cms_cancel_transaction_dialog_0".equals(tag)) {
            return new CancelDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cms_cancel_transaction_dialog is invalid. Received: " + tag);
        }
        case  47: {
          if ("layout/fragment_cms_deposits_0".equals(tag)) {
            return new CashDepositBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cms_deposits is invalid. Received: " + tag);
        }
        case  48: {
          if ("layout/fragment_cms_history_0".equals(tag)) {
            return new DepositSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cms_history is invalid. Received: " + tag);
        }
        case  49: {
          if ("layout/fragment_confirm_submission_0".equals(tag)) {
            return new CashSubmissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_confirm_submission is invalid. Received: " + tag);
        }
        case  50: {
          if ("layout/fragment_deposit_day_0".equals(tag)) {
            return new SettlementSummaryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_deposit_day is invalid. Received: " + tag);
        }
        case  51: {
          if ("layout/fragment_dialog_cms_ongoing_transaction_0".equals(tag)) {
            return new ProceedDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_cms_ongoing_transaction is invalid. Received: " + tag);
        }
        // Worked path: getDataBinder(component, view, R.layout.fragment_mop) reads code 52 from
        // layoutIdToCode and arrives here. With the tag "layout/fragment_mop_0" it returns a new
        // PaymentSummaryBindingImpl; with "layout/fragment_mop_1" or any other string it throws
        // the exception below, naming fragment_mop and the received tag.
        case  52: {
          if ("layout/fragment_mop_0".equals(tag)) {
            return new PaymentSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mop is invalid. Received: " + tag);
        }
        // Code 53 builds MerchantListBinding while code 16 builds MerchantListBindingImpl; the two
        // are separate classes, each reached only through its own layout id and tag.
        case  53: {
          if ("layout/fragment_new_merchant_audit_0".equals(tag)) {
            return new MerchantListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_merchant_audit is invalid. Received: " + tag);
        }
        case  54: {
          if ("layout/fragment_new_rider_audit_0".equals(tag)) {
            return new RiderAuditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_rider_audit is invalid. Received: " + tag);
        }
        case  55: {
          if ("layout/fragment_order_info_0".equals(tag)) {
            return new OrderListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_info is invalid. Received: " + tag);
        }
        case  56: {
          if ("layout/fragment_partial_date_list_0".equals(tag)) {
            return new ClientPaymentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_partial_date_list is invalid. Received: " + tag);
        }
        case  57: {
          if ("layout/fragment_store_0".equals(tag)) {
            return new StoreListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_store is invalid. Received: " + tag);
        }
        case  58: {
          if ("layout/fragment_transcation_details_0".equals(tag)) {
            return new TransactionDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transcation_details is invalid. Received: " + tag);
        }
        case  59: {
          if ("layout/help_activity_0".equals(tag)) {
            return new HelpBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for help_activity is invalid. Received: " + tag);
        }
        case  60: {
          if ("layout/help_show_details_dialog_0".equals(tag)) {
            return new ShowDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for help_show_details_dialog is invalid. Received: " + tag);
        }
        case  61: {
          if ("layout/imei_change_detected_dialog_0".equals(tag)) {
            return new BannerDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for imei_change_detected_dialog is invalid. Received: " + tag);
        }
        case  62: {
          if ("layout/item_area_preference_0".equals(tag)) {
            return new SolveVelItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_area_preference is invalid. Received: " + tag);
        }
        case  63: {
          if ("layout/item_history_deposit_0".equals(tag)) {
            return new TransactionDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_history_deposit is invalid. Received: " + tag);
        }
        // lang_selection_item (64) builds LanguageSelectionBindingImpl and
        // language_selection_dialog (65) builds LanguageSelectionBinding2; the two cases share
        // nothing but a similar class name.
        case  64: {
          if ("layout/lang_selection_item_0".equals(tag)) {
            return new LanguageSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lang_selection_item is invalid. Received: " + tag);
        }
        case  65: {
          if ("layout/language_selection_dialog_0".equals(tag)) {
            return new LanguageSelectionBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for language_selection_dialog is invalid. Received: " + tag);
        }
        case  66: {
          if ("layout/lms_training_webview_activity_0".equals(tag)) {
            return new WebViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for lms_training_webview_activity is invalid. Received: " + tag);
        }
        case  67: {
          if ("layout/loader_item_0".equals(tag)) {
            return new ProgressBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loader_item is invalid. Received: " + tag);
        }
        case  68: {
          if ("layout/login_home_fragment_0".equals(tag)) {
            return new LoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for login_home_fragment is invalid. Received: " + tag);
        }
        case  69: {
          if ("layout/login_main_activity_0".equals(tag)) {
            return new OnboardingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for login_main_activity is invalid. Received: " + tag);
        }
        case  70: {
          if ("layout/mop_rv_adapter_item_0".equals(tag)) {
            return new MopItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mop_rv_adapter_item is invalid. Received: " + tag);
        }
        // The four network dialog layouts, codes 71 to 74, each build their own class:
        // ErrorStateBindingImpl, FailureBinding, SuccessBindingImpl and ErrorBindingImpl, in that
        // order.
        case  71: {
          if ("layout/networkerror_dialog_0".equals(tag)) {
            return new ErrorStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for networkerror_dialog is invalid. Received: " + tag);
        }
        case  72: {
          if ("layout/networkfailure_dialog_0".equals(tag)) {
            return new FailureBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for networkfailure_dialog is invalid. Received: " + tag);
        }
        case  73: {
          if ("layout/networksuccess_dialog_0".equals(tag)) {
            return new SuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for networksuccess_dialog is invalid. Received: " + tag);
        }
        case  74: {
          if ("layout/networkwrong_dialog_0".equals(tag)) {
            return new ErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for networkwrong_dialog is invalid. Received: " + tag);
        }
        case  75: {
          if ("layout/ocr_details_fragment_0".equals(tag)) {
            return new OcrProfileDetailsBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for ocr_details_fragment is invalid. Received: " + tag);
        }
        case  76: {
          if ("layout/on_boarding_page1_fragment_0".equals(tag)) {
            return new PromoBannerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for on_boarding_page1_fragment is invalid. Received: " + tag);
        }
        case  77: {
          if ("layout/on_boarding_page2_fragment_0".equals(tag)) {
            return new YoutubeVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for on_boarding_page2_fragment is invalid. Received: " + tag);
        }
        case  78: {
          if ("layout/on_boarding_tutorial_fragment_0".equals(tag)) {
            return new OnboardingBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for on_boarding_tutorial_fragment is invalid. Received: " + tag);
        }
        case  79: {
          if ("layout/onboarding_steps_fragment_0".equals(tag)) {
            return new StepsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onboarding_steps_fragment is invalid. Received: " + tag);
        }
        case  80: {
          if ("layout/order_info_rv_item_0".equals(tag)) {
            return new OrderInfoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_info_rv_item is invalid. Received: " + tag);
        }
        case  81: {
          if ("layout/pancard_identity_proof_fragment_0".equals(tag)) {
            return new PanCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pancard_identity_proof_fragment is invalid. Received: " + tag);
        }
        case  82: {
          if ("layout/preview_photo_fragment_0".equals(tag)) {
            return new ScanResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for preview_photo_fragment is invalid. Received: " + tag);
        }
        case  83: {
          if ("layout/preview_selfie_fragment_0".equals(tag)) {
            return new ProfileScanBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for preview_selfie_fragment is invalid. Received: " + tag);
        }
        case  84: {
          if ("layout/profile_document_layout_0".equals(tag)) {
            return new DocumentsDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_document_layout is invalid. Received: " + tag);
        }
        // A view of profile_fragment passed with layoutId profile_profile_layout reaches case 86,
        // not this one. It throws there because its tag "layout/profile_fragment_0" is not the
        // string case 86 expects.
        case  85: {
          if ("layout/profile_fragment_0".equals(tag)) {
            return new ProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_fragment is invalid. Received: " + tag);
        }
        case  86: {
          if ("layout/profile_profile_layout_0".equals(tag)) {
            return new ProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_profile_layout is invalid. Received: " + tag);
        }
        case  87: {
          if ("layout/profile_recyclerview_0".equals(tag)) {
            return new ProfileBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_recyclerview is invalid. Received: " + tag);
        }
        case  88: {
          if ("layout/retake_n_preview_dialog_0".equals(tag)) {
            return new PhotoPreviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for retake_n_preview_dialog is invalid. Received: " + tag);
        }
        case  89: {
          if ("layout/row_address_proof_0".equals(tag)) {
            return new AddressProofRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_address_proof is invalid. Received: " + tag);
        }
        case  90: {
          if ("layout/row_compliance_0".equals(tag)) {
            return new DocumentDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_compliance is invalid. Received: " + tag);
        }
        case  91: {
          if ("layout/row_document_layout_0".equals(tag)) {
            return new DocumentStatusBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_document_layout is invalid. Received: " + tag);
        }
        case  92: {
          if ("layout/row_statutory_instruction_0".equals(tag)) {
            return new IllustrationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_statutory_instruction is invalid. Received: " + tag);
        }
        case  93: {
          if ("layout/row_work_preference_mode_0".equals(tag)) {
            return new WorkPreferenceModeRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_work_preference_mode is invalid. Received: " + tag);
        }
        case  94: {
          if ("layout/selfie_liveness_activity_0".equals(tag)) {
            return new SelfieCaptureBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for selfie_liveness_activity is invalid. Received: " + tag);
        }
        case  95: {
          if ("layout/sign_up_fragment_0".equals(tag)) {
            return new MobileNumberBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sign_up_fragment is invalid. Received: " + tag);
        }
        // Code 96 builds StepsBinding2 and code 79 builds StepsBinding; each is reached only
        // through its own layout id and tag.
        case  96: {
          if ("layout/steps_unverified_item_0".equals(tag)) {
            return new StepsBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for steps_unverified_item is invalid. Received: " + tag);
        }
        case  97: {
          if ("layout/store_list_recycler_adapter_0".equals(tag)) {
            return new StoreItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for store_list_recycler_adapter is invalid. Received: " + tag);
        }
        case  98: {
          if ("layout/submission_confirmation_recycler_adapter_item_0".equals(tag)) {
            return new MopAmountBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for submission_confirmation_recycler_adapter_item is invalid. Received: " + tag);
        }
        case  99: {
          if ("layout/totewise_confirm_layout_0".equals(tag)) {
            return new DeliverySummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for totewise_confirm_layout is invalid. Received: " + tag);
        }
        case  100: {
          if ("layout/turn_on_permission_dialog_fragment_0".equals(tag)) {
            return new LocationPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for turn_on_permission_dialog_fragment is invalid. Received: " + tag);
        }
        case  101: {
          if ("layout/vehicle_info_fragment_0".equals(tag)) {
            return new VehicleSelectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for vehicle_info_fragment is invalid. Received: " + tag);
        }
        case  102: {
          if ("layout/verify_otp_fragment_0".equals(tag)) {
            return new OtpVerifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for verify_otp_fragment is invalid. Received: " + tag);
        }
        case  103: {
          if ("layout/work_preference_city_dialog_fragment_0".equals(tag)) {
            return new SaveWorkLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for work_preference_city_dialog_fragment is invalid. Received: " + tag);
        }
        // The highest code; layoutIdToCode holds exactly the codes 1 to 104, and each has a case
        // that either returns or throws.
        case  104: {
          if ("layout/wrong_photo_fragment_0".equals(tag)) {
            return new RetakePhotoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for wrong_photo_fragment is invalid. Received: " + tag);
        }
      }
      // Only a code that is in layoutIdToCode but has no case reaches this return, and the caller
      // then gets null instead of an exception. That is why a new code needs its case at the same
      // time as its put.
      return null;
    }
    // Null tells the caller that the layout is not this mapper's, so the merged lookup can go on
    // to the mappers from collectDependencies.
    return null;
  }

  /**
   * Entry point for layouts inflated into several root views, where each root carries its own tag.
   * No code has a case here: the method returns null for a null or empty array, for a layout
   * outside the table, and for a layout in the table whose first view has a tag. It raises an
   * exception only for a known layout whose first view has no tag or is null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checking for null and zero length first means views[0] is never read from an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table lookup as the single-view method; an unknown layout returns null before any array
    // element is read.
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views in the array are not inspected. A null
      // views[0] with a known layout throws a NullPointerException here. Example: for
      // R.layout.fragment_store with views[0] tagged, the result is null.
      final Object tag = views[0].getTag();
      // Mirrors the single-view check, so a known layout whose first root lacks a tag fails the
      // same way in both methods.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No multi-root case exists for any code, so a known layout with a tagged first view still
      // gets null.
      return null;
    }
    // Same not-mine answer as the single-view method, letting the merged lookup try the dependency
    // mappers.
    return null;
  }

  /**
   * Names the variable ids for DataBindingUtil.convertBrIdToString: "_all" (0) and the variables
   * whose setters notify ids 1 to 6.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id it does not hold, so any id other than 0 to 6,
    // negative ones included, gives null. The first call loads InnerBrLookup, whose static block
    // fills the table before get runs.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * The layout id for a root tag ("layout/<layout name>_0"), as DataBindingUtil.bind asks it; 0 for
   * a tag of no layout of this module.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is consulted; 0 is the same answer as for an unknown
    // tag, so callers cannot tell the two apart.
    if (tag == null) {
      return 0;
    }
    // The Integer is tested before unboxing, since unboxing the null returned for an unknown tag
    // would throw a NullPointerException. Example: "layout/fragment_store_0" yields
    // R.layout.fragment_store, while "layout/fragment_store_1" or "fragment_store" yields 0. Keys
    // are matched exactly, case included.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Being a nested static class, it is initialised, and its table filled, only when sKeys is first
   * read. In this class that happens on the first convertBrIdToString call; getDataBinder and
   * getLayoutId never load it.
   */
  private static class InnerBrLookup {
    /**
     * The index is the variable id and the value is its name; the capacity of 7 fits ids 0 through
     * 6.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // In data binding, id 0 stands for all properties at once in change notifications, hence the
      // name "_all".
      sKeys.put(0, "_all");
      // Ids 1 to 6 must equal the ids the binding classes use when they notify a change of these
      // variables. If the two drift apart, convertBrIdToString returns another variable's name, or
      // null, for a valid id.
      sKeys.put(1, "response");
      sKeys.put(2, "drivingLicense");
      sKeys.put(3, "emergencyContactAndNominee");
      sKeys.put(4, "profileDetails");
      sKeys.put(5, "panInfo");
      sKeys.put(6, "profile");
    }
  }

  /**
   * Reverse table from root tag to layout id, with the same 104 layouts and the same
   * "layout/<name>_0" strings as the cases in getDataBinder. It is loaded on the first getLayoutId
   * call with a non-null tag, since only that path reads sKeys.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The 104 is an initial capacity, not a bound; HashMap resizes as needed, so extra entries
     * still fit. Lookups compare whole strings with equals, so "layout/about_activity_0" and
     * "layout/About_activity_0" are different keys.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(104);

    static {
      // Every key ends in "_0", the suffix data binding gives the root view of a layout and the
      // same suffix getDataBinder requires. A tag with any other suffix is absent from the map and
      // maps to 0.
      sKeys.put("layout/aadhaar_identity_proof_fragment_0", R.layout.aadhaar_identity_proof_fragment);
      sKeys.put("layout/aadhaar_verify_otp_fragment_0", R.layout.aadhaar_verify_otp_fragment);
      sKeys.put("layout/about_activity_0", R.layout.about_activity);
      sKeys.put("layout/activity_audit_comment_0", R.layout.activity_audit_comment);
      sKeys.put("layout/activity_audit_main_0", R.layout.activity_audit_main);
      sKeys.put("layout/activity_change_password_0", R.layout.activity_change_password);
      sKeys.put("layout/activity_check_in_details_0", R.layout.activity_check_in_details);
      sKeys.put("layout/activity_cms_deposits_0", R.layout.activity_cms_deposits);
      sKeys.put("layout/activity_compliance_0", R.layout.activity_compliance);
      sKeys.put("layout/activity_forgot_password_0", R.layout.activity_forgot_password);
      sKeys.put("layout/activity_insurance_0", R.layout.activity_insurance);
      sKeys.put("layout/activity_joining_hotspot_0", R.layout.activity_joining_hotspot);
      sKeys.put("layout/activity_lead_0", R.layout.activity_lead);
      sKeys.put("layout/activity_lite_0", R.layout.activity_lite);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_merchant_feed_0", R.layout.activity_merchant_feed);
      sKeys.put("layout/activity_record_merchant_feed_0", R.layout.activity_record_merchant_feed);
      sKeys.put("layout/activity_record_rider_feed_0", R.layout.activity_record_rider_feed);
      sKeys.put("layout/activity_rider_edit_0", R.layout.activity_rider_edit);
      sKeys.put("layout/activity_rider_feed_0", R.layout.activity_rider_feed);
      sKeys.put("layout/activity_splash_screen_0", R.layout.activity_splash_screen);
      sKeys.put("layout/activity_training_main_0", R.layout.activity_training_main);
      sKeys.put("layout/activity_verify_merchant_phone_0", R.layout.activity_verify_merchant_phone);
      sKeys.put("layout/add_vehicle_number_rc_fragment_0", R.layout.add_vehicle_number_rc_fragment);
      sKeys.put("layout/agreement_dialog_fragment_0", R.layout.agreement_dialog_fragment);
      sKeys.put("layout/area_not_serviceable_fragment_0", R.layout.area_not_serviceable_fragment);
      sKeys.put("layout/area_preference_fragment_0", R.layout.area_preference_fragment);
      sKeys.put("layout/camerax_activity_0", R.layout.camerax_activity);
      sKeys.put("layout/change_vehicle_dialog_0", R.layout.change_vehicle_dialog);
      sKeys.put("layout/check_your_selfie_fragment_0", R.layout.check_your_selfie_fragment);
      sKeys.put("layout/clear_document_details_dialog_0", R.layout.clear_document_details_dialog);
      sKeys.put("layout/confirm_preference_dialog_0", R.layout.confirm_preference_dialog);
      sKeys.put("layout/confirm_vehicle_number_dialog_0", R.layout.confirm_vehicle_number_dialog);
      sKeys.put("layout/consent_dialog_fragment_0", R.layout.consent_dialog_fragment);
      // Entries follow the same alphabetical order as layoutIdToCode, which makes the two tables
      // easy to compare side by side; the map itself does not depend on insertion order.
      sKeys.put("layout/deposit_date_range_recycler_adapter_item_0", R.layout.deposit_date_range_recycler_adapter_item);
      sKeys.put("layout/deposit_day_recycler_adapter_0", R.layout.deposit_day_recycler_adapter);
      sKeys.put("layout/deposit_recycler_adapter_item_0", R.layout.deposit_recycler_adapter_item);
      sKeys.put("layout/dialog_fragment_preview_compliance_0", R.layout.dialog_fragment_preview_compliance);
      sKeys.put("layout/dialog_fragment_rider_idle_0", R.layout.dialog_fragment_rider_idle);
      sKeys.put("layout/document_photo_example_fragment_0", R.layout.document_photo_example_fragment);
      sKeys.put("layout/document_photo_example_intro_dialog_0", R.layout.document_photo_example_intro_dialog);
      sKeys.put("layout/driving_license_fragment_0", R.layout.driving_license_fragment);
      sKeys.put("layout/emergency_contact_and_nominee_fragment_0", R.layout.emergency_contact_and_nominee_fragment);
      sKeys.put("layout/exit_dialog_0", R.layout.exit_dialog);
      sKeys.put("layout/failure_and_proceed_dialog_0", R.layout.failure_and_proceed_dialog);
      sKeys.put("layout/fragment_cms_cancel_transaction_dialog_0", R.layout.fragment_cms_cancel_transaction_dialog);
      sKeys.put("layout/fragment_cms_deposits_0", R.layout.fragment_cms_deposits);
      sKeys.put("layout/fragment_cms_history_0", R.layout.fragment_cms_history);
      sKeys.put("layout/fragment_confirm_submission_0", R.layout.fragment_confirm_submission);
      sKeys.put("layout/fragment_deposit_day_0", R.layout.fragment_deposit_day);
      sKeys.put("layout/fragment_dialog_cms_ongoing_transaction_0", R.layout.fragment_dialog_cms_ongoing_transaction);
      sKeys.put("layout/fragment_mop_0", R.layout.fragment_mop);
      sKeys.put("layout/fragment_new_merchant_audit_0", R.layout.fragment_new_merchant_audit);
      sKeys.put("layout/fragment_new_rider_audit_0", R.layout.fragment_new_rider_audit);
      sKeys.put("layout/fragment_order_info_0", R.layout.fragment_order_info);
      sKeys.put("layout/fragment_partial_date_list_0", R.layout.fragment_partial_date_list);
      sKeys.put("layout/fragment_store_0", R.layout.fragment_store);
      sKeys.put("layout/fragment_transcation_details_0", R.layout.fragment_transcation_details);
      sKeys.put("layout/help_activity_0", R.layout.help_activity);
      sKeys.put("layout/help_show_details_dialog_0", R.layout.help_show_details_dialog);
      sKeys.put("layout/imei_change_detected_dialog_0", R.layout.imei_change_detected_dialog);
      sKeys.put("layout/item_area_preference_0", R.layout.item_area_preference);
      sKeys.put("layout/item_history_deposit_0", R.layout.item_history_deposit);
      sKeys.put("layout/lang_selection_item_0", R.layout.lang_selection_item);
      sKeys.put("layout/language_selection_dialog_0", R.layout.language_selection_dialog);
      sKeys.put("layout/lms_training_webview_activity_0", R.layout.lms_training_webview_activity);
      sKeys.put("layout/loader_item_0", R.layout.loader_item);
      sKeys.put("layout/login_home_fragment_0", R.layout.login_home_fragment);
      sKeys.put("layout/login_main_activity_0", R.layout.login_main_activity);
      sKeys.put("layout/mop_rv_adapter_item_0", R.layout.mop_rv_adapter_item);
      sKeys.put("layout/networkerror_dialog_0", R.layout.networkerror_dialog);
      sKeys.put("layout/networkfailure_dialog_0", R.layout.networkfailure_dialog);
      sKeys.put("layout/networksuccess_dialog_0", R.layout.networksuccess_dialog);
      sKeys.put("layout/networkwrong_dialog_0", R.layout.networkwrong_dialog);
      sKeys.put("layout/ocr_details_fragment_0", R.layout.ocr_details_fragment);
      sKeys.put("layout/on_boarding_page1_fragment_0", R.layout.on_boarding_page1_fragment);
      sKeys.put("layout/on_boarding_page2_fragment_0", R.layout.on_boarding_page2_fragment);
      sKeys.put("layout/on_boarding_tutorial_fragment_0", R.layout.on_boarding_tutorial_fragment);
      sKeys.put("layout/onboarding_steps_fragment_0", R.layout.onboarding_steps_fragment);
      sKeys.put("layout/order_info_rv_item_0", R.layout.order_info_rv_item);
      sKeys.put("layout/pancard_identity_proof_fragment_0", R.layout.pancard_identity_proof_fragment);
      sKeys.put("layout/preview_photo_fragment_0", R.layout.preview_photo_fragment);
      sKeys.put("layout/preview_selfie_fragment_0", R.layout.preview_selfie_fragment);
      sKeys.put("layout/profile_document_layout_0", R.layout.profile_document_layout);
      sKeys.put("layout/profile_fragment_0", R.layout.profile_fragment);
      sKeys.put("layout/profile_profile_layout_0", R.layout.profile_profile_layout);
      sKeys.put("layout/profile_recyclerview_0", R.layout.profile_recyclerview);
      sKeys.put("layout/retake_n_preview_dialog_0", R.layout.retake_n_preview_dialog);
      sKeys.put("layout/row_address_proof_0", R.layout.row_address_proof);
      sKeys.put("layout/row_compliance_0", R.layout.row_compliance);
      sKeys.put("layout/row_document_layout_0", R.layout.row_document_layout);
      sKeys.put("layout/row_statutory_instruction_0", R.layout.row_statutory_instruction);
      sKeys.put("layout/row_work_preference_mode_0", R.layout.row_work_preference_mode);
      sKeys.put("layout/selfie_liveness_activity_0", R.layout.selfie_liveness_activity);
      sKeys.put("layout/sign_up_fragment_0", R.layout.sign_up_fragment);
      sKeys.put("layout/steps_unverified_item_0", R.layout.steps_unverified_item);
      sKeys.put("layout/store_list_recycler_adapter_0", R.layout.store_list_recycler_adapter);
      sKeys.put("layout/submission_confirmation_recycler_adapter_item_0", R.layout.submission_confirmation_recycler_adapter_item);
      sKeys.put("layout/totewise_confirm_layout_0", R.layout.totewise_confirm_layout);
      sKeys.put("layout/turn_on_permission_dialog_fragment_0", R.layout.turn_on_permission_dialog_fragment);
      sKeys.put("layout/vehicle_info_fragment_0", R.layout.vehicle_info_fragment);
      sKeys.put("layout/verify_otp_fragment_0", R.layout.verify_otp_fragment);
      sKeys.put("layout/work_preference_city_dialog_fragment_0", R.layout.work_preference_city_dialog_fragment);
      // The final pair, for wrong_photo_fragment, matches code 104 in layoutIdToCode and case 104
      // in getDataBinder. An entry added here without the other two lets getLayoutId return a
      // layout id for which getDataBinder still gives null.
      sKeys.put("layout/wrong_photo_fragment_0", R.layout.wrong_photo_fragment);
    }
  }
}
