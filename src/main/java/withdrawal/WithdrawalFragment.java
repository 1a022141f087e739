/*
 * Runs a payout screen: it loads the user's balance, withdrawal limits and bank details from the
 * server, checks a typed amount and code against them, submits a withdrawal, then sends a second
 * request to verify it. Data moves from fetchPayoutDetails into fields and default
 * SharedPreferences, then to the click handler set in bindViews, then withdrawAmount, the stored
 * transactionId, the transaction dialog's yes button, verifyTransaction and finally the result
 * dialog. A value of -1 in the balance and limit fields means not loaded. A non-null dialogBuilder
 * means one of the three custom dialogs is open, and the others are then blocked. Each request is
 * signed with HmacSigner over its JSON body and shows a shared progress dialog until its callback
 * ends.
 */
package withdrawal;

import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.R;

import app.bank.BalanceResponse;
import app.bank.StatusResponse;
import app.bank.TransferResponse;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.request.JsonRequestDataCreator;

import errors.ViewUtils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All state lives in instance fields shared by the click handler, the three network callbacks and
 * the dialogs, so a value written by one request is what the next step reads.
 */
public class WithdrawalFragment extends Fragment {

    /**
     * The one progress dialog used by showProgress; it is created on the first show and reused for
     * every later request.
     */
    public android.app.Dialog progressDialog;

    /**
     * Receiver whose broadcasts rerun fetchPayoutDetails through refreshDetails.
     */
    BroadcastReceiver refreshReceiver;

    public TextInputLayout amountInputLayout, phoneInputLayout;
    /**
     * amountInput holds the withdrawal amount as an integer string. phoneInput holds the code that
     * is sent as pin, and it is cleared on every outcome of a payout-details request.
     */
    public TextInputEditText amountInput, phoneInput;

    /**
     * Shows the minimum and maximum limit line after a successful fetch, and is blanked after a
     * failed one.
     */
    public TextView infoText;

    /**
     * Starts validation and the withdrawal; the listener is attached in bindViews.
     */
    public Button basicDetailButton;

    public TextView balanceText;

    /**
     * A value of -1 means not loaded, or failed to parse; the click handler refuses to go on while
     * it is -1.
     */
    public double accountBalance = -1;
    /**
     * These use the same -1 sentinel as accountBalance; all three must be parsed before a
     * withdrawal is accepted.
     */
    public int maxLimit = -1 , minLimit = -1,tax = -1;

    /**
     * Copied from the last successful payout-details response, shown in the confirm dialog and
     * written to preferences. The click handler reads the account values back from preferences,
     * not from these fields.
     */
    public String currencyType = "" , accountNo = "", ifscCode = "",attemptCount = "";

    /**
     * Non-null while a dialog from showResultDialog, showConfirmDialog or showTransactionDialog is
     * open. Each of those methods returns early while it is set, and only their button handlers
     * reset it to null.
     */
    android.app.AlertDialog.Builder dialogBuilder;
    /**
     * Default SharedPreferences, set in onCreateView and fetched again wherever it is still null.
     * Keys used here: AgreeToAccount, accountNo, ifscCode, attempt, transactionId,
     * transactionStatus.
     */
    SharedPreferences preferences;

    final int pendingCount = -1;
    public String tag = WithdrawalFragment.class.getSimpleName();

    /**
     * refreshAction is the broadcast action registered in onResume. pin keeps the code accepted on
     * the last button click, so the transaction dialog can pass it to verifyTransaction later.
     */
    String refreshAction = "grab.com.thegrabapp.RefreshBroadCast", pin;

    /**
     * The amount parsed on the last click, where 0 marks an empty, unparsable or zero entry. It is
     * kept as a field so the transaction dialog's yes handler can send it again for verification.
     */
    int amount = 0;

    /**
     * Shows the server's message after a successful verification. Both buttons only dismiss the
     * dialog and clear dialogBuilder. It does nothing when there is no activity or when another
     * guarded dialog is open.
     */
    public void showResultDialog(String inMessage)
    {
        try
        {
            if (getActivity() != null)
            {
                if (dialogBuilder != null)
                {
                    FileLogger.logToFileOnly(tag, "DisplayDialogue already displayed");
                    return;
                }

                LayoutInflater inflater = getActivity().getLayoutInflater();

                dialogBuilder = new android.app.AlertDialog.Builder(getActivity());


                // Inflated with a null parent because the AlertDialog supplies the container;
                // titleView replaces the default title.
                View dialogview = inflater.inflate(R.layout.secretcodelayout, null);

                View titleView = inflater.inflate(R.layout.dialogheaderlayout, null);

                TextView titleText = titleView.findViewById(R.id.headertext);
                Button sumbitExpand = dialogview.findViewById(R.id.yesclick);
                // The yes button carries the label Ok whatever text the layout gives it.
                sumbitExpand.setText("Ok");



                TextView dialogHeaderText = dialogview.findViewById(R.id.message);

                AppCommon.applyRegularFontToTextView(getActivity(), titleText);
                AppCommon.applyRegularFontToTextView(getActivity(), dialogHeaderText);

                titleText.setText("Result");
                titleText.setTextSize(20);
                dialogHeaderText.setText(inMessage);


                dialogBuilder.setCustomTitle(titleView);

                dialogBuilder.setView(dialogview);

                // Not cancelable on the builder or the dialog, so back presses and outside taps
                // cannot close it. Only the button handlers reset dialogBuilder, so a cancel path
                // would leave the guard set and block later dialogs.
                dialogBuilder.setCancelable(false);

                final android.app.AlertDialog dialog = dialogBuilder.create();

                dialog.setCancelable(false);

                dialog.show();
                Button m_NoButton = dialogview.findViewById(R.id.noclick);
                AppCommon.applyBoldFontToButton(getActivity(), m_NoButton);
                Button m_YesButton = dialogview.findViewById(R.id.yesclick);
                AppCommon.applyBoldFontToButton(getActivity(), m_YesButton);

                // Both buttons dismiss the dialog and release the guard; this dialog records no
                // choice.
                m_NoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        dialogBuilder = null;
                    }
                });


                m_YesButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        dialogBuilder = null;
                    }
                });

                // Looks up the platform's title divider by resource name at runtime; when the
                // current theme has none, no view is found and the recoloring is skipped.
                int dividerId = dialog.getContext().getResources()
                        .getIdentifier("android:id/titleDivider", null, null);
                View divider = dialog.findViewById(dividerId);
                if(divider != null){
                    divider.setBackgroundColor(getResources().getColor(R.color.white));
                }

            }
        }
        catch(Exception e)
        {
            // Any exception, such as a view id missing from the layout, is only printed, and the
            // method returns normally.
            e.printStackTrace();
        }
    }


    /**
     * Asks the user to confirm the account number and IFSC code, and stores the answer in
     * preferences as AgreeToAccount: 1 for yes, 0 for no. While that flag is 0, the click handler
     * in bindViews opens this dialog instead of withdrawing.
     */
    public void showConfirmDialog(String inMessage)
    {
        try
        {
            if (getActivity() != null)
            {
                if (dialogBuilder != null)
                {
                    FileLogger.logToFileOnly(tag, "DisplayDialogue already displayed");
                    return;
                }

                LayoutInflater inflater = getActivity().getLayoutInflater();

                dialogBuilder = new android.app.AlertDialog.Builder(getActivity());


                // Uses the two-button payout layout; the yes button is relabeled Ok.
                View dialogview = inflater.inflate(R.layout.payoutcodelayout, null);

                View titleView = inflater.inflate(R.layout.dialogheaderlayout, null);

                TextView titleText = titleView.findViewById(R.id.headertext);
                Button sumbitExpand = dialogview.findViewById(R.id.yesclick);
                sumbitExpand.setText("Ok");


                TextView dialogHeaderText = dialogview.findViewById(R.id.message);

                AppCommon.applyRegularFontToTextView(getActivity(), titleText);
                AppCommon.applyRegularFontToTextView(getActivity(), dialogHeaderText);

                titleText.setText("Confirm");
                titleText.setTextSize(20);
                dialogHeaderText.setText(inMessage);


                dialogBuilder.setCustomTitle(titleView);

                dialogBuilder.setView(dialogview);

                dialogBuilder.setCancelable(false);

                final android.app.AlertDialog dialog = dialogBuilder.create();

                dialog.setCancelable(false);

                dialog.show();
                Button m_NoButton = dialogview.findViewById(R.id.noclick);
                AppCommon.applyBoldFontToButton(getActivity(), m_NoButton);
                Button m_YesButton = dialogview.findViewById(R.id.yesclick);
                AppCommon.applyBoldFontToButton(getActivity(), m_YesButton);


                // Declining writes 0, so the next press of the withdraw button reopens this dialog
                // instead of sending a request.
                m_NoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        try
                        {

                            dialogBuilder = null;

                            if (preferences == null)
                                preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                            preferences.edit().putInt("AgreeToAccount", 0).apply();
                            preferences.edit().commit();
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });

                // Agreeing writes 1 but does not start the withdrawal. The user has to press the
                // withdraw button again, and the AgreeToAccount check then passes.
                m_YesButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        try {

                            dialogBuilder = null;

                            if (preferences == null)
                                preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                            preferences.edit().putInt("AgreeToAccount", 1).apply();
                            preferences.edit().commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Same divider recoloring as in showResultDialog.
                int dividerId = dialog.getContext().getResources()
                        .getIdentifier("android:id/titleDivider", null, null);
                View divider = dialog.findViewById(dividerId);
                if(divider != null){
                    divider.setBackgroundColor(getResources().getColor(R.color.white));
                }

            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Shown after a withdrawal request succeeds, with the server's status and transfer id. Its yes
     * button triggers verifyTransaction; its no button only closes the dialog and leaves the
     * stored transactionId in preferences.
     */
    public void showTransactionDialog(String inMessage)
    {
        try
        {
            if (getActivity() != null)
            {
                if (dialogBuilder != null)
                {
                    FileLogger.logToFileOnly(tag, "DisplayDialogue already displayed");
                    return;
                }

                LayoutInflater inflater = getActivity().getLayoutInflater();

                dialogBuilder = new android.app.AlertDialog.Builder(getActivity());


                // Shares the layout and the Confirm title with showConfirmDialog, but writes no
                // AgreeToAccount value.
                View dialogview = inflater.inflate(R.layout.payoutcodelayout, null);

                View titleView = inflater.inflate(R.layout.dialogheaderlayout, null);

                TextView titleText = titleView.findViewById(R.id.headertext);
                Button sumbitExpand = dialogview.findViewById(R.id.yesclick);
                sumbitExpand.setText("Ok");




                TextView dialogHeaderText = dialogview.findViewById(R.id.message);

                AppCommon.applyRegularFontToTextView(getActivity(), titleText);
                AppCommon.applyRegularFontToTextView(getActivity(), dialogHeaderText);

                titleText.setText("Confirm");
                titleText.setTextSize(20);
                dialogHeaderText.setText(inMessage);


                dialogBuilder.setCustomTitle(titleView);

                dialogBuilder.setView(dialogview);

                dialogBuilder.setCancelable(false);

                final android.app.AlertDialog dialog = dialogBuilder.create();

                dialog.setCancelable(false);

                dialog.show();
                Button m_NoButton = dialogview.findViewById(R.id.noclick);
                AppCommon.applyBoldFontToButton(getActivity(), m_NoButton);
                Button m_YesButton = dialogview.findViewById(R.id.yesclick);
                AppCommon.applyBoldFontToButton(getActivity(), m_YesButton);


                // Closing here sends no request and only releases the dialog guard.
                m_NoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        try
                        {

                            dialogBuilder = null;

                        }

                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });

                // Verification takes the transactionId saved by the success callback of
                // withdrawAmount, plus the amount and pin fields from the last accepted click. If
                // the stored id is empty, a toast is shown and nothing is sent.
                m_YesButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        ViewUtils.trackClick(v);
                        dialog.dismiss();
                        try {

                            dialogBuilder = null;
                            if (preferences == null)
                                preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                            String transactionId =  preferences.getString("transactionId","");
                            if(transactionId != null && !transactionId.isEmpty())
                            {

                                // The int field becomes a string by concatenation, for example 500
                                // becomes "500", the same format the click handler passes to
                                // withdrawAmount.
                                verifyTransaction(""+amount, transactionId, pin);
                            }

                            else
                                showToast("Your transaction id is empty.Please try again.");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Same divider recoloring as in showResultDialog.
                int dividerId = dialog.getContext().getResources()
                        .getIdentifier("android:id/titleDivider", null, null);
                View divider = dialog.findViewById(dividerId);
                if(divider != null){
                    divider.setBackgroundColor(getResources().getColor(R.color.white));
                }

            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }




    /**
     * Looks up the views by id and attaches the withdraw handler. It must run before any network
     * callback writes to balanceText, infoText or phoneInput, and onCreateView calls it before the
     * first fetch for that reason.
     */
    public void bindViews(View inView)
    {
        try
        {
            balanceText = (TextView)inView.findViewById(R.id.balance);
            amountInput = (TextInputEditText)inView.findViewById(R.id.numbertext);
            amountInputLayout = (TextInputLayout)inView.findViewById(R.id.NumberTextInput);
            phoneInput = (TextInputEditText)inView.findViewById(R.id.phonetext);
            phoneInputLayout = (TextInputLayout)inView.findViewById(R.id.phoneInput);
            infoText = (TextView)inView.findViewById(R.id.infotext);
            basicDetailButton = (Button)inView.findViewById(R.id.basicdetailbutton);

            // Runs the checks in order and stops at the first failure with a toast: loaded data,
            // amount, limits, pin, AgreeToAccount, then the stored account details. Only after all
            // of them pass does it call withdrawAmount.
            basicDetailButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ViewUtils.trackClick(v);
                    // Each -1 sentinel means the last payout-details fetch did not supply or could
                    // not parse that value.
                    if (accountBalance == -1)
                    {
                        showToast("Please get account data from server again!!!");
                        return;
                    }

                    if (maxLimit == -1)
                    {
                        showToast("Please get account data from server again!!!");
                        return;
                    }

                    if (minLimit == -1)
                    {
                        showToast("Please get account data from server again!!!");
                        return;
                    }
                    if (tax == -1)
                    {
                        showToast("Please get account data from server again!!!");
                        return;
                    }

                    try
                    {
                        // Non-numeric, empty or out-of-int-range input throws and is treated as 0.
                        // Negative values parse, then fail the minimum check whenever minLimit is
                        // above them.
                        amount = Integer.parseInt(amountInput.getText().toString());
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                        amount = 0;
                    }

                    if(amount == 0)
                    {
                        showToast("Please enter valid amout to withdraw !!!");
                        return;
                    }

                    // Both bounds are inclusive: with minLimit 100 and maxLimit 5000, the values
                    // 100 and 5000 pass while 99 and 5001 are rejected.
                    if (amount < minLimit)
                    {
                        showToast("You can not withdraw amount less than "+minLimit+" !!!");
                        return;
                    }

                    if (amount > maxLimit)
                    {
                        showToast("You can not withdraw amount more than "+maxLimit+" !!!");
                        return;
                    }

                    // Only an empty entry is rejected; the value is kept in pin for the later
                    // verification step.
                    pin = phoneInput.getText().toString();

                    if(pin == null || pin.isEmpty())
                    {
                        showToast("Please enter pin no correctly !!!");
                        return;
                    }


                    try {
                        if (preferences == null)
                            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                        // A missing key reads as 0, so the last answer given in the confirm dialog
                        // must have been yes.
                        int isAgree = preferences.getInt("AgreeToAccount", 0);
                        if(isAgree == 0)
                        {
                            showConfirmDialog("Your Account No is " + accountNo + " and ifsc code " + ifscCode+". Your attempt count left = "+attemptCount + "\n Please confirm.");
                            return;
                        }
                    }
                    catch(Exception e)
                    {
                        // If preferences cannot be read, the confirmation is asked for again
                        // rather than assumed.
                        e.printStackTrace();
                        showConfirmDialog("Your Account No is " + accountNo + " and ifsc code " + ifscCode+". Your attempt count left = "+attemptCount + "\n Please confirm.");
                        return;
                    }

                    String tmpAcccountNo = "";
                    String tmpIfscCode = "";

                    // on a preference error the withdrawal still goes ahead with whatever was read
                    try
                    {
                        if (preferences == null)
                            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

                        // Account details come from the preferences written by the last successful
                        // fetch, not from the accountNo and ifscCode fields.
                        tmpAcccountNo = preferences.getString("accountNo", "");
                        tmpIfscCode = preferences.getString("ifscCode", "");

                        if(tmpAcccountNo == null || tmpAcccountNo.isEmpty())
                        {
                            showToast("Account no is empty. Please click on refresh icon");
                            return;
                        }

                        if(tmpIfscCode == null || tmpIfscCode.isEmpty())
                        {
                            showToast("IfscCode is empty. Please click on refresh icon");
                            return;
                        }

                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }


                    // The amount goes out as the decimal string of the int, for example 750 as
                    // "750".
                    withdrawAmount(""+amount, tmpAcccountNo, tmpIfscCode);
                }
            });

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Builds the signed payout-details request. On a success response it fills the balance and
     * limit fields, saves the account details to preferences, updates the texts and opens the
     * confirm dialog. Every failure path clears balanceText, infoText and phoneInput.
     */
    public void fetchPayoutDetails()
    {
        try
        {
            // Identity, session, version, sync time and location values are gathered from
            // AppCommon and UserSession and passed to JsonRequestDataCreator; a null result is
            // checked below.
            String deviceIMEI = AppCommon.getInstance().readStringOrImei(getActivity(),"DeviceIMEI","NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(getActivity());

            String riderpayoutdetails = JsonRequestDataCreator.getInstance().buildRiderPayoutDetailsRequest(UserSession.getInstance().getUserName(getActivity()),
                    deviceIMEI, AppCommon.getInstance().getAppVersion(getActivity()), ""
                            + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getLatitude(),AppCommon.getInstance().getLongitude(), sessionId);

            // Returning before showProgress means no progress dialog is left open when the body
            // could not be built.
            if (riderpayoutdetails == null)
            {
                FileLogger.logToFileOnly(tag, "GetJSONRiderPayoutDetails data is NULL");
                return;
            }

            showProgress(true, 1);
            String generic_road = getResources().getString(R.string.generic_road);
            String specific_road = getResources().getString(R.string.specific_road);
            // tokenA is an HMAC-SHA256 hex value that HmacSigner computes from the specific_road
            // string resource and the exact request body, so the body must not change after
            // signing. It is sent together with the generic_road resource value.
            String tokenA = HmacSigner.getInstance().hmacSha256Hex(specific_road, riderpayoutdetails);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());
            // enqueue runs the call asynchronously; results arrive in the callbacks, and each of
            // them hides the progress dialog in its finally block.
            SafeRetrofitClient.getInstance().getApi().getRiderPayoutDetails(generic_road, tokenA, contentType,accept,userAgent, riderpayoutdetails).enqueue(new Callback<String>()
            {
                @Override
                public void onFailure(Call<String> call, Throwable t)
                {
                    try
                    {
                        // The three socket-level failures share one connectivity message. A
                        // cancelled call is only logged, with no toast, and any other failure gets
                        // the generic retry message.
                        if(t instanceof UnknownHostException)
                            showToast("Error : Please check your internet connection. ");
                        else if(t instanceof SocketTimeoutException)
                            showToast("Error : Please check your internet connection. ");
                        else if(t instanceof SocketException)
                            showToast("Error : Please check your internet connection. ");
                        else if (ViewUtils.isCancelled(t)) {
                            FileLogger.logMessage("GetRiderPayoutDetails cancelled " + CertPinnedClient.useTimeout);
                        }
                        else
                            showToast("Error : Unknown Error. Please Retry.");
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        // On any failure the progress dialog is hidden and the shown values and
                        // code entry are cleared. The numeric fields keep their previous values,
                        // so an earlier successful load still passes the click handler's checks.
                        showProgress(false,3);
                        balanceText.setText("");
                        infoText.setText("");
                        phoneInput.setText("");
                    }
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response)
                {
                    try {
                        FileLogger.logToFileOnly(tag, "RiderPayoutDetails RESPONSE DATA -> " + response.body());
                        if (response.body() != null) {


                            Gson gson = new Gson();
                            // The body is parsed into BalanceResponse with Gson. A malformed body,
                            // or a null response field, throws into the outer catch, which clears
                            // the texts.
                            BalanceResponse res = gson.fromJson(response.body(),
                                    new TypeToken<BalanceResponse>() {
                                    }.getType());


                            if (res.getResponse().equalsIgnoreCase("success")) {

                                // Each numeric value is parsed in its own try, so one bad field
                                // resets only that field to -1 and warns while the others still
                                // load. For example, a minimum of "100.5" fails Integer.parseInt
                                // and leaves minLimit at -1, so the click handler blocks until a
                                // later fetch succeeds.
                                try
                                {
                                    accountBalance = Double.parseDouble(res.getBalance());
                                }

                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                    FileLogger.logToFileOnly(tag, "parse error m_AccountBalance -> " + res.getBalance());
                                    showToast("Can not parse account balance. Please try after some time.");
                                    accountBalance = -1;
                                }


                                try
                                {
                                    minLimit = Integer.parseInt(res.getMinWithdraw());
                                }

                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                    FileLogger.logToFileOnly(tag, "parse error m_MinWithdrawlLimit -> " + res.getMinWithdraw());
                                    showToast("Can not parse min withdrawl limit. Please try after some time.");
                                    minLimit = -1;
                                }

                                try
                                {
                                    maxLimit = Integer.parseInt(res.getMaxWithdraw());
                                }

                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                    FileLogger.logToFileOnly(tag, "parse error getMaxAllowedLimit -> " + res.getMaxWithdraw());
                                    showToast("Can not parse max withdrawl limit. Please try after some time.");
                                    maxLimit = -1;
                                }

                                try
                                {
                                    tax = Integer.parseInt(res.getTxnFee());
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                    FileLogger.logToFileOnly(tag, "parse error m_Tax -> " + res.getTxnFee());
                                    showToast("Can not parse m_Tax. Please try after some time.");
                                    tax = -1;
                                }


                                // If this fails, currencyType keeps its previous value; it has no
                                // -1 sentinel.
                                try
                                {
                                    currencyType = res.getCurrency();
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                    FileLogger.logToFileOnly(tag, "parse error m_CurrencyType -> " + res.getCurrency());
                                    showToast("Can not parse m_CurrencyType. Please try after some time.");

                                }

                                // Copied without checks. SharedPreferences treats putString with a
                                // null value as a removal, so a null reads back as the empty
                                // default, which the click handler rejects.
                                accountNo  = res.getAccNumber();
                                ifscCode = res.getIfscCode();
                                attemptCount = res.getAttempt();
                                try
                                {
                                    if (preferences == null)
                                        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                    // Saved for the click handler, which reads accountNo and
                                    // ifscCode from here rather than from the fields.
                                    preferences.edit().putString("accountNo", accountNo).apply();
                                    preferences.edit().commit();
                                    preferences.edit().putString("ifscCode", ifscCode).apply();
                                    preferences.edit().commit();
                                    preferences.edit().putString("attempt", attemptCount).apply();
                                    preferences.edit().commit();
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }



                                // accountBalance is a double, so a balance of 1250 shows as the
                                // currency text followed by 1250.0.
                                balanceText.setText(currencyType + " "+accountBalance);

                                // Example: currency X with limits 100 and 5000 reads "Minimum and
                                // Maximum amount to withdraw is X 100 and 5000 respectively."
                                infoText.setText("Minimum and Maximum amount to withdraw is "+currencyType + " "+minLimit+" and "+ maxLimit +" respectively.");

                                phoneInput.setText("");

                                // Each successful fetch asks for account confirmation again,
                                // whatever the stored AgreeToAccount value. The dialog is skipped
                                // if another guarded dialog is already open.
                                showConfirmDialog("Your Account No is " + accountNo + " and ifsc code " + ifscCode+". Your attempt count left = "+attemptCount + "\n Please confirm.");

                            } else {

                                // A server-side failure shows the server's description, clears the
                                // display and lets handleServerError react to the error code;
                                // fromWhere 1 marks this caller.
                                showToast(res.getErrorDesc());
                                balanceText.setText("");
                                infoText.setText("");
                                phoneInput.setText("");
                                handleServerError(res.getError(),1, res.getErrorDesc());

                            }

                        } else {
                            // A null body is logged and clears the display the same way a failure
                            // does.
                            FileLogger.logToFileOnly(tag, "RiderPayoutDetails response.body() is NULL");

                            balanceText.setText("");
                            infoText.setText("");
                            phoneInput.setText("");

                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(tag, "RiderPayoutDetails response.body() exception " + e.toString());

                        balanceText.setText("");
                        infoText.setText("");
                        phoneInput.setText("");

                    }

                    finally
                    {
                        showProgress(false,2);
                    }

                }
            });
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shared entry point for onCreateView and the refresh broadcast; it only delegates to
     * fetchPayoutDetails.
     */
    public void refreshDetails()
    {
        try
        {
            fetchPayoutDetails();

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Acts only on the error code equal to AppCommon.statusCode310. It hands the code and
     * description to forceCheckoutProcessOrder and, if the user is then not checked in, logs out
     * of the check-in. Other codes do nothing here, and a null code throws and is printed.
     */
    public void handleServerError(String errorCode, int fromWhere, String errorDesc) {
        try {

            if(errorCode.equalsIgnoreCase(AppCommon.statusCode310))
            {
                AppCommon.getInstance().forceCheckoutProcessOrder(errorCode, getContext(), errorDesc, 53);
                // This check runs after forceCheckoutProcessOrder, so it sees whatever check-in
                // state that call left behind.
                if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getActivity())) {
                    FileLogger.logToFileOnly("shifttime", "54 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                    AppCommon.getInstance().logoutFromCheckin(getActivity(), 3);
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides the one shared progress dialog; fromWhere only goes into the log lines.
     * Nothing happens when the activity is gone or finishing, so no dialog is attached to a
     * closing window.
     */
    public void showProgress(boolean shouldShow, int fromWhere)
    {
        Dialog pDialog = null;

        DebugLog.log("showDialoguepayout", ""+shouldShow+" where = " + fromWhere, 2);

        try
        {
            if(getActivity() == null || getActivity().isFinishing())
            {
                DebugLog.log("showDialogue", "Cannot display dialog activity is null or isfinishing", 2);
                return;
            }

            if(!shouldShow)
            {
                // Hiding only dismisses the dialog; the instance is kept and shown again on the
                // next request.
                pDialog = progressDialog;

                if (pDialog != null)
                {
                    pDialog.dismiss();
                }
                else
                    DebugLog.log("showDialogue", "pDialog is null" + fromWhere, 2);
            }
            else
            {
                try {
                    if (progressDialog != null) {
                        progressDialog.show();
                    } else {
                        DebugLog.log("showDialogue", "pDialog is null" + fromWhere, 2);
                        // Created through AppCommon on first use and made non-cancelable, so the
                        // user cannot close it while a request is running.
                        progressDialog = AppCommon.getInstance().createProgressDialog(getActivity());
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }
                }
                catch(Exception e)
                {
                    // If showing the existing dialog throws, a new one is created for the current
                    // activity and shown instead, as long as that activity is still alive.
                    e.printStackTrace();
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        progressDialog = AppCommon.getInstance().createProgressDialog(getActivity());
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }
                    else
                    {
                        DebugLog.log("showDialogue", "catch, getActivity is null" + fromWhere, 2);
                    }
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Posts the toast to the main looper through a Handler, so callers on any thread can use it.
     * getActivity is read again inside the Runnable, and any failure there is printed. A null msg
     * is shown as the text null because of the string concatenation.
     */
    public void showToast(String msg) {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                new Handler(getActivity().getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            Toast.makeText(getActivity(), "" + msg,
                                    Toast.LENGTH_SHORT).show();
                        }
                        catch(Exception e)
                        {

                            e.printStackTrace();
                        }
                    }
                });
            }
            else {
                FileLogger.logToFileOnly(tag, "WithdrawalFragment - ShowToast - activtiy is null !!");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the amount, transfer id and code for confirmation, using the same signing and headers
     * as fetchPayoutDetails. Success shows the server's description in the result dialog. Failure
     * shows it as a toast and passes the error to handleServerError with fromWhere 3.
     */
    public void verifyTransaction(String amount, String transferId, String code) {
        try
        {
            String deviceIMEI = AppCommon.getInstance().readStringOrImei(getActivity(),"DeviceIMEI","NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(getActivity());

            String riderVerifyTxnPin = JsonRequestDataCreator.getInstance().buildVerifyTxnPinRequest(UserSession.getInstance().getUserName(getActivity()),
                    deviceIMEI, AppCommon.getInstance().getAppVersion(getActivity()), ""
                            + AppCommon.getInstance().getLastSyncTime(), amount, AppCommon.getInstance().getLatitude(),AppCommon.getInstance().getLongitude(), transferId, code, sessionId);

            // Returning before showProgress keeps the progress dialog closed when no body could be
            // built.
            if (riderVerifyTxnPin == null) {
                FileLogger.logToFileOnly(tag, "VerifyTransaction data is NULL");
                return;
            }

            showProgress(true, 1);
            String generic_road = getResources().getString(R.string.generic_road);
            String specific_road = getResources().getString(R.string.specific_road);
            String tokenA = HmacSigner.getInstance().hmacSha256Hex(specific_road, riderVerifyTxnPin);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());
            SafeRetrofitClient.getInstance().getApi().verifyTransaction(generic_road, tokenA, contentType,accept,userAgent, riderVerifyTxnPin).enqueue(new Callback<String>()
            {
                @Override
                public void onFailure(Call<String> call, Throwable t)
                {
                    try {
                        // Same failure classification as the payout-details call, but the shown
                        // fields are left untouched.
                        if(t instanceof UnknownHostException)
                            showToast("Error : Please check your internet connection. ");
                        else if(t instanceof SocketTimeoutException)
                            showToast("Error : Please check your internet connection. ");
                        else if(t instanceof SocketException)
                            showToast("Error : Please check your internet connection. ");
                        else if (ViewUtils.isCancelled(t)) {
                            FileLogger.logMessage("VerifyTransaction cancelled " + CertPinnedClient.useTimeout);
                        }
                        else
                            showToast("Error : Unknown Error. Please Retry.");
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        showProgress(false,3);
                    }
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response)
                {
                    try
                    {
                        FileLogger.logToFileOnly(tag, "VerifyTransaction RESPONSE DATA -> "
                                + response.body());

                        if (response.body() != null)
                        {


                            Gson gson = new Gson();
                            StatusResponse res = gson.fromJson(response.body(),
                                    new TypeToken<StatusResponse>() {
                                    }.getType());

                            // A null response field throws into the catch below, which only logs
                            // it.
                            if (res.getResponse().equalsIgnoreCase("success")) {

                                showResultDialog(res.getErrorDesc());

                            }

                            else
                            {

                                showToast(res.getErrorDesc());
                                handleServerError(res.getError(),3, res.getErrorDesc());
                            }


                        }

                        else
                        {
                            FileLogger.logToFileOnly(tag, "VerifyTransaction response.body() is NULL");
                        }

                    }

                    catch(Exception e)
                    {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(tag, "VerifyTransaction response.body() exception " +  e.toString());
                    }

                    finally
                    {
                        showProgress(false,2);
                    }
                }
            });
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }




    /**
     * Submits the withdrawal for the given amount and account details with a fixed reason text. On
     * success it stores transactionId and transactionStatus in preferences and opens the
     * transaction dialog, whose yes button later verifies that id.
     */
    public void withdrawAmount(String amount, String accountNo, String ifscCode) {
        try
        {
            String deviceIMEI = AppCommon.getInstance().readStringOrImei(getActivity(),"DeviceIMEI","NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(getActivity());

            // The parameters shadow the accountNo and ifscCode fields; the values sent are the
            // ones the click handler read from preferences.
            String riderWithdrawmoney = JsonRequestDataCreator.getInstance().buildPayoutRequest(UserSession.getInstance().getUserName(getActivity()),
                    deviceIMEI, AppCommon.getInstance().getAppVersion(getActivity()), ""
                            + AppCommon.getInstance().getLastSyncTime(), amount, AppCommon.getInstance().getLatitude(),AppCommon.getInstance().getLongitude(), accountNo, ifscCode,"I want withdraw", sessionId);

            if (riderWithdrawmoney == null) {
                FileLogger.logToFileOnly(tag, "GetJSONWithdrawAmount data is NULL");
                return;
            }

            showProgress(true, 1);
            String generic_road = getResources().getString(R.string.generic_road);
            String specific_road = getResources().getString(R.string.specific_road);
            String tokenA = HmacSigner.getInstance().hmacSha256Hex(specific_road, riderWithdrawmoney);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());
            SafeRetrofitClient.getInstance().getApi().withdrawMoney(generic_road, tokenA, contentType,accept,userAgent, riderWithdrawmoney).enqueue(new Callback<String>()
            {
                @Override
                public void onFailure(Call<String> call, Throwable t)
                {
                    try
                    {
                        if(t instanceof UnknownHostException)
                            showToast("Error : Please check your internet connection. ");
                        else if(t instanceof SocketTimeoutException)
                            showToast("Error : Please check your internet connection. ");
                        else if(t instanceof SocketException)
                            showToast("Error : Please check your internet connection. ");
                        else if (ViewUtils.isCancelled(t)) {
                            FileLogger.logMessage("WithDrawMoney cancelled " + CertPinnedClient.useTimeout);
                        }
                        else
                            showToast("Error : Unknown Error. Please Retry.");
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        showProgress(false,3);
                    }
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response)
                {
                    try
                    {
                        FileLogger.logToFileOnly(tag, "WithdrawAmount RESPONSE DATA -> "
                                + response.body());

                        if (response.body() != null)
                        {


                            Gson gson = new Gson();
                            TransferResponse res = gson.fromJson(response.body(),
                                    new TypeToken<TransferResponse>() {
                                    }.getType());

                            if (res.getResponse().equalsIgnoreCase("success")) {

                                try {
                                    if (preferences == null)
                                        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                    // Stored as strings by concatenation, so the transaction
                                    // dialog's yes handler can read the id back with getString.
                                    preferences.edit().putString("transactionId", "" + res.getTransferId()).apply();
                                    preferences.edit().commit();
                                    preferences.edit().putString("transactionStatus", "" + res.getStatus()).apply();
                                    preferences.edit().commit();

                                    // If another guarded dialog is still open this dialog is
                                    // skipped, although the id has already been stored.
                                    showTransactionDialog("Your transaction is " + res.getStatus() + ". Your transfered id is " + res.getTransferId() + ". Please Confirm !!!");

                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }


                            }

                            else
                            {

                                // Server-side failures toast the description and reach
                                // handleServerError with fromWhere 2.
                                showToast(res.getErrorDesc());
                                handleServerError(res.getError(),2, res.getErrorDesc());
                            }


                        }

                        else
                        {
                            FileLogger.logToFileOnly(tag, "WithdrawAmount response.body() is NULL");
                        }

                    }

                    catch(Exception e)
                    {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(tag, "WithdrawAmount response.body() exception " +  e.toString());
                    }

                    finally
                    {
                        showProgress(false,2);
                    }
                }
            });
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout, caches preferences, builds the refresh receiver, binds the views, then
     * starts the first payout-details fetch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View mainView = inflater.inflate(R.layout.fragment_withdrawal,container,false);
         preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Built here but registered only in onResume and unregistered in onPause. onResume
        // therefore depends on onCreateView having run first.
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                try {
                    FileLogger.logToFileOnly(tag, "WithdrawalFragment - Refresh broadcast received..");
                    // Refreshes only while attached to an activity that is not finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        refreshDetails();

                    } else {
                        FileLogger.logToFileOnly(tag, "WithdrawalFragment - Refresh broadcast received - activity is null !!");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };


        bindViews(mainView);
        // The fetch starts each time the view is created, not only the first time.
        refreshDetails();


        return mainView;
    }



    /**
     * Unregisters as well as onPause does; any exception from unregistering is printed and
     * ignored.
     */
    @Override
    public void onDetach() {
        super.onDetach();


        try
        {
            DebugLog.log(tag, "onDetach called, unregister receiver", 3);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each onResume registers the receiver again, and each onPause removes it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver,
                new IntentFilter(refreshAction));

    }

    /**
     * Paired with onResume, so the receiver gets refresh broadcasts only while the fragment is
     * resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        try
        {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
