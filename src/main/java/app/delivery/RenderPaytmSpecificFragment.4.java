package app.delivery;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import app.adapters.RelationListAdapter;
import app.adapters.RelationTextAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.CustomVIews.EditTextPreIme;
import com.pridatro.drarotro.PojoClasses.ChecklistItem;
import com.pridatro.drarotro.PojoClasses.OrderActionLists;
import com.pridatro.drarotro.PojoClasses.RelationItem;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.ui.OrderProcessActivity;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.RejectionListManager;
import data.SessionData;
import app.device.UserSession;
import errors.ViewUtils;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import app.log.FileLogger;
import app.model.RejectionItem;
import order.Order;
import org.greenrobot.eventbus.EventBus;
import app.payment.EzetapManager;
import app.rejection.DeliverRejections;

public class RenderPaytmSpecificFragment extends Fragment {
    public static LinearLayout barcodeLayout;
    public static EditText iccidEditText;
    public static String simData = "";
    static EditText barcodeEditText;
    static ImageView capturedImage;
    public static Bitmap signatureBitmap;
    public static ImageView signatureImage;
    public static LinearLayout otpLayout;
    static boolean isSignatureCaptured;
    static boolean isPhotoCaptured;
    private static LinearLayout capturedImagePlaceholder;
    RelativeLayout contentLayout;
    private View rootView;
    Order mOrderRef;
    private TextView aboutTitle;
    private LinearLayout returnableItemLayout;
    private TextView orderIdValue;
    Button returnTabButton;
    private TextView billNoText;
    Button deliverTabButton;
    EditText otpEdit;
    LinearLayout codeEntryLayout;
    RelativeLayout orderPictureLayout;
    SharedPreferences preferences;
    public androidx.appcompat.app.d_2 alertDialog;
    DatePickerDialog datePicker;
    private boolean isBusy = false;
    String defaultReasonId = "0";
    boolean isCaptureEnabled = false;
    private String relationHint = "Select Relation";
    private String idProofHint = "Select ID proof";
    private String selectDefaultText = "Select";
    private String deliveryAtHint = "Delivery At";
    private String defaultReasonLabel = "Select reason";
    Calendar calendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener dateSetListener = null;
    String homeLabel = "Home";
    String officeLabel = "Office";
    String primaryLabel = "Primary";
    String secondaryLabel = "Secondary";
    public final int deliverActionCode;
    public final int returnStatusCode;
    public final int partialStatusCode;
    public final String deliverLabel;
    public final String partialLabel;
    public final String returnLabel;
    public final String cancelLabel;
    public final String cancelCaption;
    public final String rejectLabel;
    public final String confirmLabel;
    public final String deliverCaption;
    public final String partialCaption;
    public final String returnCaption;
    public final int returnActionCode;
    public final int otpTypeCode;
    public final int reasonTextId;
    public final int cardMode;
    boolean isOrderCheckboxEditable;
    public int currentTab;
    String withinRangeFlag;
    ArrayList<Order> deliverOrders;
    ArrayAdapter<String> reasonAdapter;
    ArrayAdapter<String> relationAdapter;
    String reasonIndex;
    public String selectedRelation;
    public String selectedIdProofType;
    public String expiryRequired;
    String deliveryAtCode;
    String noneSelectedText;
    String allSelectedText;
    boolean isPartialSelected;
    boolean isButtonClicked;
    String orderNumber;
    String clientRef;
    String lastStatus;
    String cashAmount;
    String commentText;
    String sorryCardText;
    String empId;
    String returnStatus;
    String shipmentCountText;
    String awbNo;
    String deliverTo;
    String deliveryNote;
    String ezetapStatus;
    String customerPhoneText;
    String deviceId;
    String itemsListString;
    String addressLine;
    String pincode;
    String otherNote;
    private final AppCommon appConfig;
    private Order pendingOrder;
    private String errorMessage;
    private final int deliverType;
    ArrayList<RejectionItem> attachments;
    OrderProcessActivity orderActivity;

    /**
     * Builds the whole delivery form for mOrderRef. It finds every view, fills the reason,
     * relation, ID-proof and delivery-at spinners, and wires the click handlers. It then picks the
     * starting tab from the order status. rootView, mOrderRef and orderActivity must already be
     * set, because nearly every step dereferences them. Any exception escaping the setup resets
     * the capture flags and the activity's buttons.
     */
    public void renderPaytmSpecificDialog(String orderStatus, int vehicleType,
                                          int actionCode, int callerCode) {
        try {
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                    "RenderPayTmSpecificDialog called from " + callerCode);
            try {
                // ── UI Views
                deliverTabButton = (Button) rootView.findViewById(R.id.deliverclick);
                AppCommon.applyBoldFontToButton(getActivity(), deliverTabButton);
                returnTabButton = (Button) rootView.findViewById(R.id.returnclick);
                LinearLayout headerLinearLayout3 = (LinearLayout) rootView.findViewById(R.id.toplinearlayout);
                AppCommon.applyBoldFontToButton(getActivity(), returnTabButton);

                // ── Full/Partial radio
                TextView fullTextView2 = (TextView) rootView.findViewById(R.id.fulltxt);
                TextView partialTextView1 = (TextView) rootView.findViewById(R.id.partialtxt);
                RadioButton fullRadio = (RadioButton) rootView.findViewById(R.id.fullradio);
                RadioButton partialRadio = (RadioButton) rootView.findViewById(R.id.partialradio);
                LinearLayout radioLayout = (LinearLayout) rootView.findViewById(R.id.radiolinearlayout);
                RelativeLayout fullLayout = (RelativeLayout) rootView.findViewById(R.id.fulllay);
                RelativeLayout partialLayout = (RelativeLayout) rootView.findViewById(R.id.partiallay);

                // ── IDs & barcode
                TextView orderIdTitle = (TextView) rootView.findViewById(R.id.orderidTitle);
                TextView orderIdTextView = (TextView) rootView.findViewById(R.id.orderidtext);
                LinearLayout orderIdRelativeLayout = (LinearLayout) rootView.findViewById(R.id.order_id_relative);
                TextView packageIdTitle = (TextView) rootView.findViewById(R.id.packageidTitle);
                TextView packageIdValue = (TextView) rootView.findViewById(R.id.packageidtext);
                LinearLayout scanInfoRelativeLayout = (LinearLayout) rootView.findViewById(R.id.scan_info_relative);
                TextView geoFenceTitle = (TextView) rootView.findViewById(R.id.GeoFence);
                TextView geoFenceValue = (TextView) rootView.findViewById(R.id.GeoFencetext);
                LinearLayout geoFenceRelativeLayout = (LinearLayout) rootView.findViewById(R.id.geo_fencing_relative);

                // ── OTP
                TextView otpTitle = (TextView) rootView.findViewById(R.id.otp_title);
                otpEdit = (EditText) rootView.findViewById(R.id.otp_edittext);
                otpLayout = (LinearLayout) rootView.findViewById(R.id.otp_relative);
                TextView resendOtpButton = (TextView) rootView.findViewById(R.id.resendotpbutton);

                // ── Max voucher
                TextView maxVoucherTitle = (TextView) rootView.findViewById(R.id.MaxVoucherPayable);
                TextView maxVoucherValue = (TextView) rootView.findViewById(R.id.MaxVoucherPayabletext);
                LinearLayout maxVoucherRelativeLayout = (LinearLayout) rootView.findViewById(R.id.maxVoucherRelative);

                // ── Item details
                TextView itemDetailsTitle = (TextView) rootView.findViewById(R.id.itemDetailsTitle);
                ItemDetailsFragment.itemDetailsText = (TextView) rootView.findViewById(R.id.itemDetailstext);
                LinearLayout itemDetailsRelativeMain = (LinearLayout) rootView.findViewById(R.id.itemDetailsRelativeMain);
                LinearLayout itemDetailsViewRelative = (LinearLayout) rootView.findViewById(R.id.itemDetailsViewRelative);

                // ── Barcode / ICCID
                TextView barcodeTitle = (TextView) rootView.findViewById(R.id.barcodetitle);
                barcodeEditText = (EditText) rootView.findViewById(R.id.edittextbarcode);
                LinearLayout awblayout = (LinearLayout) rootView.findViewById(R.id.awblayout);
                barcodeLayout = (LinearLayout) rootView.findViewById(R.id.barcode_linear);
                TextView iccidBarcodeTitle = (TextView) rootView.findViewById(R.id.iccidbarcodetitle);
                iccidEditText = (EditText) rootView.findViewById(R.id.iccidedittextbarcode);
                // The ICCID field cannot be typed into, so it only ever holds what the scanner
                // result path writes into it.
                iccidEditText.setEnabled(false);
                LinearLayout iccidLayout = (LinearLayout) rootView.findViewById(R.id.iccidlayout);
                LinearLayout iccidCameraLayout = (LinearLayout) rootView.findViewById(R.id.iccidbarcode_linear);

                // ── Customer
                TextView customerTitle = (TextView) rootView.findViewById(R.id.customertitle);
                EditText customerNameEdittext = (EditText) rootView.findViewById(R.id.edittextcustname);
                LinearLayout customerlayout = (LinearLayout) rootView.findViewById(R.id.customerlayout);
                TextView customerPhoneTitle = (TextView) rootView.findViewById(R.id.customerphonetitle);
                EditText customerPhoneEdittext = (EditText) rootView.findViewById(R.id.edittextphone);
                LinearLayout customerphonelayout = (LinearLayout) rootView.findViewById(R.id.customerphonelayout);

                // ── Relation / ID proof
                Spinner relationShipSpinner = (Spinner) rootView.findViewById(R.id.relationspinner);
                RelativeLayout relationrelative = (RelativeLayout) rootView.findViewById(R.id.relationrelative);
                Spinner idProofTypeSpinner = (Spinner) rootView.findViewById(R.id.idproofpinner);
                RelativeLayout idprooftyperealative = (RelativeLayout) rootView.findViewById(R.id.idprooftyperealative);
                TextView idProofNoTitle = (TextView) rootView.findViewById(R.id.idProofNoTitle);
                EditText idProofNoValue = (EditText) rootView.findViewById(R.id.idProofNotext);
                LinearLayout id_proof_no_relative = (LinearLayout) rootView.findViewById(R.id.id_proof_no_relative);

                // ── Expiry
                TextView expiryTitle = (TextView) rootView.findViewById(R.id.expirydatetv);
                TextView monthEdit = (TextView) rootView.findViewById(R.id.monthedit);
                LinearLayout expiryrelative = (LinearLayout) rootView.findViewById(R.id.expiryrelative);

                // ── Delivery at
                Spinner deliveryAtSpinner = (Spinner) rootView.findViewById(R.id.deliveryatspinner);
                RelativeLayout delivertatrelative = (RelativeLayout) rootView.findViewById(R.id.delivertatrelative);
                LinearLayout employeeIdLayout = (LinearLayout) rootView.findViewById(R.id.employee_id_retive);
                TextView employeeIdTitle = (TextView) rootView.findViewById(R.id.employeeidProofNoTitle);
                EditText employeeIdVal = (EditText) rootView.findViewById(R.id.employeeidProofNotext);

                // ── Reason / OTP spinners
                Spinner reasonSpinner = (Spinner) rootView.findViewById(R.id.reasonspinner);
                LinearLayout returnspecific = (LinearLayout) rootView.findViewById(R.id.returnspecific);
                Spinner reasonOtpSpinner = (Spinner) rootView.findViewById(R.id.reasonotpspinner);
                LinearLayout returnsotppecific = (LinearLayout) rootView.findViewById(R.id.returnsotppecific);
                TextView sorryCardTitle = (TextView) rootView.findViewById(R.id.sorrycard_title);
                EditText edittextsorrycardno = (EditText) rootView.findViewById(R.id.edittextsorrycardno);
                LinearLayout sorryreasonLayout = (LinearLayout) rootView.findViewById(R.id.sorryreasonLayout);
                // ── Image / Signature
                capturedImage = (ImageView) rootView.findViewById(R.id.capturedimage);
                signatureImage = (ImageView) rootView.findViewById(R.id.signatureimage);
                TextView capturedSignatureText = (TextView) rootView.findViewById(R.id.capturedsignaturetext);
                RelativeLayout signatureLayout = (RelativeLayout) rootView.findViewById(R.id.signaturerelative);
                orderPictureLayout = (RelativeLayout) rootView.findViewById(R.id.orderpictureerelative);

                // ── Code entry / comment / idea / shipment pick
                codeEntryLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout3);
                TextView commentTitle = (TextView) rootView.findViewById(R.id.commenttitle);
                EditTextPreIme commentvalue = (EditTextPreIme) rootView.findViewById(R.id.commentvalue);
                LinearLayout commentlayout = (LinearLayout) rootView.findViewById(R.id.commentlayout);

                TextView ideamobiletitle = (TextView) rootView.findViewById(R.id.ideamobiletitle);
                EditText ideamobileedittext = (EditText) rootView.findViewById(R.id.ideamobileedittext);
                LinearLayout ideamobilelayout = (LinearLayout) rootView.findViewById(R.id.ideamobilelayout);

                TextView shipmentpickTitle = (TextView) rootView.findViewById(R.id.shipmentpicktitle);
                EditText shipmentpickedittext = (EditText) rootView.findViewById(R.id.shipmentpickedittext);
                LinearLayout shipmentpicklayout = (LinearLayout) rootView.findViewById(R.id.shipmentpicklayout);

                // ── Return-to-DC
                TextView returnToDcText = (TextView) rootView.findViewById(R.id.returntodcText);
                LinearLayout returnToDcLayout = (LinearLayout) rootView.findViewById(R.id.returntodclayout);
                LinearLayout deliverandreturnspecific = (LinearLayout) rootView.findViewById(R.id.deliverandreturnspecific);

                // ── Bottom buttons
                Button cancelButton = (Button) rootView.findViewById(R.id.buttoncancel);
                Button deliverButton = (Button) rootView.findViewById(R.id.buttondeliverorder);

                // ── Amount to collect
                LinearLayout maxPriceToFetchRelative = (LinearLayout) rootView.findViewById(R.id.amt_to_collect_relative);
                TextView maxPriceToFetchTitle = (TextView) rootView.findViewById(R.id.amt_to_collectTitle);
                TextView maxPriceToFetchValue = (TextView) rootView.findViewById(R.id.amt_to_collecttext);

                // ── Return OTP
                TextView returnOtpTitle = (TextView) rootView.findViewById(R.id.otp_titlereturntodc);
                EditText returnOtpValue = (EditText) rootView.findViewById(R.id.otp_edittextreturntodc);
                RelativeLayout returnOtpRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.otp_relativereturntodc);
                TextView returnOtpButton = (TextView) rootView.findViewById(R.id.resendotpbuttonreturntodc);

                capturedImagePlaceholder = (LinearLayout) rootView.findViewById(R.id.ll_capturedimage_placeHolder);
                aboutTitle = (TextView) rootView.findViewById(R.id.abouttitle);
                returnableItemLayout = (LinearLayout) rootView.findViewById(R.id.returnableItemLinearLayout);

                orderIdValue = (TextView) rootView.findViewById(R.id.orderidvalue);
                billNoText = (TextView) rootView.findViewById(R.id.billnotext1);

                try {
                    commentvalue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Action done happed.");
                                AppCommon.getInstance().hideKeyboard(getActivity(), commentvalue);
                                return true;
                            }
                            return false;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Capture flags are static and outlive a single form, so they are cleared on
                    // every render. Otherwise a photo or signature from an earlier order would
                    // satisfy this order's mandatory checks.
                    isPhotoCaptured = false;
                    isSignatureCaptured = false;
                    selectedIdProofType = "";

                    try {
                        loadOrder(mOrderRef);
                    } catch (Exception orderFetchException) {
                        orderFetchException.printStackTrace();
                    }

                    // Starting defaults for the reason, expiry and relation state. The listeners
                    // overwrite these when the user picks a value.
                    reasonIndex = "0";
                    expiryRequired = "0";
                    selectedRelation = "";

                    packageIdValue.setText(mOrderRef.getPackageId());
                    returnToDcText.setText("Confirm below return details");
                    orderIdValue.setText(mOrderRef.getOrderId());
                    billNoText.setText(mOrderRef.getBillNo());

                    try {
                        if (mOrderRef.getReturnFlag().equalsIgnoreCase("2")) {
                            returnToDcText.setText("Confirm below return details");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Status "11" is an order already partially delivered. Every other status
                    // starts with Full checked and all items selected. Status "11" starts with
                    // neither radio checked and no items selected, so the rider must choose again.
                    if (!mOrderRef.getOrderStatus().equalsIgnoreCase(String.valueOf(11))) {
                        ItemDetailsFragment.itemDetailsText.setText(allSelectedText);
                        ItemDetailsFragment.itemDetailsText.setTextColor(getResources().getColor(R.color.green));
                        fullRadio.setChecked(true);

                    } else {
                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                "Order status : ORDER_PARTIAL_DELIVER_STATUS - FullRadio checked by default");
                        fullRadio.setChecked(false);
                    }

                    // The item selection follows whichever radio state was just set, so the item
                    // list and the radios never disagree on entry.
                    if (!fullRadio.isChecked()) {
                        ItemDetailsFragment.itemDetailsText.setText(noneSelectedText);
                        uncheckAllOrderItems();

                    } else {
                        ItemDetailsFragment.itemDetailsText.setText(allSelectedText);
                        checkAllOrderItems();
                    }

                    // Read-only fields
                    orderIdTextView.setText(mOrderRef.getOrderId());

                    // GeoFence validation
                    try {
                        // This only sets the PASSED/FAILED label. The flag sent to the server is
                        // computed again at submit time.
                        if (orderActivity.getOrderDeliveryManager().isWithinGeoFence(mOrderRef)) {
                            geoFenceValue.setText("PASSED");
                            geoFenceValue.setTextColor(Color.parseColor("#07b40d"));
                        } else {
                            geoFenceValue.setText("FAILED");
                            geoFenceValue.setTextColor(Color.parseColor("#fc1a03"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        List<String> reasonWithDocName = new ArrayList<>();
                        List<String> aReasonIdList = new ArrayList<>();
                        String clientId1 = mOrderRef.getClientId();
                        DebugLog.log("RenderPaytmSpecificFgmt", "aClientId : " + clientId1, 2);
                        ArrayList<LinkedHashMap<String, String>> rejectionList = DeliverRejections.getInstance().getRejectionList(clientId1, isBusy);
                        SessionData.rejectionList = rejectionList;

                        // Reload the cached rejection reasons when none are available yet
                        boolean listInvalid = (rejectionList == null || rejectionList.size() == 0);
                        if (listInvalid) {
                            RejectionListManager.getInstance().loadCachedRejections(getActivity());
                            SessionData.rejectionList = DeliverRejections.getInstance().getRejectionList(clientId1, isBusy);
                            DebugLog.log("RenderPaytmSpecificFgmt", "After refilling size : " + clientId1 + " selected order " + mOrderRef.getOrderId(), 2);
                        }

                        try {
                            if (SessionData.rejectionList != null) {
                                // Reasons and ids are added in the same loop, so index i in both
                                // lists refers to the same rejection entry. The spinner position
                                // is later used to index the id list, and that relies on this
                                // alignment.
                                for (int i = 0; i < SessionData.rejectionList.size(); i++) {
                                    reasonWithDocName.add(SessionData.rejectionList.get(i).get("reason"));
                                    aReasonIdList.add(SessionData.rejectionList.get(i).get("id"));
                                    String reason = SessionData.rejectionList.get(i).get("reason");
                                    DebugLog.log("EcommReject", "id : " + SessionData.rejectionList.get(i).get("id") + " reason " + reason, 2);
                                }
                            } else
                                DebugLog.log("EcommReject", "m_RejectionList is null", 2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // With no reasons the method returns right here. Every step after this
                        // point is skipped: the other spinners, the click handlers, the tab setup
                        // and the Deliver/Cancel buttons. The form then has no working actions.
                        if (aReasonIdList.size() == 0 || reasonWithDocName.size() == 0) {
                            if (aReasonIdList.size() == 0) {
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                        "Cannot populate data reason aReasonIdList is aReasonIdList.size() == 0.");
                            }
                            orderActivity.showToast("Failed to get rejestion reason data.Please refresh.");
                            return;
                        } else {
                            // The id of the first reason is the default, because the spinner is
                            // forced to position 0 on the next lines and the selection listener
                            // may not fire for it.
                            reasonIndex = aReasonIdList.get(0);
                            DebugLog.log("RenderPaytmSpecificFgmt", "aReasonIndex default -> " + reasonIndex, 2);
                            //arrayAdapter lets us use different layouts for the dropdown list and spinner view
                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.ecom_reason_item, reasonWithDocName);
                            arrayAdapter.setDropDownViewResource(R.layout.ecom_reason_listitem);

                            reasonSpinner.setAdapter(arrayAdapter);
                            reasonSpinner.setSelection(0, true);

                            // The sorry-card box is shown or hidden once for the initial
                            // selection. The listener below repeats the same check on every later
                            // change.
                            String selectedValue = reasonSpinner.getSelectedItem().toString();
                            // The sorry-card rule is keyed on the literal reason text "door
                            // closed", compared ignoring case. Renaming that reason on the server
                            // side would stop the box from appearing.
                            if (selectedValue.equalsIgnoreCase("door closed")) {
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                        "Selected reason is " + selectedValue + ", hence show SorryCard Edittext box");

                                sorryreasonLayout.setVisibility(View.VISIBLE);
                            } else
                                sorryreasonLayout.setVisibility(View.GONE);

                            reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    try {
                                        reasonSpinner.setSelection(position);
                                        DebugLog.log("RenderPaytmSpecificFgmt", "selection: " + reasonSpinner.getSelectedItem().toString(), 2);
                                        reasonIndex = aReasonIdList.get(position);
                                        // This stores the spinner position, not the reason id.
                                        // Anything reading this preference receives an index into
                                        // the current list.
                                        orderActivity.getOrderDeliveryManager().putPreference("TakingPhoto_RejectionId", "" + position);

                                        String selectedValue = reasonSpinner.getSelectedItem().toString();
                                        if (selectedValue.equalsIgnoreCase("door closed")) {
                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                    "Selected reason is " + selectedValue + ", hence show SorryCard Edittext box");

                                            sorryreasonLayout.setVisibility(View.VISIBLE);

                                        } else {
                                            sorryreasonLayout.setVisibility(View.GONE);
                                            DebugLog.log("RenderPaytmSpecificFgmt", "Selected reason is  : " + selectedValue, 2);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        RelationTextAdapter adapter = new RelationTextAdapter(getActivity());
                        relationShipSpinner.setAdapter(adapter);
                        relationShipSpinner.setSelection(0);
                        relationShipSpinner.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                try {
                                    AppCommon.getInstance().hideKeyboard(getActivity(), v);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return false;
                            }
                        });

                        relationShipSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                try {
                                    AppCommon.getInstance().hideKeyboard(getActivity(), view);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    relationShipSpinner.setSelection(position);
                                    // The spinner position is used directly as an index into
                                    // settingsModel.getRelations(). RelationTextAdapter must
                                    // therefore list the relations in that same order. On any
                                    // failure the relation is cleared, so a mandatory relation
                                    // check will fail rather than send a stale value.
                                    selectedRelation = ((RelationItem) AppCommon.getInstance().settingsModel.getRelations().get(position)).getName();
                                    DebugLog.log("RenderPaytmSpecificFgmt", "selection m_SelectedRelation: " + selectedRelation, 2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    selectedRelation = "";
                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "m_RelationShipSpinner excep : " + e.toString());
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        RelationListAdapter idAdapter = new RelationListAdapter(getActivity());
                        idProofTypeSpinner.setAdapter(idAdapter);
                        idProofTypeSpinner.setSelection(0);
                        idProofTypeSpinner.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                try {
                                    // The keyboard is hidden only on ACTION_UP, so it closes once
                                    // per tap instead of on every touch event.
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        AppCommon.getInstance().hideKeyboard(getActivity(), v);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return false;
                            }
                        });

                        idProofTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                try {
                                    AppCommon.getInstance().hideKeyboard(getActivity(), view);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    idProofTypeSpinner.setSelection(position);
                                    // As with relations, the position indexes
                                    // settingsModel.getIdProofTypes() directly, so
                                    // RelationListAdapter must keep the same order.
                                    ChecklistItem model = (ChecklistItem) AppCommon.getInstance().settingsModel.getIdProofTypes().get(position);
                                    selectedIdProofType = model.getName();
                                    DebugLog.log("RenderPaytmSpecificFgmt", "selection m_SelectedIdProofType: " + selectedIdProofType, 2);

                                    // The expiry row is shown only when the ID type has hasExpiry
                                    // "1". It is required only when isMandatory is also "1".
                                    // Either flag missing or not "1" gives expiryRequired "0".
                                    if (model.getHasExpiry().equalsIgnoreCase("1")) {
                                        expiryrelative.setVisibility(View.VISIBLE);

                                        if (model.getIsMandatory().equalsIgnoreCase("1"))
                                            expiryRequired = "1";
                                        else
                                            expiryRequired = "0";
                                    } else {
                                        expiryrelative.setVisibility(View.GONE);
                                        expiryRequired = "0";
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "excep : " + e.toString());
                                    // When the ID type cannot be resolved it is cleared, so a
                                    // mandatory ID proof check fails instead of keeping the
                                    // previous type.
                                    selectedIdProofType = "";
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        // The list holds the hint followed by Home and Office. Position 0 is the
                        // hint and maps to no delivery-at code in validation.
                        ArrayList<String> deliveryAtList = new ArrayList<String>();
                        deliveryAtList.clear();
                        deliveryAtList.add(deliveryAtHint);
                        deliveryAtList.add(homeLabel);
                        deliveryAtList.add(officeLabel);
                        ArrayAdapter<String> deliveryAtAdapter = new ArrayAdapter<>(getActivity(), R.layout.ecom_reason_item, deliveryAtList);
                        deliveryAtSpinner.setAdapter(deliveryAtAdapter);
                        deliveryAtSpinner.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                try {
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        AppCommon.getInstance().hideKeyboard(getActivity(), v);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return false;
                            }
                        });

                        deliveryAtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                try {
                                    AppCommon.getInstance().hideKeyboard(getActivity(), view);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    String selection = parent.getSelectedItem().toString();
                                    // The employee-id field appears only for Office.
                                    if (selection.equalsIgnoreCase(officeLabel)) {
                                        employeeIdLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        // Leaving Office clears the employee-id field. A hidden,
                                        // stale id is therefore never submitted.
                                        employeeIdLayout.setVisibility(View.GONE);
                                        employeeIdVal.setText("");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "after RenderPayTmSpecificDialog onItemSelected excep : " + e.toString());
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "RenderPayTmSpecificDialog m_DeliveryAt excep : " + e.toString());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    monthEdit.setOnClickListener(new PaytmDateClickListener(this, monthEdit));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    barcodeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ViewUtils.debounceClick(v);
                                // The values 17 and 18 are the permission request codes that keep
                                // the two scanner entry points apart. The scan results come back
                                // under barcodeScanRequestCode and iccidScanRequestCode
                                // respectively.
                                if (AppCommon.getInstance().checkCameraPermission(getActivity(), 17)) {
                                    orderActivity.getOrderDeliveryManager().startScanner(getActivity(), AppCommon.barcodeScanRequestCode);
                                } else {
                                    orderActivity.showToast("Please enable camera permission from App settings.");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    iccidLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ViewUtils.debounceClick(v);
                                if (AppCommon.getInstance().checkCameraPermission(getActivity(), 18)) {
                                    orderActivity.getOrderDeliveryManager().startScanner(getActivity(), AppCommon.iccidScanRequestCode);
                                } else {
                                    orderActivity.showToast("Please enable camera permission from App settings.");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    capturedImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            captureProofImage(v, mOrderRef);
                        }
                    });

                    capturedImagePlaceholder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            captureProofImage(v, mOrderRef);
                        }
                    });


                    signatureLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ViewUtils.debounceClick(v);
                                try {
                                    AppCommon.getInstance().hideKeyboard(getActivity(), v);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The order id doubles as the signature image name. An empty or
                                // null id opens no signature pad and only logs.
                                String imageName = mOrderRef.getOrderId();
                                if (imageName != null && !imageName.isEmpty()) {
                                    orderActivity.getOrderDeliveryManager().openSignaturePad(imageName, 0);
                                } else {
                                    DebugLog.log("RenderPaytmSpecificFgmt", "m_SignatureRelativeLayout Order Image name is null -" + imageName, 2);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Hide items section if not needed
                    if (!orderActivity.getOrderDeliveryManager().isItemDetailsVisible(mOrderRef)) {
                        itemDetailsRelativeMain.setVisibility(View.GONE);
                    } else {
                        itemDetailsRelativeMain.setVisibility(View.VISIBLE);
                    }

                    itemDetailsViewRelative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ViewUtils.debounceClick(v);
                                AppCommon.getInstance().hideKeyboard(getActivity(), v);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                // Items can be edited only in partial mode. The flag is sent along
                                // with the item-details request.
                                if (fullRadio.isChecked()) {
                                    isOrderCheckboxEditable = false;
                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "m_ItemDetailViewHyperLink click - item check not editable");
                                } else {
                                    isOrderCheckboxEditable = true;
                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "m_ItemDetailViewHyperLink click - item check editable");
                                }

                                // Orders shown with the pending icon use a different item-details
                                // API. Both requests go through EventBus with a PaymentAmt of 0.
                                if (orderActivity.getOrderDeliveryManager().isPendingOrderIconView(mOrderRef)) {
                                    Bundle serviceBundle = new Bundle();
                                    serviceBundle.putString("API", "GenerateOrderDetailsArrayForPendingOrderIconView");
                                    serviceBundle.putParcelable("Order", mOrderRef);
                                    serviceBundle.putInt("PaymentAmt", 0);
                                    serviceBundle.putBoolean("aIsOrderCheckboxEditable", isOrderCheckboxEditable);
                                    serviceBundle.putBoolean("aIsCalledFromPickedButton", false);
                                    serviceBundle.putBoolean("IsOtpVisible", false);

                                    EventBus.getDefault().post(serviceBundle);
                                } else {
                                    Bundle serviceBundle = new Bundle();
                                    serviceBundle.putString("API", "GetOrderItemDetails");
                                    serviceBundle.putParcelable("Order", mOrderRef);
                                    serviceBundle.putInt("PaymentAmt", 0);
                                    serviceBundle.putBoolean("aIsOrderCheckboxEditable", isOrderCheckboxEditable);
                                    serviceBundle.putBoolean("IsOtpVisible", false);
                                    serviceBundle.putBoolean("isCalledForPendingOrderIcon", false);
                                    serviceBundle.putBoolean("UpdateOrderPrice", false);

                                    EventBus.getDefault().post(serviceBundle);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    orderActivity.showToast("Error is showing item details - " + e.toString());
                }

                fullRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            partialRadio.setChecked(false);
                            fullRadio.setChecked(true);
                            isOrderCheckboxEditable = false;
                            // Choosing Full always re-selects every item, which undoes any partial
                            // picks made earlier.
                            ItemDetailsFragment.itemDetailsText.setText(allSelectedText);
                            ItemDetailsFragment.itemDetailsText.setTextColor(getResources().getColor(R.color.green));
                            checkAllOrderItems();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                partialRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Choosing Partial leaves the current item selection untouched.
                            // validateData later rejects the case where all items or no items are
                            // selected.
                            partialRadio.setChecked(true);
                            fullRadio.setChecked(false);
                            isOrderCheckboxEditable = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "mOrderRef.getOrderStatus() : " + mOrderRef.getOrderStatus());


                resendOtpButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ViewUtils.debounceClick(v);
                            String imageName = mOrderRef.getOrderId();
                            if (imageName != null && !imageName.isEmpty()) {
                                new ResendOtpAsync(imageName, 0, AppCommon.deliverOtpType, false, mOrderRef.getClientId()).execute();
                            } else {
                                orderActivity.showToast("Cannot resend OTP. Please try again later.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                });

                returnOtpButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ViewUtils.debounceClick(v);
                            String imageName = mOrderRef.getOrderId();
                            if (imageName != null && !imageName.isEmpty()) {
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "m_ReturnToDcResendOtpButton - mOrderRef.getOrderStatus() : " + mOrderRef.getOrderStatus());
                                new ResendOtpAsync(imageName, 0, AppCommon.returnToDcOtpType, false, mOrderRef.getClientId()).execute();
                            } else {
                                orderActivity.showToast("Cannot resend OTP. Please try again later.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // The order status chooses the starting tab. "5" opens Deliver with a To-Return
                // tab (tab code 6). "9" opens Deliver with a Return-to-DC tab (tab code 6). "11"
                // shows only the return form (tab code 10) and hides both tab buttons. For any
                // other status no tab is set up, and every row stays as the XML left it.
                if (mOrderRef.getOrderStatus().equalsIgnoreCase("5")) {
                    currentTab = 6;
                    orderActivity.getOrderDeliveryManager().setProcessTab(mOrderRef, currentTab);
                    deliverTabButton.setBackgroundResource(R.drawable.new_tab_selected);
                    returnTabButton.setBackgroundResource(R.drawable.new_tab_unselected);
                    deliverTabButton.setText("DELIVER");
                    returnTabButton.setText("TO-RETURN");
                    deliverButton.setText("Deliver");
                    cancelButton.setText("Cancel");
                    aboutTitle.setText("Deliver Details");

                    // Every row is hidden first, then processOrderDisplay shows the rows this
                    // order's process rules name for the mode. Mode 1 is deliver, 2 is to-return
                    // and 3 is return-to-DC. Reversing the two calls would hide everything the
                    // rules just showed.
                    disableAllUiComponents(deliverandreturnspecific, returnToDcLayout, radioLayout, fullRadio, partialRadio, fullLayout, partialLayout, orderIdRelativeLayout, scanInfoRelativeLayout, geoFenceRelativeLayout, otpLayout, maxVoucherRelativeLayout, itemDetailsRelativeMain,
                            awblayout, iccidLayout, customerlayout, customerphonelayout, relationrelative, idprooftyperealative, id_proof_no_relative, expiryrelative, delivertatrelative, returnspecific, sorryreasonLayout, commentlayout, ideamobilelayout, shipmentpicklayout, codeEntryLayout,
                            capturedImage, signatureImage, orderPictureLayout, signatureLayout, employeeIdLayout, maxPriceToFetchRelative, returnsotppecific, returnOtpRelativeLayout);

                    processOrderDisplay(1, mOrderRef.getProcessRules(), deliverandreturnspecific, returnToDcLayout, radioLayout,
                            fullRadio, partialRadio, fullLayout, partialLayout, orderIdRelativeLayout, scanInfoRelativeLayout, geoFenceRelativeLayout,
                            otpLayout, maxVoucherRelativeLayout, itemDetailsRelativeMain, awblayout, iccidLayout, customerlayout, customerphonelayout,
                            relationrelative, idprooftyperealative, id_proof_no_relative, expiryrelative, delivertatrelative,
                            returnspecific, sorryreasonLayout, commentlayout, ideamobilelayout, shipmentpicklayout, codeEntryLayout, capturedImage,
                            signatureImage, orderPictureLayout, signatureLayout, employeeIdLayout, maxPriceToFetchRelative, returnsotppecific, mOrderRef,
                            returnOtpRelativeLayout);
                } else if (mOrderRef.getOrderStatus().equalsIgnoreCase("9")) {
                    currentTab = 6;
                    orderActivity.getOrderDeliveryManager().setProcessTab(mOrderRef, currentTab);
                    deliverTabButton.setBackgroundResource(R.drawable.new_tab_selected);
                    returnTabButton.setBackgroundResource(R.drawable.new_tab_unselected);
                    deliverTabButton.setText("DELIVER");
                    returnTabButton.setText("RETURN-TO-DC");
                    deliverButton.setText("Deliver");
                    aboutTitle.setText("Deliver Details");
                    cancelButton.setText("Cancel");

                    disableAllUiComponents(deliverandreturnspecific, returnToDcLayout, radioLayout, fullRadio, partialRadio, fullLayout, partialLayout, orderIdRelativeLayout, scanInfoRelativeLayout, geoFenceRelativeLayout, otpLayout, maxVoucherRelativeLayout, itemDetailsRelativeMain,
                            awblayout, iccidLayout, customerlayout, customerphonelayout, relationrelative, idprooftyperealative, id_proof_no_relative, expiryrelative, delivertatrelative, returnspecific, sorryreasonLayout, commentlayout, ideamobilelayout, shipmentpicklayout, codeEntryLayout,
                            capturedImage, signatureImage, orderPictureLayout, signatureLayout, employeeIdLayout, maxPriceToFetchRelative, returnsotppecific, returnOtpRelativeLayout);

                    processOrderDisplay(1, mOrderRef.getProcessRules(), deliverandreturnspecific, returnToDcLayout, radioLayout,
                            fullRadio, partialRadio, fullLayout, partialLayout, orderIdRelativeLayout, scanInfoRelativeLayout, geoFenceRelativeLayout,
                            otpLayout, maxVoucherRelativeLayout, itemDetailsRelativeMain, awblayout, iccidLayout, customerlayout, customerphonelayout,
                            relationrelative, idprooftyperealative, id_proof_no_relative, expiryrelative, delivertatrelative,
                            returnspecific, sorryreasonLayout, commentlayout, ideamobilelayout, shipmentpicklayout, codeEntryLayout, capturedImage,
                            signatureImage, orderPictureLayout, signatureLayout, employeeIdLayout, maxPriceToFetchRelative, returnsotppecific, mOrderRef,
                            returnOtpRelativeLayout);
                } else if (mOrderRef.getOrderStatus().equalsIgnoreCase("11")) {
                    currentTab = 10;
                    orderActivity.getOrderDeliveryManager().setProcessTab(mOrderRef, currentTab);
                    deliverTabButton.setText("RETURN-TO-DC");
                    deliverTabButton.setVisibility(View.GONE);

                    returnTabButton.setText("RETURN-TO-DC");
                    returnTabButton.setVisibility(View.GONE);

                    deliverButton.setText("Return");
                    aboutTitle.setText("Return Details");
                    cancelButton.setText("Cancel");
                    disableAllUiComponents(deliverandreturnspecific, returnToDcLayout, radioLayout, fullRadio, partialRadio, fullLayout, partialLayout, orderIdRelativeLayout, scanInfoRelativeLayout, geoFenceRelativeLayout, otpLayout, maxVoucherRelativeLayout, itemDetailsRelativeMain,
                            awblayout, iccidLayout, customerlayout, customerphonelayout, relationrelative, idprooftyperealative, id_proof_no_relative, expiryrelative, delivertatrelative, returnspecific, sorryreasonLayout, commentlayout, ideamobilelayout, shipmentpicklayout, codeEntryLayout,
                            capturedImage, signatureImage, orderPictureLayout, signatureLayout, employeeIdLayout, maxPriceToFetchRelative, returnsotppecific, returnOtpRelativeLayout);

                    processOrderDisplay(3, mOrderRef.getProcessRules(), deliverandreturnspecific, returnToDcLayout, radioLayout,
                            fullRadio, partialRadio, fullLayout, partialLayout, orderIdRelativeLayout, scanInfoRelativeLayout, geoFenceRelativeLayout,
                            otpLayout, maxVoucherRelativeLayout, itemDetailsRelativeMain, awblayout, iccidLayout, customerlayout, customerphonelayout,
                            relationrelative, idprooftyperealative, id_proof_no_relative, expiryrelative, delivertatrelative,
                            returnspecific, sorryreasonLayout, commentlayout, ideamobilelayout, shipmentpicklayout, codeEntryLayout, capturedImage,
                            signatureImage, orderPictureLayout, signatureLayout, employeeIdLayout, maxPriceToFetchRelative, returnsotppecific, mOrderRef,
                            returnOtpRelativeLayout);
                }

                // Once any tab button is hidden, the header weight sum is set to 0. This keeps the
                // remaining tab from being sized against the hidden one's weight.
                if (deliverTabButton.getVisibility() == View.VISIBLE && returnTabButton.getVisibility() == View.VISIBLE) {
                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Both the tabs are visible, do nothing.");
                } else {
                    try {
                        headerLinearLayout3.setWeightSum(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Tab layout header weight_sum removed.");
                }

                // The Deliver tab always switches back to tab code 6 and mode 1, whatever the
                // order status.
                deliverTabButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            ViewUtils.debounceClick(v);
                            currentTab = 6;
                            orderActivity.getOrderDeliveryManager().setProcessTab(mOrderRef, currentTab);
                            deliverTabButton.setBackgroundResource(R.drawable.new_tab_selected);
                            returnTabButton.setBackgroundResource(R.drawable.new_tab_unselected);
                            deliverButton.setText("Deliver");
                            aboutTitle.setText("Deliver Details");
                            cancelButton.setText("Cancel");
                            disableAllUiComponents(deliverandreturnspecific, returnToDcLayout, radioLayout, fullRadio, partialRadio, fullLayout, partialLayout, orderIdRelativeLayout, scanInfoRelativeLayout, geoFenceRelativeLayout, otpLayout, maxVoucherRelativeLayout, itemDetailsRelativeMain,
                                    awblayout, iccidLayout, customerlayout, customerphonelayout, relationrelative, idprooftyperealative, id_proof_no_relative, expiryrelative, delivertatrelative, returnspecific, sorryreasonLayout, commentlayout, ideamobilelayout, shipmentpicklayout, codeEntryLayout,
                                    capturedImage, signatureImage, orderPictureLayout, signatureLayout, employeeIdLayout, maxPriceToFetchRelative, returnsotppecific, returnOtpRelativeLayout);

                            processOrderDisplay(1, mOrderRef.getProcessRules(), deliverandreturnspecific, returnToDcLayout, radioLayout,
                                    fullRadio, partialRadio, fullLayout, partialLayout, orderIdRelativeLayout, scanInfoRelativeLayout, geoFenceRelativeLayout,
                                    otpLayout, maxVoucherRelativeLayout, itemDetailsRelativeMain, awblayout, iccidLayout, customerlayout, customerphonelayout,
                                    relationrelative, idprooftyperealative, id_proof_no_relative, expiryrelative, delivertatrelative,
                                    returnspecific, sorryreasonLayout, commentlayout, ideamobilelayout, shipmentpicklayout, codeEntryLayout, capturedImage,
                                    signatureImage, orderPictureLayout, signatureLayout, employeeIdLayout, maxPriceToFetchRelative, returnsotppecific, mOrderRef,
                                    returnOtpRelativeLayout);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                returnTabButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ViewUtils.debounceClick(v);
                            returnTabButton.setBackgroundResource(R.drawable.new_tab_selected);
                            deliverTabButton.setBackgroundResource(R.drawable.new_tab_unselected);
                            // The Return tab means To-Return (code 9, mode 2) for status "5". It
                            // means Return-to-DC (code 10, mode 3) for status "9" or "11". For any
                            // other status only the tab backgrounds change.
                            if (mOrderRef.getOrderStatus().equalsIgnoreCase("5")) {
                                deliverButton.setText("To-Return");
                                aboutTitle.setText("Return Details");
                                cancelButton.setText("Cancel");
                                currentTab = 9;

                                orderActivity.getOrderDeliveryManager().setProcessTab(mOrderRef, currentTab);
                                disableAllUiComponents(deliverandreturnspecific, returnToDcLayout, radioLayout, fullRadio, partialRadio, fullLayout, partialLayout, orderIdRelativeLayout, scanInfoRelativeLayout, geoFenceRelativeLayout, otpLayout, maxVoucherRelativeLayout, itemDetailsRelativeMain,
                                        awblayout, iccidLayout, customerlayout, customerphonelayout, relationrelative, idprooftyperealative, id_proof_no_relative, expiryrelative, delivertatrelative, returnspecific, sorryreasonLayout, commentlayout, ideamobilelayout, shipmentpicklayout, codeEntryLayout,
                                        capturedImage, signatureImage, orderPictureLayout, signatureLayout, employeeIdLayout, maxPriceToFetchRelative, returnsotppecific, returnOtpRelativeLayout);

                                processOrderDisplay(2, mOrderRef.getProcessRules(), deliverandreturnspecific, returnToDcLayout, radioLayout,
                                        fullRadio, partialRadio, fullLayout, partialLayout, orderIdRelativeLayout, scanInfoRelativeLayout, geoFenceRelativeLayout,
                                        otpLayout, maxVoucherRelativeLayout, itemDetailsRelativeMain, awblayout, iccidLayout, customerlayout, customerphonelayout,
                                        relationrelative, idprooftyperealative, id_proof_no_relative, expiryrelative, delivertatrelative,
                                        returnspecific, sorryreasonLayout, commentlayout, ideamobilelayout, shipmentpicklayout, codeEntryLayout, capturedImage,
                                        signatureImage, orderPictureLayout, signatureLayout, employeeIdLayout, maxPriceToFetchRelative, returnsotppecific, mOrderRef,
                                        returnOtpRelativeLayout);
                            } else if (mOrderRef.getOrderStatus().equalsIgnoreCase("9")
                                    || mOrderRef.getOrderStatus().equalsIgnoreCase("11")) {
                                deliverButton.setText("Return");
                                aboutTitle.setText("Return Details");
                                cancelButton.setText("Cancel");
                                currentTab = 10;

                                orderActivity.getOrderDeliveryManager().setProcessTab(mOrderRef, currentTab);
                                disableAllUiComponents(deliverandreturnspecific, returnToDcLayout, radioLayout, fullRadio, partialRadio, fullLayout, partialLayout, orderIdRelativeLayout, scanInfoRelativeLayout, geoFenceRelativeLayout, otpLayout, maxVoucherRelativeLayout, itemDetailsRelativeMain,
                                        awblayout, iccidLayout, customerlayout, customerphonelayout, relationrelative, idprooftyperealative, id_proof_no_relative, expiryrelative, delivertatrelative, returnspecific, sorryreasonLayout, commentlayout, ideamobilelayout, shipmentpicklayout, codeEntryLayout,
                                        capturedImage, signatureImage, orderPictureLayout, signatureLayout, employeeIdLayout, maxPriceToFetchRelative, returnsotppecific, returnOtpRelativeLayout);

                                processOrderDisplay(3, mOrderRef.getProcessRules(), deliverandreturnspecific, returnToDcLayout, radioLayout,
                                        fullRadio, partialRadio, fullLayout, partialLayout, orderIdRelativeLayout, scanInfoRelativeLayout, geoFenceRelativeLayout,
                                        otpLayout, maxVoucherRelativeLayout, itemDetailsRelativeMain, awblayout, iccidLayout, customerlayout, customerphonelayout,
                                        relationrelative, idprooftyperealative, id_proof_no_relative, expiryrelative, delivertatrelative,
                                        returnspecific, sorryreasonLayout, commentlayout, ideamobilelayout, shipmentpicklayout, codeEntryLayout, capturedImage,
                                        signatureImage, orderPictureLayout, signatureLayout, employeeIdLayout, maxPriceToFetchRelative, returnsotppecific, mOrderRef,
                                        returnOtpRelativeLayout);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


                deliverButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ViewUtils.debounceClick(v);
                            // The bottom button caption is the action selector. validateData and
                            // the status branch below both match on "Deliver", "To-Return" or
                            // "Return". The caption text set by the tab handlers must stay in step
                            // with these strings.
                            String buttonText = deliverButton.getText().toString().trim();
                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Bottom Button Caption text - " + buttonText);
                            boolean isValidationPassed = validateData(buttonText, mOrderRef);
                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "isValidationPassed : " + isValidationPassed);
                            if (!isValidationPassed) {
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Validation failed !!");
                                return;
                            }

                            String pickupCode;
                            // The order's pickup code is used when present; otherwise the pincode
                            // value stands in for it.
                            if (mOrderRef.getPickupCode() != null && !mOrderRef.getPickupCode().isEmpty()) {
                                pickupCode = mOrderRef.getPickupCode();
                            } else {
                                pickupCode = mOrderRef.getPincodeValue();
                            }

                            String otpValue = otpEdit.getText().toString().trim();
                            String simDataStr = simData;
                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "aSimdata is  - " + simDataStr);
                            String customerPhone = customerPhoneEdittext.getText().toString().trim();

                            // The geofence is checked again at submit time, so the flag reflects
                            // where the rider is when tapping the button, not when the form
                            // opened.
                            if (orderActivity.getOrderDeliveryManager().isWithinGeoFence(mOrderRef)) {
                                withinRangeFlag = "1";
                            } else {
                                withinRangeFlag = "0";
                            }

                            String customerName = customerNameEdittext.getText().toString().trim();
                            String deviceIMEI = AppCommon.getInstance().getPreferenceString(getActivity(), "DeviceIMEI", "NONE");

                            String ideaMobile = ideamobileedittext.getText().toString().trim();
                            String itemDetails = mOrderRef.getItemDetails();
                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "before deliver - a_OrderItemDetails - " + itemDetails);
                            String relationshipValue = selectedRelation;
                            String idProofTypeValue = selectedIdProofType;
                            String idProofNo = idProofNoValue.getText().toString();
                            String expiryDate = monthEdit.getText().toString().trim();
                            // A required expiry is checked here as well as in validateData,
                            // because validateData checks it only when the process rules list the
                            // expiry entity.
                            if (expiryRequired.equalsIgnoreCase("1") && TextUtils.isEmpty(expiryDate)) {
                                orderActivity.showToast("Expiry date cannot be empty.");
                                return;
                            }

                            String employeeId = employeeIdVal.getText().toString().trim();


                            // Uploads start before the status branch below. They therefore run
                            // even when a later check returns without submitting.
                            if (isPhotoCaptured) {
                                uploadCapturedImage(mOrderRef, "PAYTM_SPECIFIC");
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Image upload called paytm specific deliver - " + mOrderRef.getOrderId());
                            }

                            if (isSignatureCaptured) {
                                uploadSignature(mOrderRef.getOrderId(), mOrderRef.getClientId());
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Signature Image upload called paytm specific deliver - " + mOrderRef.getOrderId());
                            }

                            String comment = commentvalue.getText().toString().trim();
                            String sorryCardNo = edittextsorrycardno.getText().toString().trim();
                            String shipmentPickedCount = shipmentpickedittext.getText().toString().trim();
                            String partialDeliverTime = mOrderRef.getDeliveryNote();
                            String toReturnTime = mOrderRef.getTrackingNo();

                            String returnOtp = returnOtpValue.getText().toString().trim();
                            String scannedAwbNo = "";
                            try {
                                scannedAwbNo = barcodeEditText.getText().toString().trim();
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Scanned value is to a_ScannedAwbNo no = " + scannedAwbNo);
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "mBarcodeEditText exception = " + e.toString());
                            }

                            int orderStatusToUpdate = 0;
                            String deliverTime = "";
                            String returnToDcTime = "";
                            // Outcome status codes: full deliver gives 6 and partial deliver gives
                            // 11. To-Return gives 9 and Return-to-DC gives 10. Only the matching
                            // timestamp is filled from getLastSyncTime, and the others stay empty
                            // or keep the order's stored value.
                            if (buttonText != null && buttonText.equalsIgnoreCase("Deliver")) {
                                // A delivery carries no rejection reason, so the reason id is
                                // forced to "0" regardless of the spinner.
                                reasonIndex = "0";

                                try {
                                    if (fullRadio.isChecked()) {
                                        orderStatusToUpdate = 6;
                                        partialDeliverTime = "";
                                        deliverTime = "" + AppCommon.getInstance().getLastSyncTime();
                                    } else if (partialRadio.isChecked()) {
                                        orderStatusToUpdate = 11;
                                        partialDeliverTime = String.valueOf(AppCommon.getInstance().getLastSyncTime());
                                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Partial deliver status - a_OrderItemDetails : " + itemDetails);
                                        // Partial delivery needs at least one item selected, as
                                        // recorded by the delivery manager for this order.
                                        if (!orderActivity.getOrderDeliveryManager().isAnyItemSelected(mOrderRef)) {
                                            orderActivity.showToast("Please select order items from the list");
                                            return;
                                        }
                                    } else {
                                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Default a_OrderStatusToUpdate : " + orderStatusToUpdate + " , return !!");
                                        orderActivity.showToast("Please select the delivery type.");
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (buttonText != null && buttonText.equalsIgnoreCase("To-Return")) {
                                try {
                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Paytm - ECOM TO-RETURN reason id ->" + reasonIndex);
                                    if (reasonSpinner != null) {
                                        // For "door closed" an empty sorry card only shows a toast
                                        // and submission still continues. The hard stop is in
                                        // validateData, and only when the rules mark the return
                                        // reason as mandatory.
                                        if (reasonSpinner.getSelectedItem().toString().equalsIgnoreCase("door closed")) {
                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Selected reason is of doorstep, hence show SorryCard Edittext box");
                                            sorryCardNo = edittextsorrycardno.getText().toString().trim();
                                            if (sorryCardNo.isEmpty()) {
                                                orderActivity.showToast("Please enter the Sorry Card Number");
                                            }
                                        } else {
                                            edittextsorrycardno.setVisibility(View.GONE);
                                            sorryCardNo = "";
                                        }
                                    } else {
                                        edittextsorrycardno.setVisibility(View.GONE);
                                        sorryCardNo = "";
                                    }
                                    orderStatusToUpdate = 9;
                                    toReturnTime = "" + AppCommon.getInstance().getLastSyncTime();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else if (buttonText != null && buttonText.equalsIgnoreCase("Return")) {
                                returnToDcTime = "" + AppCommon.getInstance().getLastSyncTime();
                                // Return-to-DC does not read the form's reason or sorry card. It
                                // resends the values stored on the order at To-Return time.
                                sorryCardNo = mOrderRef.getSorryCardNo();
                                reasonIndex = mOrderRef.getReturnReasonIndex();
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "RETURN_TO_DC - Read from Order - aSorryCardNo : " + sorryCardNo + " , aReasonIndex : " + reasonIndex);
                                orderStatusToUpdate = 10;
                            }

                            String paymentMode = mOrderRef.getPaymentMode();
                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "COD value " + paymentMode);
                            String deviceNeeded = mOrderRef.getDeviceNeeded();
                            String deviceMandatory = mOrderRef.getDeviceMandatory();
                            String transactionStatus = AppCommon.getInstance().getOrderDbHandler().getLastTransactionStatusWithAmount(mOrderRef);

                            // Only the last status and its amount count, hence splitting with <=>
                            if (transactionStatus.contains("<=>")) {
                                String[] aLastTransactionArray = transactionStatus.split("<=>");
                                transactionStatus = aLastTransactionArray[aLastTransactionArray.length - 1];
                            }
                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "a_LastTransactionStatusWithAmount 1 : " + transactionStatus);

                            if (transactionStatus != null && !transactionStatus.isEmpty() && transactionStatus.contains("-")) {
                                String[] aTransactionStatusWithAmount = transactionStatus.split("-");
                                transactionStatus = aTransactionStatusWithAmount[0];
                            }

                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "a_TransactionStatus 2 : " + transactionStatus);
                            mOrderRef.getDeviceFlag();

                            FileLogger.logToFileOnly("a_IsdeviceNeeded : ", deviceNeeded + " :a_IsDeviceMandatory " + deviceMandatory + " a_TransactionStatus :" + transactionStatus + defaultReasonId);
                            String deviceFlag = mOrderRef.getDeviceFlag();

                            // Any payment mode other than the exact string "CASH ON DELIVERY"
                            // submits at once, with no card or payment step. The comparison is
                            // case-sensitive.
                            if (!paymentMode.equals("CASH ON DELIVERY")) {
                                orderActivity.getPaymentSingleton().clearPayment();
                                orderActivity.getOrderDeliveryManager().submitDelivery(reasonIndex, mOrderRef, String.valueOf(orderStatusToUpdate), UserSession.getInstance().getUserName(getActivity()), mOrderRef.getOrderId(),
                                        mOrderRef.getBillNo(), mOrderRef.getClientRef(), AppCommon.getInstance().getStatusCodeA(), AppCommon.getInstance().getStatusCodeB(), mOrderRef.getPickupRef(),
                                        pickupCode, mOrderRef.getPincodeValue(), deliverTime, String.valueOf(AppCommon.getInstance().getLastSyncTime()), AppCommon.getInstance().getAppVersion(getActivity()),
                                        mOrderRef.getPackageId(), mOrderRef.getDeliveryNoteValue(), otpValue, simDataStr, withinRangeFlag, customerName, customerPhone, deviceIMEI, ideaMobile, itemDetails, relationshipValue,
                                        idProofTypeValue, idProofNo, "", "", "", "", "", expiryDate, deliveryAtCode, employeeId, toReturnTime, partialDeliverTime, comment, reasonIndex, sorryCardNo,
                                        shipmentPickedCount, returnToDcTime, defaultReasonId, returnOtp, scannedAwbNo, "", null);
                                return;
                            }
                            // For cash-on-delivery orders, To-Return and Return also skip payment.
                            // Only delivery captions reach the device and payment checks below.
                            if (!buttonText.equalsIgnoreCase("Deliver") && !buttonText.equalsIgnoreCase("Partial Deliver")) {
                                orderActivity.getPaymentSingleton().clearPayment();
                                orderActivity.getOrderDeliveryManager().submitDelivery(reasonIndex, mOrderRef, String.valueOf(orderStatusToUpdate), UserSession.getInstance().getUserName(getActivity()), mOrderRef.getOrderId(),
                                        mOrderRef.getBillNo(), mOrderRef.getClientRef(), AppCommon.getInstance().getStatusCodeA(), AppCommon.getInstance().getStatusCodeB(), mOrderRef.getPickupRef(),
                                        pickupCode, mOrderRef.getPincodeValue(), deliverTime, String.valueOf(AppCommon.getInstance().getLastSyncTime()), AppCommon.getInstance().getAppVersion(getActivity()),
                                        mOrderRef.getPackageId(), mOrderRef.getDeliveryNoteValue(), otpValue, simDataStr, withinRangeFlag, customerName, customerPhone, deviceIMEI, ideaMobile, itemDetails, relationshipValue,
                                        idProofTypeValue, idProofNo, "", "", "", "", "", expiryDate, deliveryAtCode, employeeId, toReturnTime, partialDeliverTime, comment, reasonIndex, sorryCardNo,
                                        shipmentPickedCount, returnToDcTime, defaultReasonId, returnOtp, scannedAwbNo, "", null);
                                return;
                            }

                            // With deviceNeeded "1", the last transaction state decides the path.
                            // An empty state, stateZero, stateTwo or stateThree starts a card
                            // payment. stateFive submits with payment code "2". stateOne and
                            // stateFour go on to the gateway check. Any other state stops with
                            // "Wrong input". A deviceNeeded other than "1" submits directly.
                            if (deviceNeeded != null && !deviceNeeded.isEmpty()) {
                                // the device flag is compared with a constant held by AppCommon
                                AppCommon.getInstance();
                                if (deviceNeeded.equalsIgnoreCase("1")) {
                                    if (transactionStatus.equalsIgnoreCase("")
                                            || transactionStatus.equalsIgnoreCase(EzetapManager.getInstance().stateZero)
                                            || transactionStatus.equalsIgnoreCase(EzetapManager.getInstance().stateThree)
                                            || transactionStatus.equalsIgnoreCase(EzetapManager.getInstance().stateTwo)) {
                                        orderActivity.getPaymentSingleton().processCardPayment(null, deviceMandatory, false, false, 1, "", "", "", "", otpValue, mOrderRef,
                                                String.valueOf(orderStatusToUpdate), UserSession.getInstance().getUserName(getActivity()), mOrderRef.getOrderId(), mOrderRef.getBillNo(),
                                                mOrderRef.getClientRef(), AppCommon.getInstance().getStatusCodeA(), AppCommon.getInstance().getStatusCodeB(), mOrderRef.getPickupRef(),
                                                pickupCode, mOrderRef.getPincodeValue(), deliverTime, String.valueOf(AppCommon.getInstance().getLastSyncTime()),
                                                AppCommon.getInstance().getAppVersion(getActivity()), mOrderRef.getPackageId(), mOrderRef.getDeliveryNoteValue(), simDataStr,
                                                withinRangeFlag, customerName, customerPhone, deviceIMEI, ideaMobile, itemDetails, relationshipValue, idProofTypeValue, idProofNo,
                                                "", "", "", "", "", expiryDate, deliveryAtCode, employeeId, toReturnTime, partialDeliverTime, comment, reasonIndex, sorryCardNo,
                                                shipmentPickedCount, returnToDcTime, defaultReasonId, returnOtp, defaultReasonId, "1", scannedAwbNo);
                                        return;
                                    }
                                    if (!transactionStatus.equalsIgnoreCase(EzetapManager.getInstance().stateOne)
                                            && !transactionStatus.equalsIgnoreCase(EzetapManager.getInstance().stateFour)) {
                                        if (transactionStatus.equalsIgnoreCase(EzetapManager.getInstance().stateFive)) {
                                            orderActivity.getOrderDeliveryManager().submitDelivery(reasonIndex, mOrderRef, String.valueOf(orderStatusToUpdate), UserSession.getInstance().getUserName(getActivity()), mOrderRef.getOrderId(),
                                                    mOrderRef.getBillNo(), mOrderRef.getClientRef(), AppCommon.getInstance().getStatusCodeA(), AppCommon.getInstance().getStatusCodeB(), mOrderRef.getPickupRef(),
                                                    pickupCode, mOrderRef.getPincodeValue(), deliverTime, String.valueOf(AppCommon.getInstance().getLastSyncTime()), AppCommon.getInstance().getAppVersion(getActivity()),
                                                    mOrderRef.getPackageId(), mOrderRef.getDeliveryNoteValue(), otpValue, simDataStr, withinRangeFlag, customerName, customerPhone, deviceIMEI, ideaMobile, itemDetails, relationshipValue,
                                                    idProofTypeValue, idProofNo, "", "", "", "", "", expiryDate, deliveryAtCode, employeeId, toReturnTime, partialDeliverTime, comment, reasonIndex, sorryCardNo,
                                                    shipmentPickedCount, returnToDcTime, defaultReasonId, returnOtp, scannedAwbNo, "2", null);
                                            return;
                                        }
                                        orderActivity.showToast("Wrong input");
                                        return;
                                    }

                                    try {
                                        // Only a blank transactionInitiatedFrom starts a new card
                                        // transaction. A recorded gateway name leads to no further
                                        // action here.
                                        SharedPreferences aPref = preferences;
                                        String transactionInitiatedFrom = aPref.getString("transactionInitiatedFrom", "");
                                        if (transactionInitiatedFrom != null && !transactionInitiatedFrom.isEmpty()) {
                                            // no further step for either payment gateway
                                            if (transactionInitiatedFrom.equalsIgnoreCase(EzetapManager.getInstance().ezetapName)) {

                                            } else if (transactionInitiatedFrom.equalsIgnoreCase(EzetapManager.getInstance().norvonorName)) {

                                            }
                                        } else {
                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "paytm - a_TransactionInitiatedFrom is blank/null");
                                            orderActivity.startCardTransaction(mOrderRef.getOrderId(), mOrderRef.getOrderCode(), mOrderRef, "16", "1");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return;
                                } else {
                                    orderActivity.getPaymentSingleton().clearPayment();
                                    orderActivity.getOrderDeliveryManager().submitDelivery(reasonIndex, mOrderRef, String.valueOf(orderStatusToUpdate), UserSession.getInstance().getUserName(getActivity()), mOrderRef.getOrderId(),
                                            mOrderRef.getBillNo(), mOrderRef.getClientRef(), AppCommon.getInstance().getStatusCodeA(), AppCommon.getInstance().getStatusCodeB(), mOrderRef.getPickupRef(),
                                            pickupCode, mOrderRef.getPincodeValue(), deliverTime, String.valueOf(AppCommon.getInstance().getLastSyncTime()), AppCommon.getInstance().getAppVersion(getActivity()),
                                            mOrderRef.getPackageId(), mOrderRef.getDeliveryNoteValue(), otpValue, simDataStr, withinRangeFlag, customerName, customerPhone, deviceIMEI, ideaMobile, itemDetails, relationshipValue,
                                            idProofTypeValue, idProofNo, "", "", "", "", "", expiryDate, deliveryAtCode, employeeId, toReturnTime, partialDeliverTime, comment, reasonIndex, sorryCardNo,
                                            shipmentPickedCount, returnToDcTime, defaultReasonId, returnOtp, scannedAwbNo, "", null);
                                    return;
                                }
                            }

                            // When deviceNeeded is empty, an order with paymentFlag "1" goes
                            // through the typed payment flow. Otherwise it is submitted directly.
                            if (mOrderRef.getPaymentFlag().equalsIgnoreCase("1")) {
                                Log.d("RenderPaytmSpecificFgmt", "onClick1: " + String.valueOf(orderActivity));
                                Log.d("RenderPaytmSpecificFgmt", "onClick2: " + orderActivity.getPaymentSingleton());
                                orderActivity.getPaymentSingleton().processPaymentWithType(
                                        deviceFlag, mOrderRef.getOrderId(), mOrderRef, transactionStatus,
                                        otpValue, String.valueOf(orderStatusToUpdate), pickupCode,
                                        deliverTime, customerName, customerPhone, ideaMobile,
                                        itemDetails, relationshipValue, idProofTypeValue, idProofNo,
                                        "", "", "", "", "",
                                        expiryDate, deliveryAtCode, employeeId, toReturnTime, partialDeliverTime,
                                        comment, reasonIndex, sorryCardNo, shipmentPickedCount, returnToDcTime,
                                        defaultReasonId, returnOtp, scannedAwbNo,
                                        UserSession.getInstance().getUserName(getActivity()), mOrderRef.getClientRef(),
                                        "0", "0", "", "", "", 0.0F, null, ""
                                );
                                return;
                            }
                            orderActivity.getPaymentSingleton().clearPayment();
                            orderActivity.getOrderDeliveryManager().submitDelivery(reasonIndex, mOrderRef, String.valueOf(orderStatusToUpdate), UserSession.getInstance().getUserName(getActivity()), mOrderRef.getOrderId(),
                                    mOrderRef.getBillNo(), mOrderRef.getClientRef(), AppCommon.getInstance().getStatusCodeA(), AppCommon.getInstance().getStatusCodeB(), mOrderRef.getPickupRef(),
                                    pickupCode, mOrderRef.getPincodeValue(), deliverTime, String.valueOf(AppCommon.getInstance().getLastSyncTime()), AppCommon.getInstance().getAppVersion(getActivity()),
                                    mOrderRef.getPackageId(), mOrderRef.getDeliveryNoteValue(), otpValue, simDataStr, withinRangeFlag, customerName, customerPhone, deviceIMEI, ideaMobile, itemDetails, relationshipValue,
                                    idProofTypeValue, idProofNo, "", "", "", "", "", expiryDate, deliveryAtCode, employeeId, toReturnTime, partialDeliverTime, comment, reasonIndex, sorryCardNo,
                                    shipmentPickedCount, returnToDcTime, defaultReasonId, returnOtp, scannedAwbNo, "", null);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "m_ActionProceedButton main exception - " + e1.toString());
                        }
                    }

                    public boolean validateData(String caption, Order mOrderRef) {
                        try {
                            // Validates the form against the process rules JSON for the chosen
                            // caption. Each rule entry is "entity-flag", and every entry must hold
                            // at least one "-". Null or unparsable rules, or any exception, make
                            // validation fail.
                            String a_OrderProcessRules = mOrderRef.getProcessRules();
                            a_OrderProcessRules = a_OrderProcessRules.trim();
                            ArrayList<String> a_SelectedList;

                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "ValidateData called with caption - " + caption +
                                    " a_OrderProcessRules - " + a_OrderProcessRules);
                            boolean IsFullRadioChecked = fullRadio.isChecked();
                            boolean IsPartialRadioChecked = partialRadio.isChecked();
                            Gson gson = new Gson();
                            Type type = new TypeToken<OrderActionLists>() {
                            }.getType();
                            OrderActionLists orderObj = gson.fromJson(a_OrderProcessRules, type);

                            a_SelectedList = new ArrayList<>();

                            if (caption != null && caption.equalsIgnoreCase("Deliver")) {
                                a_SelectedList = (ArrayList<String>) (orderObj.getDeliver());
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                        "ValidateData - a_SelectedList is Deliver : " + a_SelectedList.size());
                                String aOrderItemDetailsStr = mOrderRef.getItemDetails();
                                aOrderItemDetailsStr = aOrderItemDetailsStr.toString().trim();

                                // In partial mode the rider must not select all items, which needs
                                // the Full option instead, and must not select none.
                                if (IsPartialRadioChecked) {
                                    boolean aAllItemsSelected = AppCommon.getInstance().isAllItemSelected(aOrderItemDetailsStr);
                                    boolean aNoItemSelected = AppCommon.getInstance().isNoItemSelected(aOrderItemDetailsStr);
                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Partial radio selected - " +
                                            "a_AllItemsSelected " + aAllItemsSelected + " a_NoItemSelected " + aNoItemSelected +
                                            " order id " + mOrderRef.getOrderId());

                                    if (aAllItemsSelected) {
                                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "ValidateData Return - partial radio is selected and user selected all items !!!");
                                        orderActivity.showToast("Please select full deliver option !!");
                                        return false;
                                    } else if (aNoItemSelected) {
                                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "ValidateData Return - partial radio is selected and user selected no items !!!");
                                        orderActivity.showToast("Please select atleast one item from list !!");
                                        return false;
                                    }
                                }

                            } else if (caption != null && caption.equalsIgnoreCase("To-Return")) {
                                a_SelectedList = (ArrayList<String>) (orderObj.getToReturn());
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                        "ValidateData - a_SelectedList is ToReturn : " + a_SelectedList.size());
                            } else if (caption != null && caption.equalsIgnoreCase("Return")) {
                                a_SelectedList = (ArrayList<String>) (orderObj.getReturnToDc());
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                        "ValidateData - a_SelectedList is Return to Dc : " + a_SelectedList.size());
                            } else {
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                        "ValidateData Return - a_SelectedList empty - something went wrong RETURN !!!");
                                orderActivity.showToast("Validation failed.Please try again later !!!!");
                                return false;
                            }

                            for (int i = 0; i < a_SelectedList.size(); i++) {
                                String a_Entity = a_SelectedList.get(i);
                                // For example, the rule "X-Y" splits to ["X","Y"]. Index 0 names
                                // the entity, and index 1 is compared with entityMandatory. An
                                // entry without "-" fails the whole validation.
                                String[] entity_Array = a_Entity.split("-");

                                if (entity_Array.length <= 1) {
                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                            "ValidateData Return - entity_Array length - " + entity_Array.length);
                                    orderActivity.showToast("Validation failed , please try after some time.");
                                    return false;
                                }

                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                        "ValidateData - entity : " + entity_Array[0]);

                                //Full / partial deliver radio
                                if (entity_Array[0].equalsIgnoreCase(AppCommon.entityFullDeliver)
                                        || entity_Array[0].equalsIgnoreCase(AppCommon.entityPartialDeliver)) {
                                    if (!IsFullRadioChecked && !IsPartialRadioChecked) {
                                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                "ValidateData Return - Both radio is unchecked");
                                        orderActivity.showToast("Please check any radio button.");
                                        return false;
                                    }
                                }
                                //Deliver Otp
                                else if (entity_Array[0].equalsIgnoreCase(AppCommon.entityDeliverOtp)) {
                                    if (entity_Array[1].equalsIgnoreCase(AppCommon.entityMandatory)
                                            && (otpEdit.getText().toString() == null
                                            || otpEdit.getText().toString().isEmpty())) {
                                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                "ValidateData Return - Deliver Otp is null or empty = "
                                                        + otpEdit.getText());
                                        orderActivity.showToast("Please enter deliver OTP.");
                                        otpEdit.setError("Please enter deliver OTP.");
                                        return false;
                                    }
                                }
                                //Multi-select picked items
                                else if (entity_Array[0].equalsIgnoreCase(AppCommon.entityItemDetails)) {
                                    if (IsPartialRadioChecked &&
                                            (ItemDetailsFragment.itemDetailsText.getText().toString() == null
                                                    ||
                                                    ItemDetailsFragment.itemDetailsText.getText().toString().isEmpty())) {
                                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                "ValidateData Return - ItemDetails is null or empty = "
                                                        + ItemDetailsFragment.itemDetailsText.getText());
                                        orderActivity.showToast("Please select item details.");
                                        return false;
                                    }
                                }
                                //Barcode
                                else if (entity_Array[0].equalsIgnoreCase(AppCommon.entityAwb)) {
                                    if (entity_Array[1].equalsIgnoreCase(AppCommon.entityMandatory)
                                            && (barcodeEditText.getText().toString() == null
                                            || barcodeEditText.getText().toString().isEmpty())) {
                                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                "ValidateData Return - Awb  is null or empty = "
                                                        + barcodeEditText.getText());
                                        orderActivity.showToast("Please enter awb no.");
                                        barcodeEditText.setError("Please enter awb no.");
                                        return false;
                                    }
                                }
                                //Iccid Barcode
                                else if (entity_Array[0].equalsIgnoreCase(AppCommon.entityIccid)) {
                                    if (entity_Array[1].equalsIgnoreCase(AppCommon.entityMandatory)) {
                                        if (iccidEditText.getText().toString() == null
                                                ||
                                                iccidEditText.getText().toString().isEmpty()) {
                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                    "ValidateData Return - Iccid  is null or empty = "
                                                            + iccidEditText.getText());
                                            orderActivity.showToast("Please scan iccid no.");
                                            iccidEditText.setError("Please scan ICCID no.");
                                            return false;
                                        } else if (simData == null || simData.isEmpty()) {
                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                    "ValidateData Return - Iccid  scan = "
                                                            + iccidEditText.getText());
                                            iccidEditText.setError("Please scan ICCID no.");
                                            return false;
                                        }
                                    }
                                }
                                //Customer name
                                else if (entity_Array[0].equalsIgnoreCase(AppCommon.entityCustomerName)) {
                                    if (entity_Array[1].equalsIgnoreCase(AppCommon.entityMandatory)) {
                                        String a_CustomerName = customerNameEdittext.getText().toString().trim();

                                        if (a_CustomerName == null || a_CustomerName.isEmpty()) {
                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                    "ValidateData Return - Receiving customer name is null or empty = "
                                                            + a_CustomerName);
                                            orderActivity.showToast("Please enter receiving customer name.");
                                            customerNameEdittext.setError("Please enter receiving customer name.");
                                            return false;
                                        }
                                    }
                                }
                                //Customer Phone
                                else if (entity_Array[0].equalsIgnoreCase(AppCommon.entityCustomerPhone)) {
                                    if (entity_Array[1].equalsIgnoreCase(AppCommon.entityMandatory)) {
                                        String a_CustomerPhone
                                                = customerPhoneEdittext.getText().toString().trim();
                                        int phoneLength = a_CustomerPhone.length();

                                        if (a_CustomerPhone.isEmpty()) {
                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                    "ValidateData Return - Receiving customer mobile is null or empty = "
                                                            + a_CustomerPhone);
                                            orderActivity.showToast("Please enter receiving customer mobile no.");
                                            customerPhoneEdittext.setError("Please enter receiving customer mobile no.");
                                            return false;
                                        } else if (phoneLength < 10) {
                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                    "ValidateData Return - Receiving customer mobile is is less 10 = "
                                                            + a_CustomerPhone);
                                            customerPhoneEdittext.setError("Mobile number cannot be less then 10 digits");
                                            return false;
                                        }
                                    }
                                }
                                //Relation
                                else if (entity_Array[0].equalsIgnoreCase(AppCommon.entityRelation)) {
                                    if (entity_Array[1].equalsIgnoreCase(AppCommon.entityMandatory)) {
                                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                "m_SelectedRelation : " + selectedRelation);

                                        // An empty relation and the hint text "Select Relation"
                                        // both count as no choice.
                                        if (selectedRelation == null || selectedRelation.isEmpty()) {
                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                    "ValidateData Return - Please select a m_SelectedRelation is null.");
                                            orderActivity.showToast("Please select a relation!!");
                                            return false;
                                        } else if (selectedRelation == null
                                                || selectedRelation.isEmpty()
                                                || selectedRelation.equalsIgnoreCase(relationHint)) {
                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                    "ValidateData Return - Please select a relation.");
                                            orderActivity.showToast("Please select a relation.");
                                            return false;
                                        }
                                    }
                                }
                                //Id Proof
                                else if (entity_Array[0].equalsIgnoreCase(AppCommon.entityIdProof)) {
                                    if (entity_Array[1].equalsIgnoreCase(AppCommon.entityMandatory)) {
                                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                "m_SelectedIdProofType : " + selectedIdProofType);

                                        if (selectedIdProofType == null || selectedIdProofType.isEmpty()) {
                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                    "ValidateData Return - m_IdProofTypeSpinner.getSelectedItem() is null");
                                            orderActivity.showToast("Please select Id proof.");
                                            return false;
                                        } else if (selectedIdProofType == null
                                                || selectedIdProofType.isEmpty()
                                                || selectedIdProofType.equalsIgnoreCase(idProofHint)) {
                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                    "ValidateData Return - Please select a id proof.");
                                            orderActivity.showToast("Please select Id proof.");
                                            return false;
                                        } else {
                                            if (entity_Array[0].equalsIgnoreCase(AppCommon.entityIdProofNo) &&
                                                    entity_Array[1].equalsIgnoreCase(AppCommon.entityMandatory)) {
                                                String a_IdProofNoString = idProofNoValue.getText().toString().trim();
                                                if (a_IdProofNoString == null || a_IdProofNoString.isEmpty()) {
                                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                            "ValidateData Return - Please enter valid Id proof no.");
                                                    orderActivity.showToast("Please enter valid Id proof no.");
                                                    return false;
                                                } else {
                                                    // Per-type length rules for the ID number: Pancard
                                                    // exactly 10; Voter ID at least 10; Driving License
                                                    // at least 15; Passport at least 8; Aadhaar Card
                                                    // exactly 12 with no letters; any other type at
                                                    // least 5. Type names are compared ignoring case.
                                                    if (selectedIdProofType.equalsIgnoreCase("Pancard")) {
                                                        if (a_IdProofNoString.length() != 10) {
                                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                                    "ValidateData Return - Please enter valid PAN no.");
                                                            orderActivity.showToast("Please enter valid PAN no.");
                                                            return false;
                                                        }
                                                    } else if (selectedIdProofType.equalsIgnoreCase("Voter ID")) {
                                                        if (a_IdProofNoString.length() < 10) {
                                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                                    "ValidateData Return - Please enter valid Voter ID no.");
                                                            orderActivity.showToast("Please enter valid Voter ID no.");
                                                            return false;
                                                        }
                                                    } else if (selectedIdProofType.equalsIgnoreCase("Driving License")) {
                                                        if (a_IdProofNoString.length() < 15) {
                                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                                    "ValidateData Return - Please enter valid Driving License no.");
                                                            orderActivity.showToast("Please enter valid Driving License no.");
                                                            return false;
                                                        }
                                                    } else if (selectedIdProofType.equalsIgnoreCase("Passport")) {
                                                        if (a_IdProofNoString.length() < 8) {
                                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                                    "ValidateData Return - Please enter valid Passport no.");
                                                            orderActivity.showToast("Please enter valid Passport no.");
                                                            return false;
                                                        }
                                                    } else if (selectedIdProofType.equalsIgnoreCase("Aadhaar Card")) {
                                                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                                "Aadhaar Card = " + selectedIdProofType);
                                                        if (a_IdProofNoString.length() != 12) {
                                                            orderActivity.showToast("Please enter valid Aadhaar Card no.");
                                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                                    "ValidateData Return - Please enter valid Aadhaar Card no.");
                                                            return false;
                                                        } else {
                                                            if (OrderDeliveryManager.getInstance(orderActivity).containsLetters(a_IdProofNoString)) {
                                                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                                        "ValidateData Return - Please enter valid Aadhaar Card no.");
                                                                orderActivity.showToast("Please enter valid Aadhaar Card no.");
                                                                return false;
                                                            }
                                                        }
                                                    } else {
                                                        if (a_IdProofNoString.length() < 5) {
                                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                                    "ValidateData Return - Id Proof No. cannot be less than 5 characters.");
                                                            orderActivity.showToast("Id Proof No. cannot be less than 5 characters.");
                                                            return false;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                //Id Proof No.
                                else if (entity_Array[0].equalsIgnoreCase(AppCommon.entityIdProofNo)) {
                                    if (entity_Array[1].equalsIgnoreCase(AppCommon.entityMandatory)) {
                                        String a_IdProofNoString = idProofNoValue.getText().toString().trim();
                                        if (a_IdProofNoString == null || a_IdProofNoString.isEmpty()) {
                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                    "ValidateData Return - Please enter valid Id proof no ----.");
                                            orderActivity.showToast("Please enter valid Id proof no.");
                                            return false;
                                        }
                                    }
                                } else {
                                    //Id proof expiry date
                                    if (entity_Array[0].equalsIgnoreCase(AppCommon.entityIdProofExpiry)) {
                                        // Expiry is enforced only when the selected type is found
                                        // in settingsModel with both hasExpiry and isMandatory
                                        // "1". A missing settingsModel or an empty type list shows
                                        // a toast but does not fail validation.
                                        String a_SelectedIdProofType = selectedIdProofType;

                                        if (AppCommon.getInstance().settingsModel == null) {
                                            orderActivity.showToast("Failed to get relation data. Please try again later.");
                                        } else if (AppCommon.getInstance().settingsModel.getIdProofTypes() == null
                                                || AppCommon.getInstance().settingsModel.getIdProofTypes().size() <= 0) {
                                            orderActivity.showToast("Failed to get relation/id proof data." +
                                                    " Please try again later.");
                                        } else {
                                            for (int j = 0; j < AppCommon.getInstance().
                                                    settingsModel.getIdProofTypes().size(); j++) {
                                                ChecklistItem checklistItem1 = (ChecklistItem) AppCommon.getInstance().settingsModel.getIdProofTypes().get(j);
                                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                        "has expiry " + checklistItem1.getHasExpiry() +
                                                                " mandat = " + checklistItem1.getIsMandatory() +
                                                                " name " + checklistItem1.getName() +
                                                                " a_SelectedIdProofType = " + a_SelectedIdProofType);

                                                if (a_SelectedIdProofType.equalsIgnoreCase(checklistItem1.getName())
                                                        && checklistItem1.getHasExpiry().equalsIgnoreCase("1")
                                                        && checklistItem1.getIsMandatory().equalsIgnoreCase("1")) {
                                                    String a_ExpiryDate = monthEdit.getText().toString();
                                                    if (a_ExpiryDate == null || a_ExpiryDate.isEmpty()) {
                                                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                                "ValidateData Return - Please select valid expiry date = " +
                                                                        a_ExpiryDate);
                                                        orderActivity.showToast("Please select expiry date.");
                                                        return false;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    //Delivery At
                                    if (entity_Array[0].equalsIgnoreCase(AppCommon.entityDeliveryAt)) {
                                        if (entity_Array[1].equalsIgnoreCase(AppCommon.entityMandatory)) {
                                            String aSelectedDeliveryAtString = deliveryAtSpinner.getSelectedItem().toString();
                                            // The delivery-at label is mapped to a code: Home
                                            // gives 1, Office 2, Primary 3 and Secondary 4.
                                            // Anything else, including the hint, fails validation
                                            // and clears the code. The code is set only here, so
                                            // it stays unset when the rules do not list
                                            // delivery-at.
                                            if (aSelectedDeliveryAtString.equalsIgnoreCase(homeLabel))
                                                deliveryAtCode = "1";
                                            else if (aSelectedDeliveryAtString.equalsIgnoreCase(officeLabel))
                                                deliveryAtCode = "2";
                                            else if (aSelectedDeliveryAtString.equalsIgnoreCase(primaryLabel))
                                                deliveryAtCode = "3";
                                            else if (aSelectedDeliveryAtString.equalsIgnoreCase(secondaryLabel))
                                                deliveryAtCode = "4";
                                            else {
                                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                        "ValidateData Return -  else -> aSelectedDeliveryAtString : " + aSelectedDeliveryAtString);
                                                orderActivity.showToast("Please select delivery at.");
                                                deliveryAtCode = "";
                                                return false;
                                            }
                                        }
                                    }
                                    //Return reason
                                    else if (entity_Array[0].equalsIgnoreCase(AppCommon.entityReturnReason)) {
                                        if (entity_Array[1].equalsIgnoreCase(AppCommon.entityMandatory)) {
                                            String aReturnReasonString = reasonSpinner.getSelectedItem().toString();

                                            if (aReturnReasonString == null || aReturnReasonString.isEmpty()
                                                    || aReturnReasonString.equalsIgnoreCase(selectDefaultText)) {
                                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                        "ValidateData Return - Please select a_ReturnReasonString = " + aReturnReasonString);
                                                orderActivity.showToast("Please select return reason.");
                                                return false;
                                            }

                                            String aSorryCardNoString = edittextsorrycardno.getText().toString();
                                            // A "door closed" return requires a sorry card number.
                                            if (aReturnReasonString.equalsIgnoreCase("door closed")) {
                                                if (aSorryCardNoString == null || aSorryCardNoString.isEmpty()) {
                                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                            "ValidateData Return - Please enter a_SorryCardNoString = " + aSorryCardNoString);
                                                    edittextsorrycardno.setError("Please enter sorry card no.");
                                                    return false;
                                                }
                                            }
                                        }
                                    }
                                    //Comment
                                    else if (entity_Array[0].equalsIgnoreCase(AppCommon.entityComment)) {
                                        if (entity_Array[1].equalsIgnoreCase(AppCommon.entityMandatory)) {
                                            String aCommentString = commentvalue.getText().toString();

                                            if (aCommentString == null || aCommentString.isEmpty()) {
                                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                        "ValidateData Return - Please select a_CommentString = " + aCommentString);
                                                commentvalue.setError("Please enter comment.");
                                                return false;
                                            }
                                        }
                                    }
                                    //Idea mobile number
                                    else if (entity_Array[0].equalsIgnoreCase(AppCommon.entityIdeaMobile)) {
                                        if (entity_Array[1].equalsIgnoreCase(AppCommon.entityMandatory)) {
                                            String a_IdeaString = ideamobileedittext.getText().toString();

                                            if (a_IdeaString == null || a_IdeaString.isEmpty()) {
                                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                        "ValidateData Return - Please select a_IdeaString = " +
                                                                a_IdeaString);
                                                orderActivity.showToast("Please enter idea no.");
                                                ideamobileedittext.setError("Please enter idea no");
                                                return false;
                                            }
                                        }
                                    }
                                    //Shipment picked up count
                                    else if (entity_Array[0].equalsIgnoreCase(AppCommon.entityShipmentPicked)) {
                                        if (entity_Array[1].equalsIgnoreCase(AppCommon.entityMandatory)) {
                                            String shipmentPickedCount = shipmentpickedittext.getText().toString();
                                            shipmentPickedCount = shipmentPickedCount.trim();

                                            if (shipmentPickedCount.isEmpty()) {
                                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                        "ValidateData Return - aShipmentPickedCount : " + shipmentPickedCount);
                                                orderActivity.showToast("Please enter the no. of shipments you have picked.");
                                                return false;
                                            } else {
                                                int a_ShipmentPickedCountInt = 0;
                                                try {
                                                    // A count that does not parse stays 0 and is
                                                    // rejected by the check below, the same as zero or a
                                                    // negative value.
                                                    a_ShipmentPickedCountInt = Integer.parseInt(shipmentPickedCount);
                                                } catch (NumberFormatException e) {
                                                    e.printStackTrace();
                                                }

                                                if (a_ShipmentPickedCountInt <= 0) {
                                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                            "ValidateData Return - aShipmentPickedCount : " + shipmentPickedCount);
                                                    orderActivity.showToast("Please enter a valid number.");
                                                    return false;
                                                }
                                            }
                                        }
                                    } else {
                                        //Employee ID Proof / Office Branch ID
                                        boolean aEmpIdEntityMatched = entity_Array[0].equalsIgnoreCase(AppCommon.entityEmployeeId);
                                        boolean aOfficeBranchIdMatched = entity_Array[0].equalsIgnoreCase(AppCommon.entityOfficeBranchId);
                                        if (employeeIdLayout.getVisibility() == View.VISIBLE) {
                                            String a_EmpIdWithAlphabetsString = employeeIdVal.getText().toString().trim();

                                            if (TextUtils.isEmpty(a_EmpIdWithAlphabetsString)) {
                                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                        "ValidateData Return - Employee Id cannot be empty.");
                                                employeeIdVal.setError("Employee Id cannot be empty.");
                                                return false;
                                            }

                                            // The id must be letters and digits only.
                                            Pattern p = Pattern.compile("^[a-zA-Z0-9]+$");
                                            Matcher m = p.matcher(a_EmpIdWithAlphabetsString);

                                            if (!m.matches()) {
                                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                        "ValidateData Return - Invalid Employee Id.");
                                                employeeIdVal.setError("Invalid Employee Id.");
                                                return false;
                                            }

                                            // Letter-containing ids fail to parse and become -1,
                                            // which is accepted. Only an id that parses to 0 is
                                            // rejected. For example, "AB12" passes while "000"
                                            // fails.
                                            int aEmpIdInt = 0;
                                            try {
                                                aEmpIdInt = Integer.parseInt(a_EmpIdWithAlphabetsString);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                        "aEmpIdInt setting to -1 => Before - Employee Id parsing exception : " + e.toString());
                                                aEmpIdInt = -1;
                                            }

                                            if (aEmpIdInt == 0) {
                                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                        "ValidateData Return - Invalid Employee Id ----- 2.");
                                                employeeIdVal.setError("Invalid Employee Id.");
                                                return false;
                                            }
                                        }

                                        //Take photo
                                        if (entity_Array[0].equalsIgnoreCase(AppCommon.entityPhoto)) {
                                            if (entity_Array[1].equalsIgnoreCase(AppCommon.entityMandatory)) {
                                                if (!isPhotoCaptured) {
                                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                            "ValidateData Return - Please take picture.");
                                                    orderActivity.showToast("Please take picture.");
                                                    return false;
                                                }
                                            }
                                        }
                                        //Signature
                                        else if (entity_Array[0].equalsIgnoreCase(AppCommon.entitySignature)) {
                                            if (entity_Array[1].equalsIgnoreCase(AppCommon.entityMandatory)) {
                                                if (!isSignatureCaptured) {
                                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                            "ValidateData Return - Please take signature.");
                                                    orderActivity.showToast("Please take signature.");
                                                    return false;
                                                }
                                            }
                                        }
                                        //Return to DC OTP
                                        else if (returnOtpRelativeLayout.getVisibility() == View.VISIBLE) {
                                            String returnToDcOrderCode = returnOtpValue.getText().toString().trim();

                                            if (returnToDcOrderCode == null || returnToDcOrderCode.isEmpty()) {
                                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                        "ValidateData Return - Return to Dc OTp cannot be empty.");
                                                returnOtpValue.setError("Please enter OTP.");
                                                return false;
                                            }
                                        }
                                    }
                                }

                            }

                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                    "ValidateData passed successfully !!! ");
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                    "ValidateData Return - Exception validation - " + e.toString());
                            return false;
                        }
                        return true;
                    }
                });


                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Cancelling clears the static capture flags, so the next form does
                            // not inherit this one's photo or signature.
                            isPhotoCaptured = false;
                            isSignatureCaptured = false;
                            orderActivity.postDismissBundle();
                            orderActivity.resetButtons();
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Cancel button exception");

                        }
                    }
                });

                // Set up text watchers for error clearing
                employeeIdVal.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        try {
                            employeeIdVal.setError(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                customerNameEdittext.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        customerNameEdittext.setError(null);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                customerPhoneEdittext.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        customerPhoneEdittext.setError(null);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });


                commentvalue.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        commentvalue.setError(null);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                edittextsorrycardno.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        edittextsorrycardno.setError(null);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                iccidEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        iccidEditText.setError(null);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "m_AlertDialogPaytm displayed");
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Exception m_ActionProceedButton : " + e.toString());
                // Setup failure falls back to dismissing the form and resetting the activity
                // buttons, with the capture flags cleared as on cancel.
                isPhotoCaptured = false;
                isSignatureCaptured = false;
                orderActivity.resetButtons();
                orderActivity.postDismissBundle();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Exception 2 m_ActionProceedButton : " + e.toString());
            isPhotoCaptured = false;
            isSignatureCaptured = false;
            orderActivity.resetButtons();
        }
    }
}
