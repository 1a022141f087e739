/*
 * Shows the rider's wallet balances from a cached payout-details JSON and runs a withdrawal in two
 * server steps: an OTP request for an amount, then an OTP-confirmed transfer. fetchPayoutDetails
 * stores the raw server reply under "MyPayoutDetails". displayWalletDetails parses that cache into
 * the balance fields and views, and both transfer buttons re-read it to get the bank details shown
 * in the confirmation dialog. A successful OTP request opens that dialog and saves the amount
 * under "EnteredAmount", so onResume can reopen the dialog until the transfer finishes or is
 * cancelled. onResume also checks login, check-in, auto time and airplane mode, and registers a
 * local receiver for payment reports.
 */
package com.pridatro.drarotro.NewPayoutModule.Activities;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;
import app.wallet.ApiResponse;
import app.wallet.ProfileResponse2;
import app.wallet.TransactionEntry;
import app.wallet.TransferResponse;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.Activity.CheckIn;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.Timer.TimerService;

import errors.ViewUtils;

import broadcast.LocalBroadcastHelper;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import preference.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Several AlertDialog.Builder fields double as "dialog is showing" flags: each show method returns
 * early while its builder is non-null, and the dismiss paths set it back to null. Anything that
 * resets one of these builders therefore controls whether the next dialog of that kind can appear.
 */
public class NewTransferBalanceActivity extends BaseActivity {

    /**
     * Balance and title views; initViews binds them and displayWalletDetails fills them from the
     * cached payout details.
     */
    TextView mWalletBalanceText, mWalletTitleText, mWithdrawBalanceText, mTotalAvailTitleText, mPendingBalanceText, mPendingTitleText;
    TextView mToolbarText, mEnterAmountTitleText;
    Button mTransferBalanceButton, mAllTransactionButton;
    ImageView mProfilePicImageView, mRefreshImageView;
    TextInputLayout mEnterAmountTextInput;
    TextInputEditText mEnterAmountEditText;
    /**
     * Alert text used by the OTP and transfer failure callbacks for host, timeout and socket
     * errors.
     */
    String mConnectionMessage = "Please check your internet connection";
    /**
     * Raw balance strings as received in the cached JSON; they are parsed into the float fields
     * below at the end of displayWalletDetails.
     */
    String mWalletBalanceString = "";
    String mWithdrawBalanceString = "";
    String mPendingBalanceString = "";
    /**
     * A value of 0 means "not loaded or not parsed yet"; the amount field's watcher reloads the
     * cache when the wallet balance is still <= 0, and the transfer-all button sends
     * mWithdrawBalanceFloat as it stands.
     */
    float mWalletBalanceFloat = 0.0f;
    float mWithdrawBalanceFloat = 0.0f;
    float mPendingBalanceFloat = 0.0f;

    //Progress Dialog
    public Dialog pDialog;

    //PopupDialogue
    AlertDialog.Builder m_PopupDialogBuilder;
    /**
     * Dialog built by showAlertDialog or showPaymentReportDialog. Both methods share this dialog
     * and the builder above it, so while either one is on screen any further call to either method
     * is dropped without showing anything.
     */
    AlertDialog m_PopupDialogue;
    /**
     * Builder for the OTP confirmation dialog; non-null means that dialog is open. It is reset on
     * cancel and on every transfer outcome that dismisses the dialog.
     */
    public AlertDialog.Builder m_ConfirmationDialogue = null;

    //Payment notification receiver..
    private BroadcastReceiver paymentStringReceiver;
    /**
     * Guard builder for the payment-report notification dialog, kept apart from the popup builder
     * so an alert and a payment report can both be shown at once.
     */
    private AlertDialog.Builder m_PaymentReceiverDialog;
    /**
     * Intent action the local payment receiver is registered for in onResume; broadcasts must use
     * this exact action to reach showPaymentNotification.
     */
    private String myPaymentNotificationAction = "grab.com.thegrabapp.PaymentNotification";
    /**
     * Default EventBus instance; the forced-checkout paths post the value 37 on it just before
     * finishing the activity.
     */
    EventBus bus = EventBus.getDefault();

    /**
     * Gate for the PROCEED button in the OTP dialog. It is set to true when the dialog opens and
     * false while a transfer request is in flight, so repeated taps cannot send the same OTP
     * twice.
     */
    public boolean EnableDisableTranferButton = false;

    /**
     * Limits parsed from the cached wallet data by displayWalletDetails; they stay 0 or keep their
     * previous values if parsing fails.
     */
    float mMinWithdrawAmountFloat = 0.0f;
    float mMaxWithdrawAmountFloat = 0.0f;
    String mMinWithdrawAmountString = "";
    String mMaxWithdrawAmountString = "";
    /**
     * Preferences used for the persisted payment report keys "payment_msg" and "payment_desc";
     * they are lazily re-fetched if still null when needed.
     */
    SharedPreferences preferences;
    TextView mStarTextView, mBonusStarTextView, mBonusTextView;

    /**
     * Setup order matters: views must be bound before listeners are attached and before
     * displayWalletDetails writes into them. The receiver object must exist before onResume
     * registers it. Any exception aborts the remaining steps but is only printed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_transfer_balanace);
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            initViews();
            setupClickListeners();
            displayWalletDetails();

            // Only creates the receiver object; registration happens in onResume and
            // unregistration in onStop and onDestroy.
            createPaymentReceiver();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds views, applies fonts and attaches the amount watcher. The bonus views and the font
     * calls are wrapped in their own try blocks, so a missing view there does not stop the watcher
     * from being installed.
     */
    public void initViews() {
        try {

            // Stored here so clearPaymentPreferences and showStoredPaymentReport can reuse it;
            // both re-fetch it if this assignment never ran.
            preferences = PreferenceHelper.getPreferences(getApplicationContext());

            mWalletBalanceText = findViewById(R.id.totalavailamount1);
            mWalletTitleText = findViewById(R.id.wallettext);
            mWithdrawBalanceText = findViewById(R.id.totalavailamount);
            mTotalAvailTitleText = findViewById(R.id.totalavailbalance);
            mPendingBalanceText = findViewById(R.id.withdrawableamount);
            mPendingTitleText = findViewById(R.id.withdrawabletitle);
            mTransferBalanceButton = findViewById(R.id.transferbalancebutton);
            mAllTransactionButton = findViewById(R.id.alltransactionbutton);
            mToolbarText = findViewById(R.id.toolbartext);
            mProfilePicImageView = findViewById(R.id.profilelogo);
            mRefreshImageView = findViewById(R.id.refreshicon);
            mEnterAmountTitleText = findViewById(R.id.enteramounttitle);
            mEnterAmountEditText = findViewById(R.id.enteramountedittext);
            mEnterAmountTextInput = findViewById(R.id.enterAmtNumberTextInput);
            try{
                mBonusStarTextView = findViewById(R.id.bonussesstar);
                mStarTextView = findViewById(R.id.star);
                mBonusTextView = findViewById(R.id.buonustextview);

                AppCommon.applyBoldFontToTextView(this, mBonusStarTextView);
                AppCommon.applyBoldFontToTextView(this, mStarTextView);
                AppCommon.applyRegularFontToTextView(this, mBonusTextView);

            } catch (Exception ex){
                ex.printStackTrace();
            }
            try {

                AppCommon.applyBoldFontToTextView(this, mWalletBalanceText);
                AppCommon.applyRegularFontToTextView(this, mWalletTitleText);
                AppCommon.applyRegularFontToTextView(this, mWithdrawBalanceText);
                AppCommon.applyRegularFontToTextView(this, mTotalAvailTitleText);
                AppCommon.applyRegularFontToTextView(this, mPendingBalanceText);
                AppCommon.applyRegularFontToTextView(this, mPendingTitleText);
                AppCommon.applyBoldFontToButton(this, mTransferBalanceButton);
                AppCommon.applyBoldFontToButton(this, mAllTransactionButton);
                AppCommon.applyRegularFontToTextView(this, mToolbarText);
                AppCommon.applyRegularFontToTextView(this, mEnterAmountTitleText);
                AppCommon.applyRegularFontToInputEdit(this, mEnterAmountEditText);

            } catch (Exception ex){
                ex.printStackTrace();
            }

            // Runs on every edit of the amount field, including the programmatic setText("") after
            // a successful transfer.
            mEnterAmountEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // A wallet balance <= 0 is taken to mean the cache has not been parsed
                        // yet, so the details are re-read. If the cache is empty, this shows the
                        // refresh alert, which is suppressed while another popup is open.
                        if (mWalletBalanceFloat <= 0) {
                            FileLogger.logToFileOnly("transferBal", "mEnterAmountEditText onTextChanged - m_WalletBalanceFloat is null/empty : " + mWalletBalanceFloat);
                            displayWalletDetails();
                        }
                        if (mWalletBalanceFloat <= 0 || mPendingBalanceFloat <= 0 || mWithdrawBalanceFloat <= 0) {
                            FileLogger.logToFileOnly("transferBal", "validation (commented) - " + mWalletBalanceFloat + " " + mPendingBalanceFloat + " " + mWithdrawBalanceFloat);
                        }

                        // Clears any "Please enter a valid amount." error left by the transfer
                        // button as soon as the user edits the text.
                        mEnterAmountTextInput.setError(null);
                        mEnterAmountTextInput.setErrorEnabled(false);

                        validateEnteredAmount();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Every entered amount is currently accepted.
    public boolean validateEnteredAmount() {
        return true;
    }

    /**
     * Wires the four clickable views: refresh, transfer the whole withdrawable balance, transfer
     * the typed amount, and the profile image, which acts as back.
     */
    public void setupClickListeners() {
        try {

            // Refresh clears the cache and re-requests payout details from the server; the UI
            // updates only when that call succeeds.
            mRefreshImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.handleViewClick(v);
                        fetchPayoutDetails();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            // Transfers the full withdrawable balance without reading the amount field. It needs
            // the cached payout details only for the bank details used later in the confirmation
            // dialog.
            mTransferBalanceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        String m_AmountToTransfer = "";

                        String m_StoredPayoutDetailsJson = AppCommon.getInstance().readPrefString(NewTransferBalanceActivity.this, "MyPayoutDetails");
                        // An empty cache is what fetchPayoutDetails leaves behind while a refresh
                        // is running or after it fails, so the user is told to refresh first.
                        if (m_StoredPayoutDetailsJson == null || m_StoredPayoutDetailsJson.isEmpty()) {
                            FileLogger.logToFileOnly("transferBal", "NewTransferBalanceActivity - mTransferAllBalanceButton click - mPayoutDetailResponse is null/empty : " + m_StoredPayoutDetailsJson);
                            showAlertDialog("Please click on refresh icon to get your wallet details.");
                            return;
                        }

                        Gson gson = new Gson();
                        ProfileResponse2 m_MyPayoutDetails = gson.fromJson(m_StoredPayoutDetailsJson, new TypeToken<ProfileResponse2>() {
                        }.getType());

                        // Float-to-string concatenation, for example 150.5f gives "150.5" and 150f
                        // gives "150.0"; this text becomes the amount both in the OTP request and
                        // in "EnteredAmount".
                        m_AmountToTransfer = mWithdrawBalanceFloat + "";

                        FileLogger.logToFileOnly("transferBal", "mTransferAllBalanceButton click - Proceed with amount " + m_AmountToTransfer + "....");

                        // Only asks for an OTP; the transfer itself waits for the user to enter
                        // the OTP in the confirmation dialog.
                        requestWithdrawalOtp(m_MyPayoutDetails, m_AmountToTransfer);

                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly("transferBal", "Exception mTransferAllBalanceButton click - " + e.toString());
                    }
                }
            });

            // Transfers the amount typed by the user after checking the cache, stripping leading
            // zeros and making sure the text parses as a float.
            mAllTransactionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String m_EnteredAmount = "";
                    String m_StoredPayoutDetailsJson = AppCommon.getInstance().readPrefString(NewTransferBalanceActivity.this, "MyPayoutDetails");
                    if (m_StoredPayoutDetailsJson == null || m_StoredPayoutDetailsJson.isEmpty()) {
                        FileLogger.logToFileOnly("transferBal", "NewTransferBalanceActivity - mTransferAmountButton click - mPayoutDetailResponse is null/empty : " + m_StoredPayoutDetailsJson);
                        showAlertDialog("Please click on refresh icon to get your wallet details.");
                        return;
                    }
                    Gson gson = new Gson();
                    ProfileResponse2 m_MyPayoutDetails = gson.fromJson(m_StoredPayoutDetailsJson, new TypeToken<ProfileResponse2>() {
                    }.getType());

                    // The typed text, not a parsed number, is what gets sent, so the exact string
                    // after zero stripping reaches the server.
                    m_EnteredAmount = mEnterAmountEditText.getText().toString();
                    // strip leading zeros
                    m_EnteredAmount = m_EnteredAmount.replaceFirst("^0+(?!$)", "");
                    // The regex removes leading zeros but keeps a final lone zero: "007" becomes
                    // "7", "000" becomes "0", and "0.5" becomes ".5", which Float.parseFloat still
                    // reads as 0.5.
                    FileLogger.logToFileOnly("transferBal", "Amt With No Leading Zeros : " + m_EnteredAmount);

                    // An empty field, or one that was empty from the start, is rejected here
                    // before parsing.
                    if (m_EnteredAmount.isEmpty()) {
                        mEnterAmountTextInput.setErrorEnabled(true);
                        mEnterAmountTextInput.setError("Please enter a valid amount.");
                        return;
                    } else {
                        mEnterAmountTextInput.setError(null);
                        mEnterAmountTextInput.setErrorEnabled(false);
                    }

                    try {
                        // Parsed only to reject text that is not a number; the parsed value is
                        // discarded and the string is sent unchanged.
                        Float.parseFloat(m_EnteredAmount);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        mEnterAmountTextInput.setErrorEnabled(true);
                        mEnterAmountTextInput.setError("Please enter a valid amount.");
                        return;
                    }

                    // Extra validation hook; returning false stops the flow before any server call
                    // is made.
                    if (!validateEnteredAmount()) {
                        FileLogger.logToFileOnly("transferBal", "mTransferAmountButton.setOnClick - ValidateEnteredAmount() - not valid");
                        return;
                    }

                    FileLogger.logToFileOnly("transferBal", "mTransferAmountButton click - Proceed with amount " + m_EnteredAmount + "....");
                    requestWithdrawalOtp(m_MyPayoutDetails, m_EnteredAmount);
                }
            });

            // Tapping the profile image goes through onBackPressed, so it also opens the payout
            // landing screen.
            mProfilePicImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a single-button "ALERT" popup with msgBody. It does nothing if a popup built through
     * m_PopupDialogBuilder is already open, so a second message never stacks on the first and is
     * lost instead.
     */
    public void showAlertDialog(final String msgBody) {
        try {

            // The builder is the "open" flag; it is nulled on OK, and also in the outer catch, so
            // a failure while building does not block all later popups.
            if (m_PopupDialogBuilder != null) {
                FileLogger.logToFileOnly("transferBal", "NewTransferBalanceActivity - GenericDialog - m_PopupDialogBuilder is not null, hence return.");
                return;
            } else {
                m_PopupDialogBuilder = new AlertDialog.Builder(this);
            }
            LayoutInflater layoutInflater = getLayoutInflater();
            View dialogView = layoutInflater.inflate(R.layout.hrmdialogwithok, null);
            Button denied = (Button) dialogView.findViewById(R.id.yesclickdenied);
            AppCommon.applyBoldFontToButton(this, denied);

            TextView msgbody = (TextView) dialogView.findViewById(R.id.msgbody);
            View custometitle = getLayoutInflater().inflate(R.layout.dialogheaderlayout, null);
            TextView headertext = (TextView) custometitle.findViewById(R.id.headertext);
            AppCommon.applyRegularFontToTextView(this, headertext);

            headertext.setText("ALERT");
            headertext.setTextSize(20);
            msgbody.setText(msgBody);

            m_PopupDialogBuilder.setCustomTitle(custometitle);
            m_PopupDialogBuilder.setView(dialogView);
            // Not cancelable, so the OK button is the only path that resets m_PopupDialogBuilder;
            // back or an outside tap cannot leave the flag set with no dialog on screen.
            m_PopupDialogBuilder.setCancelable(false);
            m_PopupDialogue = m_PopupDialogBuilder.create();

            denied.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        m_PopupDialogue.dismiss();
                        m_PopupDialogBuilder = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        m_PopupDialogBuilder = null;
                    }
                }
            });

            m_PopupDialogue.show();

            // Looks up the platform title divider by resource name at runtime and hides it if this
            // dialog theme has one; on themes without it the lookup gives no view and nothing
            // happens.
            int dividerId = m_PopupDialogue.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = m_PopupDialogue.findViewById(dividerId);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            m_PopupDialogBuilder = null;
        }
    }

    /**
     * Same guard and shared builder as showAlertDialog, but with the success layout: msgTitle goes
     * into the amount text and msgBody into the body. A payment report is therefore lost if an
     * alert is already open, and it blocks alerts while it is itself open.
     */
    public void showPaymentReportDialog(String msgTitle, String msgBody) {
        try {

            if (m_PopupDialogBuilder != null) {
                FileLogger.logToFileOnly("transferBal", "NewTransferBalanceActivity - GenericDialog - m_PopupDialogBuilder is not null, hence return.");
                return;
            } else {
                m_PopupDialogBuilder = new AlertDialog.Builder(this);
            }
            LayoutInflater layoutInflater = getLayoutInflater();
            View dialogView = layoutInflater.inflate(R.layout.hrmdialogwith_success, null);
            Button denied = (Button) dialogView.findViewById(R.id.yesclickdenied);
            AppCommon.applyBoldFontToButton(this, denied);

            TextView msgbody = (TextView) dialogView.findViewById(R.id.msgbody);
            TextView amountTextView = (TextView) dialogView.findViewById(R.id.rupeetextview);
            amountTextView.setText("" + msgTitle);

            TextView detailsTextview = (TextView) dialogView.findViewById(R.id.detailtv);
            // Html.fromHtml turns the "\n" into whitespace, not a line break; only the underline
            // markup has an effect.
            detailsTextview.setText(Html.fromHtml("<u> Details </u>" + "\n"));

            View custometitle = getLayoutInflater().inflate(R.layout.dialogheaderlayout, null);
            TextView headertext = (TextView) custometitle.findViewById(R.id.headertext);
            AppCommon.applyRegularFontToTextView(this, headertext);
            headertext.setText("Payment Report");
            headertext.setTextSize(20);
            msgbody.setText(msgBody);

            m_PopupDialogBuilder.setCustomTitle(custometitle);
            m_PopupDialogBuilder.setView(dialogView);
            m_PopupDialogBuilder.setCancelable(false);
            m_PopupDialogue = m_PopupDialogBuilder.create();

            denied.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        m_PopupDialogue.dismiss();
                        m_PopupDialogBuilder = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        m_PopupDialogBuilder = null;
                    }
                }
            });

            m_PopupDialogue.show();

            int dividerId = m_PopupDialogue.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = m_PopupDialogue.findViewById(dividerId);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            m_PopupDialogBuilder = null;
        }
    }

    /**
     * Parses the cached "MyPayoutDetails" JSON into the balance strings, views, withdraw limits
     * and optional titles, then into the float fields. With an empty cache it shows the refresh
     * alert and returns before any field changes.
     */
    public void displayWalletDetails() {
        try {
            String m_StoredPayoutDetailsJson = AppCommon.getInstance().readPrefString(NewTransferBalanceActivity.this, "MyPayoutDetails");
            // The return exits the whole method, so the float parsing block at the end is skipped
            // and the floats keep their earlier values.
            if (m_StoredPayoutDetailsJson == null || m_StoredPayoutDetailsJson.isEmpty()) {
                FileLogger.logToFileOnly("transferBal", "NewTransferBalanceActivity - DisplayWalletDetails - mPayoutDetailResponse is null/empty : " + m_StoredPayoutDetailsJson);
                showAlertDialog("Please click on refresh icon to get your wallet details.");
                return;
            }

            Gson gson = new Gson();
            // Any exception from here on, for example a null wallet object, is caught below; the
            // float parsing still runs afterwards on whatever strings were set so far.
            ProfileResponse2 mPayoutDetailResponse = gson.fromJson(m_StoredPayoutDetailsJson, new TypeToken<ProfileResponse2>() {
            }.getType());

            // Balances are kept as the server's strings for display; they are converted to floats
            // only at the end of the method.
            mWalletBalanceString = mPayoutDetailResponse.getMyWallet().getBalance();
            mWithdrawBalanceString =  mPayoutDetailResponse.getMyWallet().getWithdrawableBalance();
            mPendingBalanceString = mPayoutDetailResponse.getMyWallet().getPendingBalance();

            FileLogger.logToFileOnly("transferBal", "NewTransferBalance - m_WalletBalance : " + mWalletBalanceString);
            FileLogger.logToFileOnly("transferBal", "NewTransferBalance - m_WithdrawBalance : " + mWithdrawBalanceString);
            FileLogger.logToFileOnly("transferBal", "NewTransferBalance - m_PendingBalance : " + mPendingBalanceString);

            mWalletBalanceText.setText(mWalletBalanceString);
            mWithdrawBalanceText.setText(mWithdrawBalanceString);
            mPendingBalanceText.setText(mPendingBalanceString);

            // Separate try blocks let bad min or max values fail without undoing the balances
            // already shown. A failed parse leaves that limit at its previous value, 0 on first
            // load.
            try {
                mMinWithdrawAmountString = mPayoutDetailResponse.getMyWallet().getMinWithdraw();
                mMaxWithdrawAmountString = mPayoutDetailResponse.getMyWallet().getMaxWithdraw();
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("transferBal", "NewTransferBalance aMinWithdrawAmt/aMaxWithdrawAmt parsing exception : " + e.toString());
            }

            try {
                mMinWithdrawAmountFloat = Float.parseFloat(mMinWithdrawAmountString);
                mMaxWithdrawAmountFloat = Float.parseFloat(mMaxWithdrawAmountString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("transferBal", "NewTransferBalance aMinWithdrawAmtFloat/aMaxWithdrawAmtFloat parsing exception : " + e.toString());
            }

            try {
                // Titles from the server replace the layout's default labels only when they are
                // present and non-empty.
                if (mPayoutDetailResponse.getTitleMyWalletBal() != null && !(mPayoutDetailResponse.getTitleMyWalletBal().isEmpty())) {
                    mWalletTitleText.setText(mPayoutDetailResponse.getTitleMyWalletBal());
                }
                if (mPayoutDetailResponse.getTitleWithdrawAmt() != null && !(mPayoutDetailResponse.getTitleWithdrawAmt().isEmpty())) {
                    mTotalAvailTitleText.setText(mPayoutDetailResponse.getTitleWithdrawAmt());
                }
                if (mPayoutDetailResponse.getTitleWithheldAmt() != null && !(mPayoutDetailResponse.getTitleWithheldAmt().isEmpty())) {
                    mPendingTitleText.setText(mPayoutDetailResponse.getTitleWithheldAmt());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("transferBal", "NewTransferBalance - DisplayWalletDetails exception : " + e.toString());
        }

        // Runs even after an exception above. Parsing stops at the first bad string: with wallet
        // "100", withdraw "" and pending "5", only mWalletBalanceFloat becomes 100 and the other
        // two keep their old values.
        try {
            mWalletBalanceFloat = Float.parseFloat(mWalletBalanceString);
            mWithdrawBalanceFloat = Float.parseFloat(mWithdrawBalanceString);
            mPendingBalanceFloat = Float.parseFloat(mPendingBalanceString);
        } catch (NumberFormatException nfe) {
            //garbage value..
            nfe.printStackTrace();
        }


    }

    /**
     * Requests fresh payout details, caches the raw reply, rebuilds the shared transaction list
     * and refreshes the screen. The cache is emptied before the request, so until a success reply
     * arrives every reader of "MyPayoutDetails" sees it as empty.
     */
    public void fetchPayoutDetails() {
        try {
            // Clearing first means a failed or rejected call leaves no stale wallet data behind,
            // and the buttons then ask for a refresh.
            AppCommon.getInstance().saveStringPref(getApplicationContext(), "MyPayoutDetails", "");
            // Falls back to "NONE" under the "DeviceIMEI" key; this identifier goes into the
            // request body together with the session id.
            String m_IMEI = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            String m_SessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());

            String strJson = JsonRequestDataCreator.getInstance().buildRiderPayoutDetailsRequest(
                    UserSession.getInstance().getUserName(getApplicationContext()),
                    AppCommon.getInstance().getAppVersion(getApplicationContext()),
                    AppCommon.getInstance().getLastSyncTime() + "",
                    AppCommon.getInstance().getLatitude() + "",
                    AppCommon.getInstance().getLongitude() + "",
                    m_IMEI,
                    m_SessionId
            );

            // A null request body ends the call before the progress dialog is shown, so there is
            // nothing to hide on this path.
            if (strJson == null) {
                FileLogger.logToFileOnly("transferBal", "GetMyPayoutDetailsServerCall request data is null.");
                return;
            }

            try {

                // Shown before the async call and hidden in the finally block of both callbacks.
                showProgressDialog(true, 1);

                String genericRoad = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);
                // Computes an HMAC-SHA256 hex digest of the exact JSON being sent, passing the
                // specific_road resource as the first argument. The body must not change after
                // this line or the signature will no longer match it.
                String hmacSha256 = HmacSigner.getInstance().hmacSha256Hex(specificRoad, strJson);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);

                // generic_road is passed first and the digest second, followed by the header
                // values and the body; the same ordering is used by the OTP and transfer calls.
                Call<String> call = SafeRetrofitClient.getInstance().getApi().getMyPayoutDetails(genericRoad, hmacSha256, contentType, accept, userAgent, strJson);
                call.enqueue(new Callback<String>() {
                    // Network-level failures that end in a socket, timeout or unknown-host
                    // exception all get the same connection alert. A cancelled call is only
                    // logged, and anything else gets a toast.
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {

                            FileLogger.logToFileOnly("transferBal", "GetMyPayoutDetailsServerCall RESPONSE Exception -> " + t.toString());

                            if (t instanceof UnknownHostException) {
                                showAlertDialog("Please check your internet connection. ");

                            } else if (t instanceof SocketTimeoutException) {
                                showAlertDialog("Please check your internet connection. ");

                            } else if (t instanceof SocketException) {
                                showAlertDialog("Please check your internet connection. ");

                            } else if (ViewUtils.isCallCancelled(t)) {
                                // Cancellation is logged together with
                                // CertPinnedClient.useTimeout, and the user sees nothing.
                                FileLogger.logMessage("GetMyPayoutDetailsServerCall cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                showErrorToast("Unknown error. Please retry.");
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();

                        } finally {
                            // Hides progress whatever the failure kind was, including
                            // cancellation.
                            showProgressDialog(false, 2);

                        }
                    }

                    // Reads the body as a JSON string into ProfileResponse2. A null getResponse()
                    // or getError() throws, and the catch below only logs it, so the progress
                    // dialog is still hidden in the finally block.
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {

                            FileLogger.logToFileOnly("transferBal", "GetMyPayoutDetailsServerCall RESPONSE DATA -> " + response.body());

                            if (response.body() != null) {
                                Gson gson = new Gson();
                                ProfileResponse2 mPayoutDetailResponse = gson.fromJson(response.body(), new TypeToken<ProfileResponse2>() {
                                }.getType());

                                if (mPayoutDetailResponse != null) {

                                    // Only a "success" reply, in any letter case, refreshes the
                                    // cache; the raw body string is saved, not a re-serialized
                                    // object.
                                    if (mPayoutDetailResponse.getResponse().equalsIgnoreCase("success")) {

                                        //save result to display here..
                                        AppCommon.getInstance().saveStringPref(getApplicationContext(), "MyPayoutDetails", response.body());

                                        // fill up the list of transactions
                                        if (AppCommon.recordList != null) {
                                            // The shared AppCommon.recordList is cleared in place
                                            // when it exists, so other holders of the same list
                                            // see the new entries.
                                            AppCommon.recordList.clear();
                                        } else {
                                            AppCommon.recordList = new ArrayList<TransactionEntry>();
                                        }

                                        // The screen is refreshed only when the transaction list
                                        // is present; a success reply without transactions is
                                        // cached but displayWalletDetails is not called.
                                        if (mPayoutDetailResponse.getTransactions() != null) {
                                            for (int i = 0; i < mPayoutDetailResponse.getTransactions().size(); i++) {
                                                AppCommon.recordList.add(mPayoutDetailResponse.getTransactions().get(i));
                                            }

                                            //call to display the results..
                                            displayWalletDetails();

                                        } else {
                                            FileLogger.logToFileOnly("transferBal", "GetMyPayoutDetailsServerCall RESPONSE responseData.getTransactions() is null");
                                        }

                                    } else {
                                        FileLogger.logToFileOnly("transferBal", "GetMyPayoutDetailsServerCall Response Got Failure");
                                        // AppCommon.statusCode310 triggers the forced checkout
                                        // handling. The activity ends only when the user is no
                                        // longer checked in afterwards; otherwise it stays open
                                        // with the cache left empty.
                                        if (mPayoutDetailResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                            AppCommon.getInstance().forceCheckoutProcessOrder(mPayoutDetailResponse.getError(), NewTransferBalanceActivity.this, mPayoutDetailResponse.getErrorDesc(), 95);
                                            if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                                                FileLogger.logToFileOnly("shifttime", "51 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                                                AppCommon.getInstance().logoutFromCheckin(getApplicationContext(), 3);
                                                // Event posted for other subscribers before this
                                                // screen finishes; its meaning lies with those
                                                // subscribers.
                                                bus.post(37);
                                                finish();
                                            }

                                        } else {
                                            // Other server errors are shown only when a
                                            // description is present; otherwise the failure is
                                            // only logged.
                                            if (mPayoutDetailResponse.getErrorDesc() != null) {
                                                showAlertDialog("" + mPayoutDetailResponse.getErrorDesc());
                                            }
                                        }
                                    }
                                } else {
                                    // A body that parses to null, such as an empty or literal
                                    // "null" JSON, gets a retry toast.
                                    FileLogger.logToFileOnly("transferBal", "GetMyPayoutDetailsServerCall RESPONSE responseData is null");
                                    showErrorToast("Please retry..!!");
                                }
                            } else {
                                // A null body, which Retrofit gives for non-2xx replies, is only
                                // logged; the user sees no message.
                                FileLogger.logToFileOnly("transferBal", "GetMyPayoutDetailsServerCall RESPONSE responseData.body() is null");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                            FileLogger.logToFileOnly("transferBal", "GetMyPayoutDetailsServerCall RESPONSE Exception DATA -> " + e.toString());
                        } finally {
                            // Always hides the progress dialog, even after a parsing exception.
                            showProgressDialog(false, 1);
                        }
                    }
                });
            } catch (Exception e) {

                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shows or hides the progress dialog.
    @Override
    public void showProgressDialog(boolean value, int where) {
        // Hides or shows the single shared pDialog. where is used only in log messages to tell the
        // call sites apart. Because every network call shares this dialog, hiding it in one
        // callback also hides it for any other request still running.
        try {
            DebugLog.log("showDialogue", "Showing pendingOrder..." + value + " where = " + where, Log.VERBOSE);

            // A finishing activity can no longer host dialogs, so both show and hide requests are
            // dropped.
            if (isFinishing()) {
                DebugLog.log("showDialogue", "Cannot display dialog activity is null or isfinishing", Log.VERBOSE);
                return;
            }
            if (value == false) {
                if (pDialog != null) {
                    pDialog.dismiss();
                } else {
                    DebugLog.log("showDialogue", "pDialog is null" + where, Log.VERBOSE);
                }
            } else {
                try {
                    // The dialog is created once and reused; later show calls re-show the same
                    // instance.
                    if (pDialog != null) {
                        pDialog.show();
                    } else {
                        DebugLog.log("showDialogue", "pDialog is null" + where, Log.VERBOSE);

                        pDialog = AppCommon.getInstance().createProgressDialog(this);
                        pDialog.setCancelable(false);
                        pDialog.show();
                    }

                } catch (Exception e) {
                    // If showing the existing dialog throws, a new dialog is created in its place,
                    // as long as the activity is still not finishing.
                    try {
                        e.printStackTrace();
                        if (!isFinishing()) {
                            pDialog = AppCommon.getInstance().createProgressDialog(this);
                            pDialog.setCancelable(false);
                            pDialog.show();
                        } else {
                            DebugLog.log("showDialogue", "catch, getActivity is null" + where, Log.VERBOSE);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks the server to send a withdrawal OTP for aAmount. On success it opens the confirmation
     * dialog with the bank details from aStatusResponse and saves the amount, so the dialog can be
     * restored later by onResume.
     */
    public void requestWithdrawalOtp(final ProfileResponse2 aStatusResponse, final String aAmount) {
        try {

            String m_IMEI = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            String m_SessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());

            // Latitude and longitude are passed here as returned by AppCommon, whereas
            // fetchPayoutDetails converts them to strings; the fixed "+91" argument sits just
            // before the amount.
            String strJson = JsonRequestDataCreator.getInstance().buildWithdrawalOtp(
                    UserSession.getInstance().getUserName(getApplicationContext()),
                    AppCommon.getInstance().getAppVersion(getApplicationContext()),
                    AppCommon.getInstance().getLastSyncTime() + "",
                    m_IMEI,
                    AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(),
                    "+91",
                    aAmount,
                    m_SessionId
            );

            // Nothing has been shown yet on this path, so hiding progress here only clears a
            // dialog left over from an earlier call.
            if (strJson == null) {
                showProgressDialog(false, 28);
                showErrorToast("GetJSONOtpForWithdraw failed, Request data is NULL");
                return;
            }

            showProgressDialog(true, 21);

            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            String hmacSha256 = HmacSigner.getInstance().hmacSha256Hex(specificRoad, strJson);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);

            // Unlike the other two calls, this one also passes the session id as a separate
            // argument, in addition to placing it in the JSON body.
            Call<String> call = SafeRetrofitClient.getInstance().getApi().getOtpForWithdraw(genericRoad, hmacSha256, contentType, accept, userAgent, m_SessionId, strJson);
            call.enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {

                        // Progress is hidden first here, because this onFailure has no finally
                        // block.
                        showProgressDialog(false, 6);

                        if (t instanceof UnknownHostException) {
                            showAlertDialog(mConnectionMessage);

                        } else if (t instanceof SocketTimeoutException) {
                            showAlertDialog(mConnectionMessage);

                        } else if (t instanceof SocketException) {
                            showAlertDialog(mConnectionMessage);

                        } else if (ViewUtils.isCallCancelled(t)) {
                            FileLogger.logMessage("GetOTPForBalanceTransfer cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            showAlertDialog("Unknown error, please retry.");
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {

                        FileLogger.logToFileOnly("transferBal", "WithdrawlBalanceOtp RESPONSE DATA -> " + response.body());

                        if (response.body() != null) {
                            Gson gson = new Gson();
                            // The reply is parsed as ApiResponse; a non-"success" response needs
                            // getError() to be non-null, or the catch below swallows the
                            // exception.
                            final ApiResponse mOtpResponse = gson.fromJson(response.body(), new TypeToken<ApiResponse>() {}.getType());

                            // Exact, case-sensitive match on "success", unlike the
                            // case-insensitive check in fetchPayoutDetails.
                            if (mOtpResponse.getResponse().equals("success")) {
                                showErrorToast(mOtpResponse.getDesc());
                                // Bank details come from the profile read when the button was
                                // clicked, not from a fresh read of the cache.
                                transferAmountWithOtpDialog(
                                        aStatusResponse.getMyBankDetails().getAccount(),
                                        aStatusResponse.getMyBankDetails().getAccountHolderName(),
                                        aStatusResponse.getMyBankDetails().getBankName(),
                                        aStatusResponse.getMyBankDetails().getIfscCode(),
                                        aAmount);
                                // when otp server call success, store entered amount..
                                AppCommon.getInstance().saveStringPref(getApplicationContext(), "EnteredAmount", aAmount);

                                // "EnteredAmount" is saved after the dialog call, so it holds
                                // aAmount even if the dialog's own catch had just cleared it;
                                // onResume relies on this key to reopen the dialog.
                                FileLogger.logToFileOnly("transferBal", "GetOTPForBalanceTransfer server call success - Stored entered amount : " + aAmount);

                            } else if (mOtpResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                // The forced-checkout code path finishes the activity in both
                                // branches; the only difference is whether logoutFromCheckin runs
                                // first.
                                AppCommon.getInstance().forceCheckoutProcessOrder(mOtpResponse.getError(), NewTransferBalanceActivity.this, mOtpResponse.getErrorDesc(), 50);
                                if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                                    FileLogger.logToFileOnly("shifttime", "51 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                                    AppCommon.getInstance().logoutFromCheckin(getApplicationContext(), 3);
                                    bus.post(37);
                                    finish();
                                } else {
                                    bus.post(37);
                                    finish();
                                }
                            } else {
                                // Any other error shows the server's description in the shared
                                // alert popup; no OTP dialog is opened and "EnteredAmount" is left
                                // unchanged.
                                showAlertDialog(mOtpResponse.getErrorDesc());
                            }
                        } else {
                            // A null body, which Retrofit gives for non-2xx replies, ends with a
                            // toast, and the finally block hides progress.
                            showErrorToast("Response error.");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    } finally {
                        showProgressDialog(false, 7);
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the OTP confirmation dialog with six single-character boxes and the bank and amount
     * details. a_BankBranch receives the IFSC code from both callers and is shown in the branch
     * row. PROCEED joins the boxes into the OTP and calls transferAmountWithOtp; NO dismisses the
     * dialog and clears "EnteredAmount".
     */
    public void transferAmountWithOtpDialog(final String a_AccountNumber,
                                            final String a_HolderName,
                                            final String a_BankName,
                                            final String a_BankBranch,
                                            final String a_Amount) {
        try {

            FileLogger.logToFileOnly("transferBal", "ConfirmationDialogBox is already showing ");
            // A non-null builder means a confirmation dialog is already up, for example when
            // onResume tries to restore one that is still showing, so no second copy is created.
            if (m_ConfirmationDialogue != null) {
                FileLogger.logToFileOnly("transferBal", "m_ConfirmationDialogue is already showing ");
                return;
            } else {
                m_ConfirmationDialogue = new AlertDialog.Builder(this);
            }
            LayoutInflater layoutInflater = getLayoutInflater();
            View promptView = layoutInflater.inflate(R.layout.withdrawl_confirmation_layout, null);
            Button yesbutton = (Button) promptView.findViewById(R.id.yesclickdenied);
            Button cancelbutton = (Button) promptView.findViewById(R.id.cancelclickdenied);
            yesbutton.setText("PROCEED");
            cancelbutton.setText("NO");
            TextView msgbody = (TextView) promptView.findViewById(R.id.msgbody);
            TextView mTransferAmountTextTitle = (TextView) promptView.findViewById(R.id.holdernametitle);
            TextView mTransferAmountTextValue = (TextView) promptView.findViewById(R.id.holdernamevalue);
            TextView mAccountNumberTextTitle = (TextView) promptView.findViewById(R.id.accountNoTitle);
            TextView mAccountNumberTextValue = (TextView) promptView.findViewById(R.id.accountNovalue);
            TextView mBankNameTextTitle = (TextView) promptView.findViewById(R.id.banknametitle);
            TextView mBankNameTextValue = (TextView) promptView.findViewById(R.id.banknamevalue);
            TextView mBankBranchTextTitle = (TextView) promptView.findViewById(R.id.branchtitle);
            TextView mBankBranchTextValue = (TextView) promptView.findViewById(R.id.branchvalue);
            TextView mBankAmountTextTitle = (TextView) promptView.findViewById(R.id.amounttitle);
            TextView mBankAmountTextValue = (TextView) promptView.findViewById(R.id.amountvalue);
            // The six boxes are read in order when PROCEED is tapped; their texts are joined
            // without separators.
            final EditText firstChar = (EditText) promptView.findViewById(R.id.firstChar);
            final EditText secondChar = (EditText) promptView.findViewById(R.id.secondChar);
            final EditText thirdChar = (EditText) promptView.findViewById(R.id.thirdChar);
            final EditText fourthChar = (EditText) promptView.findViewById(R.id.fourthChar);
            final EditText fifthChar = (EditText) promptView.findViewById(R.id.fifthChar);
            final EditText sixthChar = (EditText) promptView.findViewById(R.id.sixthChar);

            final ScrollView verificationscroll = (ScrollView) promptView.findViewById(R.id.mainScroller);
            try {
                verificationscroll.setSmoothScrollingEnabled(true);
            } catch (Exception ex) {
                ex.printStackTrace();
                FileLogger.logToFileOnly("transferBal", "Exception setSmoothScrollingEnabled - " + ex.toString());
            }
            try {
                // Scrolls the dialog content so its bottom, where the OTP boxes and buttons are,
                // is in view.
                verificationscroll.scrollTo(0, verificationscroll.getBottom());
            } catch (Exception ex) {
                ex.printStackTrace();
                FileLogger.logToFileOnly("transferBal", "Exception scrollTo - " + ex.toString());
            }

            // moves the focus to the next OTP box once a character is entered
            class CustomTextWatcher implements TextWatcher {

                /**
                 * The box this watcher is attached to; its id selects which box gets focus next.
                 */
                private View view;

                CustomTextWatcher(View view) {
                    this.view = view;
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    // Focus advances only when the box holds exactly one character. Pasting two
                    // characters into a box keeps the focus there, and deleting text never moves
                    // focus back.
                    switch (view.getId()) {

                        case R.id.firstChar:
                            if (text.length() == 1)
                                secondChar.requestFocus();
                            break;
                        case R.id.secondChar:
                            if (text.length() == 1)
                                thirdChar.requestFocus();
                            break;
                        case R.id.thirdChar:
                            if (text.length() == 1)
                                fourthChar.requestFocus();
                            break;

                        case R.id.fourthChar:
                            if (text.length() == 1)
                                fifthChar.requestFocus();
                            break;
                        case R.id.fifthChar:
                            // The sixth box has no case, so the last entry leaves focus where it
                            // is.
                            if (text.length() == 1) //number pressed
                                sixthChar.requestFocus();
                            break;
                    }
                }
            }

            // Each box gets its own watcher instance so the switch can tell them apart by the id
            // of the view it was given.
            firstChar.addTextChangedListener(new CustomTextWatcher(firstChar));
            secondChar.addTextChangedListener(new CustomTextWatcher(secondChar));
            thirdChar.addTextChangedListener(new CustomTextWatcher(thirdChar));
            fourthChar.addTextChangedListener(new CustomTextWatcher(fourthChar));
            fifthChar.addTextChangedListener(new CustomTextWatcher(fifthChar));
            sixthChar.addTextChangedListener(new CustomTextWatcher(sixthChar));

            try {
                AppCommon.applyBoldFontToButton(this, yesbutton);
                AppCommon.applyBoldFontToButton(this, cancelbutton);
                AppCommon.applyBoldFontToTextView(this, msgbody);
                AppCommon.applyRegularFontToTextView(this, mTransferAmountTextTitle);
                AppCommon.applyRegularFontToTextView(this, mTransferAmountTextValue);
                AppCommon.applyRegularFontToTextView(this, mAccountNumberTextTitle);
                AppCommon.applyRegularFontToTextView(this, mAccountNumberTextValue);
                AppCommon.applyRegularFontToTextView(this, mBankNameTextTitle);
                AppCommon.applyRegularFontToTextView(this, mBankNameTextValue);
                AppCommon.applyRegularFontToTextView(this, mBankBranchTextTitle);
                AppCommon.applyRegularFontToTextView(this, mBankBranchTextValue);
                AppCommon.applyRegularFontToTextView(this, mBankAmountTextTitle);
                AppCommon.applyRegularFontToTextView(this, mBankAmountTextValue);
                AppCommon.applyRegularEditText(this, firstChar);
                AppCommon.applyRegularEditText(this, secondChar);
                AppCommon.applyRegularEditText(this, thirdChar);
                AppCommon.applyRegularEditText(this, fourthChar);
                AppCommon.applyRegularEditText(this, fifthChar);
                AppCommon.applyRegularEditText(this, sixthChar);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                mTransferAmountTextValue.setText(a_HolderName);
                mAccountNumberTextValue.setText(a_AccountNumber);
                mBankNameTextValue.setText(a_BankName);
                mBankBranchTextValue.setText(a_BankBranch);
                mBankAmountTextValue.setText(a_Amount);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The title view is inflated from the same layoutInflater as the body.
            View customTitle = layoutInflater.inflate(R.layout.dialogheaderlayout, null);
            TextView headerText = (TextView) customTitle.findViewById(R.id.headertext);

            headerText.setText("Confirm Transfer ?");
            headerText.setTextSize(20);

            // Not cancelable, so the dialog closes only through NO or through a transfer outcome
            // that dismisses it; each of these paths also resets m_ConfirmationDialogue.
            m_ConfirmationDialogue.setView(promptView);
            m_ConfirmationDialogue.setCustomTitle(customTitle);
            m_ConfirmationDialogue.setCancelable(false);
            final AlertDialog dialog = m_ConfirmationDialogue.create();
            dialog.show();

            // Enabled only after the dialog is on screen, so a PROCEED tap is never blocked by a
            // flag left false from an earlier request.
            setTransferButtonEnabled(true);

            // Validates that all six boxes are non-empty, disables further taps, and submits. Each
            // validation failure shows an alert and re-enables the button so the user can fix the
            // OTP.
            yesbutton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // A tap while a transfer request is in flight is ignored.
                    if (!EnableDisableTranferButton) {
                        return;
                    }

                    //disable the transfer button..
                    setTransferButtonEnabled(false);

                    // The flag was turned off just above; every early exit below turns it back on,
                    // and the transfer callbacks restore it when the request ends.
                    try {

                        String myFirstChar = "";
                        String mySecondChar = "";
                        String myThirdChar = "";
                        String myFourthChar = "";
                        String myFifthChar = "";
                        String mySixthChar = "";
                        String otp = "";

                        // The same empty check is repeated for each of the six boxes in order, and
                        // the first empty one stops the flow. Because the alert popup is shared, a
                        // "Enter Valid OTP." message is dropped while another alert is still open.
                        if (firstChar.getText() == null || firstChar.getText().toString().isEmpty()) {
                            showAlertDialog("Enter Valid OTP.");

                            //enable the submit OTP button..
                            setTransferButtonEnabled(true);

                            return;
                        } else {
                            myFirstChar = firstChar.getText().toString();
                        }
                        if (secondChar.getText() == null || secondChar.getText().toString().isEmpty()) {
                            showAlertDialog("Enter Valid OTP.");

                            //enable the submit OTP button..
                            setTransferButtonEnabled(true);

                            return;
                        } else {
                            mySecondChar = secondChar.getText().toString();
                        }
                        if (thirdChar.getText() == null || thirdChar.getText().toString().isEmpty()) {
                            showAlertDialog("Enter Valid OTP.");

                            //enable the submit OTP button..
                            setTransferButtonEnabled(true);

                            return;
                        } else {
                            myThirdChar = thirdChar.getText().toString();
                        }
                        if (fourthChar.getText() == null || fourthChar.getText().toString().isEmpty()) {
                            showAlertDialog("Enter Valid OTP.");

                            //enable the submit OTP button..
                            setTransferButtonEnabled(true);

                            return;
                        } else {
                            myFourthChar = fourthChar.getText().toString();
                        }
                        if (fifthChar.getText() == null || fifthChar.getText().toString().isEmpty()) {
                            showAlertDialog("Enter Valid OTP.");

                            //enable the submit OTP button..
                            setTransferButtonEnabled(true);

                            return;
                        } else {
                            myFifthChar = fifthChar.getText().toString();
                        }
                        if (sixthChar.getText() == null || sixthChar.getText().toString().isEmpty()) {
                            showAlertDialog("Enter Valid OTP.");

                            //enable the submit OTP button..
                            setTransferButtonEnabled(true);

                            return;
                        } else {
                            mySixthChar = sixthChar.getText().toString();
                        }

                        // For example boxes "4","0","7","1","9","2" give "407192". A box holding
                        // more than one character contributes all of it.
                        otp = myFirstChar + mySecondChar + myThirdChar + myFourthChar + myFifthChar + mySixthChar;

                        FileLogger.logToFileOnly("transferBal", " Proceed with final OTP, a_Amount = " + a_Amount);
                        FileLogger.logToFileOnly("transferBal", " Proceed with Amt to transfer = " + a_Amount);

                        // The dialog is passed along so the network callbacks can dismiss it when
                        // the outcome is final.
                        transferAmountWithOtp(a_Amount, otp, dialog);

                    } catch (Exception e) {

                        // Clearing "EnteredAmount" here stops onResume from reopening the dialog
                        // after an unexpected failure.
                        e.printStackTrace();

                        //remove the amt..
                        AppCommon.getInstance().saveStringPref(getApplicationContext(), "EnteredAmount", "");

                        //enable the submit OTP button..
                        setTransferButtonEnabled(true);
                    }

                }
            });

            // NO closes the dialog, frees the guard so a later OTP request can open a new one, and
            // clears "EnteredAmount" so it is not restored on resume.
            cancelbutton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    try {
                        dialog.dismiss();
                        m_ConfirmationDialogue = null;

                        //remove the amt..
                        AppCommon.getInstance().saveStringPref(getApplicationContext(), "EnteredAmount", "");

                    } catch (Exception e) {
                        e.printStackTrace();

                        //remove the amt..
                        AppCommon.getInstance().saveStringPref(getApplicationContext(), "EnteredAmount", "");
                    }
                }
            });

            //remove divider..
            int dividerId = dialog.getContext().getResources().getIdentifier("titleDivider", "id", "android");
            // Recolours the platform title divider white if the theme provides one, rather than
            // hiding it as the popup dialogs do.
            View divider = dialog.findViewById(dividerId);
            if (divider != null) {
                // Any failure while building the dialog clears "EnteredAmount" so onResume does
                // not keep retrying a dialog that cannot be built.
                divider.setBackgroundColor(getResources().getColor(R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();

            //remove the amt..
            AppCommon.getInstance().saveStringPref(getApplicationContext(), "EnteredAmount", "");
        }
    }

    /**
     * Single setter for the PROCEED gate, so every change is logged.
     */
    public void setTransferButtonEnabled(boolean value) {
        EnableDisableTranferButton = value;

        FileLogger.logToFileOnly("transferBal", "EnableDisableTransferButton is = " + EnableDisableTranferButton);
    }

    /**
     * Submits the amount and OTP and reports the result. Failure paths that end the attempt
     * dismiss the dialog, free its guard and clear "EnteredAmount". A server error other than the
     * forced-checkout code leaves the dialog open and, through the finally block, re-enables
     * PROCEED so the user can correct the OTP.
     */
    public void transferAmountWithOtp(final String aTransferAmount, String aEnteredMobileOtp, final AlertDialog dialog) {
        try {

            String m_IMEI = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            String m_SessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());

            // Latitude and longitude are passed as returned by AppCommon, like the OTP request,
            // followed by the amount, the OTP and the session id.
            String strJson = JsonRequestDataCreator.getInstance().getJSONTransferAmountRequestData(
                    UserSession.getInstance().getUserName(getApplicationContext()),
                    AppCommon.getInstance().getAppVersion(getApplicationContext()),
                    AppCommon.getInstance().getLastSyncTime() + "",
                    m_IMEI,
                    AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(),
                    aTransferAmount,
                    aEnteredMobileOtp,
                    m_SessionId
            );
            // No request is sent, so the button is re-enabled at once and the dialog stays open.
            if (strJson == null) {

                //enable the transfer button..
                setTransferButtonEnabled(true);

                showProgressDialog(false, 40);
                showErrorToast("TransferAmountWithOTP failed, Request data is NULL");
                return;
            }
            showProgressDialog(true, 41);

            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            // Same signing as the other calls: the digest covers exactly this JSON string.
            String hmacSha256 = HmacSigner.getInstance().hmacSha256Hex(specificRoad, strJson);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);

            Call<String> call = SafeRetrofitClient.getInstance().getApi().transferAmountWithOtp(genericRoad, hmacSha256, contentType, accept, userAgent, strJson);
            call.enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        // A network failure ends the attempt: the dialog closes and the amount is
                        // forgotten, so the user must request a new OTP.
                        FileLogger.logToFileOnly("transferBal", "TransferAmountWithOTP onFailure : " + t.toString());
                        showProgressDialog(false, 43);

                        //dialog dismiss..
                        dialog.dismiss();
                        // Freeing the guard allows requestWithdrawalOtp to open a new confirmation
                        // dialog later.
                        m_ConfirmationDialogue = null;

                        //do not store amt..
                        AppCommon.getInstance().saveStringPref(getApplicationContext(), "EnteredAmount", "");


                        // Connection-type failures get the connection alert; cancellation is only
                        // logged; anything else gets a toast.
                        if (t instanceof UnknownHostException) {
                            showAlertDialog(mConnectionMessage);

                        } else if (t instanceof SocketTimeoutException) {
                            showAlertDialog(mConnectionMessage);

                        } else if (t instanceof SocketException) {
                            showAlertDialog(mConnectionMessage);

                        } else if (ViewUtils.isCallCancelled(t)) {
                            FileLogger.logMessage("TransferAmountWithOTP cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            showErrorToast("Unknown error, please retry.");
                        }

                    } catch (Exception ex) {
                        // The finally block restores the PROCEED gate even though the dialog has
                        // already been dismissed here.
                        ex.printStackTrace();

                    } finally {

                        //enable the transfer button..
                        setTransferButtonEnabled(true);
                    }
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {

                        // The reply is parsed as TransferResponse; a non-"success" reply needs
                        // getError() to be non-null, or the catch below treats it as a parsing
                        // error.
                        FileLogger.logToFileOnly("transferBal", "TransferAmountWithOTP RESPONSE DATA -> " + response.body());
                        if (response.body() != null) {
                            Gson gson = new Gson();
                            TransferResponse mTransferResponse = gson.fromJson(response.body(), new TypeToken<TransferResponse>() {
                            }.getType());

                            // Exact, case-sensitive "success" match, as in the OTP step.
                            if (mTransferResponse.getResponse().equals("success")) {

                                // Shows the report with the sent amount as the headline and the
                                // transfer id, status and description as the body. It uses the
                                // shared popup builder, so it is skipped if an alert is already
                                // open.
                                showPaymentReportDialog(aTransferAmount, "\nTransfer ID : " + mTransferResponse.getTransferId() + "\n\nStatus : " + mTransferResponse.getStatus() + "\n\n" + mTransferResponse.getDesc());
                                // Starts a refresh that empties the cache at once and refills it
                                // only when the reply arrives. The finally block below hides the
                                // shared progress dialog this refresh has just shown.
                                fetchPayoutDetails();

                                // Clearing the field fires the amount watcher; with the cache just
                                // emptied, a wallet balance still <= 0 leads to the refresh alert,
                                // which is dropped while the payment report is open.
                                mEnterAmountEditText.setText("");

                                //dialog dismiss..
                                dialog.dismiss();
                                m_ConfirmationDialogue = null;

                                // Global flag set only after a successful transfer; it is read
                                // elsewhere through AppCommon.
                                AppCommon.statusCodeFlag = true;


                                //remove the amt..
                                AppCommon.getInstance().saveStringPref(getApplicationContext(), "EnteredAmount", "");

                            } else if (mTransferResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {

                                // Forced-checkout handling as in the other calls; the dialog is
                                // only torn down when the activity finishes.
                                AppCommon.getInstance().forceCheckoutProcessOrder(mTransferResponse.getError(), NewTransferBalanceActivity.this, mTransferResponse.getErrorDesc(), 50);
                                if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                                    FileLogger.logToFileOnly("shifttime", "51 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                                    AppCommon.getInstance().logoutFromCheckin(getApplicationContext(), 3);
                                    bus.post(37);
                                    finish();
                                }

                            } else {
                                // Other errors, such as a wrong OTP, show the server's description
                                // while the confirmation dialog stays open for another try.
                                showAlertDialog(mTransferResponse.getErrorDesc());

                            }

                        } else {
                            // A null body ends the attempt the same way as a network failure: the
                            // dialog closes and the amount is forgotten.
                            showAlertDialog("Response error.");

                            //dialog dismiss..
                            dialog.dismiss();
                            m_ConfirmationDialogue = null;

                            //remove the amt..
                            AppCommon.getInstance().saveStringPref(getApplicationContext(), "EnteredAmount", "");

                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        // Parsing errors and missing fields land here and also end the attempt.
                        FileLogger.logToFileOnly("transferBal", "TransferAmountWithOTP parsing error : " + e.toString());

                        //dialog dismiss..
                        dialog.dismiss();
                        m_ConfirmationDialogue = null;


                        //remove the amt..
                        AppCommon.getInstance().saveStringPref(getApplicationContext(), "EnteredAmount", "");


                    } finally {

                        //enable the transfer button..
                        setTransferButtonEnabled(true);

                        // Always runs last, so the gate is open again and the shared progress
                        // dialog is hidden whatever the outcome.
                        showProgressDialog(false, 42);
                    }
                }
            });

        } catch (Exception e) {
            // Failures before the request is queued, such as while signing, end the attempt the
            // same way as a network failure.
            e.printStackTrace();

            //dialog dismiss..
            dialog.dismiss();
            m_ConfirmationDialogue = null;

            //remove the amt..
            AppCommon.getInstance().saveStringPref(getApplicationContext(), "EnteredAmount", "");

            //enable the transfer button..
            setTransferButtonEnabled(true);
        }
    }

    /**
     * Shows a payment report pushed by broadcast or stored in preferences, using a separate guard
     * so it does not collide with the shared alert popup. OK, which is the only visible button,
     * closes it and blanks the stored report so it is not shown again.
     */
    public void showPaymentNotification(final String msgTitle, final String msgBody){
        // Show the popup..
        try {
            FileLogger.logToFileOnly("transferBal", "ShowPaymentNotification =========");

            // A report arriving while another one is open is dropped; its preferences are left as
            // they are, so onResume can show it later.
            if (m_PaymentReceiverDialog != null) {
                FileLogger.logToFileOnly("transferBal", "ShowPaymentNotification is already showing ");
                return;
            } else {
                m_PaymentReceiverDialog = new AlertDialog.Builder(this);
            }
            LayoutInflater layoutInflater = getLayoutInflater();
            View promptView = layoutInflater.inflate(R.layout.confirmationbanklayout, null);

            // The confirmation layout is reused; its amount row and NO button are hidden so only
            // the message and OK remain.
            LinearLayout m_RupeesLayout = (LinearLayout) promptView.findViewById(R.id.rupeeslayout);           //do not show this in this case..
            m_RupeesLayout.setVisibility(View.GONE);

            final Button yesbutton = (Button) promptView.findViewById(R.id.yesclickdenied);
            yesbutton.setText("OK");
            final Button cancelbutton = (Button) promptView.findViewById(R.id.cancelclickdenied);
            cancelbutton.setText("NO");
            AppCommon.applyBoldFontToButton(this, yesbutton);
            // Hidden, so its listener below is reachable only if the view is shown again.
            cancelbutton.setVisibility(View.GONE);
            TextView msgbody = (TextView) promptView.findViewById(R.id.msgbody);
            msgbody.setText(msgBody);

            View customTitle = layoutInflater.inflate(R.layout.dialogheaderlayout, null);
            TextView headerText = (TextView) customTitle.findViewById(R.id.headertext);

            headerText.setText(msgTitle);
            headerText.setTextSize(20);


            m_PaymentReceiverDialog.setView(promptView);
            m_PaymentReceiverDialog.setCustomTitle(customTitle);
            m_PaymentReceiverDialog.setCancelable(false);

            // Not cancelable, so the OK button is the only way to reset m_PaymentReceiverDialog.
            final AlertDialog dialog = m_PaymentReceiverDialog.create();
            dialog.show();

            yesbutton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                        m_PaymentReceiverDialog = null;

                        // Must follow the dismissal on every exit path, or showStoredPaymentReport
                        // would bring the same report back on the next onResume.
                        clearPaymentPreferences();      //call this function to clear the data..

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            cancelbutton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                        m_PaymentReceiverDialog = null;

                        clearPaymentPreferences();      //call this function to clear the data..

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            //Remove the bottom divider..
            int dividerId = dialog.getContext().getResources().getIdentifier("titleDivider", "id", "android");
            // Same runtime divider lookup as the confirmation dialog; it has no effect on themes
            // without it.
            View divider = dialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(getResources().getColor(R.color.white));
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Writes empty strings to "payment_msg" and "payment_desc"; showStoredPaymentReport treats an
     * empty message as "nothing to show".
     */
    private void clearPaymentPreferences(){
        try{

            if(preferences == null){
                preferences = PreferenceHelper.getPreferences(this);
            }

            // Each putString goes through its own editor and is written with apply; the following
            // commit calls are made on fresh editors with no changes.
            preferences.edit().putString("payment_msg", "").apply();
            preferences.edit().commit();
            preferences.edit().putString("payment_desc", "").apply();
            preferences.edit().commit();

        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Posts to the main looper so it can be called from any thread. It uses the application
     * context and LENGTH_SHORT, and shows even while the activity is finishing.
     */
    @Override
    public void showToast(final String msg) {
        try {
            Handler handler = new Handler(getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    try {
                        Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like showToast but with a long duration and the activity as context. It is skipped when the
     * activity is finishing, and the check runs when the method is called, not when the toast is
     * posted.
     */
    public void showErrorToast(final String msg) {
        try {
            // The finishing check guards the activity-context toast from being shown for a screen
            // that is going away.
            if (!isFinishing()) {
                Handler handler = new Handler(getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            Toast.makeText(NewTransferBalanceActivity.this, "" + msg, Toast.LENGTH_LONG).show();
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

    /**
     * Starts the timer service if it is not running, then checks out and finishes the screen when
     * automatic time or automatic time zone is off. onResume checks isFinishing right after this
     * call to stop its own flow.
     */
    public void checkDateTimeSettings() {
        //check timer running or not..
        if (!TimerService.isTimerActive()) {
            // startTimerService checks again through AppCommon.isServiceRunning before starting it
            // as a foreground service.
            startTimerService();
        }

        // Both automatic settings must be on; see isAutoTimeEnabled.
        if (!isAutoTimeEnabled()) {
            FileLogger.logMessage("CheckDeviceDateTime NewTransferBalanceActivity --> RIDER CHECKED OUT due to improper date/time settings ");

            Toast.makeText(getApplicationContext(), "Please check your date & time settings", Toast.LENGTH_SHORT).show();
            // Checks out through the application context, then finishes; unlike the airplane-mode
            // path, it does not open the check-in screen.
            AppCommon.getInstance().checkout(this.getApplicationContext());
            finish();

            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        }
    }

    /**
     * Reads "airplane_mode_on" from Settings.Global on API 17 and above and from Settings.System
     * below that, treating any non-zero value as on. A read failure counts as off.
     */
    @TargetApi(17)
    private static boolean isAirplaneModeOn(Context context) {
        boolean isAirplaneModeOn = false;
        try {
            // The default 0 is used when the setting is absent, which gives false.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    ? Settings.Global.getInt(context.getContentResolver(), "airplane_mode_on", 0) != 0
                    : Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) != 0;
        } catch (Exception ex) {
            ex.printStackTrace();
            isAirplaneModeOn = false;
        }
        return isAirplaneModeOn;
    }

    /**
     * Returns true only when both AUTO_TIME and AUTO_TIME_ZONE are exactly 1. For example, 1 and 0
     * gives false, and so do missing settings, which default to 0. It uses Settings.Global on API
     * 17 and above.
     */
    public boolean isAutoTimeEnabled() {
        int autoTime = 0;
        int autoTimeZone = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            autoTime = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 0);
            autoTimeZone = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0);
            Log.d("Output17", "time " + autoTime + " time_zone " + autoTimeZone);
        } else {
            autoTime = Settings.System.getInt(getContentResolver(), Settings.System.AUTO_TIME, 0);
            autoTimeZone = Settings.System.getInt(getContentResolver(), Settings.System.AUTO_TIME_ZONE, 0);
            Log.d("Output16", "time " + autoTime + " time_zone " + autoTimeZone);
        }
        // Any value other than 1, including an unexpected 2, counts as disabled.
        return ((autoTime == 1) && (autoTimeZone == 1));
    }

    /**
     * Starts TimerService as a foreground service only when AppCommon reports it is not already
     * running, so repeated onResume calls do not start it again.
     */
    public void startTimerService() {
        try {
            if (!AppCommon.getInstance().isServiceRunning(TimerService.class, this)) {
                FileLogger.logToFileOnly("transferBal", "......................Timer started from NewTransferBalanceActivity");
                AppCommon.getInstance().startForegroundServiceFromActivity(TimerService.class, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks out, opens the check-in screen and finishes this one. The toast is posted through the
     * main looper, so it still appears after finish().
     */
    public void checkOutOnAirplaneMode() {
        try {
            FileLogger.logMessage("NewTransferBalanceActivity - RIDER CHECKED OUT as AirplaneMode is on and No internet connection ");
            AppCommon.getInstance().checkout(this.getApplicationContext());

            // Started before finish(), so CheckIn becomes the visible screen as this activity
            // closes.
            navigateToCheckIn();
            finish();
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);

            showToast("Please Turn Off AirPlaneMode");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The receiver shows a payment report only when the broadcast's "message" extra equals
     * AppCommon.stringFifteen as text, ignoring letter case; the "description" extra becomes the
     * dialog body. An intent without extras throws inside onReceive and is only printed.
     */
    public void createPaymentReceiver(){
        try{
            paymentStringReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        // Both extras are read from the same bundle; a missing "description" gives
                        // null, which is shown as an empty body.
                        String gottenMsg = intent.getExtras().getString("message");
                        String gottendesc = intent.getExtras().getString("description");
                        // Empty or missing messages are ignored, as are messages with any other
                        // value.
                        if (gottenMsg != null && !gottenMsg.isEmpty()) {
                            //show the details..
                            if (gottenMsg.equalsIgnoreCase(AppCommon.stringFifteen + "")) {
                                //then show the dialog..
                                showPaymentNotification("Payment Report", gottendesc);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Opens the check-in screen with FLAG_ACTIVITY_CLEAR_TOP, so an existing CheckIn instance in
     * the task is brought forward and the activities above it are cleared.
     */
    private void navigateToCheckIn(){
        try{
            FileLogger.logToFileOnly("transferBal", "NewTransferBalanceActivity - RIDER CHECKED OUT MANUALLY - call ResetShiftTimeSharedPreferences()");

            Intent checkInIntent = new Intent(NewTransferBalanceActivity.this, CheckIn.class);
            // The transition override is set before startActivity, so it applies to the transition
            // already pending when this method is called.
            checkInIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            startActivity(checkInIntent);

        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Shows a report saved in "payment_msg" and "payment_desc", using the same message match as
     * the live receiver. This covers reports that arrived while the receiver was not registered.
     */
    private void showStoredPaymentReport(){
        try{
            if(preferences == null){
                preferences = PreferenceHelper.getPreferences(this);
            }

            // The message is trimmed before the comparison, but the live receiver compares without
            // trimming.
            String gottenMsg = preferences.getString("payment_msg", "").trim();
            String gottendesc = preferences.getString("payment_desc", "");

            if (!gottenMsg.isEmpty()) {
                if (gottenMsg.equalsIgnoreCase(AppCommon.stringFifteen + "")) {
                    showPaymentNotification("Payment Report", gottendesc);
                }
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * On every return to this screen it runs, in order: session checks that may finish the
     * activity, receiver re-registration, any stored payment report, and restoring the OTP dialog
     * while "EnteredAmount" is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {

            // A user who is not logged in ends here, before the receiver is registered or any
            // dialog is restored.
            if(!AppCommon.getInstance().isLoggedIn(getApplicationContext())) {
                FileLogger.logToFileOnly("NewTransferBalanceActivity ", "  onResume() -> User is not logged in, hence finish !!!");
                finish();
                overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
                return;
            } else {
                // A user who is not checked in skips the device checks but still gets the
                // receiver, the stored report and any pending OTP dialog.
                if(!AppCommon.getInstance().isCheckedIn(getApplicationContext())){
                    FileLogger.logToFileOnly("NewTransferBalanceActivity ", "  onResume() -> User is not checked in, hence do nothing !!!");
                } else{
                    DebugLog.log("transferBal", "NewTransferBalanceActivity - onResume() IsUserCheckedIn else", Log.VERBOSE);

                    // This call may check the user out and finish the activity, so the isFinishing
                    // check that follows stops the rest of the checks.
                    checkDateTimeSettings();
                    if (isFinishing()) {
                        return;
                    }

                    // With airplane mode on, the user is checked out and the method returns before
                    // the receiver is registered.
                    boolean airplanmode = isAirplaneModeOn(this.getApplicationContext());
                    if(airplanmode == true) {
                        checkOutOnAirplaneMode();
                        return;     //go out..
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try{

            try{
                // Unregistering first keeps the receiver from being registered twice when onResume
                // runs again without an onStop in between; an unregister of a receiver that is not
                // registered is caught here.
                LocalBroadcastHelper.getInstance(this.getApplicationContext()).unregisterReceiver(paymentStringReceiver);
                LocalBroadcastHelper.getInstance(this).registerReceiver(paymentStringReceiver, new IntentFilter(myPaymentNotificationAction));

            }catch (Exception ex){
                ex.printStackTrace();
            }

            // Runs after registration, so a report stored earlier is shown even if no new
            // broadcast arrives.
            try{
                // check for the stored data..
                showStoredPaymentReport();
            }catch (Exception ex){
                ex.printStackTrace();
            }

            // A non-empty "EnteredAmount" means an OTP was requested and the attempt has not yet
            // succeeded, failed or been cancelled, so the confirmation dialog is rebuilt with that
            // amount.
            String m_AmountEntered = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "EnteredAmount", "");
            if (!m_AmountEntered.isEmpty()) {
                //ok, show the otp dialog..
                FileLogger.logToFileOnly("transferBal", "TransferBalanceActivity - onResume() - Stored Entered Amount : " + m_AmountEntered);

                // Without cached payout details there are no bank details to show, so the pending
                // amount stays stored and the dialog is not restored.
                String m_StoredPayoutDetailsJson = AppCommon.getInstance().readPrefString(NewTransferBalanceActivity.this, "MyPayoutDetails");
                if (m_StoredPayoutDetailsJson == null || m_StoredPayoutDetailsJson.isEmpty()) {
                    FileLogger.logToFileOnly("transferBal", "TransferBalanceActivity - onResume() - Stored \"MyPayoutDetails\" is Empty, Do Nothing..");
                    return;
                }

                Gson gson = new Gson();
                ProfileResponse2 m_MyPayoutDetails = gson.fromJson(m_StoredPayoutDetailsJson, new TypeToken<ProfileResponse2>() {
                }.getType());

                String aAmount = m_AmountEntered;
                // If a confirmation dialog is still open, its non-null builder makes this call
                // return without building a second one.
                transferAmountWithOtpDialog(
                        m_MyPayoutDetails.getMyBankDetails().getAccount(),
                        m_MyPayoutDetails.getMyBankDetails().getAccountHolderName(),
                        m_MyPayoutDetails.getMyBankDetails().getBankName(),
                        m_MyPayoutDetails.getMyBankDetails().getIfscCode(),
                        aAmount);

            } else {
                FileLogger.logToFileOnly("transferBal", "TransferBalanceActivity - Stored Entered Amount is empty..");
            }


        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Unregisters while the screen is not visible, so live payment reports arriving in that time
     * are not shown. Reports saved to preferences are picked up by showStoredPaymentReport on the
     * next onResume.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {

            LocalBroadcastHelper.getInstance(this).unregisterReceiver(paymentStringReceiver);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unregisters again in case onStop did not run or failed; an error from unregistering a
     * receiver that is no longer registered is caught.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {

            LocalBroadcastHelper.getInstance(this).unregisterReceiver(paymentStringReceiver);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * super.onBackPressed finishes this activity, then NewPayoutLandingActivity is started with a
     * push-down transition. The profile image click takes the same path.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {

            FileLogger.logToFileOnly("transferBal", "NewTransferBalanceActivity - onBackPressed() go to NewPayoutLandingActivity..");
            Intent t = new Intent(this, NewPayoutLandingActivity.class);
            startActivity(t);
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
