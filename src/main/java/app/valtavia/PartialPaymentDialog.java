/*
 * Shows a confirmation dialog for one mode of payment on an order: an amount is entered and, on
 * confirm, it is either submitted as a cash payment or passed on to a card, UPI, QR or remote
 * payment flow. newInstance packs the order, its transaction JSON and the mode settings into the
 * fragment arguments. onCreateView captures the context, preferences and host activity, and
 * onViewCreated reads the arguments, fills the labels and wires a text watcher plus cancel and
 * submit listeners. The watcher, the setup and the submit step each re-read the order's stored
 * transaction status string and total the amount already paid before comparing it with the amount
 * to collect. Submit passes its results to later steps through shared-preference keys, the order
 * database and the activity's payment singleton.
 */
package app.valtavia;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;

import app.delivery.NotificationHandler;

import order.Order;

import app.payment.EzetapManager;

import app.common.AppCommon;
import app.common.DebugLog;

import app.log.FileLogger;

import errors.ViewUtils;

import preference.PreferenceHelper;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All parsed arguments and JSON fields are kept as instance fields so the submit listener, which
 * is created inside onViewCreated, can read them when it is clicked. Amounts are floats
 * throughout. Each pass through AppCommon.formatDecimal gets a ValueFlag back: when hasError is
 * true the step shows a toast and returns without changing any state, and otherwise getValue
 * replaces the raw float. Every call passes a different string code as its second argument.
 */
public class PartialPaymentDialog extends DialogFragment {

    /**
     * Recomputes the preview on every edit of amountInput. It first trims the entry to two decimal
     * places, then totals what is already paid, adds the typed amount and shows or hides the
     * remaining-amount row. It is attached only in onViewCreated, after amountInput, the layouts
     * and ttdFlag are set, so those fields are ready whenever it runs. Any exception in the
     * calculation is swallowed by the outer catch, and the row keeps whatever it last showed.
     */
    private final TextWatcher amountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Decimal limit: for "12.345" the point is at index 2 and the length is 6, so 6 - (2 +
            // 1) = 3 digits follow the point. Because 3 > 2, the last character is dropped and
            // "12.34" is written back. An entry without a point, or with up to two decimals such
            // as "300.0", is left untouched.
            try {
                String str = amountInput.getText().toString(); //Get the text
                if (str.contains(".")) {
                    int index = str.indexOf(".");
                    int length = str.length();
                    if (index != -1 && index < length) {
                        int decimal_places = length - (index + 1);
                        if (decimal_places > 2) {
                            // setText would fire onTextChanged on this same watcher and re-enter
                            // this method, so the watcher is detached around the write and
                            // re-attached straight after it.
                            amountInput.removeTextChangedListener(this); //remove text changed listener
                            String truncated_amount_str = str.substring(0, length - 1);
                            amountInput.setText(truncated_amount_str); //update EditText control .
                            amountInput.addTextChangedListener(this);
                            // setText puts the cursor back at the start, so it is moved to the end
                            // to let typing continue after the last digit.
                            amountInput.setSelection(amountInput.length());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "Exception in listner for handling 2 digit");
            }
            try {
                String m_PaymentAmtString = amountInput.getText().toString().trim().toLowerCase(Locale.getDefault());
                float m_ToCollectAmt = 0;
                // ttdFlag "2" selects the TTD amount to collect, and any other value selects the
                // plain amount. If the chosen string is null or not numeric, parseFloat throws,
                // and the outer catch ends this update without touching the views.
                if (!ttdFlag.equalsIgnoreCase("2")) {
                    m_ToCollectAmt = Float.parseFloat(order.getAmountToCollect());
                } else {
                    m_ToCollectAmt = Float.parseFloat(order.getTtdAmountToCollect());
                }
                float m_PaymentAmt = 0;
                // An empty field counts as 0. Clearing the input therefore still gives a preview
                // based only on what was already paid.
                if (!amountInput.getText().toString().trim().equalsIgnoreCase("")) {
                    m_PaymentAmt = Float.parseFloat(amountInput.getText().toString().trim());
                } else {
                    m_PaymentAmt = 0;
                }
                float m_SodexoAmt = 0;
                // If the limit string from the order does not parse, the exception is logged and
                // the limit stays 0. The rest of the preview still runs.
                try {
                    m_SodexoAmt = Float.parseFloat(order.getSodexoAmount());
                } catch (Exception e) {
                    e.printStackTrace();
                    FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "Exception in getting Sodexo amount from server is  - " + order.getSodexoAmount());
                }
                // The status string is read again on every keystroke, so payments recorded while
                // the dialog is open show up in the next preview.
                String m_TransactionStatusWithAmount = AppCommon.getInstance().getOrderDbHandler().getOrderTransactionStatus(order);
                FileLogger.logToFileOnly("a_TransactionStatusWithAmount : ", m_TransactionStatusWithAmount);
                float m_PaidAmount = 0;
                if (m_TransactionStatusWithAmount.equalsIgnoreCase("")) {
                    FileLogger.logToFileOnly("a_TransactionStatusWithAmount is - ", m_TransactionStatusWithAmount);
                } else {
                    String[] m_TransactionStatusWithAmountArray = m_TransactionStatusWithAmount.split("<=>");
                    FileLogger.logToFileOnly("a_TransactionStatusWithAmount1 : ", m_TransactionStatusWithAmountArray.length + "");
                    // Only entries whose first field matches stateTwo add to the paid total. For
                    // example, "X-100-cash<=>X-50-card" with X equal to stateTwo gives 150.
                    // Entries with any other status are only logged.
                    for (int i11 = 0; i11 < m_TransactionStatusWithAmountArray.length; i11++) {
                        String a_TransactionStatusArrayElem = m_TransactionStatusWithAmountArray[i11].toString();
                        FileLogger.logToFileOnly("a_TransactionStatusWithAmount2 : ", a_TransactionStatusArrayElem + "");
                        String[] EachTransactionStatus = a_TransactionStatusArrayElem.split("-");
                        String m_TransactionStatusNameTemp = EachTransactionStatus[0].toString();
                        if (m_TransactionStatusNameTemp.equalsIgnoreCase(EzetapManager.stateTwo)) {
                            String m_TransactionStatusPaidTemp = EachTransactionStatus[1].toString();
                            String m_SodexoPaidValue = "";
                            // An entry with just status and amount has no third field. The index
                            // exception is caught and logged, the mode stays "", and the amount is
                            // still added to the total.
                            try {
                                m_SodexoPaidValue = EachTransactionStatus[2].toString();
                            } catch (Exception e) {
                                FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "trasaction mode error - ");
                                e.printStackTrace();
                            }
                            if (m_SodexoPaidValue.equalsIgnoreCase("RPSL Payment")) {
                                m_PaidAmount = 0;
                            } else {
                                m_PaidAmount += Float.parseFloat(m_TransactionStatusPaidTemp);
                            }
                            if (m_SodexoPaidValue.equalsIgnoreCase("RPSL Payment")) {
                                rpslPaidTotal += Float.parseFloat(m_TransactionStatusPaidTemp);
                            }

                            FileLogger.logToFileOnly("a_TransactionStatusWithAmount3 : ", "Status : " + m_TransactionStatusNameTemp +
                                    " PaidValue : " + m_TransactionStatusPaidTemp + " AddValue " + m_PaidAmount);
                        } else {
                            FileLogger.logToFileOnly("a_TransactionStatusWithAmount4 : ", "Status : " + m_TransactionStatusNameTemp +
                                    " PaidValue : " + EachTransactionStatus[1].toString() + " AddValue " + m_PaidAmount);
                        }
                    }
                }
                // The already-paid sum is normalised through formatDecimal before it is added to
                // the typed amount. A failure here shows a toast and returns, leaving the row as
                // it was.
                float parsedTemp = 0;
                ValueFlag m_tempflag = AppCommon.getInstance().formatDecimal(m_PaidAmount, "29");
                if (m_tempflag.hasError()) {
                    activity.showToast("Exception while parsing - " + m_PaidAmount + " Please contact Acme.");
                    return;
                } else {
                    parsedTemp = m_tempflag.getValue();
                }
                ValueFlag temp_total_payment = AppCommon.getInstance().formatDecimal(m_PaymentAmt, "30");
                if (temp_total_payment.hasError()) {
                    activity.showToast("Exception while parsing - " + m_PaymentAmt + " Please contact Acme.");
                    return;
                } else {
                    m_PaymentAmt = temp_total_payment.getValue();
                }
                // Total_PaymentValue is what would have been paid after this entry. Example: paid
                // 200 plus typed 150 gives 350.
                float Total_PaymentValue = parsedTemp + m_PaymentAmt;
                temp_total_payment = AppCommon.getInstance().formatDecimal(Total_PaymentValue, "31");
                if (temp_total_payment.hasError()) {
                    activity.showToast("Exception while parsing - " + Total_PaymentValue + " Please contact Acme.");
                    return;
                } else {
                    Total_PaymentValue = temp_total_payment.getValue();
                }
                FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "Total_PaymentValue before in textchange  is  - " + Total_PaymentValue + " m_PaymentAmt - " + m_PaymentAmt);

                float m_RemainingSodexoAmt = 0;
                // For the capped mode the limit is only warned about here. Typing 450 against a
                // limit of 400 shows the toast but changes no view. The submit listener is the
                // step that blocks the amount. m_RemainingSodexoAmt is used only in the log line
                // below.
                if (isFromSodexo) {
                    m_RemainingSodexoAmt = m_PaymentAmt - m_SodexoAmt;
                    if (m_PaymentAmt > m_SodexoAmt) {
                        activity.showToast("You cannot pay more from sodexo than your max limit");
                    }
                }

                FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "isFromSodexo " + isFromSodexo + " m_RemainingSodexoAmt - " + m_RemainingSodexoAmt + " m_SodexoAmt - " + m_SodexoAmt);

                temp_total_payment = AppCommon.getInstance().formatDecimal(m_ToCollectAmt, "32");
                if (temp_total_payment.hasError()) {
                    activity.showToast("Exception while parsing - " + m_ToCollectAmt + " Please contact Acme.");
                    return;
                } else {
                    m_ToCollectAmt = temp_total_payment.getValue();
                }
                temp_total_payment = AppCommon.getInstance().formatDecimal(Total_PaymentValue, "33");
                if (temp_total_payment.hasError()) {
                    activity.showToast("Exception while parsing - " + Total_PaymentValue + " Please contact Acme.");
                    return;
                } else {
                    Total_PaymentValue = temp_total_payment.getValue();
                }
                // The remaining amount is the amount to collect minus the total. With 500 to
                // collect and a total of 350 it is 150, and it goes through formatDecimal again
                // before display.
                float m_RemainingAmt = m_ToCollectAmt - Total_PaymentValue;
                temp_total_payment = AppCommon.getInstance().formatDecimal(m_RemainingAmt, "34");
                if (temp_total_payment.hasError()) {
                    activity.showToast("Exception while parsing - " + m_RemainingAmt + " Please contact Acme.");
                    return;
                } else {
                    m_RemainingAmt = temp_total_payment.getValue();
                }
                FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "m_ToCollectAmt - " + m_ToCollectAmt + " m_PaymentAmt - " + m_PaymentAmt + " m_RemainingAmt - " + m_RemainingAmt);
                // Three cases drive the remaining-amount row. If the total exceeds the amount to
                // collect, a toast is shown and the row hidden. If the total is below it, the
                // remaining value is shown. If the two are equal, the result depends on the
                // denominator.
                if (Total_PaymentValue > m_ToCollectAmt) {
                    FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "Payment Amount is greater than toCollect amount.  Total_PaymentValue -" + Total_PaymentValue + " m_ToCollectAmt - " + m_ToCollectAmt);
                    activity.showToast("Payment Amount is greater than toCollect amount.");
                    remainingAmountLayout.setVisibility(View.GONE);
                } else if (m_ToCollectAmt > Total_PaymentValue) {
                    remainingAmountLayout.setVisibility(View.VISIBLE);
                    temp_total_payment = AppCommon.getInstance().formatDecimal(m_RemainingAmt, "35");
                    if (temp_total_payment.hasError()) {
                        activity.showToast("Exception while parsing - " + m_RemainingAmt + " Please contact Acme.");
                        return;
                    } else {
                        m_RemainingAmt = temp_total_payment.getValue();
                    }
                    remainingAmountValue.setText("₹" + m_RemainingAmt);
                } else {
                    // Exact match: with denominator "0" the row stays visible but shows the typed
                    // amount rather than a remaining one. For example, typing 300 against 500 to
                    // collect with 200 paid shows ₹300.0. Any other denominator hides the row.
                    if (denominator.equalsIgnoreCase("0")) {
                        remainingAmountLayout.setVisibility(View.VISIBLE);
                        remainingAmountValue.setText("₹" + m_PaymentAmt);
                    } else {
                        remainingAmountLayout.setVisibility(View.GONE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };
    /**
     * Holds the most recent dialog created by newInstance. It is shared across the process, so
     * getInstance returns the last one built, whether or not it is still shown.
     */
    static PartialPaymentDialog instance = null;
    /**
     * Static, so it always points at the submit button of whichever dialog ran onViewCreated last.
     * Each submit branch disables it to stop a second tap while a payment is running.
     */
    public static Button submitButton;
    /**
     * order and orderArgument refer to the same Order: onViewCreated assigns order from
     * orderArgument. The watcher reads order, and the submit listener mostly reads orderArgument.
     */
    Order order;
    /**
     * An empty string here means there is no prior transaction JSON. onViewCreated then sets
     * isFrom to "2" and takes tripId and customerId from the order itself.
     */
    String orderTransactionJson;
    /**
     * isFromTtd picks the TTD amount when it is "2", and the cash submit path checks it against
     * "1". denominator is parsed with Integer.parseInt both in isDenominatorPositive and before
     * submit. cash holds the selected payment mode string.
     */
    String orderId, isFromTtd, denominator, cash, mopId;
    SharedPreferences preferences;
    TextView collectAmountLabel, remainingAmountLabel, sodexoAmountLabel, enterAmountLabel, collectAmountValue, remainingAmountValue, sodexoAmountValue, sodexoCardText;
    EditText amountInput;
    LinearLayout remainingAmountLayout, enterAmountLayout, sodexoAmountLayout;
    Order orderArgument;
    float rpslPaidTotal = 0;
    /**
     * Copy of isFromTtd that the watcher reads and that the UPI path saves as upi_isFromTTD. It
     * stays "" until onViewCreated runs.
     */
    String ttdFlag = "";
    EventBus eventBus;
    private BaseActivity activity;
    private Context context;
    /**
     * True only when the mode is the capped one that shows the limit row. The watcher uses it to
     * decide whether to warn about the limit.
     */
    boolean isFromSodexo = false;
    /**
     * These fields are filled from the transaction JSON in onViewCreated, in declaration order. If
     * a key is missing, getString throws, so that field and every later one keep their ""
     * defaults.
     */
    String orderStatus="";
    String deliverTime="";
    String selectedReasonId = "";
    String selectedReasonDesc = "";
    String reScheduleDate = "";
    String reScheduleTime = "";
    String otp="";
    String deliverOtpNotLandingReasonId= "";
    String isFrom="";
    String simData="";
    String deliveryCriteriaPassed="";
    String receivingCustName="";
    String receivingCustPhone="";
    String deviceImei="";
    String mobileNumber="";
    String orderItemDetails="";
    String relationship="";
    String idProofType="";
    String idProofNo="";
    String modeType="";
    String modeId1="";
    String modeId2="";
    String mode1Amount="";
    String mode2Amount="";
    String expiryDate="";
    String deliverAt="";
    String empIdNo="";
    String toReturnTimestamp="";
    String partialDeliverTimestamp="";
    String comment="";
    String reason="";
    String sorryCardNoValue="";
    String shipmentPickedCount="";
    String returnedToDcTimestamp="";
    String reasonIdDeliveryOtp="";
    String returnToDcOtp="";
    String extraDetailB = "";
    String extraDetailC = "" ;
    String extraDetailD = "";
    String extraDetailE = "" ;
    String extraDetailF = "" ;
    String extraDetailG = "" ;
    String extraDetailH = "";
    String extraDetailI = "" ;
    String extraDetailJ = "";
    /**
     * Set only when the transaction JSON is empty. Both are passed to the trip-level database
     * update and to the payment request calls.
     */
    String tripId = "";
    String customerId = "" ;
    /**
     * Remaining amount after earlier payments, computed in onViewCreated. If nothing is paid or
     * the result is not positive, it falls back to the full amount to collect.
     * isDenominatorPositive writes it into the input when the denominator is 0.
     */
    float cashRemainingAmount = 0;
    /**
     * Set from the order at the end of a successful JSON parse. They are passed to the cash submit
     * call when isFromTtd is "1".
     */
    String orderTripId = "";
    String orderCustomerId = "";


    /**
     * Returns the dialog last stored by newInstance, or null if none has been built. It is typed
     * as DialogFragment, so callers need a cast to use dialog-specific members.
     */
    public static DialogFragment getInstance() {
        return instance;
    }

    /**
     * Builds the dialog and stores it in the static instance field. The argument keys written here
     * ("orderId", "orderTransactionJson", "Order", "cash", "aIsFromTTD", "aMOPId", "aDenominator")
     * must match the ones read in onViewCreated. Otherwise the getters return null and the first
     * string comparison throws inside the setup try block. The Order travels as a Parcelable.
     */
    public static PartialPaymentDialog newInstance(String orderId, String transactionJson, Order _order, String _cash, String _isFromTtd, String _mopId, String _denominator) {
        instance = new PartialPaymentDialog();
        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        args.putString("orderTransactionJson", transactionJson);
        args.putParcelable("Order", _order);
        args.putString("cash", _cash);
        args.putString("aIsFromTTD", _isFromTtd);
        args.putString("aMOPId", _mopId);
        args.putString("aDenominator", _denominator);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Shows the card-text label only when the given mode equals "sodexo", ignoring case, and hides
     * it otherwise. The check is skipped when the passed view is null, and any exception is
     * printed and ignored.
     */
    public void showSodexoCard(String modePayment, TextView textView) {

        try{
            if (textView != null){
                if (modePayment.equalsIgnoreCase("sodexo"))
                    sodexoCardText.setVisibility(View.VISIBLE);
                else
                    sodexoCardText.setVisibility(View.GONE);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Parses the denominator and returns true only when it is above zero. For "0" it also writes
     * cashRemainingAmount into the input and returns false, so the entry row stays hidden but the
     * field already holds the remaining amount, for example "300.0". A negative value returns
     * false with no prefill. A non-numeric value throws, and the setup catch skips the rest of
     * onViewCreated, so neither button gets its listener.
     */
    public boolean isDenominatorPositive(String value) {

        int parsedValue = Integer.parseInt(value);

        if (parsedValue == 0) {
            amountInput.setText(cashRemainingAmount+"");
        } else if (parsedValue > 0){
            return true;
        }

        return false;
    }

    /**
     * Checks that the entered amount fits the denominator. A denominator of 0 or 1, or an amount
     * equal to the compared amount to collect, always passes. Otherwise the amount must be
     * positive and its integer part divisible by the denominator. With denominator 10: 250 passes,
     * 255 fails (remainder 5), 99.9 fails because 99 % 10 = 9, and 100.5 passes because the
     * fraction is dropped before the modulo.
     */
    public boolean isMultipleOfDenominator(int a_Denominator, float a_EnteredAmount, float a_CompareToCollectAmount) {

        boolean a_Result = true;

        if (!(a_Denominator == 0 || a_Denominator == 1 || a_EnteredAmount == a_CompareToCollectAmount)) {
            // The denominator <= 0 check comes before the modulo, so a negative denominator fails
            // here instead of reaching the % operator.
            if (a_Denominator <= 0 || !(a_EnteredAmount > 0) || ((int) a_EnteredAmount % a_Denominator != 0)) {
                FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "a_Entered value  - " + a_EnteredAmount + "is not proper as denominator is - " + a_Denominator);
                a_Result = false;
            }
        }

        return a_Result;
    }

    /**
     * eventBus is assigned before super.onCreate and registration, so onDestroy always finds it
     * non-null. The isRegistered guard avoids the exception EventBus throws when the same
     * subscriber is registered twice, which can happen if the fragment is created again on the
     * same object.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        eventBus = EventBus.getDefault();
        super.onCreate(savedInstanceState);
        try {
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Taps outside the dialog do not close it. onViewCreated still calls setCancelable(true), so
     * the back button can dismiss it.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Only inflates the layout and captures the context, preferences and host activity. Views are
     * bound later, in onViewCreated. If the host is not a BaseActivity, the cast throws and is
     * caught, activity stays null, and onViewCreated falls through to super without wiring
     * anything.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.payment_layout, container, false);
        try {
            context = getContext();
            preferences = PreferenceHelper.getPreferences(getContext());
            activity = (BaseActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Unregisters from EventBus so the bus no longer holds a reference to this fragment after it
     * is destroyed. Exceptions from the bus are printed and ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(Integer event) {

    }

    /**
     * Runs the whole setup: it reads the arguments, sets headers and labels, parses the
     * transaction JSON, computes the remaining and capped amounts, decides whether the entry row
     * shows, and attaches the cancel and submit listeners. Every step sits in one try block, so an
     * exception part way through leaves the later steps, including the listeners, unset.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // All three must be present. activity and context are captured in onCreateView, and the
        // arguments come from newInstance. If any is missing, only the super call runs and the
        // dialog stays unbound.
        if (activity != null && context != null && getArguments() != null) {
            try {
                orderId = getArguments().getString("orderId");
                orderTransactionJson = getArguments().getString("orderTransactionJson");
                orderArgument = (Order) getArguments().getParcelable("Order");
                cash = getArguments().getString("cash");
                isFromTtd = getArguments().getString("aIsFromTTD");
                mopId = getArguments().getString("aMOPId");
                denominator = getArguments().getString("aDenominator");
                // Reset before recalculation, so a value left from an earlier view of the same
                // fragment is not reused.
                cashRemainingAmount = 0;
                FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "Inside transaction mode dialogue");

                order = orderArgument;
                ttdFlag = isFromTtd;
                LayoutInflater inflater = getActivity().getLayoutInflater();
                TextView headerText = (TextView) view.findViewById(R.id.headertext);
                RelativeLayout cancelLayoutRelative =  (RelativeLayout) view.findViewById(R.id.cancelbuttonlayout);
                cancelLayoutRelative.setVisibility(View.VISIBLE);
                AppCommon.setRegularFont(getActivity().getApplicationContext(), headerText);
                sodexoCardText = (TextView) view.findViewById(R.id.sodexocardtext);
                AppCommon.setBoldFont(getActivity().getApplicationContext(), sodexoCardText);
                // Chooses the header text by mode, ignoring case. An unmatched mode keeps the
                // layout's default header. showSodexoCard is called again after the chain, so the
                // card label is set for every mode, including the last branch, which sets no label
                // itself.
                if (cash.equalsIgnoreCase("cash")) {
                    headerText.setText("Confirm Amount (CASH)");
                    showSodexoCard(cash, sodexoCardText);
                } else if (cash.equalsIgnoreCase("card")) {
                    headerText.setText("Confirm Amount (CARD)");
                    showSodexoCard(cash, sodexoCardText);
                } else if (cash.equalsIgnoreCase("upi")) {
                    headerText.setText("Confirm Amount (UPI)");
                    showSodexoCard(cash, sodexoCardText);
                } else if (cash.equalsIgnoreCase("sodexo")) {
                    headerText.setText("Confirm Amount (SODEXO)");
                    showSodexoCard(cash, sodexoCardText);
                } else if (cash.equalsIgnoreCase("BHARAT QR")) {
                    headerText.setText("Confirm Amount (BHARAT QR)");
                    showSodexoCard(cash, sodexoCardText);
                } else if (cash.equalsIgnoreCase("RPSL")) {
                    headerText.setText("Confirm Amount (RPSL)");
                    showSodexoCard(cash, sodexoCardText);
                } else if (cash.equalsIgnoreCase("Remote Payment")) {
                    headerText.setText("Confirm Amount (Pay Via SMS)");
                    showSodexoCard(cash, sodexoCardText);
                } else if (cash.equalsIgnoreCase("MYSHOP PAYMENT")) {
                    headerText.setText("Confirm Amount (Remote Payment)");
                }
                showSodexoCard(cash, sodexoCardText);
                headerText.setTextSize(20);
                collectAmountLabel = (TextView) view.findViewById(R.id.txt_amount_collect);
                collectAmountValue = (TextView) view.findViewById(R.id.txt_amount_collect_value);
                enterAmountLabel = (TextView) view.findViewById(R.id.txt_enter_amount);
                amountInput = (EditText) view.findViewById(R.id.ammountvalue);
                remainingAmountLabel = (TextView) view.findViewById(R.id.txt_amount_remaining);
                sodexoAmountLabel = (TextView) view.findViewById(R.id.txt_sodexo_amount);
                remainingAmountValue = (TextView) view.findViewById(R.id.remainamountvalue);
                sodexoAmountValue = (TextView) view.findViewById(R.id.sodexoamountvalue);
                submitButton = (Button) view.findViewById(R.id.buttonsubmit);
                remainingAmountLayout = (LinearLayout) view.findViewById(R.id.ll_remaining_amount);
                sodexoAmountLayout = (LinearLayout) view.findViewById(R.id.ll_sodexo_amount);
                enterAmountLayout = (LinearLayout) view.findViewById(R.id.ll_enter_amount);

                // Shows the raw amount string from the order with a rupee prefix, unformatted. The
                // computed values shown elsewhere pass through formatDecimal instead.
                if (isFromTtd.equalsIgnoreCase("2")) {
                    collectAmountValue.setText("₹" + orderArgument.getTtdAmountToCollect());
                } else {
                    collectAmountValue.setText("₹" + orderArgument.getAmountToCollect());
                }

                // Only the capped mode shows the limit row and sets isFromSodexo. Every other mode
                // hides it and clears the flag.
                if (cash.equalsIgnoreCase("sodexo")) {
                    sodexoAmountLayout.setVisibility(View.VISIBLE);
                    isFromSodexo = true;
                } else {
                    sodexoAmountLayout.setVisibility(View.GONE);
                    isFromSodexo = false;
                }

                // The watcher is attached before isDenominatorPositive runs further down. A
                // prefill written there therefore also fires the watcher and fills the
                // remaining-amount row.
                amountInput.addTextChangedListener(amountTextWatcher);
                setCancelable(true);

                String m_TransactionStatusWithAmount = AppCommon.getInstance().getOrderDbHandler().getOrderTransactionStatus(order);
                FileLogger.logToFileOnly("a_TransactionStatusWithAmount : ", m_TransactionStatusWithAmount);
                FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "transactionJson in ShowTransactions_Mode_Partial_Payment_DialogBox is - " + orderTransactionJson);
                // With no transaction JSON, isFrom becomes "2" and the trip and customer ids come
                // from the order. The submit branches then use the trip-level database update.
                // With JSON present, isFrom is whatever the JSON holds.
                if (orderTransactionJson.equalsIgnoreCase("")) {
                    isFrom = "2";
                    tripId = orderArgument.getTripId();
                    customerId = orderArgument.getCustomerId();
                }else {
                    try {
                        // Keys are read one by one with getString, which throws JSONException for
                        // a missing key. The catch logs the error, and fields after the failing
                        // key, including orderTripId and orderCustomerId, keep their "" defaults.
                        JSONObject jsonObject = new JSONObject(orderTransactionJson);
                        orderStatus=jsonObject.getString("a_OrderStatus");
                        deliverTime=jsonObject.getString("aDeliverTime");
                        selectedReasonId=jsonObject.getString("a_SelectedReasonId");
                        selectedReasonDesc=jsonObject.getString("a_SelectedResonDesc");
                        reScheduleDate=jsonObject.getString("a_ReScheduleDate");
                        reScheduleTime =jsonObject.getString("a_ReScheduleTime");
                        otp=jsonObject.getString("a_OTP");
                        deliverOtpNotLandingReasonId=jsonObject.getString("a_deliverOtpNotLandingReasonId");
                        isFrom=jsonObject.getString("a_IsFrom");
                        simData=jsonObject.getString("aSimdata");
                        deliveryCriteriaPassed=jsonObject.getString("aDeliveryCriteriaPassed");
                        receivingCustName=jsonObject.getString("aReceivingCustName");
                        receivingCustPhone = jsonObject.getString("aREceivingCustPhone");
                        // deviceImei is read from AppCommon with "NONE" as the default, not from
                        // the JSON, so a missing JSON key cannot affect it.
                        deviceImei=AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");

                        mobileNumber=jsonObject.getString("a_MobileNumber");
                        orderItemDetails=jsonObject.getString("a_OrderItemDetails");
                        relationship=jsonObject.getString("a_RelationShip");
                        idProofType=jsonObject.getString("a_IdProofType");
                        idProofNo=jsonObject.getString("a_IdProofNo");
                        modeType=jsonObject.getString("aModeType");
                        modeId1=jsonObject.getString("aModeId1");
                        modeId2=jsonObject.getString("aModeId2");
                        mode1Amount=jsonObject.getString("aMode1Amt");
                        mode2Amount=jsonObject.getString("aMode2Amt");
                        expiryDate=jsonObject.getString("a_ExpiryDate");
                        deliverAt=jsonObject.getString("a_DeliverAt");
                        empIdNo=jsonObject.getString("a_EmpIdNo");
                        toReturnTimestamp=jsonObject.getString("aToReturnTimeStamp");
                        partialDeliverTimestamp=jsonObject.getString("aPartialDeliverTimeStamp");
                        comment=jsonObject.getString("a_Comment");
                        reason=jsonObject.getString("aReason");
                        sorryCardNoValue=jsonObject.getString("aSorryCardNoValue");
                        shipmentPickedCount=jsonObject.getString("aShipmentPickedCount");
                        returnedToDcTimestamp=jsonObject.getString("aReturnedToDcTimeStamp");
                        reasonIdDeliveryOtp=jsonObject.getString("a_ReasonIdDeliveryOtp");
                        returnToDcOtp=jsonObject.getString("aRetrunToDcOTP");
                        orderTripId = orderArgument.getTripId();
                        orderCustomerId = orderArgument.getCustomerId();

                    }catch (JSONException e){
                        e.printStackTrace();
                        FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "Exception in getting value from order json" + e.toString());
                    }
                }

                // Entries are separated by "<=>", each one is "status-amount-mode"
                try {
                    // The setup pass tracks two sums: the general paid total, and a separate total
                    // for entries whose third field is "sodexo". The second feeds the capped-limit
                    // display below.
                    float m_PaidAmount = 0;
                    float m_SodexoPaidAmount = 0;
                    if (m_TransactionStatusWithAmount.equalsIgnoreCase("")) {
                        FileLogger.logToFileOnly("a_TransactionStatusWithAmount is - ", m_TransactionStatusWithAmount);
                    } else {
                        String[] m_TransactionStatusWithAmountArray = m_TransactionStatusWithAmount.split("<=>");
                        FileLogger.logToFileOnly("a_TransactionStatusWithAmount1 : ", m_TransactionStatusWithAmountArray.length + "");
                        for (int i = 0; i < m_TransactionStatusWithAmountArray.length; i++) {
                            String a_TransactionStatusArrayElem = m_TransactionStatusWithAmountArray[i].toString();
                            FileLogger.logToFileOnly("a_TransactionStatusWithAmount2 : ", a_TransactionStatusArrayElem + "");
                            String[] EachTransactionStatus = a_TransactionStatusArrayElem.split("-");
                            String m_TransactionStatusNameTemp = EachTransactionStatus[0].toString();
                            if (m_TransactionStatusNameTemp.equalsIgnoreCase(EzetapManager.stateTwo)) {
                                String m_TransactionStatusPaidTemp = EachTransactionStatus[1].toString();
                                String m_SodexoPaidValue = "";
                                try {
                                    m_SodexoPaidValue = EachTransactionStatus[2].toString();
                                } catch (Exception e) {
                                    FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "trasaction mode error - ");
                                    e.printStackTrace();
                                }
                                if (m_SodexoPaidValue.equalsIgnoreCase("RPSL Payment")) {
                                    m_PaidAmount = 0;
                                } else {
                                    m_PaidAmount += Float.parseFloat(m_TransactionStatusPaidTemp);
                                }
                                // A capped-mode entry is counted both here and in the general paid
                                // total. Example: "X-100-sodexo" with X matching stateTwo adds 100
                                // to each.
                                if (m_SodexoPaidValue.equalsIgnoreCase("sodexo")) {
                                    m_SodexoPaidAmount += Float.parseFloat(m_TransactionStatusPaidTemp);
                                }
                                if (m_SodexoPaidValue.equalsIgnoreCase("RPSL Payment")) {
                                    rpslPaidTotal += Float.parseFloat(m_TransactionStatusPaidTemp);
                                }

                                FileLogger.logToFileOnly("a_TransactionStatusWithAmount3 : ", "Status : " + m_TransactionStatusNameTemp +
                                        " PaidValue : " + m_TransactionStatusPaidTemp + " AddValue " + m_PaidAmount + "Sodexo paid value - " + m_SodexoPaidValue + " Sodexo Added value - " + m_SodexoPaidAmount);
                            } else {
                                FileLogger.logToFileOnly("a_TransactionStatusWithAmount4 : ", "Status : " + m_TransactionStatusNameTemp +
                                        " PaidValue : " + EachTransactionStatus[1].toString() + " AddValue " + m_PaidAmount);
                            }
                        }
                    }

                    float m_ToCollectAmt =0;
                    float m_SodexoAmt = 0;
                    // If the amount to collect fails to parse, the limit is never read and both
                    // stay 0. If only the limit fails, the amount to collect is kept. Either way
                    // the failure is logged and setup continues.
                    try{
                        if(isFromTtd.equalsIgnoreCase("2")){
                            m_ToCollectAmt = Float.parseFloat(orderArgument.getTtdAmountToCollect());
                        }else{
                            m_ToCollectAmt = Float.parseFloat(orderArgument.getAmountToCollect());
                        }
                        m_SodexoAmt = Float.parseFloat(orderArgument.getSodexoAmount());
                    }catch (Exception e){
                        e.printStackTrace();
                        FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "Exception in getting Sodexo amount from server is  - " + orderArgument.getSodexoAmount());
                    }

                    float m_RemainingAmt = 0;
                    float formattedPaidAmount = 0;
                    ValueFlag m_tempflag = AppCommon.getInstance().formatDecimal(m_PaidAmount, "8");
                    if (m_tempflag.hasError()) {
                        activity.showToast("Exception while parsing - " + m_PaidAmount + " Please contact Acme.");
                        return;
                    } else {
                        formattedPaidAmount = m_tempflag.getValue();
                    }
                    FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "temp here is - " + formattedPaidAmount);
                    // When something is already paid, the remaining amount is the amount to
                    // collect minus the formatted paid sum. Example: 500 to collect, 200 paid,
                    // gives 300, and that value goes into both cashRemainingAmount and the
                    // remaining row. m_ToCollectAmt is then overwritten with the remaining amount,
                    // so the capped comparisons below use 300, not 500.
                    if (formattedPaidAmount > 0) {
                        m_RemainingAmt = m_ToCollectAmt - formattedPaidAmount;
                        ValueFlag m_RemainingAmtflag = AppCommon.getInstance().formatDecimal(m_RemainingAmt, "8");
                        if (m_RemainingAmtflag.hasError()) {
                            activity.showToast("Exception while parsing - " + m_RemainingAmt + " Please contact Acme.");
                            return;
                        } else {
                            m_RemainingAmt = m_RemainingAmtflag.getValue();
                        }
                        cashRemainingAmount = m_RemainingAmt;
                        ValueFlag m_CashAmountflag = AppCommon.getInstance().formatDecimal(cashRemainingAmount, "9");
                        if (m_CashAmountflag.hasError()) {
                            activity.showToast("Exception while parsing - " + cashRemainingAmount + " Please contact Acme.");
                            return;
                        } else {
                            cashRemainingAmount = m_CashAmountflag.getValue();
                        }
                        m_RemainingAmtflag = AppCommon.getInstance().formatDecimal(m_RemainingAmt, "10");
                        if (m_RemainingAmtflag.hasError()) {
                            activity.showToast("Exception while parsing - " + m_RemainingAmt + " Please contact Acme.");
                            return;
                        } else {
                            m_ToCollectAmt = m_RemainingAmtflag.getValue();
                        }
                        remainingAmountValue.setText("₹" + m_ToCollectAmt);
                    } else {
                        if (isFromTtd.equalsIgnoreCase("2")) {
                            remainingAmountValue.setText("₹" + orderArgument.getTtdAmountToCollect());
                        } else {
                            remainingAmountValue.setText("₹" + orderArgument.getAmountToCollect());
                        }
                    }

                    float m_Sodexoflag = m_SodexoPaidAmount;
                    ValueFlag m_SodexoAmountflag = AppCommon.getInstance().formatDecimal(m_Sodexoflag, "11");
                    if (m_SodexoAmountflag.hasError()) {
                        activity.showToast("Exception while parsing - " + m_Sodexoflag + " Please contact Acme.");
                        return;
                    } else {
                        m_Sodexoflag = m_SodexoAmountflag.getValue();
                    }
                    // When capped-mode payments exist, the limit row shows the lower of what is
                    // left under the limit and what is left to collect. Example: limit 400 and 100
                    // already paid leaves 300. With 300 still to collect, the two are equal, so
                    // 300 is shown. With only 250 left to collect, 250 is shown.
                    if (m_Sodexoflag > 0) {
                        float m_RemainingSodexoflag = m_SodexoAmt - m_Sodexoflag;
                        ValueFlag m_RemainingSodexoAmountflag = AppCommon.getInstance().formatDecimal(m_RemainingSodexoflag, "12");
                        if (m_RemainingSodexoAmountflag.hasError()) {
                            activity.showToast("Exception while parsing - " + m_RemainingSodexoflag + " Please contact Acme.");
                            return;
                        } else {
                            m_RemainingSodexoflag = m_RemainingSodexoAmountflag.getValue();
                        }
                        if (m_RemainingSodexoAmountflag.hasError()) {
                            activity.showToast("Exception while parsing - " + m_RemainingSodexoflag + " Please contact Acme.");
                            return;
                        } else {
                            m_RemainingSodexoflag = m_RemainingSodexoAmountflag.getValue();
                        }
                        sodexoAmountValue.setText("₹" + m_RemainingSodexoflag);
                        if (m_RemainingSodexoflag > m_ToCollectAmt) {
                            m_tempflag = AppCommon.getInstance().formatDecimal(m_ToCollectAmt, "14");
                            if (m_tempflag.hasError()) {
                                activity.showToast("Exception while parsing - " + m_ToCollectAmt + " Please contact Acme.");
                                return;
                            } else {
                                m_ToCollectAmt = m_tempflag.getValue();
                            }
                            sodexoAmountValue.setText("₹" + m_ToCollectAmt);
                        } else {
                            m_tempflag = AppCommon.getInstance().formatDecimal(m_RemainingSodexoflag, "15");
                            if (m_tempflag.hasError()) {
                                activity.showToast("Exception while parsing - " + m_RemainingSodexoflag + " Please contact Acme.");
                                return;
                            } else {
                                m_RemainingSodexoflag = m_tempflag.getValue();
                            }
                            sodexoAmountValue.setText("₹" + m_RemainingSodexoflag);
                        }
                    } else {
                        // With no capped-mode payments yet, the row shows the smaller of the full
                        // limit and the amount to collect. With limit 400, 500 to collect shows
                        // 400, and 250 to collect shows 250.
                        if (m_ToCollectAmt < m_SodexoAmt) {
                            m_tempflag = AppCommon.getInstance().formatDecimal(m_ToCollectAmt, "16");
                            if (m_tempflag.hasError()) {
                                activity.showToast("Exception while parsing - " + m_ToCollectAmt + " Please contact Acme.");
                                return;
                            } else {
                                m_ToCollectAmt = m_tempflag.getValue();
                            }
                            sodexoAmountValue.setText("₹" + m_ToCollectAmt);
                        } else {
                            m_tempflag = AppCommon.getInstance().formatDecimal(m_SodexoAmt, "17");
                            if (m_tempflag.hasError()) {
                                activity.showToast("Exception while parsing - " + m_SodexoAmt + " Please contact Acme.");
                                return;
                            } else {
                                m_SodexoAmt = m_tempflag.getValue();
                            }
                            sodexoAmountValue.setText("₹" + m_SodexoAmt);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                try{
                    // When nothing is paid, or the remaining amount worked out to zero or less,
                    // cashRemainingAmount falls back to the full amount to collect. This value is
                    // what isDenominatorPositive writes into the input for a denominator of 0.
                    if (cashRemainingAmount <= 0){
                        if(isFromTtd.equalsIgnoreCase("2")){
                            cashRemainingAmount = Float.parseFloat(orderArgument.getTtdAmountToCollect());
                        }else{
                            cashRemainingAmount = Float.parseFloat(orderArgument.getAmountToCollect());
                        }
                    }
                    FileLogger.logToFileOnly("m_CashRemainingAmt : ", cashRemainingAmount+"");
                } catch (Exception e){
                    e.printStackTrace();
                }

                // The entry row shows only when partial payment is allowed (flag not "0") and the
                // denominator is positive. With flag "0", submit pays the full amount without
                // reading the field. With denominator 0, the field is hidden but already holds
                // cashRemainingAmount, so submit reads that value.
                if (orderArgument.getPartialPaymentFlag().equalsIgnoreCase("0")) {
                    enterAmountLayout.setVisibility(View.GONE);
                } else if (isDenominatorPositive(denominator)) {
                    enterAmountLayout.setVisibility(View.VISIBLE);
                } else {
                    enterAmountLayout.setVisibility(View.GONE);
                }

                // The close control dismisses the dialog without writing any preference or
                // starting any payment.
                cancelLayoutRelative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox",
                                "CLOSE BUTTON IS CLICKED");
                        dismiss();
                    }
                });

                // Validates the amount, totals earlier payments, and checks the capped limit, the
                // amount to collect and the denominator. It then runs the branch for the selected
                // mode. Every toast-and-return leaves the button enabled. Only a branch that
                // starts a payment disables it and saves the "isConfirmButtonDesable" flag. Any
                // uncaught exception ends the click with only a stack trace.
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            ViewUtils.handleClick(v);
                            FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox",
                                    "Confirm button pressed");

                            // An empty entry is rejected only while the row is visible. A hidden
                            // row skips this check and relies on the partial-payment flag or the
                            // prefilled value.
                            if (enterAmountLayout.getVisibility() == View.VISIBLE && (amountInput.getText().toString().trim() == null || amountInput.getText().toString().trim().equalsIgnoreCase(""))) {
                                activity.showToast("Please Enter Amount to Proceed.");
                                return;
                            }

                            float m_ToCollectAmt = 0;
                            if (isFromTtd.equalsIgnoreCase("2")) {
                                m_ToCollectAmt = Float.parseFloat(order.getTtdAmountToCollect());
                            } else {
                                m_ToCollectAmt = Float.parseFloat(order.getAmountToCollect());
                            }

                            String payment_amt_string = amountInput.getText().toString().trim();
                            FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "payment_amt string here - " + payment_amt_string);

                            float m_PaymentAmt = 0;

                            // With partial payment off (flag "0"), the amount is always the full
                            // amount to collect, and the typed text is only logged.
                            if (orderArgument.getPartialPaymentFlag().equalsIgnoreCase("0")) {
                                m_PaymentAmt = m_ToCollectAmt;
                            } else {
                                m_PaymentAmt = Float.parseFloat(payment_amt_string);
                            }

                            ValueFlag m_tempflag = AppCommon.getInstance().formatDecimal(m_PaymentAmt,"18");
                            if(m_tempflag.hasError()){
                                activity.showToast("Exception while parsing - " + m_PaymentAmt + " Please contact Acme.");
                                return;
                            }else{
                                m_PaymentAmt = m_tempflag.getValue();
                            }

                            FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "payment_amt after here - " + payment_amt_string);

                            // Catches zero or negative amounts, such as "0" or "-5", after
                            // formatting and before any total is built.
                            if (m_PaymentAmt <= 0) {
                                activity.showToast("Please Enter valid Amount to Proceed.");
                                return;
                            }

                            float m_PaidAmount = 0;
                            // Recomputes the paid and capped-mode sums from the current stored
                            // status rather than reusing the setup values. A payment finished
                            // while the dialog was open is therefore counted.
                            String m_TransactionStatusWithAmount = AppCommon.getInstance().getOrderDbHandler().getOrderTransactionStatus(orderArgument);
                            FileLogger.logToFileOnly("a_TransactionStatusWithAmount : ", m_TransactionStatusWithAmount);
                            float m_SodexoPaidAmount = 0;
                            if (m_TransactionStatusWithAmount.equalsIgnoreCase("")) {
                                FileLogger.logToFileOnly("a_TransactionStatusWithAmount is - ", m_TransactionStatusWithAmount);
                            } else {
                                String[] m_TransactionStatusWithAmountArray = m_TransactionStatusWithAmount.split("<=>");
                                FileLogger.logToFileOnly("a_TransactionStatusWithAmount1 : ", m_TransactionStatusWithAmountArray.length + "");
                                for (int i = 0; i < m_TransactionStatusWithAmountArray.length; i++) {
                                    String a_TransactionStatusArrayElem = m_TransactionStatusWithAmountArray[i].toString();
                                    FileLogger.logToFileOnly("a_TransactionStatusWithAmount2 : ", a_TransactionStatusArrayElem + "");
                                    String[] EachTransactionStatus = a_TransactionStatusArrayElem.split("-");
                                    String m_TransactionStatusNameTemp = EachTransactionStatus[0].toString();
                                    if (m_TransactionStatusNameTemp.equalsIgnoreCase(EzetapManager.stateTwo)) {
                                        String m_TransactionStatusPaidTemp = EachTransactionStatus[1].toString();
                                        String m_SodexoPaidValue = "";
                                        try {
                                            m_SodexoPaidValue = EachTransactionStatus[2].toString();
                                        } catch (Exception e) {
                                            FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "trasaction mode error - ");
                                            e.printStackTrace();
                                        }
                                        if (m_SodexoPaidValue.equalsIgnoreCase("RPSL Payment")) {
                                            m_PaidAmount = 0;
                                        } else {
                                            m_PaidAmount += Float.parseFloat(m_TransactionStatusPaidTemp);
                                        }
                                        if (m_SodexoPaidValue.equalsIgnoreCase("sodexo")) {
                                            m_SodexoPaidAmount += Float.parseFloat(m_TransactionStatusPaidTemp);
                                        }
                                        if (m_SodexoPaidValue.equalsIgnoreCase("RPSL Payment")) {
                                            rpslPaidTotal += Float.parseFloat(m_TransactionStatusPaidTemp);
                                        }

                                        FileLogger.logToFileOnly("a_TransactionStatusWithAmount3 : ", "Status : " + m_TransactionStatusNameTemp +
                                                " PaidValue : " + m_TransactionStatusPaidTemp + " AddValue " + m_PaidAmount + "Sodexo paid value - " + m_SodexoPaidValue + " Sodexo Added value - " + m_SodexoPaidAmount);
                                    } else {
                                        FileLogger.logToFileOnly("a_TransactionStatusWithAmount4 : ", "Status : " + m_TransactionStatusNameTemp +
                                                " PaidValue : " + EachTransactionStatus[1].toString() + " AddValue " + m_PaidAmount);
                                    }
                                }
                            }

                            ValueFlag m_PaidFlag = AppCommon.getInstance().formatDecimal(m_PaidAmount,"19");
                            if(m_PaidFlag.hasError()){
                                activity.showToast("Exception while parsing - " + m_PaidAmount + " Please contact Acme.");
                                return;
                            }else{
                                m_PaidAmount = m_PaidFlag.getValue();
                            }

                            float payment_amt_long = m_PaymentAmt;
                            ValueFlag temp_flag = AppCommon.getInstance().formatDecimal(payment_amt_long,"20");
                            if(temp_flag.hasError()){
                                activity.showToast("Exception while parsing - " + payment_amt_long + " Please contact Acme.");
                                return;
                            }else{
                                payment_amt_long = temp_flag.getValue();
                            }

                            // Total after this payment. Example: 200 paid plus 300 entered gives
                            // 500, which then passes the check against 500 to collect.
                            float Total_PaymentValue = m_PaidAmount + payment_amt_long;

                            temp_flag = AppCommon.getInstance().formatDecimal(Total_PaymentValue,"21");
                            if(temp_flag.hasError()){
                                activity.showToast("Exception while parsing - " + Total_PaymentValue + " Please contact Acme.");
                                return;
                            }else{
                                Total_PaymentValue = temp_flag.getValue();
                            }


                            // A non-empty value under "GetTxnAuthorizedRefId_" plus the order id
                            // means a stored reference exists for this order. In that case the
                            // total is forced to the amount to collect, so the over-collection
                            // check below cannot reject it. With partial payment off, the amount
                            // becomes the difference: 500 to collect minus 200 paid gives 300.
                            String temp_txnidReferenceKey = "GetTxnAuthorizedRefId_" + orderArgument.getOrderId();
                            FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "GetTxnAuthorizedRefId_ key in gettransactiondetails  is - " + temp_txnidReferenceKey);
                            String temp_txnid = preferences.getString(temp_txnidReferenceKey, "");
                            FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "GetTxnAuthorizedRefId_ in getreference id  is - " + temp_txnid);
                            if (temp_txnid != null && !temp_txnid.isEmpty()) {
                                if (orderArgument.getPartialPaymentFlag().equalsIgnoreCase("0")){
                                    payment_amt_long = m_ToCollectAmt - m_PaidAmount;
                                } else {
                                    payment_amt_long = Float.parseFloat(payment_amt_string);
                                }
                                FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "Confirmation dialog -> Coming from GetTxnAuthorizedRefId.." + " Total_PaymentValue : " + m_ToCollectAmt);
                                Total_PaymentValue = m_ToCollectAmt;
                            }

                            float m_SodexoAmt = 0;
                            try{
                                m_SodexoAmt = Float.parseFloat(orderArgument.getSodexoAmount());

                                temp_flag = AppCommon.getInstance().formatDecimal(m_SodexoAmt,"22");
                                if(temp_flag.hasError()){
                                    activity.showToast("Exception while parsing - " + m_SodexoAmt + " Please contact Acme.");
                                    return;
                                }else{
                                    m_SodexoAmt = temp_flag.getValue();
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                                FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "Exception in getting Sodexo amount from server is  - " + orderArgument.getSodexoAmount());
                            }

                            temp_flag = AppCommon.getInstance().formatDecimal(m_SodexoPaidAmount,"23");
                            if(temp_flag.hasError()){
                                activity.showToast("Exception while parsing - " + m_SodexoPaidAmount + " Please contact Acme.");
                                return;
                            }else{
                                m_SodexoPaidAmount = temp_flag.getValue();
                            }

                            // Capped mode only: the amount may not exceed the limit minus earlier
                            // capped-mode payments. Example: limit 400 with 100 paid leaves 300,
                            // so entering 350 is refused with a toast.
                            if (cash.equalsIgnoreCase("sodexo")) {

                                float m_SodexoRemainingAmt = m_SodexoAmt - m_SodexoPaidAmount;
                                temp_flag = AppCommon.getInstance().formatDecimal(m_SodexoRemainingAmt,"24");
                                if(temp_flag.hasError()){
                                    activity.showToast("Exception while parsing - " + m_SodexoRemainingAmt + " Please contact Acme.");
                                    return;
                                }else{
                                    m_SodexoRemainingAmt = temp_flag.getValue();
                                }
                                FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", " m_PaymentAmt " + payment_amt_long + " m_SodexoRemainingAmt " + m_SodexoRemainingAmt);

                                if (payment_amt_long > m_SodexoRemainingAmt) {
                                    activity.showToast("Payment Amount Cannot be greater than max amount payable by sodexo");
                                    return;
                                }
                            }

                            temp_flag = AppCommon.getInstance().formatDecimal(m_ToCollectAmt,"25");
                            if(temp_flag.hasError()){
                                activity.showToast("Exception while parsing - " + m_ToCollectAmt + " Please contact Acme.");
                                return;
                            }else{
                                m_ToCollectAmt = temp_flag.getValue();
                            }

                            // Refuses any total above the amount to collect. Example: 200 paid
                            // plus 350 entered gives 550, which is over 500, so a toast is shown
                            // and nothing is saved.
                            if (Total_PaymentValue > m_ToCollectAmt) {
                                activity.showToast("Payment Amount Cannot be greater than to collect amount.");
                                return;
                            }

                            if (preferences == null) {
                                preferences = PreferenceHelper.getPreferences(getActivity());
                            }


                            // The comparison amount here is always the plain amount to collect,
                            // even when isFromTtd is "2". A denominator that is not an integer
                            // makes parseInt throw, and the outer catch ends the click with no
                            // toast.
                            if (!isMultipleOfDenominator(Integer.parseInt(denominator), payment_amt_long, Float.parseFloat(orderArgument.getAmountToCollect()))) {
                                FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "entered amount is not in multiple of " + denominator);
                                activity.showToast("Please enter amount in multiple of " + denominator);
                                return;
                            }

                            // Cash path: disables the button, saves the order JSON under
                            // "AfterTransaction_OrderRef" plus the order id along with the amount
                            // and mode, and removes the initial-call key. It then builds the
                            // cumulative total and passes it to submitCashPayment on the
                            // activity's payment singleton. No external payment flow is started
                            // here.
                            if (cash.equalsIgnoreCase("cash")) {
                                String a_OrderJsonWithCash = new Gson().toJson(orderArgument);
                                String a_OrderRefWithCash = "AfterTransaction_OrderRef" + orderArgument.getOrderId();
                                FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "AfterTransaction_OrderRef is - " + a_OrderRefWithCash);

                                if (submitButton != null) {
                                    submitButton.setEnabled(false);
                                }

                                // These keys tell later steps that confirm is disabled, which
                                // order and amount were paid, and that the transaction was cash.
                                // Each value is written with apply(), so the write to disk happens
                                // asynchronously.
                                preferences.edit().putString("isConfirmButtonDesable", "True").apply();
                                preferences.edit().commit();

                                preferences.edit().putString(a_OrderRefWithCash, a_OrderJsonWithCash).apply();
                                preferences.edit().commit();
                                preferences.edit().putString("amount_Paid", String.valueOf(payment_amt_long)).apply();
                                preferences.edit().commit();
                                preferences.edit().putString("isFromWhichTransaction", "cash").apply();
                                preferences.edit().commit();

                                String a_InitialGetTransactionDetailsCall_Key = "InitialGetTransactionDetailsCall_" + orderArgument.getOrderId();
                                FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "InitialGetTransactionDetailsCall in upi mop selection is - " + a_InitialGetTransactionDetailsCall_Key);

                                // Cash removes the initial-call key for this order, while the UPI
                                // and Remote Payment paths set it to "true". A leftover value from
                                // an earlier UPI attempt is therefore cleared before the cash
                                // submit.
                                preferences.edit().remove(a_InitialGetTransactionDetailsCall_Key).apply();

                                // The amount passed on for comparison follows isFromTtd: "2"
                                // selects the TTD amount and anything else the plain amount.
                                float a_CompareToCollectAmount = 0;
                                if (isFromTtd.equalsIgnoreCase("2")) {
                                    a_CompareToCollectAmount = Float.parseFloat(orderArgument.getTtdAmountToCollect());
                                } else {
                                    a_CompareToCollectAmount = Float.parseFloat(orderArgument.getAmountToCollect());
                                }

                                FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "Amount m_PaymentAmt before is  -" + payment_amt_long + " temp - " + m_PaidAmount);

                                // totalPaidAmount is the cumulative amount after this payment, while
                                // payment_amt_long is just this payment; submitCashPayment
                                // receives both.
                                float totalPaidAmount = m_PaidAmount + payment_amt_long;
                                temp_flag = AppCommon.getInstance().formatDecimal(totalPaidAmount,"26");
                                if(temp_flag.hasError()){
                                    activity.showToast("Exception while parsing - " + totalPaidAmount + " Please contact Acme.");
                                    return;
                                }else{
                                    totalPaidAmount = temp_flag.getValue();
                                }
                                FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "Amount passding before is  - " + totalPaidAmount);
                                temp_flag = AppCommon.getInstance().formatDecimal(totalPaidAmount,"27");
                                if(temp_flag.hasError()){
                                    activity.showToast("Exception while parsing - " + totalPaidAmount + " Please contact Acme.");
                                    return;
                                }else{
                                    totalPaidAmount = temp_flag.getValue();
                                }
                                FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "Amount passding after is  - " + totalPaidAmount);
                                temp_flag = AppCommon.getInstance().formatDecimal(totalPaidAmount,"28");
                                if(temp_flag.hasError()){
                                    activity.showToast("Exception while parsing - " + totalPaidAmount + " Please contact Acme.");
                                    return;
                                }else{
                                    totalPaidAmount = temp_flag.getValue();
                                }
                                FileLogger.logToFileOnly("passvalue : ", totalPaidAmount + " a_CompareToCollectAmount " + a_CompareToCollectAmount + " m_CashIsFrom - " + isFromTtd);
                                // When isFromTtd is "1", every field read from the transaction
                                // JSON is passed on, with trip and customer ids from the parsed
                                // path. For any other value, those positions are passed as "", and
                                // only the reason, reschedule and OTP-reason fields, the order's
                                // own trip and customer ids, and mopId carry values.
                                if (isFromTtd.equalsIgnoreCase("1")) {
                                    NotificationHandler	notificationHandler = activity.getPaymentSingleton();
                                    notificationHandler.submitCashPayment(orderArgument, totalPaidAmount, a_CompareToCollectAmount, payment_amt_long, isFromTtd,orderStatus,deliverTime,otp,simData,deliveryCriteriaPassed,receivingCustName,receivingCustPhone,mobileNumber,orderItemDetails,relationship,idProofType,idProofNo,modeType,modeId1,modeId2,mode1Amount,mode2Amount,expiryDate,deliverAt,empIdNo,toReturnTimestamp,partialDeliverTimestamp,comment,reason,sorryCardNoValue,shipmentPickedCount,returnedToDcTimestamp,reasonIdDeliveryOtp,returnToDcOtp, selectedReasonId, selectedReasonDesc, reScheduleDate, reScheduleTime, deliverOtpNotLandingReasonId, extraDetailJ, orderTripId, orderCustomerId, extraDetailB, extraDetailC, extraDetailD, extraDetailE, extraDetailF, extraDetailG, extraDetailH, mopId);
                                } else {
                                    DebugLog.logMessage("ShowTransactionsModePartialPaymentDialogBox", "m_CashSelectedReasonId : " + selectedReasonId);
                                    NotificationHandler	notificationHandler = activity.getPaymentSingleton();
                                    notificationHandler.submitCashPayment(orderArgument, totalPaidAmount, a_CompareToCollectAmount, payment_amt_long, isFromTtd,"","","","","","","","","","","","","","","","","","","","","","","","","","","","","",selectedReasonId, selectedReasonDesc, reScheduleDate, reScheduleTime, deliverOtpNotLandingReasonId, extraDetailJ, orderArgument.getTripId(), orderArgument.getCustomerId(), "", "", "", "", "", "", "", mopId);

                                }
                            } else if (cash.equalsIgnoreCase("upi")) {
                                // UPI path: stores the transaction JSON on the order and saves it
                                // to the database. With isFrom "1" the order row is updated, and
                                // with "2" the trip row, keyed by tripId and customerId. It then
                                // saves the order and the "upi_" keys to preferences before
                                // starting the payment manager.
                                orderArgument.setTransactionJson(orderTransactionJson);

                                if (isFrom.equalsIgnoreCase("1")) {
                                    AppCommon.getInstance().getOrderDbHandler().updateOrderTransactionJson(orderArgument);
                                }
                                if (isFrom.equalsIgnoreCase("2")) {
                                    AppCommon.getInstance().getOrderDbHandler().updateTripTransactionJson(tripId, customerId, orderArgument.getTransactionJson(), orderArgument.getPaymentDetails());

                                }

                                String a_OrderJsonWithUpi = new Gson().toJson(orderArgument);
                                if (preferences == null) {
                                    preferences = PreferenceHelper.getPreferences(getActivity());
                                }
                                preferences.edit().putString("a_OrderRef", a_OrderJsonWithUpi).apply();
                                preferences.edit().commit();

                                preferences.edit().putString("OrderTRansactionJson", orderTransactionJson).apply();
                                preferences.edit().commit();

                                try {
                                    preferences.edit().putString("amount_Paid", String.valueOf(payment_amt_long)).apply();
                                    preferences.edit().commit();

                                    FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", " merchnat id is " + orderArgument.getPosMerchantId() + " client id is  - " + orderArgument.getClientId());
                                    if (submitButton != null) {
                                        submitButton.setEnabled(false);
                                    }
                                    // The progress view is shown and the button disabled before
                                    // any "upi_" key is written. If a write in this block throws,
                                    // the method returns with the button still disabled.
                                    activity.showTransactionProgress(true, Float.parseFloat("1001"));

                                    preferences.edit().putString("isConfirmButtonDesable", "True").apply();
                                    preferences.edit().commit();

                                    String a_InitialGetTransactionDetailsCall_Key = "InitialGetTransactionDetailsCall_" + orderArgument.getOrderId();
                                    FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "InitialGetTransactionDetailsCall in upi mop selection is - " + a_InitialGetTransactionDetailsCall_Key);
                                    // Marks that the initial transaction-details call is pending
                                    // for this order. The cash path removes this same key.
                                    preferences.edit().putString(a_InitialGetTransactionDetailsCall_Key, "true").apply();
                                    preferences.edit().commit();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }

                                try {
                                    // The "upi_" keys copy the customer, order, merchant, amount,
                                    // trip and mode data into preferences. The payment manager
                                    // started below is given only the activity, a mode code and
                                    // the order. "upi_is_sodexo" is always false on this path.
                                    preferences.edit().putString("upi_name", orderArgument.getCustomerName()).apply();
                                    preferences.edit().commit();

                                    preferences.edit().putString("upi_phone", orderArgument.getCustomerPhone()).apply();
                                    preferences.edit().commit();

                                    preferences.edit().putString("upi_email", "").apply();
                                    preferences.edit().commit();

                                    preferences.edit().putString("upi_order_id", orderArgument.getOrderId()).apply();
                                    preferences.edit().commit();

                                    preferences.edit().putString("upi_bill_no", orderArgument.getBillNo()).apply();
                                    preferences.edit().commit();

                                    preferences.edit().putString("upi_client_id", orderArgument.getClientId()).apply();
                                    preferences.edit().commit();

                                    preferences.edit().putString("upi_pos_merchant_id", orderArgument.getPosMerchantId()).apply();
                                    preferences.edit().commit();

                                    preferences.edit().putFloat("upi_payment_amount", payment_amt_long).apply();
                                    preferences.edit().commit();

                                    preferences.edit().putString("upi_meal_non_meal", "").apply();
                                    preferences.edit().commit();

                                    preferences.edit().putBoolean("upi_is_sodexo", false).apply();
                                    preferences.edit().commit();

                                    preferences.edit().putString("upi_from", cash).apply();
                                    preferences.edit().commit();

                                    preferences.edit().putString("upi_tripid", tripId).apply();
                                    preferences.edit().commit();

                                    preferences.edit().putString("upi_customerid", customerId).apply();
                                    preferences.edit().commit();

                                    preferences.edit().putString("upi_isFromTTD", ttdFlag).apply();
                                    preferences.edit().commit();

                                    preferences.edit().putString("upi_pos_ac_id", orderArgument.getPosAccountId()).apply();
                                    preferences.edit().commit();

                                    preferences.edit().putString("upi_mop_id", mopId).apply();
                                    preferences.edit().commit();

                                    preferences.edit().putString("grabOrderId", orderArgument.getOrderId()).apply();
                                    preferences.edit().commit();

                                    preferences.edit().putString("InitialGetTransactionMOP", cash).apply();
                                    preferences.edit().commit();

                                    FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "activity - " + activity);
                                    // Prefers the activity registered in
                                    // AppCommon.getOrderProcessActivity and falls back to this
                                    // dialog's host activity. The UPI path passes mode code "2".
                                    if (AppCommon.getOrderProcessActivity() != null) {
                                        EzetapManager.getInstance().initialize2(AppCommon.getOrderProcessActivity(), "2", orderArgument);
                                    } else {
                                        EzetapManager.getInstance().initialize2(activity, "2", orderArgument);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                    FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "exception in saving upi -" + e.toString());
                                    activity.showToast("Cannot start upi transaction as - "+e.toString());
                                }
                            }  else if (cash.equalsIgnoreCase("card")) {

                                // Card path: saves the amount, the mode and mopId, stores the
                                // transaction JSON on the order and in the database by isFrom, and
                                // saves the order. It then checks whether the latest recorded
                                // status is stateZero before starting the payment manager with
                                // mode code "0".
                                preferences.edit().putString("amount_Paid", String.valueOf(payment_amt_long)).apply();
                                preferences.edit().commit();
                                preferences.edit().putString("isFromWhichTransaction", "card").apply();
                                preferences.edit().commit();
                                preferences.edit().putString("mopid", mopId).apply();
                                preferences.edit().commit();
                                orderArgument.setTransactionJson(orderTransactionJson);

                                if (isFrom.equalsIgnoreCase("1")) {
                                    AppCommon.getInstance().getOrderDbHandler().updateOrderTransactionJson(orderArgument);
                                }
                                if (isFrom.equalsIgnoreCase("2")) {
                                    AppCommon.getInstance().getOrderDbHandler().updateTripTransactionJson(tripId, customerId, orderArgument.getTransactionJson(), orderArgument.getPaymentDetails());

                                }

                                preferences.edit().putString("OrderTRansactionJson", orderTransactionJson).apply();
                                preferences.edit().commit();

                                String a_OrderJsonWithCard = new Gson().toJson(orderArgument);
                                preferences.edit().putString("a_OrderRef", a_OrderJsonWithCard).apply();
                                preferences.edit().commit();

                                // Takes the status field of the last entry only. For
                                // "A-100-x<=>B-50-y" the last segment is "B-50-y", so the status
                                // is "B". A single entry with no separator is used as it is, and a
                                // string without "-" is compared whole.
                                String a_TransactionStatus = AppCommon.getInstance().getOrderDbHandler().getOrderTransactionStatus(orderArgument);
                                FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", " a_TransactionStatus :" + a_TransactionStatus);
                                if (a_TransactionStatus.contains("<=>")) {
                                    String[] TransactionStatusWithAmountArray = a_TransactionStatus.split("<=>");
                                    a_TransactionStatus = TransactionStatusWithAmountArray[TransactionStatusWithAmountArray.length-1];
                                }
                                FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "a_LastTransactionStatusWithAmount 1 : " + a_TransactionStatus);
                                if (a_TransactionStatus != null && !a_TransactionStatus.isEmpty() && a_TransactionStatus.contains("-")) {
                                    String[] EachTransactionStatus = a_TransactionStatus.split("-");
                                    a_TransactionStatus = EachTransactionStatus[0];
                                }

                                FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "m_TransactionStatus 2 : " + a_TransactionStatus);

                                // Sets isFreshTransaction only when the last status equals
                                // stateZero. Otherwise the key keeps whatever value an earlier run
                                // stored.
                                if (a_TransactionStatus.equalsIgnoreCase(EzetapManager.getInstance().stateZero)) {
                                    preferences.edit().putBoolean("isFreshTransaction", true).apply();
                                    preferences.edit().commit();
                                }

                                if (submitButton != null) {
                                    submitButton.setEnabled(false);
                                }
                                activity.showTransactionProgress(true, Float.parseFloat("1001"));
                                preferences.edit().putString("isConfirmButtonDesable", "True").apply();
                                preferences.edit().commit();
                                FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "activity - " + activity);
                                if(AppCommon.getOrderProcessActivity() != null){
                                    EzetapManager.getInstance().initialize2(AppCommon.getOrderProcessActivity(), "0", orderArgument);
                                }else{
                                    EzetapManager.getInstance().initialize2(activity, "0", orderArgument);
                                }
                            } else if (cash.equalsIgnoreCase("sodexo")) {
                                // Capped-mode path: the same steps as card, but the trip-level
                                // database update passes getSodexoPaymentDetails instead of
                                // getPaymentDetails.
                                preferences.edit().putString("amount_Paid", String.valueOf(payment_amt_long)).apply();
                                preferences.edit().commit();
                                preferences.edit().putString("isFromWhichTransaction", "sodexo").apply();
                                preferences.edit().commit();
                                preferences.edit().putString("mopid", mopId).apply();
                                preferences.edit().commit();

                                orderArgument.setTransactionJson(orderTransactionJson);

                                if (isFrom.equalsIgnoreCase("1")) {
                                    AppCommon.getInstance().getOrderDbHandler().updateOrderTransactionJson(orderArgument);
                                }
                                if (isFrom.equalsIgnoreCase("2")) {
                                    AppCommon.getInstance().getOrderDbHandler().updateTripTransactionJson(tripId, customerId, orderArgument.getTransactionJson(), orderArgument.getSodexoPaymentDetails());

                                }

                                preferences.edit().putString("OrderTRansactionJson", orderTransactionJson).apply();
                                preferences.edit().commit();

                                String a_OrderJsonWithSodexo = new Gson().toJson(orderArgument);
                                preferences.edit().putString("a_OrderRef", a_OrderJsonWithSodexo).apply();
                                preferences.edit().commit();

                                String a_TransactionStatus = AppCommon.getInstance().getOrderDbHandler().getOrderTransactionStatus(orderArgument);
                                FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", " a_TransactionStatus :" + a_TransactionStatus);
                                if (a_TransactionStatus.contains("<=>")) {
                                    String[] TransactionStatusWithAmountArray = a_TransactionStatus.split("<=>");
                                    a_TransactionStatus = TransactionStatusWithAmountArray[TransactionStatusWithAmountArray.length-1];
                                }
                                FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "a_LastTransactionStatusWithAmount 1 : " + a_TransactionStatus);
                                if (a_TransactionStatus != null && !a_TransactionStatus.isEmpty() && a_TransactionStatus.contains("-")) {
                                    String[] EachTransactionStatus = a_TransactionStatus.split("-");
                                    a_TransactionStatus = EachTransactionStatus[0];
                                }

                                FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "m_TransactionStatus 2 : " + a_TransactionStatus);

                                if (a_TransactionStatus.equalsIgnoreCase(EzetapManager.getInstance().stateZero)) {
                                    preferences.edit().putBoolean("isFreshTransaction", true).apply();
                                    preferences.edit().commit();
                                }

                                if (submitButton != null) {
                                    submitButton.setEnabled(false);
                                }
                                activity.showTransactionProgress(true, Float.parseFloat("1001"));
                                preferences.edit().putString("isConfirmButtonDesable", "True").apply();
                                preferences.edit().commit();
                                FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "activity - " + activity);
                                if (AppCommon.getOrderProcessActivity() != null){
                                    EzetapManager.getInstance().initialize2(AppCommon.getOrderProcessActivity(), "0", orderArgument);
                                } else {
                                    EzetapManager.getInstance().initialize2(activity, "0", orderArgument);
                                }

                            } else if (cash.equalsIgnoreCase("BHARAT QR")) {
                                // QR path: saves the order and amount, then calls
                                // startPaymentRequest on the activity's payment singleton instead
                                // of the payment manager. The amount goes in twice, as a float and
                                // as its String.valueOf text, for example 300.0 and "300.0".
                                preferences.edit().putString("amount_Paid", String.valueOf(payment_amt_long)).apply();
                                preferences.edit().commit();
                                preferences.edit().putString("isFromWhichTransaction", "BHARAT QR").apply();
                                preferences.edit().commit();
                                orderArgument.setTransactionJson(orderTransactionJson);

                                if (isFrom.equalsIgnoreCase("1")) {
                                    AppCommon.getInstance().getOrderDbHandler().updateOrderTransactionJson(orderArgument);
                                }
                                if (isFrom.equalsIgnoreCase("2")) {
                                    AppCommon.getInstance().getOrderDbHandler().updateTripTransactionJson(tripId, customerId, orderArgument.getTransactionJson(), orderArgument.getPaymentDetails());

                                }

                                preferences.edit().putString("OrderTRansactionJson", orderTransactionJson).apply();
                                preferences.edit().commit();

                                String a_OrderJsonWithQR = new Gson().toJson(orderArgument);
                                preferences.edit().putString("a_OrderRef", a_OrderJsonWithQR).apply();
                                preferences.edit().commit();

                                if (submitButton != null) {
                                    submitButton.setEnabled(false);
                                }
                                activity.showTransactionProgress(true, Float.parseFloat("1001"));

                                preferences.edit().putString("isConfirmButtonDesable", "True").apply();
                                preferences.edit().commit();

                                NotificationHandler notificationHandler = activity.getPaymentSingleton();
                                notificationHandler.startPaymentRequest(orderArgument.getCustomerName(), orderArgument.getCustomerPhone(), "", orderId, orderArgument.getBillNo(), orderArgument.getClientId(), orderArgument.getPosMerchantId(), payment_amt_long, "", false, cash, tripId, customerId, orderArgument.getPosAccountId(), isFrom, mopId, String.valueOf(payment_amt_long),orderArgument);
                            } else if (cash.equalsIgnoreCase("RPSL")) {
                                // RPSL path: the same steps as the QR path, with "RPSL" saved as
                                // the transaction mode and the same startPaymentRequest call.
                                preferences.edit().putString("amount_Paid", String.valueOf(payment_amt_long)).apply();
                                preferences.edit().commit();
                                preferences.edit().putString("isFromWhichTransaction", "RPSL").apply();
                                preferences.edit().commit();

                                orderArgument.setTransactionJson(orderTransactionJson);

                                if (isFrom.equalsIgnoreCase("1")) {
                                    AppCommon.getInstance().getOrderDbHandler().updateOrderTransactionJson(orderArgument);
                                }
                                if (isFrom.equalsIgnoreCase("2")) {
                                    AppCommon.getInstance().getOrderDbHandler().updateTripTransactionJson(tripId, customerId, orderArgument.getTransactionJson(), orderArgument.getPaymentDetails());

                                }

                                preferences.edit().putString("OrderTRansactionJson", orderTransactionJson).apply();
                                preferences.edit().commit();

                                String a_OrderJsonWithSodexo = new Gson().toJson(orderArgument);
                                FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "a_OrderRef transaction status - " + orderArgument.getTransactionStatus());
                                preferences.edit().putString("a_OrderRef", a_OrderJsonWithSodexo).apply();

                                preferences.edit().commit();

                                if (submitButton != null) {
                                    submitButton.setEnabled(false);
                                }

                                activity.showTransactionProgress(true, Float.parseFloat("1001"));

                                preferences.edit().putString("isConfirmButtonDesable", "True").apply();
                                preferences.edit().commit();

                                NotificationHandler notificationHandler = activity.getPaymentSingleton();
                                notificationHandler.startPaymentRequest(orderArgument.getCustomerName(), orderArgument.getCustomerPhone(), "", orderId, orderArgument.getBillNo(), orderArgument.getClientId(), orderArgument.getPosMerchantId(), payment_amt_long, "", false, cash, tripId, customerId, orderArgument.getPosAccountId(), isFrom, mopId, String.valueOf(payment_amt_long),orderArgument);
                            } else if(cash.equalsIgnoreCase("Remote Payment")){
                                // Remote Payment path: mirrors the UPI path's keys, but saves
                                // mopId under "mopid" rather than "upi_mop_id". It also starts the
                                // payment manager with getActivity() directly, without the
                                // AppCommon activity.
                                orderArgument.setTransactionJson(orderTransactionJson);

                                if (isFrom.equalsIgnoreCase("1")) {
                                    AppCommon.getInstance().getOrderDbHandler().updateOrderTransactionJson(orderArgument);
                                }
                                if (isFrom.equalsIgnoreCase("2")) {
                                    AppCommon.getInstance().getOrderDbHandler().updateTripTransactionJson(tripId, customerId, orderArgument.getTransactionJson(), orderArgument.getPaymentDetails());

                                }

                                String a_OrderJsonWithCash = new Gson().toJson(orderArgument);
                                if (preferences == null) {
                                    preferences = PreferenceHelper.getPreferences(getActivity());
                                }
                                preferences.edit().putString("a_OrderRef", a_OrderJsonWithCash).apply();
                                preferences.edit().commit();

                                preferences.edit().putString("OrderTRansactionJson", orderTransactionJson).apply();
                                preferences.edit().commit();

                                preferences.edit().putString("mopid", mopId).apply();
                                preferences.edit().commit();

                                try {
                                    preferences.edit().putString("amount_Paid", String.valueOf(payment_amt_long)).apply();
                                    preferences.edit().commit();

                                    FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", " merchnat id is " + orderArgument.getPosMerchantId() + " client id is  - " + orderArgument.getClientId());
                                    if (submitButton != null) {
                                        submitButton.setEnabled(false);
                                    }

                                    activity.showTransactionProgress(true, Float.parseFloat("1001"));

                                    preferences.edit().putString("isConfirmButtonDesable", "True").apply();
                                    preferences.edit().commit();

                                    String a_InitialGetTransactionDetailsCall_Key = "InitialGetTransactionDetailsCall_" + orderArgument.getOrderId();
                                    FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "InitialGetTransactionDetailsCall in upi mop selection is - " + a_InitialGetTransactionDetailsCall_Key);
                                    preferences.edit().putString(a_InitialGetTransactionDetailsCall_Key, "true").apply();
                                    preferences.edit().commit();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }

                                try{
                                    preferences.edit().putString("upi_name", orderArgument.getCustomerName()).apply();
                                    preferences.edit().commit();

                                    preferences.edit().putString("upi_phone", orderArgument.getCustomerPhone()).apply();
                                    preferences.edit().commit();

                                    preferences.edit().putString("upi_email", "").apply();
                                    preferences.edit().commit();

                                    preferences.edit().putString("upi_order_id", orderArgument.getOrderId()).apply();
                                    preferences.edit().commit();

                                    preferences.edit().putString("upi_bill_no", orderArgument.getBillNo()).apply();
                                    preferences.edit().commit();

                                    preferences.edit().putString("upi_client_id", orderArgument.getClientId()).apply();
                                    preferences.edit().commit();

                                    preferences.edit().putString("upi_pos_merchant_id", orderArgument.getPosMerchantId()).apply();
                                    preferences.edit().commit();

                                    preferences.edit().putFloat("upi_payment_amount", payment_amt_long).apply();
                                    preferences.edit().commit();

                                    preferences.edit().putString("upi_meal_non_meal", "").apply();
                                    preferences.edit().commit();

                                    preferences.edit().putBoolean("upi_is_sodexo", false).apply();
                                    preferences.edit().commit();

                                    preferences.edit().putString("upi_from", cash).apply();
                                    preferences.edit().commit();

                                    preferences.edit().putString("upi_tripid", tripId).apply();
                                    preferences.edit().commit();

                                    preferences.edit().putString("upi_customerid", customerId).apply();
                                    preferences.edit().commit();

                                    preferences.edit().putString("upi_isFromTTD", ttdFlag).apply();
                                    preferences.edit().commit();

                                    preferences.edit().putString("upi_pos_ac_id", orderArgument.getPosAccountId()).apply();
                                    preferences.edit().commit();

                                    preferences.edit().putString("grabOrderId", orderArgument.getOrderId()).apply();
                                    preferences.edit().commit();

                                    preferences.edit().putString("InitialGetTransactionMOP", cash).apply();
                                    preferences.edit().commit();

                                    EzetapManager.getInstance().initialize2(getActivity(), "2", orderArgument);


                                }catch (Exception e){
                                    e.printStackTrace();
                                    FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "exception in saving remote pay -" + e.toString());
                                    activity.showToast("Cannot start Remote Payment transaction as - "+e.toString());
                                }
                            } else if (cash.equalsIgnoreCase("MYSHOP PAYMENT")) {
                                // MYSHOP PAYMENT path: saves "Myshop Payment" as the transaction
                                // mode and, like the QR and RPSL paths, hands off through
                                // startPaymentRequest.
                                preferences.edit().putString("amount_Paid", String.valueOf(payment_amt_long)).apply();
                                preferences.edit().commit();
                                preferences.edit().putString("isFromWhichTransaction", "Myshop Payment").apply();
                                preferences.edit().commit();
                                preferences.edit().putString("mopid", mopId).apply();
                                preferences.edit().commit();
                                orderArgument.setTransactionJson(orderTransactionJson);

                                if (isFrom.equalsIgnoreCase("1")) {
                                    AppCommon.getInstance().getOrderDbHandler().updateOrderTransactionJson(orderArgument);
                                }

                                if (isFrom.equalsIgnoreCase("2")) {
                                    AppCommon.getInstance().getOrderDbHandler().updateTripTransactionJson(tripId, customerId, orderArgument.getTransactionJson(), orderArgument.getPaymentDetails());

                                }

                                preferences.edit().putString("OrderTRansactionJson", orderTransactionJson).apply();
                                preferences.edit().commit();

                                String a_OrderJsonWithMyShopPayment = new Gson().toJson(orderArgument);
                                FileLogger.logToFileOnly("ShowTransactionsModePartialPaymentDialogBox", "a_OrderRef transaction status - " + orderArgument.getTransactionStatus());
                                preferences.edit().putString("a_OrderRef", a_OrderJsonWithMyShopPayment).apply();
                                preferences.edit().commit();

                                submitButton.setEnabled(false);
                                activity.showTransactionProgress(true, Float.parseFloat("1001"));
                                preferences.edit().putString("isConfirmButtonDesable", "True").apply();
                                preferences.edit().commit();

                                NotificationHandler notificationHandler = activity.getPaymentSingleton();
                                notificationHandler.startPaymentRequest(orderArgument.getCustomerName(), orderArgument.getCustomerPhone(), "", orderId, orderArgument.getBillNo(), orderArgument.getClientId(), orderArgument.getPosMerchantId(), payment_amt_long, "", false, cash, tripId, customerId, orderArgument.getPosAccountId(), isFrom, mopId, String.valueOf(payment_amt_long),orderArgument);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Reached only when the host activity, context or arguments are missing. None of the
            // views is bound, and neither the watcher nor any listener is attached.
            super.onViewCreated(view, savedInstanceState);
        }
    }
}
