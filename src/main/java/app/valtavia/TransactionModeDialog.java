/*
 * Shows the payment-mode picker for one order or one trip, and sends the delivery call when
 * nothing is left to collect. newInstance stores the arguments, and onCreateView captures the host
 * BaseActivity. onViewCreated then reads the arguments, copies the delivery fields out of the
 * transaction JSON, and adds up what has been paid from the order's stored transaction status.
 * From that it works out the remaining amount and the cap handed to MopListAdapter. The fields
 * filled in onViewCreated are shared with the click listeners, finalProcess and onMopSelected, so
 * those must run only after onViewCreated has finished. onMopSelected turns a tapped row's mode
 * code into a partial-payment dialog, a payment start or a cancel fetch on the host activity.
 */
package app.valtavia;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.MopDetails;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.ui.OrderProcessActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import app.adapters2.MopListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import order.Order;
import app.order.CnListController;
import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;
import app.device.UserSession;
import app.payment.EzetapManager;
import app.myshop.MyShopLoader;
import app.payment2.PaymentManager;
import errors.ViewUtils;
import preference.PreferenceHelper;

/**
 * Registered as the MopSelectListener given to MopListAdapter, so a tapped row calls back into
 * onMopSelected with the mode code and the order it was built with.
 */
public class TransactionModeDialog extends DialogFragment implements MopListAdapter.MopSelectListener {
    public static final String TAG = TransactionModeDialog.class.getSimpleName();

    /**
     * Set by the cast in onCreateView. Every server call, child dialog and toast goes through it,
     * and onViewCreated skips its main branch while it is null.
     */
    private BaseActivity activity;

    private Context context;
    /**
     * Taken in onCreate; onDismiss posts through EventBus.getDefault() directly rather than
     * through this field.
     */
    EventBus eventBus;
    /**
     * Read from the fragment arguments in onViewCreated; ttdValue receives the same aIsFromTTD
     * value as fromTtd.
     */
    String orderId, orderTransactionJson, where, ttdValue;
    Order order;
    /**
     * "1" selects the per-order request path and "2" the trip path. Any other value sends nothing
     * from the deliver button or from the nothing-due branch. onViewCreated overwrites this
     * default with the argument value.
     */
    String fromTtd = "";
    /**
     * Rebuilt on each parseAmount call, so it holds no formatting state between calls.
     */
    DecimalFormat decimalFormat;
    SharedPreferences sharedPreferences;
    boolean isCashAllowed = false;
    boolean isCardAllowed = false;
    boolean isUpiAllowed = false;
    boolean isSodexoAllowed = false;
    boolean isRemoteAllowed = false;
    boolean isRpslAllowed = false;
    /**
     * Delivery details copied from orderTransactionJson in onViewCreated and forwarded as they are
     * to the order delivery and payment calls. On the trip path they keep these empty defaults. If
     * a JSON key is missing, getString throws, and every field after that key keeps its earlier
     * value.
     */
    String customerNote = "", pickupRemark = "", deliveryRemark = "", otpReference = "", sealNumber = "", ackNumber = "", proofReference = "", receiptNumber = "", signatureRef = "", orderStatus = "", deliverTime = "", selectedReasonId = "",
            selectedReasonDesc = "", reScheduleDate = "", reScheduleTime = "", otp = "", deliverOtpNotLandingReasonId = "", isFrom = "", simData = "", deliveryCriteriaPassed = "",
            receivingCustName = "", receivingCustPhone = "", deviceImei = "", mobileNumber = "", orderItemDetails = "", relationship = "", idProofType = "", idProofNo = "",
            modeType = "", modeId1 = "", modeId2 = "", mode1Amount = "", mode2Amount = "", expiryDate = "", deliverAt = "", empIdNo = "", toReturnTimeStamp = "",
            partialDeliverTimeStamp = "", comment = "", reason = "", sorryCardNoValue = "", shipmentPickedCount = "", returnedToDcTimeStamp = "", deliverOtpNotLandingReasonId2 = "",
            returnToDcOtp = "", scannedAwbNo = "";

    /**
     * Running total of paid entries whose description is "RPSL Payment". It is only ever added to,
     * so each onViewCreated run adds on top of the value the field already holds.
     */
    float rpslPaidTotal=0.0f;
    ArrayList<Order> orderList = new ArrayList<>();
    /**
     * Cleared by resetAllButtons.
     */
    private boolean buttonsLocked = false;

    /**
     * Sends the final delivery once payments have brought the remaining amount to zero. A where
     * value of "1" goes to the per-order request helper with the JSON delivery fields, "2"
     * delivers all totes of the order's trip, and any other value sends nothing. The status and
     * OTP that get sent are the orderStatus and otp fields. where must not be null, because
     * equalsIgnoreCase is called on it.
     */
    private void finalProcess(String where, Order order, String aOrderStatus, String aOtp) {
        FileLogger.logToFileOnly(TransactionModeDialog.TAG, "finalProcessCall called from  - ");

        if (where.equalsIgnoreCase("1")) {
            activity.getRequestHelper().processOrderServerCallPaytmSpecific(order.getOrderNumber(), order, orderStatus,
                    UserSession.getInstance().getUserName(getActivity()), order.getOrderId(), order.getCustomerId(), order.getToCollectAmount(), AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(), order.getOrderType(), order.getPaymentType(), order.getPickedTime(), deliverTime, String.valueOf(AppCommon.getInstance().getLastSyncTime()),
                    AppCommon.getInstance().getAppVersion(getActivity()), order.getLatitude(), order.getLongitude(), otp, simData, deliveryCriteriaPassed, receivingCustName,
                    receivingCustPhone, deviceImei, mobileNumber, orderItemDetails, relationship, idProofType, idProofNo, modeType, modeId1, modeId2, mode1Amount, mode2Amount,
                    expiryDate, deliverAt, empIdNo, toReturnTimeStamp, partialDeliverTimeStamp, comment, reason, sorryCardNoValue, shipmentPickedCount, returnedToDcTimeStamp,
                    deliverOtpNotLandingReasonId2, returnToDcOtp, scannedAwbNo,
                    "", null);

        } else if (where.equalsIgnoreCase("2")) {
            // The trip path passes only the trip, customer, OTP and reason identifiers plus the
            // trip status; the other positions get empty strings or "0".
            activity.getCartRepository(activity).deliverAllTotes(order.getTripId(), order.getCustomerId(),
                    otp, deliverOtpNotLandingReasonId, "", order.getTripStatus(), "", "", "", "", "0", order,"","0");
        }
    }



    /**
     * The last dialog built by newInstance, kept in a static so getInstance can hand it to other
     * code. It stays null until the first newInstance call and is replaced by each later call.
     */
    static TransactionModeDialog instance;

    /** The tag BaseActivity adds this dialog under. */
    public static final String DIALOG_TAG = "ShowTransactionsModeSelectionDialogBox";

    /**
     * Returns the static instance as it stands, so it can be a dialog that has already been
     * dismissed.
     */
    public static DialogFragment getInstance() {
        return instance;
    }

    /**
     * The fragment framework recreates dialogs through a public no-argument constructor, so all
     * inputs travel in the arguments bundle instead of constructor parameters.
     */
    public TransactionModeDialog() {

    }

    /**
     * Builds a new dialog and makes it the static instance. The bundle keys written here are the
     * exact keys onViewCreated reads back; a_IsFrom is stored under "aIsFromTTD" and becomes both
     * fromTtd and ttdValue.
     */
    public static TransactionModeDialog newInstance(String a_OrderId, String orderTransactionJson, Order a_OrderRef, String where, String a_IsFrom) {
        instance = new TransactionModeDialog();

        // provide parameters
        Bundle args = new Bundle();
        args.putString("orderId", a_OrderId);
        args.putString("orderTransactionJson", orderTransactionJson);
        args.putParcelable("Order", a_OrderRef);
        args.putString("Where", where);
        args.putString("aIsFromTTD", a_IsFrom);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Static, so both flags are shared by every instance of this dialog; the code shown only ever
     * clears them.
     */
    static boolean resetFlagA = false, resetFlagB = false;

    /**
     * Called from the close button before the dialog is dismissed. It clears both static flags and
     * unlocks the buttons; the order argument is not used.
     */
    public void resetState(Order a_OrderRef) {
        try {
            resetFlagA = false;
            resetFlagB = false;
            resetAllButtons();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs a rounded amount with an error flag, so callers can tell a real 0.00 apart from a
     * failed parse, which also reports 0.0.
     */
    public class AmountResult {
        float amount = 0.0f;
        boolean error = false;

        public boolean isError() {
            return error;
        }

        public float getAmount() {
            return amount;
        }

        public void setResult(float amount, boolean error) {
            this.amount = amount;
            this.error = error;
        }
    }

    /**
     * Rounds to two decimals by formatting with the pattern "0.00" and parsing the text back, so
     * 123.456f becomes "123.46" and then 123.46f. Locale.US fixes the decimal separator as a dot,
     * which Float.parseFloat needs; a comma separator would make the parse fail. Any exception
     * gives amount 0.0 with error set. place is only logged, so a failure can be traced to its
     * caller ("3" to "7").
     */
    public AmountResult parseAmount(float a_OriginalAmount, String place) {
        AmountResult result = null;
        try {
            decimalFormat = null;
            decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            FileLogger.logToFileOnly(TAG, "Passed 1");
            String formatedText = decimalFormat.format(a_OriginalAmount);
            FileLogger.logToFileOnly(TAG, "Passed 2 formatedText - " + formatedText);
            float formattedAmount = Float.parseFloat(formatedText);
            FileLogger.logToFileOnly(TAG, "Passed 3");
            result = new AmountResult();
            FileLogger.logToFileOnly(TAG, "Passed 4");
            result.setResult(formattedAmount, false);
            FileLogger.logToFileOnly(TAG, "Passed 5");
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "Exception in parsing - " + e.toString() + " where = " + place);
            result = new AmountResult();
            result.setResult(0.0f, true);
        }

        return result;
    }

    /**
     * Returns true only when the picked time parses to a non-zero long and isEndAtOrAfterStartTime
     * accepts it against the last sync time. An unparseable or zero picked time returns false with
     * no toast. An exception from the comparison returns false, writes a log entry and shows the
     * wrong-time toast.
     */
    public boolean validateTime(Order a_OrderRef) {
        boolean isValid = false;
        long m_OrderPicked = 0;
        try {
            m_OrderPicked = Long.parseLong(a_OrderRef.getPickedTime());
        } catch (Exception e) {
            try {
                e.printStackTrace();
                m_OrderPicked = 0;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        try {
            if (m_OrderPicked != 0) {
                return AppCommon.getInstance().isEndAtOrAfterStartTime(m_OrderPicked, AppCommon.getInstance().getLastSyncTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "Validate Time failed Cannot Deliver picked " + m_OrderPicked + " Current TIme " + AppCommon.getInstance().getLastSyncTime());
            showToast("Cannot deliver Order because of wrong time on device.Please Check internet & refresh.");
        }

        return isValid;
    }

    /**
     * Only clears buttonsLocked; the try block has nothing in it that can throw.
     */
    public void resetAllButtons() {
        try {
            buttonsLocked = false;
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "ResetAllButtons exception on dismissing dialog - " + e.toString());
        }

    }

    /**
     * Posts to the activity's main looper, so it can be called from any thread. Nothing is shown
     * when activity is null or finishing. The "" + message concatenation shows a null message as
     * the text "null" instead of failing.
     */
    public void showToast(final String message) {
        try {
            if (activity != null && !activity.isFinishing()) {
                new Handler(activity.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The EventBus default instance is fetched before super.onCreate, so it is already set
        // while the fragment restores its state.
        eventBus = EventBus.getDefault();
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A tap outside the dialog does not close it, which keeps the user in the payment flow;
        // only cancelling through the dialog itself or the close button ends it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException if the host is not a BaseActivity. That exception is
        // caught, activity stays null, and onViewCreated then skips all wiring.
        View root = inflater.inflate(R.layout.activity_transactionselectionmode, container, false);
        try {
            activity = (BaseActivity) getActivity();
            context = getContext();
            sharedPreferences = PreferenceHelper.getPreferences(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posts the boxed Integer 142 on every dismiss, including dismisses started by the
        // activity, so Integer subscribers hear about each one.
        EventBus.getDefault().post(142);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Needs the activity and context from onCreateView and the arguments from newInstance;
        // without all three the layout is shown but no listeners or list are attached.
        if (activity != null && context != null && getArguments() != null) {
            try {
                orderId = getArguments().getString("orderId");
                orderTransactionJson = getArguments().getString("orderTransactionJson");
                order = getArguments().getParcelable("Order");
                FileLogger.logToFileOnly(TAG, "Serial no onViewCreated ShowTransactionsModeSelectionDialogBox - " + order.getSerialNo());
                where = getArguments().getString("Where");
                fromTtd = getArguments().getString("aIsFromTTD");
                ttdValue = getArguments().getString("aIsFromTTD");
                FileLogger.logToFileOnly(TransactionModeDialog.TAG, " TransactionModeAllowed " + "IsCashPaymentAllowed " + isCashAllowed + " IsCardPaymentAllowed " + isCardAllowed
                        + " IsUpiPaymentAllowed " + isUpiAllowed + " IsSodexoPaymentAllowed " + isSodexoAllowed);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Declared outside the try so the adapter block further down can use them. If the
            // amount block fails, m_MaxAmountToPay stays 0.0f.
            RecyclerView rv_Transaction_list = null;
            float m_MaxAmountToPay = 0.0f;
            float PaidAmount = 0.0f;
            try {
                FileLogger.logToFileOnly(TAG, "Inside transaction mode dialogue");
                LayoutInflater layoutInflater = activity.getLayoutInflater();
                ImageView closeButton = view.findViewById(R.id.cancelbutton);
                RelativeLayout rl_Normal_Layout = view.findViewById(R.id.layout2);

                rv_Transaction_list = view.findViewById(R.id.rv_Moplist);
                TextView txt_Transaction_Completed = view.findViewById(R.id.txttransactioncompleted);
                TextView txt_amount_collect_label = view.findViewById(R.id.txt_amount_collect);
                TextView txt_amount_collect_value = view.findViewById(R.id.txt_amount_collect_value);
                TextView txt_amount_remaining_label = view.findViewById(R.id.txt_amount_remaining);
                TextView txt_amount_remaining_value = view.findViewById(R.id.remainamountvalue);
                RelativeLayout ramaining_amount_layout = view.findViewById(R.id.ramaining_amount_layout);
                RelativeLayout amount_collect_rel = view.findViewById(R.id.amount_collect_rel);

                Button btnDeliver = view.findViewById(R.id.btnDeliver);
                // Hidden by default and shown only when the last transaction state is stateFive,
                // so the deliver button is reachable only in that state.
                rl_Normal_Layout.setVisibility(View.GONE);

                AppCommon.applyRegularFontToTextView(activity, txt_amount_collect_label);
                AppCommon.applyRegularFontToTextView(activity, txt_amount_remaining_label);
                AppCommon.applyRegularFontToTextView(activity, txt_amount_collect_value);
                AppCommon.applyRegularFontToTextView(activity, txt_amount_remaining_value);
                AppCommon.applyRegularFontToTextView(activity, txt_Transaction_Completed);
                AppCommon.applyBoldFontToButton(activity, btnDeliver);
                FileLogger.logToFileOnly(TAG, " a_OrderRef.getOrderId() :" + order.getOrderId());

                String a_TransactionStatus = AppCommon.getInstance().getOrderDbHandler().getOrderTransactionStatus(order);
                FileLogger.logToFileOnly(TAG, " a_TransactionStatus :" + a_TransactionStatus);
                String a_LastTransactionStatusWithAmount = "";
                // A status with no separator is treated as a single entry.
                if (a_TransactionStatus.contains("<=>")) {
                    String[] a_TransactionStatusList = a_TransactionStatus.split("<=>");
                    a_LastTransactionStatusWithAmount = a_TransactionStatusList[a_TransactionStatusList.length - 1];
                } else {
                    a_LastTransactionStatusWithAmount = a_TransactionStatus;
                }
                FileLogger.logToFileOnly(TAG, "a_LastTransactionStatusWithAmount 1 : " + a_LastTransactionStatusWithAmount);
                if (a_LastTransactionStatusWithAmount != null && !a_LastTransactionStatusWithAmount.isEmpty()) {
                    if (a_LastTransactionStatusWithAmount.contains("-")) {
                        String[] a_TransactionStatusSplit = a_LastTransactionStatusWithAmount.split("-");
                        a_LastTransactionStatusWithAmount = a_TransactionStatusSplit[0];
                    }
                }
                FileLogger.logToFileOnly(TAG, "m_TransactionStatus 2 : " + a_LastTransactionStatusWithAmount);

                // When the last state is stateFive, the mode list and both amount rows are hidden
                // and only the normal layout with the deliver button is shown.
                if (a_LastTransactionStatusWithAmount.equalsIgnoreCase(EzetapManager.stateFive)) {
                    rv_Transaction_list.setVisibility(View.GONE);
                    rl_Normal_Layout.setVisibility(View.VISIBLE);
                    amount_collect_rel.setVisibility(View.GONE);
                    ramaining_amount_layout.setVisibility(View.GONE);
                }
                FileLogger.logToFileOnly(TAG, "Transaction json here is - " + (orderTransactionJson == null ? "null" : "[redacted]"));
                FileLogger.logToFileOnly(TAG, "to collect amount is - " + order.getToCollectAmount() + " new to collect amount is  - " + order.getNewToCollectAmount());
                // The trip path skips the JSON completely: isFrom becomes "2" and every delivery
                // field keeps its empty default.
                if (fromTtd.equalsIgnoreCase("2")) {
                    isFrom = "2";
                    FileLogger.logToFileOnly(TAG, "Trip transaction done here..");
                } else {
                    try {
                        // Every key is read with getString, which throws on a missing key. Parsing
                        // stops at the first missing key and the fields after it are left as they
                        // were.
                        JSONObject jobj = new JSONObject(orderTransactionJson);
                        orderStatus = jobj.getString("a_OrderStatus");
                        deliverTime = jobj.getString("aDeliverTime");
                        selectedReasonId = jobj.getString("a_SelectedReasonId");
                        selectedReasonDesc = jobj.getString("a_SelectedResonDesc");
                        reScheduleDate = jobj.getString("a_ReScheduleDate");
                        reScheduleTime = jobj.getString("a_ReScheduleTime");
                        otp = jobj.getString("a_OTP");
                        deliverOtpNotLandingReasonId = jobj.getString("a_deliverOtpNotLandingReasonId");
                        isFrom = jobj.getString("a_IsFrom");
                        simData = jobj.getString("aSimdata");
                        deliveryCriteriaPassed = jobj.getString("aDeliveryCriteriaPassed");
                        receivingCustName = jobj.getString("aReceivingCustName");
                        receivingCustPhone = jobj.getString("aREceivingCustPhone");

                        // The device identifier comes from readStringOrImei with the default
                        // "NONE", not from the JSON.
                        deviceImei = AppCommon.getInstance().readStringOrImei(activity, "DeviceIMEI", "NONE");

                        mobileNumber = jobj.getString("a_MobileNumber");
                        orderItemDetails = jobj.getString("a_OrderItemDetails");
                        relationship = jobj.getString("a_RelationShip");
                        idProofType = jobj.getString("a_IdProofType");
                        idProofNo = jobj.getString("a_IdProofNo");
                        modeType = jobj.getString("aModeType");
                        modeId1 = jobj.getString("aModeId1");
                        modeId2 = jobj.getString("aModeId2");
                        mode1Amount = jobj.getString("aMode1Amt");
                        mode2Amount = jobj.getString("aMode2Amt");
                        expiryDate = jobj.getString("a_ExpiryDate");
                        deliverAt = jobj.getString("a_DeliverAt");
                        empIdNo = jobj.getString("a_EmpIdNo");
                        toReturnTimeStamp = jobj.getString("aToReturnTimeStamp");
                        partialDeliverTimeStamp = jobj.getString("aPartialDeliverTimeStamp");
                        comment = jobj.getString("a_Comment");
                        reason = jobj.getString("aReason");
                        sorryCardNoValue = jobj.getString("aSorryCardNoValue");
                        shipmentPickedCount = jobj.getString("aShipmentPickedCount");
                        returnedToDcTimeStamp = jobj.getString("aReturnedToDcTimeStamp");
                        deliverOtpNotLandingReasonId2 = jobj.getString("a_deliverOtpNotLandingReasonId");
                        returnToDcOtp = jobj.getString("aRetrunToDcOTP");
                        scannedAwbNo = jobj.getString("aScannedAwbNo");

                    } catch (JSONException e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(TransactionModeDialog.TAG, "Exception in getting value from order json" + e.toString());
                    }
                }

                // A failure while working out the amounts still leaves the buttons below usable
                try {

                    if (fromTtd.equalsIgnoreCase("2")) {
                        txt_amount_collect_value.setText("₹ " + order.getNewToCollectAmount());
                    } else {
                        txt_amount_collect_value.setText("₹ " + order.getToCollectAmount());
                    }
                    float sodexoAddedAmount = 0.0f;
                    // Adds up the amounts of entries whose state is stateTwo; entries in any other
                    // state are only logged. For example, with T as stateTwo,
                    // "T-100-cash<=>T-40-sodexo<=>F-30-card" gives PaidAmount 140 and
                    // sodexoAddedAmount 40. A non-numeric amount makes parseFloat throw into the
                    // outer catch.
                    if (!a_TransactionStatus.equalsIgnoreCase("")) {
                        String[] a_TransactionStatusWithAmountList = a_TransactionStatus.split("<=>");
                        FileLogger.logToFileOnly("a_TransactionStatusWithAmount1 : ", "" + a_TransactionStatusWithAmountList.length);
                        for (int i = 0; i < a_TransactionStatusWithAmountList.length; i++) {

                            String a_TransactionStatusWithAmount = a_TransactionStatusWithAmountList[i].toString();
                            FileLogger.logToFileOnly("a_TransactionStatusWithAmount2 : ", "" + a_TransactionStatusWithAmount);
                            String[] a_TransactionStatusLastWithAmount = a_TransactionStatusWithAmount.split("-");
                            String a_TransactionStatus1 = a_TransactionStatusLastWithAmount[0].toString();
                            if (a_TransactionStatus1.equalsIgnoreCase(EzetapManager.stateTwo)) {
                                String a_PaidAmount = a_TransactionStatusLastWithAmount[1].toString();
                                String a_PaidAmountDesc = "";
                                try {
                                    // An entry with only two parts has no description. The index
                                    // exception is caught and the description stays "", so that
                                    // amount still counts as paid.
                                    a_PaidAmountDesc = a_TransactionStatusLastWithAmount[2].toString();
                                } catch (Exception e) {
                                    FileLogger.logToFileOnly(TransactionModeDialog.TAG, "trasaction mode error - ");
                                    e.printStackTrace();
                                }
                                // An "RPSL Payment" entry sets PaidAmount back to 0, which drops
                                // everything summed before it. Its amount goes into rpslPaidTotal
                                // instead. With "T-100-cash<=>T-60-RPSL Payment" the loop ends
                                // with PaidAmount 0 and adds 60 to rpslPaidTotal.
                                if (a_PaidAmountDesc.equalsIgnoreCase("RPSL Payment")) {
                                    PaidAmount = 0.0f;
                                } else {
                                    PaidAmount = PaidAmount + Float.parseFloat(a_PaidAmount);
                                }

                                if (a_PaidAmountDesc.equalsIgnoreCase("sodexo")) {
                                    sodexoAddedAmount = sodexoAddedAmount + Float.parseFloat(a_PaidAmount);
                                }
                                if(a_PaidAmountDesc.equalsIgnoreCase("RPSL Payment")){
                                    rpslPaidTotal=rpslPaidTotal+Float.parseFloat(a_PaidAmount);
                                }
                                FileLogger.logToFileOnly("a_TransactionStatusWithAmount3 : ", "Status : " + a_TransactionStatus1 + " PaidValue : " + a_PaidAmount + " AddValue " + PaidAmount+"Sodexo paid value - "+a_PaidAmountDesc+" Sodexo Added value - "+sodexoAddedAmount);
                            } else {

                                // Any entry, whatever its state, needs at least two dash-separated
                                // parts; a bare state throws here, and the outer catch then skips
                                // the rest of the amount work.
                                String a_PaidAmount = a_TransactionStatusLastWithAmount[1].toString();

                                FileLogger.logToFileOnly("a_TransactionStatusWithAmount4 : ", "Status : " + a_TransactionStatus1 + " PaidValue : " + a_PaidAmount + " AddValue " + PaidAmount);
                            }
                        }
                    } else {
                        FileLogger.logToFileOnly("a_TransactionStatusWithAmount is - ", a_TransactionStatus);
                        sodexoAddedAmount = 0.0f;
                        PaidAmount = 0.0f;
                    }

                    // toCollectParsed is set only after the to-collect parse succeeds. A failing
                    // limit parse then leaves sodexoMaxLimit at 0.0f but keeps a valid
                    // toCollectAmount. If the to-collect parse fails, both the nothing-due and the
                    // paid-in-full deliveries are skipped.
                    float toCollectAmount = 0.0f, sodexoMaxLimit = 0.0f;
                    boolean toCollectParsed = false;
                    try {
                        if (fromTtd.equalsIgnoreCase("2")) {
                            toCollectAmount = Float.parseFloat(order.getNewToCollectAmount());
                        } else {
                            toCollectAmount = Float.parseFloat(order.getToCollectAmount());
                        }
                        toCollectParsed = true;
                        sodexoMaxLimit = Float.parseFloat(order.getSodexoMaxLimitAmt());
                        FileLogger.logToFileOnly(TAG, "m_SodexoMaxLimitAmt - " + sodexoMaxLimit);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(TAG, "Exception in getting Sodexo amount from server is  - " + order.getSodexoMaxLimitAmt());
                    }
                    // Nothing is due, so delivery is sent straight away. fromTtd picks the order
                    // ("1") or trip ("2") call. If this branch runs, the check below is skipped.
                    boolean nothingDue = toCollectParsed && toCollectAmount <= 0;
                    if (nothingDue) {
                        if (validateTime(order)) {
                            // The last sync time, not the device clock, is used as the delivery
                            // time, the same source validateTime checks against.
                            deliverTime = AppCommon.getInstance().getLastSyncTime() + "";
                            if (fromTtd.equalsIgnoreCase("1")) {
                                activity.getRequestHelper().processOrderServerCallPaytmSpecific(order.getOrderNumber(), order, orderStatus,
                                        UserSession.getInstance().getUserName(getActivity()), order.getOrderId(), order.getCustomerId(), order.getToCollectAmount(), AppCommon.getInstance().getLatitude(),
                                        AppCommon.getInstance().getLongitude(), order.getOrderType(), order.getPaymentType(), order.getPickedTime(), deliverTime, String.valueOf(AppCommon.getInstance().getLastSyncTime()),
                                        AppCommon.getInstance().getAppVersion(getActivity()), order.getLatitude(), order.getLongitude(), otp, simData, deliveryCriteriaPassed, receivingCustName,
                                        receivingCustPhone, deviceImei, mobileNumber, orderItemDetails, relationship, idProofType, idProofNo, modeType, modeId1, modeId2, mode1Amount, mode2Amount,
                                        expiryDate, deliverAt, empIdNo, toReturnTimeStamp, partialDeliverTimeStamp, comment, reason, sorryCardNoValue, shipmentPickedCount, returnedToDcTimeStamp,
                                        deliverOtpNotLandingReasonId2, returnToDcOtp, scannedAwbNo,
                                        "", null);

                            } else if (fromTtd.equalsIgnoreCase("2")) {
                                activity.getCartRepository(activity).deliverAllTotes(order.getTripId(), order.getCustomerId(),
                                        otp, deliverOtpNotLandingReasonId, "", order.getTripStatus(), "", "", "", "", "0", order,"","0");

                            }

                        } else {
                            showToast("Invalid time!!");
                        }
                    }


                    // Once something has been paid, the remaining amount is to-collect minus paid,
                    // rounded to two decimals. For example 250 - 140 gives 110.0. That value then
                    // replaces toCollectAmount for the zero check and the cap below. With nothing
                    // paid, the original amount string is shown as it is.
                    if (PaidAmount > 0) {
                        float resultAmount = toCollectAmount - PaidAmount;
                        AmountResult amountResult = parseAmount(resultAmount, "3");
                        if (amountResult.isError()) {
                            showToast("Exception while parsing - " + resultAmount + " Please contact acme.");
                            // Returning here leaves onViewCreated before the listeners and the
                            // mode list are set, so the dialog shows but both buttons do nothing.
                            return;
                        }
                        resultAmount = amountResult.getAmount();
                        txt_amount_remaining_value.setText("₹ " + resultAmount);
                        toCollectAmount = resultAmount;
                    } else {
                        if (fromTtd.equalsIgnoreCase("2")) {
                            txt_amount_remaining_value.setText("₹ " + order.getNewToCollectAmount());
                        } else {
                            txt_amount_remaining_value.setText("₹ " + order.getToCollectAmount());
                        }
                    }

                    // Payments have covered the whole amount, as when 250 to collect and 250 paid
                    // leave 0. The delivery is sent through finalProcess using isFrom, which is
                    // a_IsFrom from the JSON or "2" on the trip path, and the activity then
                    // dismisses with code 5. The !nothingDue test stops a second send when the
                    // branch above has already delivered.
                    if (toCollectParsed && !nothingDue && toCollectAmount <= 0) {
                        try {
                            deliverTime = AppCommon.getInstance().getLastSyncTime() + "";
                            finalProcess(isFrom, order, "17.1", "6.2");
                            activity.dismissSelectionDialog(5);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        // The cap handed to the adapter is the smaller of the remaining amount and
                        // the unused limit. With a limit of 500, 200 already used and 250
                        // remaining, 300 is left, so the cap is 250; with 400 used, the cap is
                        // 100. When the two values are equal the else branch runs and gives the
                        // same value. Without earlier use, the full limit is compared instead.
                        if (sodexoAddedAmount > 0) {
                            float amountRemainingSodexo = sodexoMaxLimit - sodexoAddedAmount;
                            if (amountRemainingSodexo > toCollectAmount) {
                                AmountResult amountResult = parseAmount(toCollectAmount, "4");
                                if (amountResult.isError()) {
                                    showToast("Exception while parsing - " + toCollectAmount + " Please contact acme.");
                                    return;
                                }
                                m_MaxAmountToPay = amountResult.getAmount();
                            } else {
                                AmountResult amountResult = parseAmount(amountRemainingSodexo, "5");
                                if (amountResult.isError()) {
                                    showToast("Exception while parsing - " + amountRemainingSodexo + " Please contact acme.");
                                    return;
                                }
                                m_MaxAmountToPay = amountResult.getAmount();
                            }
                        } else {
                            if (sodexoMaxLimit > toCollectAmount) {
                                AmountResult amountResult = parseAmount(toCollectAmount, "6");
                                if (amountResult.isError()) {
                                    showToast("Exception while parsing - " + toCollectAmount + " Please contact acme.");
                                    return;
                                }
                                m_MaxAmountToPay = amountResult.getAmount();
                            } else {
                                AmountResult amountResult = parseAmount(sodexoMaxLimit, "7");
                                if (amountResult.isError()) {
                                    showToast("Exception while parsing - " + sodexoMaxLimit + " Please contact acme.");
                                    return;
                                }
                                m_MaxAmountToPay = amountResult.getAmount();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Clears the reset state, leaves the CN list fragment through a back press if one
                // is showing, and dismisses. For where "14" it also posts 146 and finishes the
                // host, then tells the activity to hide its progress and close the selection
                // dialog with code 6.
                closeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ViewUtils.registerClick(v);
                        FileLogger.logToFileOnly(TransactionModeDialog.TAG, "CLOSE BUTTON IS CLICKED");
                        try {
                            resetState(order);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The back press runs before dismiss, so the fragment under this dialog is
                        // popped while the dialog is still attached.
                        if (activity.getSupportFragmentManager().findFragmentByTag("DeliverCNLIstFragment") != null) {
                            activity.onBackPressed();
                        }
                        dismiss();

                        try {
                            if (where.equalsIgnoreCase("14")) {
                                FileLogger.logToFileOnly(TransactionModeDialog.TAG, "coming form CHECK_STATUS_RPSL");
                                EventBus.getDefault().post(146);
                                try {
                                    // The cast succeeds only when the host is an
                                    // OrderProcessActivity; for any other host the
                                    // ClassCastException is caught and the activity is not
                                    // finished.
                                    OrderProcessActivity orderProcessActivity = (OrderProcessActivity) activity;
                                    orderProcessActivity.finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        activity.showTransactionProgress(false, 2001.0);
                        activity.dismissSelectionDialog(6);
                    }
                });

                // Sends the same call as the nothing-due branch: it validates the time, stamps the
                // last sync time, then picks the order or trip call by fromTtd. A failed time
                // check shows a toast and sends nothing.
                btnDeliver.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ViewUtils.registerClick(v);
                        if (validateTime(order)) {
                            deliverTime = AppCommon.getInstance().getLastSyncTime() + "";
                            if (fromTtd.equalsIgnoreCase("1")) {
                                activity.getRequestHelper().processOrderServerCallPaytmSpecific(order.getOrderNumber(), order, orderStatus,
                                        UserSession.getInstance().getUserName(getActivity()), order.getOrderId(), order.getCustomerId(), order.getToCollectAmount(), AppCommon.getInstance().getLatitude(),
                                        AppCommon.getInstance().getLongitude(), order.getOrderType(), order.getPaymentType(), order.getPickedTime(), deliverTime, String.valueOf(AppCommon.getInstance().getLastSyncTime()),
                                        AppCommon.getInstance().getAppVersion(getActivity()), order.getLatitude(), order.getLongitude(), otp, simData, deliveryCriteriaPassed, receivingCustName,
                                        receivingCustPhone, deviceImei, mobileNumber, orderItemDetails, relationship, idProofType, idProofNo, modeType, modeId1, modeId2, mode1Amount, mode2Amount,
                                        expiryDate, deliverAt, empIdNo, toReturnTimeStamp, partialDeliverTimeStamp, comment, reason, sorryCardNoValue, shipmentPickedCount, returnedToDcTimeStamp,
                                        deliverOtpNotLandingReasonId2, returnToDcOtp, scannedAwbNo,
                                        "", null);

                            } else if (fromTtd.equalsIgnoreCase("2")) {
                                activity.getCartRepository(activity).deliverAllTotes(order.getTripId(), order.getCustomerId(),
                                        otp, deliverOtpNotLandingReasonId, "", order.getTripStatus(), "", "", "", "", "0", order,"","0");

                            }

                        } else {
                            showToast("Invalid time!!");
                        }
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The list is built from the order's transaction-mode string, and the same fromTtd
                // is passed to the parser. A null or empty result leaves the adapter null, so the
                // list shows no rows.
                String transactionMode = order.getTransactionModes();
                FileLogger.logToFileOnly(TAG, "Payment mode is displayed form - " + fromTtd + " Transaction  modes are  - " + transactionMode);

                ArrayList<MopDetails> moplist = CnListController.peekInstance().parseMopData(transactionMode, fromTtd);

                // Any earlier adapter is detached before the new one, or null, is set.
                rv_Transaction_list.setAdapter(null);
                MopListAdapter adapter = null;

                if (moplist != null && moplist.size() > 0) {
                    // m_MaxAmountToPay is the cap worked out above. It is 0.0f if that block threw
                    // before assigning it, and this block is not reached at all after an early
                    // return.
                    adapter = new MopListAdapter(getActivity(), moplist, TransactionModeDialog.this, orderId, orderTransactionJson,
                            order,fromTtd, m_MaxAmountToPay);
                }
                rv_Transaction_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                rv_Transaction_list.setAdapter(adapter);
                FileLogger.logToFileOnly(TransactionModeDialog.TAG, " TransactionModeAllowed " + "IsCashPaymentAllowed " + isCashAllowed + " IsCardPaymentAllowed " + isCardAllowed
                        + " IsUpiPaymentAllowed " + isUpiAllowed + " IsSodexoPaymentAllowed " + isSodexoAllowed);

            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            // With no activity, context or arguments, only the default handling runs and the
            // inflated layout stays unwired.
            super.onViewCreated(view, savedInstanceState);
        }
    }

    /**
     * Adds the fragment in a transaction with the given tag instead of using the default show.
     * commit only schedules the add. An IllegalStateException, such as committing after the host
     * saved its state, is logged, and the dialog is then not shown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException e) {
            DebugLog.logMessage("TAG", "Exception -> " + e.toString());
        }
    }


    /**
     * Maps the tapped mode code to a label for the partial-payment dialog, and checks the codes in
     * this order, so the first match wins. Code "8" starts a payment directly and "10" fetches
     * transactions for cancellation. A zero limit blocks the mode matched by modeFour, and any
     * unmatched code shows a toast.
     */
    @Override
    public void onMopSelected(int position, String modeType, String modeId, String orderId, Order order, String a_IsFrom, float sodexoLimit,String qrCodeData) {
        if (modeType.equalsIgnoreCase(EzetapManager.modeOne)) {
            activity.showTransactionsPartialPaymentDialog(modeId, orderId, order, "cash", a_IsFrom, modeType,qrCodeData);
        } else if (modeType.equalsIgnoreCase(EzetapManager.modeTwo)) {
            activity.showTransactionsPartialPaymentDialog(modeId, orderId, order, "card", a_IsFrom, modeType,qrCodeData);
        } else if (modeType.equalsIgnoreCase(EzetapManager.modeThree)) {
            activity.showTransactionsPartialPaymentDialog(modeId, orderId, order, "upi", a_IsFrom, modeType,qrCodeData);
        } else if (modeType.equalsIgnoreCase(EzetapManager.modeFour)) {
            // sodexoLimit comes from the adapter; both comparisons test zero, so only an exact
            // zero blocks this mode.
            if (sodexoLimit != 0 && sodexoLimit != 0.0) {
                activity.showTransactionsPartialPaymentDialog(modeId, orderId, order, "sodexo", a_IsFrom, modeType,qrCodeData);
            } else {
                showToast("Your sodexo limit has over.");
            }

        } else if (modeType.equalsIgnoreCase("5")) {
            activity.showTransactionsPartialPaymentDialog(modeId, orderId, order, "BHARAT QR", a_IsFrom, modeType,qrCodeData);
        } else if (modeType.equalsIgnoreCase("6")) {
            activity.showTransactionsPartialPaymentDialog(modeId, orderId, order, "RPSL", a_IsFrom, modeType,qrCodeData);
        } else if (modeType.equalsIgnoreCase("8")) {
            // The trip path passes "1" and blank strings for every delivery field. The order path
            // passes "0" and the fields read from the JSON. this.modeType is the JSON aModeType
            // field, not the modeType parameter that was matched here.
            if (a_IsFrom.equalsIgnoreCase("2")) {

                activity.getPaymentSingleton().startPayment(order.getTicketId(), order.getTripId(),
                        modeId, otp, order, order.getPaymentReference(), "1",
                        "", "", "", "", "",
                        "", "", "", "", "",
                        "", "", "", "", "",
                        "", "", "", "", "",
                        "", "", "", "", "",
                        "", "", "", "");
            } else {
                activity.getPaymentSingleton().startPayment(order.getTicketId(), order.getTripId(),
                        modeId, otp, order, order.getPaymentReference(), "0",
                        orderStatus, deliverTime, simData, deliveryCriteriaPassed, receivingCustName,
                        receivingCustPhone, mobileNumber, orderItemDetails, relationship, idProofType, idProofNo,
                        this.modeType, modeId1, modeId2, mode1Amount, mode2Amount,
                        expiryDate, deliverAt, empIdNo, toReturnTimeStamp, partialDeliverTimeStamp,
                        comment, reason, sorryCardNoValue, shipmentPickedCount, returnedToDcTimeStamp,
                        deliverOtpNotLandingReasonId2, returnToDcOtp, scannedAwbNo);
            }

        } else if (modeType.equalsIgnoreCase(EzetapManager.modeSeven)) {
            activity.showTransactionsPartialPaymentDialog(modeId, orderId, order, "Remote Payment", a_IsFrom, modeType, qrCodeData);
        } else if (modeType.equalsIgnoreCase(MyShopLoader.loaderCode)) {
            activity.showTransactionsPartialPaymentDialog(modeId, orderId, order, "MYSHOP PAYMENT", a_IsFrom, modeType, qrCodeData);
        } else if (modeType.equalsIgnoreCase("10")) {
            try {
                // attach runs before the fetch on every selection, so PaymentManager always holds
                // the current activity when it fetches.
                PaymentManager.getInstance().attach(activity);
                PaymentManager.getInstance().fetchTransactionsForCancel(order, a_IsFrom);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Unknown codes, including null-safe but unmatched values from the adapter, only
            // produce a toast naming the code.
            showToast("Invalid Payment Mode " + modeType);
        }

    }
}
