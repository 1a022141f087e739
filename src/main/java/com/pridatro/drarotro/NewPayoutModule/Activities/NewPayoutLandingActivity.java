/*
 * Shows the rider's wallet screen with balances, a transaction passbook and buttons that lead to
 * the transfer, all-transactions and bank-details screens. onCreate binds views, wires listeners
 * and starts a signed payout-details request. A successful reply is cached under the
 * "MyPayoutDetails" preference, copied into the shared AppCommon.recordList, and then drawn by
 * displayWalletDetails and TransactionListAdapter. onResume re-checks login and check-in state,
 * checks the rider out when date/time is not automatic or airplane mode is on, registers the local
 * payment and announcement receivers, and shows pending messages kept in SharedPreferences. A
 * statusCode310 reply forces a checkout and posts 37 on EventBus, which onEvent answers by
 * finishing; a preference flag of 1 starts a ShowcaseView tour that onClick advances one step at a
 * time.
 */
package com.pridatro.drarotro.NewPayoutModule.Activities;

import app.network.SafeRetrofitClient;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.Activity.CheckIn;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.Timer.TimerService;

import app.bank.MyBankResponse;

import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import preference.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.common.HmacSigner;
import app.common.DebugLog;
import app.common.AppCommon;
import app.common.ShowcaseText;
import app.common.AnnouncementDialogManager;
import app.network.CertPinnedClient;
import app.announce.AnnouncementDownloader;
import app.announce.CheckOutSingleton;

import app.wallet.ProfileResponse2;
import app.wallet.TransactionEntry;

import app.log.FileLogger;
import app.request.JsonRequestDataCreator;
import app.device.UserSession;
import errors.AnnouncementHelper;
import errors.ViewUtils;
import broadcast.LocalBroadcastHelper;
import crypto.BankDetailsCipher;

/**
 * Implements View.OnClickListener only so that startShowcase can pass this activity as the tour's
 * Next/Finish handler; every widget on the screen gets its own anonymous listener in
 * setClickListeners.
 */
public class NewPayoutLandingActivity extends BaseActivity implements View.OnClickListener {
    Toolbar toolbar;
    ImageView profileLogoView, refreshIconView;
    /**
     * Filled by bindViews, which needs setContentView to have run first; riderIdText later gets
     * the upper-cased rider id in onCreate, and the rest here only receive fonts in bindViews.
     */
    TextView walletTitleLabel, dateText, firstTitleText, nameText, walletAmountText, date2Text, walletName2Text, name2Text, walletAmount2Text, editBankText, riderIdText, toolbarText;
    Button allTransactionButton;
    ListView passbookList;
    TextView noRecordFoundText, bonusStarView, starView, bonusTextView, secondaryInfoText, withdrawBalanceText, withdrawableTitleText, pendingBalanceText;
    LinearLayout bankDetailsLayout;
    View separatorView;
    LinearLayout secondTransactionLayout;
    Button transferBalanceButton;
    /**
     * Obtained lazily from PreferenceHelper in several methods, but onResume and
     * updateNotificationBell read it without a null check, so they depend on onCreate having set
     * it; if it were still null the NullPointerException would be swallowed by their catch blocks
     * and no announcement would be read.
     */
    SharedPreferences sharedPreferences;
    TextView walletText, walletBalanceText;
    /**
     * Holds the last parsed bank-details reply, taken either straight from the plain JSON when its
     * error equals statusCode310 or from the decrypted body otherwise; the success, failure and
     * forced-checkout branches of fetchBankDetails all read it.
     */
    MyBankResponse bankDetailsResponse;
    /**
     * Replaced by a new adapter on every successful payout fetch that carries a transaction list,
     * rather than refreshed in place.
     */
    TransactionListAdapter transactionAdapter;
    /**
     * Created lazily by showProgressDialog on the UI thread and reused for every later show and
     * dismiss, so both server calls share one spinner.
     */
    Dialog progressDialog;
    //Onclick Showcase
    public int showcaseStep;
    /**
     * Non-null only while a tour is on screen; the bank-details click and the final tour step both
     * hide it and set it to null so a later tap does not touch a hidden view.
     */
    public ShowcaseView showcaseView;
    /**
     * Doubles as an "a payment dialog is open" marker: while it is non-null
     * showPaymentNotification returns at once, and the OK button sets it back to null so the next
     * payment message can be shown.
     */
    private AlertDialog.Builder paymentDialogBuilder;
    /**
     * Action string that paymentReceiver is registered for in onResume; a local broadcast with
     * this action and a "message" extra can open the payment dialog.
     */
    private String paymentNotificationAction = "grab.com.thegrabapp.PaymentNotification";
    private BroadcastReceiver paymentReceiver;
    BroadcastReceiver announcementReceiver;
    /**
     * Non-null while a generic alert is showing, so showAlertDialog shows at most one alert at a
     * time and drops any message that arrives meanwhile; it is reset when OK is pressed or
     * building the dialog throws.
     */
    AlertDialog.Builder genericDialogBuilder;   //Alert Dialog and custom alert title
    AlertDialog genericDialog;

    /**
     * Fields of the newest announcement read from SharedPreferences; each holds the string "YES"
     * or "NO", defaulting to "NO", under a key that ends with countOfAnnouncement.
     */
    String postAnnouncement;
    String isAnnouncementShown;
    String gotImageAnnouncement;
    String isAnnouncementShownOnCancel;
    int countOfAnnouncement;
    String isAnnouncementImageDownloaded;
    private AnnouncementHelper announcementCallback;
    /**
     * Set to true after announcementReceiver has run updateNotificationBell; onResume then skips
     * its own call, and nothing in this class sets it back to false.
     */
    boolean announcementDialogShown = false;

    /**
     * Action string announcementReceiver listens for; registered in onResume and unregistered in
     * onStop.
     */
    String downloadAnnouncementAction = "grab.com.thegrabapp.DownloadAnnouncement";
    /**
     * Default bus: this activity registers in onCreate, unregisters in onDestroy, posts the
     * integer 37 after a forced checkout and finishes itself through onEvent when 37 arrives.
     */
    EventBus eventBus = EventBus.getDefault();

    /**
     * Shows the payment report dialog for a message that was saved while no receiver was
     * listening: the trimmed "payment_msg" must be non-empty and equal
     * AppCommon.paymentReportMessage ignoring case, and "payment_desc" becomes the body. For
     * example, a stored " Report " trims to "Report" and matches a paymentReportMessage of
     * "REPORT". The preferences stay set until OK calls clearPaymentPreferences, so every onResume
     * shows the dialog again until it is dismissed, and the paymentDialogBuilder guard stops
     * duplicates.
     */
    private void showPendingPaymentMessage()
    {
        try
        {
            //Check in sharedpreferences if payment message is pending and show it, if not blank.
            if(sharedPreferences == null)
            {
                sharedPreferences = PreferenceHelper.getPreferences(this);
            }
            String msg = sharedPreferences.getString("payment_msg", "").trim();
            String desc = sharedPreferences.getString("payment_desc", "");

            if (!msg.isEmpty()) {
                // Concatenating with "" turns a null paymentReportMessage into the text "null"
                // instead of throwing, so the comparison itself cannot raise a
                // NullPointerException.
                if (msg.equalsIgnoreCase("" + AppCommon.paymentReportMessage)) {
                    showPaymentNotification("Payment Report", desc);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Opens CheckIn with FLAG_ACTIVITY_CLEAR_TOP, so if CheckIn is already in the task it is
     * brought forward and the activities above it are removed; here it is only reached from
     * checkOutForAirplaneMode, after the checkout call.
     */
    private void navigateToCheckIn() {
        try {
            FileLogger.logToFileOnly("landing", "NewPayoutLandingActivity - RIDER CHECKED OUT MANUALLY - call ResetShiftTimeSharedPreferences()");
            Intent checkInIntent = new Intent(NewPayoutLandingActivity.this, CheckIn.class);
            checkInIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            startActivity(checkInIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blanks both payment keys so that showPendingPaymentMessage's isEmpty test fails and the
     * dialog is not shown again on the next resume; it is called from both dialog buttons.
     */
    private void clearPaymentPreferences()
    {
        try {
            if(sharedPreferences == null)
            {
                sharedPreferences = PreferenceHelper.getPreferences(this);
            }
            sharedPreferences.edit().putString("payment_msg", "").apply();
            sharedPreferences.edit().commit();
            //clear desc message too
            sharedPreferences.edit().putString("payment_desc", "").apply();
            sharedPreferences.edit().commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the airplane flag from Settings.Global from API 17 upward and from Settings.System
     * below it, with 0 as the default; any non-zero value counts as on. A failure while reading
     * returns false, so an unreadable setting never leads to checkOutForAirplaneMode.
     */
    @TargetApi(17)
    private static boolean isAirplaneModeOn(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return Settings.Global.getInt(context.getContentResolver(),
                        Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
            } else {
                return Settings.System.getInt(context.getContentResolver(),
                        Settings.System.AIRPLANE_MODE_ON, 0) != 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * callerId only reaches the log: announcementReceiver passes 1 and onResume passes 2. The
     * method reloads the newest announcement's flags; for example, with Count_Of_Announcement = 3
     * it reads "Is_Announcement_Shown_3", "Post_Announcement_3" and
     * "isAnnouncementImageDownloaded3", the last with no underscore. A posted, unshown,
     * uncancelled text announcement is shown at once; an image announcement is shown only once its
     * image is marked downloaded, otherwise the download service is started again when
     * AnnouncementDownloader is not already running.
     */
    public void updateNotificationBell(int callerId) {

        try {
            FileLogger.logToFileOnly("landing", "RidermainActivity - UpdateNotificationBell() called from " + callerId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            countOfAnnouncement = sharedPreferences.getInt("Count_Of_Announcement", 0);
            isAnnouncementShown = sharedPreferences.getString("Is_Announcement_Shown_" + countOfAnnouncement, "NO");
            gotImageAnnouncement = sharedPreferences.getString("Got_Image_As_Announcement_" + countOfAnnouncement, "NO");
            postAnnouncement = sharedPreferences.getString("Post_Announcement_" + countOfAnnouncement, "NO");
            isAnnouncementImageDownloaded = sharedPreferences.getString("isAnnouncementImageDownloaded" + countOfAnnouncement, "NO");
            isAnnouncementShownOnCancel = sharedPreferences.getString("isAnnouncementShownOnCancel" + countOfAnnouncement, "NO");

            DebugLog.log("landing", "m_IsAnnouncementShown : " + isAnnouncementShown, 3);
            DebugLog.log("landing", "m_CountOfAnnouncement : " + countOfAnnouncement, 3);
            DebugLog.log("landing", "m_AnnouncementAsImaget : " + gotImageAnnouncement, 3);
            DebugLog.log("landing", "m_CheckForAnnouncement RiderMain onResume  : " + postAnnouncement, 3);
            DebugLog.log("landing", "m_AnnouncementDialogIsShownThroughReceiver RiderMain onResume z: " + announcementDialogShown, 3);
            DebugLog.log("landing", "m_IsAnnouncementShown RiderMain onResume : " + isAnnouncementShown, 3);

            // All four conditions must hold; a count of 0 means no announcement exists yet, so the
            // "_0" keys are never acted on even if they hold "YES".
            if (postAnnouncement.equals("YES") && isAnnouncementShown.equals("NO") && isAnnouncementShownOnCancel.equals("NO") && countOfAnnouncement > 0) {
                FileLogger.logToFileOnly("landing", "PayoutActivity - Pending announcements in onresume : " + countOfAnnouncement);

                if (gotImageAnnouncement.equals("YES")) {

                    if (isAnnouncementImageDownloaded.equals("YES")) {

                        AnnouncementDialogManager.getInstance().showAnnouncement(this);
                        FileLogger.logToFileOnly("landing", "PayoutActivity - Show image announcement from onResume ");

                    } else {
                        // The isRunning check keeps a second download from starting while one is
                        // already running; when this branch runs, nothing is shown during this
                        // call.
                        if (!AnnouncementDownloader.isRunning()) {
                            AppCommon.getInstance().startAnnouncementDownloadService(this, null, announcementCallback);
                            DebugLog.log("landing", "m_AnnouncementDownloadService restarted as image not downloaded", 3);
                        }
                    }
                } else if (gotImageAnnouncement.equals("NO")) {
                    //text announcement
                    AnnouncementDialogManager.getInstance().showAnnouncement(this);
                    FileLogger.logToFileOnly("landing", "PayoutActivity - Text announcement from onResume ");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true only when both the automatic-time and automatic-time-zone settings read exactly
     * 1. For example, auto time 1 with auto zone 0 gives false, which makes checkDateTimeSettings
     * check the rider out; a missing setting reads as 0 and also gives false.
     */
    public boolean isDateTimeAutoSet() {

        boolean a_IsTimeValid=false;
        int a_AutoTime, a_AutoTimeZone ;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            //for API 17 and above check for automatic date time "
            a_AutoTime = Settings.Global.getInt(getContentResolver(),Settings.Global.AUTO_TIME, 0);
            a_AutoTimeZone = Settings.Global.getInt(getContentResolver(),Settings.Global.AUTO_TIME_ZONE, 0);
            Log.d("Output17","time " + a_AutoTime + " time_zone "+ a_AutoTimeZone);
        }
        else
        {
            //for API 17 below check for automatic date time not for another app or setting
            a_AutoTime = Settings.System.getInt(getContentResolver(),Settings.Global.AUTO_TIME, 0);
            a_AutoTimeZone = Settings.System.getInt(getContentResolver(),Settings.Global.AUTO_TIME_ZONE, 0);
            Log.d("Output16","time " + a_AutoTime + " time_zone "+ a_AutoTimeZone);
        }

        if(a_AutoTime==1 && a_AutoTimeZone == 1)
        {
            a_IsTimeValid = true;
        }
        return a_IsTimeValid;
    }

    /**
     * Starts the timer service first, whether or not the time settings pass, then checks the rider
     * out and finishes the screen when date/time is not automatic. onResume calls this only for a
     * checked-in rider and afterwards tests isFinishing, so the airplane check does not run on a
     * screen this method has already closed.
     */
    public void checkDateTimeSettings()
    {
        // Two guards stack here: TimerService.isTimerActive, then isServiceRunning inside
        // startTimerService, so the service is started only when both report it is not running.
        if(!TimerService.isTimerActive())
        {
            //call timer service
            startTimerService();
        }

        //Check if datetime is in auto mode else checkout
        if(!isDateTimeAutoSet()) {
            FileLogger.logMessage("CheckDeviceDateTime NewPayoutLandingActivity --> RIDER CHECKED OUT due to improper date/time settings ");
            Toast.makeText(getApplicationContext(), "Please check your date & time settings", Toast.LENGTH_SHORT).show();
            AppCommon.getInstance().checkout(getApplicationContext());
            finish();
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);

        }
    }

    /**
     * Turns off clickability only and leaves the enabled state alone; every tour step calls it so
     * a tap on a highlighted widget does not navigate mid-tour, and enableButtons later restores
     * both properties.
     */
    public void disableButtons()
    {
        try
        {
            allTransactionButton.setClickable(false);
            transferBalanceButton.setClickable(false);
            bankDetailsLayout.setClickable(false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Passes 2 to AppCommon.setFtuePayoutOn; onCreate starts the tour only when the
     * "isFtuePayoutOn" preference reads 1, and this is called both when the tour finishes and when
     * bank details are opened during it.
     */
    public void resetCheckInSession()
    {
        try
        {
            AppCommon.getInstance().setFtuePayoutOn(this, 2);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Redraws balances from the cached "MyPayoutDetails" JSON rather than from the network. An
     * empty cache, which fetchPayoutDetails creates the moment it starts, shows the refresh prompt
     * instead. The balance, withdrawable and pending strings are shown exactly as the server sent
     * them. A null wallet object throws inside the outer try, which leaves all three texts
     * unchanged.
     */
    public void displayWalletDetails()
    {
        try
        {
            String a_PreviousPayoutDetailResponse = "";
            a_PreviousPayoutDetailResponse = AppCommon.getInstance().readPrefString(this, "MyPayoutDetails");

            if(a_PreviousPayoutDetailResponse == null || a_PreviousPayoutDetailResponse.isEmpty())
            {
                FileLogger.logToFileOnly("landing", "NewPayoutLandingActivity - DisplayWalletDetails - mPayoutDetailResponse is null/empty : " + a_PreviousPayoutDetailResponse);
                showAlertDialog("Please click on refresh icon to get your wallet details.");
                return;
            }
            Gson  gson = new Gson();

            Type payoutType = new TypeToken<ProfileResponse2>() {
            }.getType();
            ProfileResponse2 a_PayoutDetail = gson.fromJson(a_PreviousPayoutDetailResponse, payoutType);

            String a_WalletBalance = "";
            String a_WithdrawBalance = "", a_PendingBalance = "";

            a_WalletBalance = a_PayoutDetail.getMyWallet().getBalance();
            a_WithdrawBalance = a_PayoutDetail.getMyWallet().getWithdrawableBalance();
            a_PendingBalance = a_PayoutDetail.getMyWallet().getPendingBalance();

            FileLogger.logToFileOnly("landing", "a_WalletBalance : " + a_WalletBalance);
            FileLogger.logToFileOnly("landing", "a_WithdrawBalance : " + a_WithdrawBalance);
            FileLogger.logToFileOnly("landing", "a_PendingBalance : " + a_PendingBalance);

            //Wallet details
            walletBalanceText.setText(a_WalletBalance);
            withdrawBalanceText.setText(a_WithdrawBalance);
            pendingBalanceText.setText(a_PendingBalance);

            // Kept in its own try so that a failure while reading titles does not undo the
            // balances already written; each title replaces the layout text only when it is
            // non-null and non-empty.
            try {
                if(a_PayoutDetail.getTitleMyWalletBal() != null && !a_PayoutDetail.getTitleMyWalletBal().isEmpty())
                    walletText.setText(a_PayoutDetail.getTitleMyWalletBal());
                if(a_PayoutDetail.getTitleWithdrawAmt() != null && !a_PayoutDetail.getTitleWithdrawAmt().isEmpty())
                    secondaryInfoText.setText(a_PayoutDetail.getTitleWithdrawAmt());
                if(a_PayoutDetail.getTitleWithheldAmt() != null && !a_PayoutDetail.getTitleWithheldAmt().isEmpty())
                    withdrawableTitleText.setText(a_PayoutDetail.getTitleWithheldAmt());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void enableButtons()
    {
        try
        {
            allTransactionButton.setClickable(true);
            transferBalanceButton.setClickable(true);
            bankDetailsLayout.setClickable(true);

            allTransactionButton.setEnabled(true);
            transferBalanceButton.setEnabled(true);
            bankDetailsLayout.setEnabled(true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds a non-cancelable alert with an "ALERT" header and a single button, so only that
     * button closes it. The builder field acts as the open-dialog guard: a message that arrives
     * while another alert is up is dropped, not queued. For example, a bank-details error that
     * arrives while the refresh prompt is still open is never seen.
     */
    public void showAlertDialog(String a_Message)
    {
        try {
            if (genericDialogBuilder != null) {
                FileLogger.logToFileOnly("landing", "NewTransferBalanceActivity - GenericDialog - m_PopupDialogBuilder is not null, hence return.");
                return;
            }
            genericDialogBuilder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.hrmdialogwithok, null);

            Button button = (Button) dialogView.findViewById(R.id.yesclickdenied);
            AppCommon.applyBoldFontToButton(NewPayoutLandingActivity.this, button);
            TextView bodyText = (TextView) dialogView.findViewById(R.id.msgbody);

            //alert heading
            LayoutInflater layoutInflater = getLayoutInflater();
            View alertHeading = layoutInflater.inflate(
                    R.layout.dialogheaderlayout,
                    null);
            TextView textView = (TextView) alertHeading
                    .findViewById(R.id.headertext);
            AppCommon.applyRegularFontToTextView(NewPayoutLandingActivity.this, textView);
            textView.setText("ALERT");
            textView.setTextSize(20);

            bodyText.setText(a_Message);

            genericDialogBuilder.setCustomTitle(alertHeading);
            genericDialogBuilder.setView(dialogView);
            genericDialogBuilder.setCancelable(false);
            genericDialog = genericDialogBuilder.create();

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        genericDialog.dismiss();
                        // Clearing the builder is what lets the next showAlertDialog call through;
                        // it is also cleared on failure so that one broken dialog does not block
                        // every later alert.
                        genericDialogBuilder = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        genericDialogBuilder = null;
                    }
                }
            });
            genericDialog.show();
            // Hides the platform title divider when the theme provides one; if the identifier does
            // not resolve, the lookup gives no view and the null check leaves the dialog
            // unchanged.
            int dividerId = genericDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = genericDialog.findViewById(dividerId);
            if(divider != null)
            divider.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            genericDialogBuilder = null;
        }
    }

    /**
     * Requests the rider's bank details. The JSON request carries rider id, auth token, location,
     * device id and session id, is signed with HmacSigner.hmacSha256Hex over the specific_road
     * string and the data, and is sent through the Retrofit API together with the generic_road
     * string. The reply is first parsed as plain JSON to detect a statusCode310 error, and
     * otherwise decrypted with BankDetailsCipher. On success it stores the verification status and
     * opens NewPayoutBankDetails; a statusCode310 reply forces a checkout and closes this screen.
     */
    public void fetchBankDetails() {

        try {

            String myimei = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            String mysessionid = AppCommon.getInstance().loadSessionId(getApplicationContext());

            String _data = JsonRequestDataCreator.getInstance().buildMyBankDetailsRequest(UserSession.getInstance().getRiderId(getApplicationContext()), AppCommon.getInstance().getAuthToken(getApplicationContext()), "" + AppCommon.getInstance().getLatitude(),
                    "" + AppCommon.getInstance().getLongitude(), "" + AppCommon.getInstance().getLocationAccuracy(), myimei, mysessionid);

            // A null request body stops here with a toast, before the spinner is shown and before
            // any network call.
            if (_data == null) {
                showToast("GetMyBankDetailsServerCall request data is null.");
                return;
            }

            try {
                // The spinner is shown before enqueue, and both callbacks dismiss it in finally,
                // so every outcome, including an exception in parsing, hides it again.
                showProgressDialog(true);
                String genericRoad = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);

                String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad,_data);

                SafeRetrofitClient.getInstance().getApi().myBankDetailsServerCall(genericRoad, signature, _data).enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            FileLogger.logToFileOnly("landing", "NewPayoutLandingActivity GetMyBankDetailsServerCall RESPONSE Exception -> " + t.toString());
                            // Unknown host, timeout and socket errors all show the same connection
                            // alert; a cancelled call, detected by ViewUtils.isCancelled, is only
                            // logged, so the user sees nothing at all.
                            if (t instanceof UnknownHostException) {
                                showAlertDialog("Please check your internet connection. ");
                            } else if (t instanceof SocketTimeoutException) {
                                showAlertDialog("Please check your internet connection. ");
                            } else if (t instanceof SocketException) {
                                showAlertDialog("Please check your internet connection. ");
                            } else {
                                if(ViewUtils.isCancelled(t)){
                                    FileLogger.logMessage("GetMyPayoutDetailsServerCall cancelled " + CertPinnedClient.useTimeout);
                                }else{
                                    showAlertDialog("Unknown Error. Please retry.");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            showProgressDialog(false);
                        }
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {

                            FileLogger.logToFileOnly("landing", "NewPayoutLandingActivity GetMyBankDetailsServerCall RESPONSE DATA -> " + response.body());

                            if (response.body() != null) {
                                // condition becomes true only when the body parses as plain JSON
                                // whose error equals statusCode310; that reply is used as it is
                                // and decryption is skipped. A body that fails to parse, or parses
                                // with any other error, leaves condition false and goes on to
                                // decryption.
                                boolean condition = false;

                                try {
                                    Gson gson = new Gson();
                                    Type BankDetailsType = new TypeToken<MyBankResponse>() {
                                    }.getType();
                                    MyBankResponse responseData = gson.fromJson(response.body(), BankDetailsType);
                                    if (responseData.getError() != null && !responseData.getError().isEmpty() && responseData.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                        condition = true;
                                        bankDetailsResponse = responseData;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (!condition) {
                                    //Decrypt data
                                    BankDetailsCipher cipher = BankDetailsCipher.getInstance();
                                    String response_data = cipher.decrypt(getApplicationContext(), response.body());
                                    Gson gson = new Gson();

                                    Type BankDetailsResponseType = new TypeToken<MyBankResponse>() {
                                    }.getType();
                                    bankDetailsResponse = gson.fromJson(response_data, BankDetailsResponseType);
                                }
                                if (bankDetailsResponse != null) {

                                    // A reply without a response field throws a
                                    // NullPointerException here, which the outer catch logs; the
                                    // finally block still hides the spinner.
                                    if (bankDetailsResponse.getResponse().equalsIgnoreCase("success")) {

                                        // Caches response.body() exactly as received, which on
                                        // this path is the text before decryption, under
                                        // "MyBankDetails".
                                        AppCommon.getInstance().saveStringPref(getApplicationContext(), "MyBankDetails", response.body());

                                        if (bankDetailsResponse.getMyBankDetails() != null) {
                                            String m_VerificationStatus = bankDetailsResponse.getMyBankDetails().getVerificationStatus();

                                            // The bank screen opens only for a non-empty
                                            // verification status; a success reply without one is
                                            // just logged and the user stays on this screen.
                                            if (m_VerificationStatus != null && !m_VerificationStatus.isEmpty()) {
                                                AppCommon.getInstance().setPayoutVerificationStatus(getApplicationContext(), m_VerificationStatus);

                                                openBankDetails();

                                            } else {
                                                FileLogger.logToFileOnly("landing", "NewPayoutLandingActivity GetBankListServerCall RESPONSE responseData.getMyBankDetails() is null");

                                            }
                                        } else {
                                            FileLogger.logToFileOnly("landing", "NewPayoutLandingActivity GetBankListServerCall RESPONSE responseData.getBank() is null");

                                        }
                                    } else {
                                        FileLogger.logToFileOnly("landing", "NewPayoutLandingActivity GetMyBankDetails Response Got Failure : " + bankDetailsResponse.getResponse() + " , " + bankDetailsResponse.getError() + " , " + bankDetailsResponse.getErrorDesc());

                                        // Forced checkout: it toasts the description when present,
                                        // records forceCheckoutSource and starts the checkout
                                        // singleton unless CheckOutSingleton.isRunning. Both
                                        // branches below then post 37 and finish; the
                                        // not-checked-in branch also calls logoutFromCheckin
                                        // first. A null AppCommon instance short-circuits into the
                                        // first branch.
                                        if (bankDetailsResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                            if (bankDetailsResponse.getErrorDesc() != null) {
                                                showToast(bankDetailsResponse.getErrorDesc());
                                            }
                                            try {
                                                AppCommon.getInstance().setCheckoutSource(getApplicationContext(), AppCommon.forceCheckoutSource);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            try
                                            {
                                                FileLogger.logToFileOnly("landing", "78 FORCE_CHECKOUT_PROCESS_ORDER : checkout intent service started" + bankDetailsResponse.getError());
                                                if(!CheckOutSingleton.isRunning)
                                                {
                                                    FileLogger.logToFileOnly("landing", "FORCE_CHECKOUT_PROCESS_ORDER - Starting CheckOutIntentService !!! - " + bankDetailsResponse.getError());
                                                    AppCommon.getInstance().checkOutSingleton(NewPayoutLandingActivity.this,null, announcementCallback);
                                                }

                                            }
                                            catch (Exception e)
                                            {
                                                e.printStackTrace();
                                            }

                                            if (AppCommon.getInstance() == null || AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                                                eventBus.post(37);
                                                finish();
                                            } else {
                                                FileLogger.logToFileOnly("shifttime", "51 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                                                AppCommon.getInstance().logoutFromCheckin(getApplicationContext(), 3);
                                                eventBus.post(37);
                                                finish();
                                            }
                                        }
                                        else
                                        {
                                            // Any other failure shows an alert only when the
                                            // description is non-null, and always toasts it; a
                                            // null description therefore leads to a toast reading
                                            // "null", because showToast prefixes the message with
                                            // "".
                                            if(bankDetailsResponse.getErrorDesc() != null) {

                                                showAlertDialog("" + bankDetailsResponse.getErrorDesc());
                                            }
                                            showToast(bankDetailsResponse.getErrorDesc());
                                        }
                                    }
                                } else {
                                    FileLogger.logToFileOnly("landing", "NewPayoutLandingActivity GetBankListServerCall RESPONSE responseData is null");

                                    showToast("Please retry..!!");
                                }
                            } else {
                                FileLogger.logToFileOnly("landing", "NewPayoutLandingActivity GetBankListServerCall RESPONSE responseData.body() is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly("landing", "NewPayoutLandingActivity GetMyBankDetailsServerCall RESPONSE Exception DATA -> " + e.toString());
                        } finally {
                            showProgressDialog(false);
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

    /**
     * Refreshes wallet data. It blanks the "MyPayoutDetails" cache first, so the transfer and
     * all-transactions buttons refuse to open until a new reply succeeds. This request also sends
     * the content version, accept version and user agent from AppCommon. On success it caches the
     * raw body, refills the static AppCommon.recordList, and redraws the balances and list. A
     * statusCode310 error goes through forceCheckoutProcessOrder and closes this screen.
     */
    public void fetchPayoutDetails()
    {
        try {

            AppCommon.getInstance().saveStringPref(getApplicationContext(), "MyPayoutDetails", "");
            String myimei = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            String mysessionid = AppCommon.getInstance().loadSessionId(getApplicationContext());

            String _data = JsonRequestDataCreator.getInstance().buildRiderPayoutDetailsRequest(UserSession.getInstance().getRiderId(getApplicationContext()), AppCommon.getInstance().getAuthToken(getApplicationContext()), "" + AppCommon.getInstance().getLatitude(),
                    "" + AppCommon.getInstance().getLongitude(), "" + AppCommon.getInstance().getLocationAccuracy(), myimei, mysessionid);

            // A null request only logs: no toast, no spinner, and the cache stays blank, so the
            // next button press shows the refresh prompt.
            if (_data == null) {
                FileLogger.logToFileOnly("landing", "GetMyPayoutDetailsServerCall request data is null.");
                return;
            }

            try {
                showProgressDialog(true);
                String genericRoad = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);

                String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad,_data);

                String contentV = AppCommon.getInstance().getContentVersion();

                String acceptV = AppCommon.getInstance().getAcceptVersion();

                String userAgent = AppCommon.getInstance().getUserAgent(this);

                SafeRetrofitClient.getInstance().getApi().myPayoutDetailsServerCall(genericRoad, signature, contentV, acceptV, userAgent, _data).enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            FileLogger.logToFileOnly("landing", "GetMyPayoutDetailsServerCall RESPONSE Exception -> " + t.toString());
                            if (t instanceof UnknownHostException) {
                                showAlertDialog("Please check your internet connection. ");
                            } else if (t instanceof SocketTimeoutException) {
                                showAlertDialog("Please check your internet connection. ");
                            } else if (t instanceof SocketException) {
                                showAlertDialog("Please check your internet connection. ");
                            } else {
                                if(ViewUtils.isCancelled(t)){
                                    FileLogger.logMessage("GetMyPayoutDetailsServerCall cancelled " + CertPinnedClient.useTimeout);
                                }else{
                                    // Unlike fetchBankDetails, an unexplained failure here shows a
                                    // toast rather than an alert.
                                    showToast("Unknown error. Please retry.");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            showProgressDialog(false);
                        }
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {

                            FileLogger.logToFileOnly("landing", "GetMyPayoutDetailsServerCall RESPONSE DATA -> " + response.body());

                            if (response.body() != null) {

                                Gson gson = new Gson();
                                Type fetchPayoutDetailsType = new TypeToken<ProfileResponse2>() {
                                }.getType();
                                ProfileResponse2 responseData = gson.fromJson(response.body(), fetchPayoutDetailsType);

                                if (responseData != null) {

                                    if (responseData.getResponse().equalsIgnoreCase("success")) {

                                        AppCommon.getInstance().saveStringPref(getApplicationContext(), "MyPayoutDetails", response.body());

                                        // The list is cleared in place when it already exists, so
                                        // any other reference to this shared static list sees the
                                        // refreshed entries; it is created only the first time.
                                        if (AppCommon.recordList != null) {
                                            AppCommon.recordList.clear();
                                        } else {
                                            AppCommon.recordList = new ArrayList<>();
                                        }
                                        // When the reply has no transaction list, the balances are
                                        // not redrawn either, because displayWalletDetails is
                                        // called only inside this branch.
                                        if (responseData.getTransactions() != null) {

                                            for (int i = 0; i < responseData.getTransactions().size(); i++) {
                                                AppCommon.recordList.add(responseData.getTransactions().get(i));
                                            }

                                            displayWalletDetails();

                                            if (AppCommon.recordList != null)
                                            {
                                                DebugLog.log("landing", "m_AllPayouttransactionList not null", 2);

                                                // The adapter copies the entries into its own list,
                                                // so later changes to AppCommon.recordList do not
                                                // appear until a new adapter is set.
                                                transactionAdapter = new TransactionListAdapter(getApplicationContext(), AppCommon.recordList);
                                                passbookList.setAdapter(transactionAdapter);

                                                // An empty transaction list, for example
                                                // "transactions": [], shows the no-record label over
                                                // an empty passbook.
                                                if (AppCommon.recordList.size() == 0) {
                                                    noRecordFoundText.setVisibility(View.VISIBLE);
                                                    DebugLog.log("landing", "m_NoRecordFoundTextview shown", 2);

                                                } else {
                                                    noRecordFoundText.setVisibility(View.GONE);
                                                }
                                            } else {
                                                noRecordFoundText.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            FileLogger.logToFileOnly("landing", "GetMyPayoutDetailsServerCall RESPONSE responseData.getTransactions() is null");

                                        }
                                    } else {
                                        FileLogger.logToFileOnly("landing", "GetMyPayoutDetailsServerCall Response Got Failure");

                                        // A statusCode310 error hands off to
                                        // forceCheckoutProcessOrder with caller id 79, then posts
                                        // 37 and finishes on both paths; a null error field throws
                                        // here and is logged by the catch.
                                        if (responseData.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                            AppCommon.getInstance().forceCheckoutProcessOrder(responseData.getError(), NewPayoutLandingActivity.this, responseData.getErrorDesc(), 79);

                                            if (AppCommon.getInstance() == null || AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                                                eventBus.post(37);
                                                finish();
                                            } else {
                                                FileLogger.logToFileOnly("shifttime", "51 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                                                AppCommon.getInstance().logoutFromCheckin(getApplicationContext(), 3);
                                                eventBus.post(37);
                                                finish();
                                            }
                                        }
                                        else
                                        {
                                            // Any other failure is silent unless the server
                                            // supplied a description, which is then shown in an
                                            // alert.
                                            if(responseData.getErrorDesc() != null) {
                                                showAlertDialog("" + responseData.getErrorDesc());
                                            }
                                        }
                                    }
                                } else {
                                    FileLogger.logToFileOnly("landing", "GetMyPayoutDetailsServerCall RESPONSE responseData is null");

                                    showToast("Please retry..!!");
                                }
                            } else {
                                FileLogger.logToFileOnly("landing", "GetMyPayoutDetailsServerCall RESPONSE responseData.body() is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly("landing", "GetMyPayoutDetailsServerCall RESPONSE Exception DATA -> " + e.toString());
                        } finally {
                            showProgressDialog(false);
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

    /**
     * Posts to the main looper, so this can be called from any thread, and it uses the application
     * context so the toast can still appear after this activity finishes.
     */
    @Override
    public void showToast(final String message) {
        try {
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(getApplicationContext(), "" + message, Toast.LENGTH_SHORT).show();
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
     * Looks up every view after setContentView, then hides the separator, the second transaction
     * row and the no-record label until data arrives. The bonus views and the font calls sit in
     * nested tries, so a failure there does not stop the rest of the method.
     */
    public void bindViews() {
        try {
            walletBalanceText = (TextView) findViewById(R.id.totalavailamount1);
            walletText = (TextView) findViewById(R.id.wallettext);
            withdrawBalanceText = (TextView) findViewById(R.id.totalavailamount);
            secondaryInfoText = (TextView) findViewById(R.id.totalavailbalance);
            pendingBalanceText = (TextView) findViewById(R.id.withdrawableamount);

            withdrawableTitleText = (TextView) findViewById(R.id.withdrawabletitle);
            transferBalanceButton = (Button) findViewById(R.id.transferbalancebutton);

            walletTitleLabel = (TextView) findViewById(R.id.walletTitle);
            dateText = (TextView) findViewById(R.id.date);
            firstTitleText = (TextView) findViewById(R.id.firsttitle);
            nameText = (TextView) findViewById(R.id.name);
            walletAmountText = (TextView) findViewById(R.id.walletamount1);

            date2Text = (TextView) findViewById(R.id.date2);
            walletName2Text = (TextView) findViewById(R.id.walletname2);
            name2Text = (TextView) findViewById(R.id.name2);
            walletAmount2Text = (TextView) findViewById(R.id.walletamount12);
            allTransactionButton = (Button) findViewById(R.id.alltransactionbutton);
            editBankText = (TextView) findViewById(R.id.editbank);
            riderIdText = (TextView) findViewById(R.id.rideridtv);
            toolbarText = (TextView) findViewById(R.id.toolbartext);
            profileLogoView = (ImageView) findViewById(R.id.profilelogo);
            refreshIconView = (ImageView) findViewById(R.id.refreshicon);

            separatorView = (View) findViewById(R.id.separator);
            secondTransactionLayout = (LinearLayout) findViewById(R.id.secondTransaction);
            separatorView.setVisibility(View.GONE);
            secondTransactionLayout.setVisibility(View.GONE);
            bankDetailsLayout = (LinearLayout) findViewById(R.id.bankdetailsril);
            passbookList = (ListView) findViewById(R.id.passbooklist);
            noRecordFoundText = (TextView) findViewById(R.id.norecordfoundtv);
            noRecordFoundText.setVisibility(View.GONE);

            try {
                bonusStarView = (TextView) findViewById(R.id.bonussesstar);
                starView = (TextView) findViewById(R.id.star);
                bonusTextView = (TextView) findViewById(R.id.buonustextview);
                AppCommon.applyBoldFontToTextView(this, bonusStarView);
                AppCommon.applyBoldFontToTextView(this, starView);
                AppCommon.applyRegularFontToTextView(this, bonusTextView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {//Apply font
                AppCommon.applyBoldFontToTextView(this, walletBalanceText);
                AppCommon.applyRegularFontToTextView(this, walletText);
                AppCommon.applyRegularFontToTextView(this, withdrawBalanceText);
                AppCommon.applyRegularFontToTextView(this, secondaryInfoText);
                AppCommon.applyRegularFontToTextView(this, pendingBalanceText);

                AppCommon.applyRegularFontToTextView(this, withdrawableTitleText);
                AppCommon.applyBoldFontToButton(this, transferBalanceButton);
                AppCommon.applyRegularFontToTextView(this, walletTitleLabel);
                AppCommon.applyRegularFontToTextView(this, dateText);
                AppCommon.applyRegularFontToTextView(this, firstTitleText);

                AppCommon.applyRegularFontToTextView(this, nameText);
                AppCommon.applyRegularFontToTextView(this, walletAmountText);
                AppCommon.applyRegularFontToTextView(this, date2Text);
                AppCommon.applyRegularFontToTextView(this, walletName2Text);
                AppCommon.applyRegularFontToTextView(this, name2Text);

                AppCommon.applyRegularFontToTextView(this, walletAmount2Text);
                AppCommon.applyBoldFontToButton(this, allTransactionButton);
                AppCommon.applyBoldFontToTextView(this, editBankText);
                AppCommon.applyBoldFontToTextView(this, riderIdText);
                AppCommon.applyRegularFontToTextView(this, toolbarText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Passbook adapter: it copies the given entries at construction and, in getView, chooses which
     * parts of each row are visible by comparing the transaction type with constants in AppCommon.
     */
    public class TransactionListAdapter extends BaseAdapter {

        ArrayList<TransactionEntry> items;
        ArrayList<TransactionEntry> itemsCopy;
        LayoutInflater inflater;
        Context context;


        public TransactionListAdapter(Context context, ArrayList<TransactionEntry> aList) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            if (this.items == null) {
                this.items = new ArrayList<TransactionEntry>();
            } else {
                items.clear();
            }
            if (itemsCopy == null) {
                itemsCopy = new ArrayList<TransactionEntry>();
            }
            else {
                itemsCopy.clear();
            }

            // A null list leaves both lists empty, so getCount returns 0 and the passbook shows no
            // rows.
            if(aList != null)
            {
                try {
                    for (int i = 0; i < aList.size(); i++) {
                        items.add(aList.get(i));
                    }

                    itemsCopy = new ArrayList<>();
                    itemsCopy.addAll(items);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            DebugLog.log("landing", "Inside AllTransactionBaseAdapter total List size = " + items.size(), 2);
        }

        @Override
        public int getCount() {
            if (items != null)
                return items.size();
            else
                return 0;
        }

        @Override
        public Object getItem(int position) {
            if (items != null)
                return items.get(position);
            else
                return 0;
        }

        /**
         * The row id is the position itself, so ids do not stay stable across a new adapter.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row when it carries a holder tag and otherwise inflates one and tags
         * it. Both inner layouts are hidden first on every call, and then the row text is filled.
         * If the type is null, the comparison below throws, and the row is returned with whatever
         * visibility had been set up to that point.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            TransactionViewHolder holder = null;
            try {
                if (convertView == null || convertView.getTag() == null) {
                    convertView = inflater.inflate(R.layout.new_transaction_list_item_landing, parent, false);

                    holder = new TransactionViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (TransactionViewHolder) convertView.getTag();
                }

                holder.layout1.setVisibility(View.GONE);
                holder.layout2.setVisibility(View.GONE);

                // Text is set in its own try so that a null field in one entry does not stop the
                // visibility rules below from running.
                try {
                    holder.transactionTypeText.setText(items.get(position).getTransactionType());
                    holder.dateText.setText(items.get(position).getDate());
                    holder.amountText.setText(items.get(position).getAmount());
                    holder.foodCountText.setText("");
                    holder.detailText.setText(items.get(position).getStatus());

                    // Joins the description names, each followed by a newline; for example, names
                    // "Rice" and "Tea" give "Rice\nTea\n". The text is reset on every pass, and
                    // its final value is the full string.
                    if (items.get(position).getDesc() != null && items.get(position).getDesc().size() > 0) {
                        String data = "";
                        for (int i = 0; i < items.get(position).getDesc().size(); i++) {

                            data = data + items.get(position).getDesc().get(i).getName() + "\n";
                            holder.foodCountText.setText(data);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Type rules: the items type shows the description list and hides the status; the
                // plain type hides both; the status type shows the status in green for "success",
                // ignoring case, and in light blue otherwise. An unmatched type hides only the two
                // layouts, so the status and description views keep whatever visibility the
                // recycled row had.
                if (items.get(position).getTransactionType().equalsIgnoreCase(AppCommon.transactionTypeWithItems)) {
                    holder.layout1.setVisibility(View.GONE);
                    holder.layout2.setVisibility(View.GONE);
                    holder.detailText.setVisibility(View.GONE);
                    holder.foodCountText.setVisibility(View.VISIBLE);

                } else if (items.get(position).getTransactionType().equalsIgnoreCase(AppCommon.transactionTypePlain)) {
                    holder.layout1.setVisibility(View.GONE);
                    holder.layout2.setVisibility(View.GONE);
                    holder.detailText.setVisibility(View.GONE);
                    holder.foodCountText.setVisibility(View.GONE);
                } else if (items.get(position).getTransactionType().equalsIgnoreCase(AppCommon.transactionTypeWithStatus)) {
                    holder.layout1.setVisibility(View.GONE);
                    holder.detailText.setVisibility(View.VISIBLE);
                    if (items.get(position).getStatus().equalsIgnoreCase("success")) {
                        holder.detailText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.green));
                    } else {
                        holder.detailText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.lightblue));
                    }
                    holder.foodCountText.setVisibility(View.GONE);
                } else {
                    DebugLog.log("landing", "alltransaction adapter else()..", 2);
                    holder.layout1.setVisibility(View.GONE);
                    holder.layout2.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        /**
         * Caches the row's child views once per inflated row so getView does not search the view
         * tree again when the row is recycled.
         */
        private class TransactionViewHolder {
            TextView transactionTypeText, dateText, amountText, foodCountText, detailText, bottomText;
            RelativeLayout layout1, layout2;


            public TransactionViewHolder(View v) {
                try {

                    transactionTypeText = (TextView) v.findViewById(R.id.transactiontypetv);
                    dateText = (TextView) v.findViewById(R.id.datetv);
                    amountText = (TextView) v.findViewById(R.id.amttv);
                    detailText = (TextView) v.findViewById(R.id.detailtv);
                    foodCountText = (TextView) v.findViewById(R.id.foodcounttv);
                    dateText = (TextView) v.findViewById(R.id.datetv);
                    amountText = (TextView) v.findViewById(R.id.amttv);
                    bottomText = (TextView) v.findViewById(R.id.bottomtv);
                    layout1 = (RelativeLayout) v.findViewById(R.id.relative2);
                    layout2 = (RelativeLayout) v.findViewById(R.id.relative3);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reached only from fetchBankDetails after a success reply with a verification status; this
     * screen stays in the back stack beneath it.
     */
    public void openBankDetails() {

        try {
            Intent intent = new Intent(NewPayoutLandingActivity.this, NewPayoutBankDetails.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks the rider out, opens CheckIn and finishes, then asks for airplane mode to be turned
     * off. The toast is posted through showToast with the application context, so it still appears
     * although the activity is finishing.
     */
    public void checkOutForAirplaneMode()
    {
        try {
            FileLogger.logMessage("NewPayoutLandingActivity - RIDER CHECKED OUT as AirplaneMode is on and No internet connection ");

            AppCommon.getInstance().checkout(getApplicationContext());
            navigateToCheckIn();
            finish();
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);



            showToast("Please Turn Off AirPlaneMode");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the status equals statusCode310; any other code does nothing. It passes
     * caller id 78 to forceCheckoutProcessOrder and, like the server callbacks, posts 37 and
     * finishes on both paths, calling logoutFromCheckin first when the rider is not checked in.
     */
    public void handleSessionExpired(String a_StatusCode, String a_Message)
    {
        try {
            if (a_StatusCode.equalsIgnoreCase(AppCommon.statusCode310)) {

                AppCommon.getInstance().forceCheckoutProcessOrder(a_StatusCode , this, a_Message, 78);

                if (AppCommon.getInstance() == null || AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                    eventBus.post(37);
                    finish();
                } else {
                    FileLogger.logToFileOnly("shifttime", "51 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                    AppCommon.getInstance().logoutFromCheckin(getApplicationContext(), 3);
                    eventBus.post(37);
                    finish();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Only builds the receivers: onResume registers them and onStop unregisters them, so a
     * broadcast sent while the screen is stopped never reaches them.
     */
    public void initReceivers() {

        try {
            paymentReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context arg0, Intent intent) {
                    try {
                        // A broadcast without extras throws here and is swallowed by the catch;
                        // only a message matching paymentReportMessage, ignoring case, opens the
                        // dialog, with the "description" extra as its body.
                        String msg = intent.getExtras().getString("message");
                        final String desc = intent.getExtras().getString("description");
                        if (msg != null && !msg.isEmpty()) {
                            if (msg.equalsIgnoreCase("" + AppCommon.paymentReportMessage)) {
                                showPaymentNotification("Payment Report", desc);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };


            try {
                announcementReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        try {

                            // Re-runs the announcement check with caller id 1, then sets the flag
                            // so that later onResume calls do not run the check a second time.
                            FileLogger.logToFileOnly("landing", "NewPayoutLandingActivity - receiveAnnouncementImageDownloaded called ");

                            updateNotificationBell(1);
                            announcementDialogShown = true;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The profile logo works as a back button, and the refresh icon runs fetchPayoutDetails again.
     * The transfer and all-transactions buttons refuse to open while the payout cache is empty.
     * The bank-details row ends a running tour, resets the tour flag, clears saved list data,
     * requests bank details and reports tour status through SessionCheckTask.
     */
    public void setClickListeners() {
        try {
            profileLogoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            refreshIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.animateClick(v);
                        fetchPayoutDetails();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            transferBalanceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // Only the empty-cache check can stop the navigation; a parse failure
                        // after it is caught here, and the transfer screen still opens, so the
                        // parsed balances are used for logging only.
                        try {
                            ViewUtils.animateClick(v);
                            String a_PreviousPayoutDetailResponse = "";
                            a_PreviousPayoutDetailResponse = AppCommon.getInstance().readPrefString(NewPayoutLandingActivity.this, "MyPayoutDetails");

                            if (a_PreviousPayoutDetailResponse == null || a_PreviousPayoutDetailResponse.isEmpty()) {
                                FileLogger.logToFileOnly("landing", "NewPayoutLandingActivity - TransferButton click - mPayoutDetailResponse is null/empty : " + a_PreviousPayoutDetailResponse);
                                showAlertDialog("Please click on refresh icon to get your wallet details.");
                                return;
                            }
                            Gson gson = new Gson();

                            Type payoutType = new TypeToken<ProfileResponse2>() {
                            }.getType();
                            ProfileResponse2 a_PayoutDetail = gson.fromJson(a_PreviousPayoutDetailResponse, payoutType);

                            String a_WalletBalance = "";
                            String a_WithdrawBalance = "", a_PendingBalance = "";

                            a_WalletBalance = a_PayoutDetail.getMyWallet().getBalance();
                            a_WithdrawBalance = a_PayoutDetail.getMyWallet().getWithdrawableBalance();
                            a_PendingBalance = a_PayoutDetail.getMyWallet().getPendingBalance();

                            FileLogger.logToFileOnly("landing", "Landing page - a_WalletBalance : " + a_WalletBalance);
                            FileLogger.logToFileOnly("landing", "Landing page - a_WithdrawBalance : " + a_WithdrawBalance);
                            FileLogger.logToFileOnly("landing", "Landing page - a_PendingBalance : " + a_PendingBalance);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            Intent intent = new Intent(NewPayoutLandingActivity.this, NewTransferBalanceActivity.class);
                            startActivity(intent);
                            // This screen finishes when the transfer screen opens, unlike the
                            // all-transactions button, which keeps it underneath.
                            finish();
                            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            bankDetailsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        ViewUtils.animateClick(v);

                        if(showcaseView != null)
                        {
                            showcaseView.hide();
                            showcaseView =null;
                        }

                        resetCheckInSession();
                        AppCommon.getInstance().clearSavedListData(getApplicationContext());
                        fetchBankDetails();
                        // The bank request and the tour-status task run at the same time, and each
                        // one can trigger a forced checkout by itself.
                        new SessionCheckTask().execute();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            allTransactionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.animateClick(v);
                        //check if walletdetatisresponse is availabe, if not don't allow
                        String a_PreviousPayoutDetailResponse = "";
                        a_PreviousPayoutDetailResponse = AppCommon.getInstance().readPrefString(NewPayoutLandingActivity.this, "MyPayoutDetails");

                        if(a_PreviousPayoutDetailResponse == null || a_PreviousPayoutDetailResponse.isEmpty())
                        {
                            FileLogger.logToFileOnly("landing", "NewPayoutLandingActivity - TransferButton click - mPayoutDetailResponse is null/empty : " + a_PreviousPayoutDetailResponse);
                            showAlertDialog("Please click on refresh icon to get transaction details.");
                            return;
                        }

                        Intent intent = new Intent(NewPayoutLandingActivity.this, NewPayoutTransactionActivity.class);
                        startActivity(intent);

                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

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
     * Reuses the bank confirmation layout with the amount row and the cancel button hidden, so OK
     * is the only way out of this non-cancelable dialog. OK dismisses it, clears the builder guard
     * and blanks the saved payment preferences, which stops showPendingPaymentMessage from showing
     * it again.
     */
    public void showPaymentNotification(String title, String message) {
        try {
            FileLogger.logToFileOnly("landing", "ShowPaymentNotification =========");

            if(paymentDialogBuilder != null)
            {
                FileLogger.logToFileOnly("landing", "ShowPaymentNotification is already showing ");
                  return;
            }

            paymentDialogBuilder = new AlertDialog.Builder(NewPayoutLandingActivity.this);

            final LayoutInflater inflater = getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.confirmationbanklayout, null);

            LinearLayout layoutRupees = (LinearLayout) dialogView.findViewById(R.id.rupeeslayout);
            layoutRupees.setVisibility(View.GONE);

            Button ok_but = (Button) dialogView.findViewById(R.id.yesclickdenied);
            ok_but.setText("OK");

            Button cancel_but = (Button) dialogView.findViewById(R.id.cancelclickdenied);
            cancel_but.setText("NO");

            AppCommon.applyBoldFontToButton(NewPayoutLandingActivity.this, ok_but);

            cancel_but.setVisibility(View.GONE);

            final TextView msgbody = (TextView) dialogView.findViewById(R.id.msgbody);
            msgbody.setText(message);

            final LayoutInflater layoutInflater = getLayoutInflater();
            final View myTitleView = layoutInflater.inflate(R.layout.dialogheaderlayout, null);

            TextView tv = (TextView) myTitleView.findViewById(R.id.headertext);
            tv.setText(title);
            tv.setTextSize(20);

            paymentDialogBuilder
                    .setView(dialogView);
            paymentDialogBuilder.setCustomTitle(myTitleView);

            paymentDialogBuilder.setCancelable(false);
            final AlertDialog dialog = paymentDialogBuilder.create();
            dialog.show();

            ok_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();

                        paymentDialogBuilder = null;

                        clearPaymentPreferences();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            cancel_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.animateClick(v);
                        dialog.dismiss();

                        paymentDialogBuilder = null;
                        clearPaymentPreferences();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Resolves the platform title divider by name, type and package; when the theme has
            // one it is coloured white, and otherwise the lookup finds no view and nothing
            // changes.
            int dividerId = dialog.getContext().getResources().getIdentifier("titleDivider", "id", "android");
            View divider = dialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(getResources().getColor(R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the tour on the wallet balance view with step 0. The built-in title and message are
     * replaced by FTUE text from AppCommon when that lookup succeeds; if it fails after the title
     * is read, the new title is kept with the default message.
     */
    public void startShowcase()
    {
        try
        {
            showcaseStep = 0;

            String a_mainTitle = "Wallet Balance";
            String a_mainMessage = "This is your wallet balance.";

            try {
                ShowcaseText showcaseText = AppCommon.getInstance().getFtueTextLocation(getApplicationContext(), "payoutOn", "walletBalance");
                a_mainTitle = showcaseText.getTitle();
                a_mainMessage = showcaseText.getText();
            } catch (Exception e) {
                e.printStackTrace();
            }
            showcaseView = new ShowcaseView.Builder(this)
                    .withNewStyleShowcase()
                    .setStyle(R.style.CustomShowcaseTheme2)
                    .setTarget(new ViewTarget(R.id.totalavailamount1, this))
                    .setOnClickListener(this)
                    .setContentTitle(a_mainTitle)
                    .setContentText(a_mainMessage)
                    .build();

            showcaseView.setButtonText("Next");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Does all dialog work on the UI thread, so the network callbacks can call it directly. The
     * two server calls share this one dialog, so when both are in flight the first reply to finish
     * dismisses the spinner.
     */
    public void showProgressDialog(final boolean aShow) {
        try {
            DebugLog.log("landing", "ShowProgressDialogue " + aShow, 2);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog == null) {
                        progressDialog = AppCommon.getInstance().createProgressDialog(NewPayoutLandingActivity.this);
                        DebugLog.log("landing", "pDialog null", 2);

                    }
                    if (progressDialog != null) {
                        if (aShow) {
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            DebugLog.log("landing", "pDialog aShow true", 2);

                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports tour status by calling setFtueStatusServerCall with 5 off the main thread;
     * onPostExecute runs on the UI thread and forwards a statusCode310 reply to
     * handleSessionExpired along with the session_expired string.
     */
    class SessionCheckTask extends AsyncTask<Void, Void, Void> {

        String response;

        @Override
        protected Void doInBackground(Void... params) {

            try {
                response = AppCommon.getInstance().setFtueStatusServerCall(NewPayoutLandingActivity.this, 5);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // response stays null when the server call failed
            if(response != null && response.equalsIgnoreCase(AppCommon.statusCode310))
            {
                handleSessionExpired(response, getString(R.string.session_expired));
            }
        }
    }

    /**
     * Starts TimerService as a foreground service only when isServiceRunning reports that it is
     * not already running.
     */
    public void startTimerService()
    {
        if(!AppCommon.getInstance().isServiceRunning(TimerService.class,this))
        {
            FileLogger.logToFileOnly("landing", "......................Timer started from NewPayoutLandingActivity" );
            AppCommon.getInstance().startForegroundServiceFromActivity(TimerService.class, this);
        }
    }

    /**
     * The slide-down animation is set after super.onBackPressed, so it applies to the finish
     * transition that the call starts.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each Next press shows the step held in showcaseStep. Steps 0 to 4 disable the buttons, load
     * FTUE text for their key under "payoutOn" over the built-in defaults, move the highlight and
     * show it again. Trace: startShowcase highlights the wallet balance at step 0, and five
     * presses move through withdrawal, deposits, transfer button, all transactions and bank
     * details. The sixth press, now labelled Finish, reaches the default branch.
     */
    @Override
    public void onClick(View v) {
        //Onclick Showcase
        switch (showcaseStep) {

            case 0:
                String a_mainTitle = "Withdrawal";
                String a_mainMessage = "Total amount that you can withdraw.";

                disableButtons();

                try {
                    ShowcaseText showcaseText = AppCommon.getInstance().getFtueTextLocation(getApplicationContext(), "payoutOn", "withdrawal");
                    a_mainTitle = showcaseText.getTitle();
                    a_mainMessage = showcaseText.getText();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                showcaseView.setContentTitle(a_mainTitle);
                showcaseView.setContentText(a_mainMessage);
                showcaseView.setTarget(new ViewTarget(R.id.totalavailamount, this));
                showcaseView.show();
                break;

            case 1:
                String a_mainTitle1 = "Deposits";
                String a_mainMessage1 = "This is the security deposits.";

                disableButtons();

                try {
                    ShowcaseText showcaseText = AppCommon.getInstance().getFtueTextLocation(getApplicationContext(), "payoutOn", "deposits");
                    a_mainTitle1 = showcaseText.getTitle();
                    a_mainMessage1 = showcaseText.getText();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                showcaseView.setContentTitle(a_mainTitle1);
                showcaseView.setContentText(a_mainMessage1);
                showcaseView.setTarget(new ViewTarget(R.id.withdrawableamount, this));
                showcaseView.show();

                break;

            case 2:
                String a_mainTitle2 = "Withdraw Amount";
                String a_mainMessage2 = "Use this button to transfer your money into your account.";

                disableButtons();

                try {
                    ShowcaseText showcaseText = AppCommon.getInstance().getFtueTextLocation(getApplicationContext(), "payoutOn", "withdrawAmount");
                    a_mainTitle2 = showcaseText.getTitle();
                    a_mainMessage2 = showcaseText.getText();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                showcaseView.setContentTitle(a_mainTitle2);
                showcaseView.setContentText(a_mainMessage2);
                showcaseView.setTarget(new ViewTarget(R.id.transferbalancebutton, this));
                showcaseView.show();


                break;

            case 3:

                String a_mainTitle3 = "Transactions & Earnings";
                String a_mainMessage3 = "Use this tab to track your transaction & earnings.";

                disableButtons();

                try {
                    ShowcaseText showcaseText = AppCommon.getInstance().getFtueTextLocation(getApplicationContext(), "payoutOn", "transactions&Earnings");
                    a_mainTitle3 = showcaseText.getTitle();
                    a_mainMessage3 = showcaseText.getText();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                showcaseView.setContentTitle(a_mainTitle3);
                showcaseView.setContentText(a_mainMessage3);
                showcaseView.setTarget(new ViewTarget(R.id.alltransactionbutton, this));
                showcaseView.show();

                break;

            case 4:

                String a_mainTitle4 = "Bank Details";
                String a_mainMessage4 = "Use this option to view/update your bank details.";

                disableButtons();

                // place the button at the bottom left
                RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lps.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lps.setMargins(5, 0, 0, 5);

                try {
                    ShowcaseText showcaseText = AppCommon.getInstance().getFtueTextLocation(getApplicationContext(), "payoutOn", "bankDetails");
                    a_mainTitle4 = showcaseText.getTitle();
                    a_mainMessage4 = showcaseText.getText();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                showcaseView.setContentTitle(a_mainTitle4);
                showcaseView.setContentText(a_mainMessage4);
                showcaseView.setTarget(new ViewTarget(R.id.bankdetailsril, this));
                showcaseView.setButtonText("Finish");
                showcaseView.setButtonPosition(lps);

                showcaseView.show();

                break;

            default:
                // Ending the tour re-enables the buttons, removes the overlay, resets the tour
                // flag and reports the status through SessionCheckTask.
                enableButtons();

                if(showcaseView != null)
                {
                    showcaseView.hide();
                    showcaseView =null;

                }

                resetCheckInSession();

                //Make webservice call to update FTUE status
                SessionCheckTask sessionCheckTask = new SessionCheckTask();
                sessionCheckTask.execute();

                break;
        }
        showcaseStep++;
    }

    /**
     * The order matters: views are bound before listeners are set, payout data is requested, the
     * receivers are built before onResume registers them, and sharedPreferences is set before
     * onResume reads it. The tour starts only when "isFtuePayoutOn" equals 1. EventBus
     * registration is guarded so the activity is never registered twice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payout_landing);

        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            bindViews();

            try {
                String mydata = UserSession.getInstance().getRiderId(getApplicationContext());
                // A null rider id throws here and is caught, which leaves the label with its
                // layout text.
                riderIdText.setText(mydata.toUpperCase());

            } catch (Exception e) {
                e.printStackTrace();
            }

            announcementCallback = new AnnouncementHelper();
            setClickListeners();
            fetchPayoutDetails();

            initReceivers();
            if (sharedPreferences == null) {
                sharedPreferences = PreferenceHelper.getPreferences(this);
            }

            int a_isAppOnFtue = sharedPreferences.getInt("isFtueOn", 0);
            int a_isPayoutOnFtue = sharedPreferences.getInt("isFtuePayoutOn", 0);

            if (a_isPayoutOnFtue == 1) {
                //Start on-click showcase here.
                startShowcase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {

            // The payment receiver is unregistered again here; onStop has normally done this
            // already, and any resulting exception is caught.
            LocalBroadcastHelper.getInstance(this).unregisterReceiver(paymentReceiver);


        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the integer 37 finishes this screen; any other Integer posted on the bus is ignored.
     * This activity posts 37 itself just before finishing, so every other registered instance
     * closes as well.
     */
    @Subscribe
    public void onEvent(Integer id) {
        try {
            if (id == 37) {
                FileLogger.logToFileOnly("landing", "onevent called");
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks announcements first, then the session. A rider who is not logged in is sent away
     * before any receiver is registered. A checked-in rider goes through the date/time check and
     * then the airplane-mode check; either can check the rider out and return. A logged-in rider
     * who is not checked in skips both checks. Afterwards the receivers are registered, a pending
     * payment message is shown and a flagged wallet update is fetched.
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {
            countOfAnnouncement = sharedPreferences.getInt("Count_Of_Announcement", 0);
            isAnnouncementShown = sharedPreferences.getString("Is_Announcement_Shown_" + countOfAnnouncement, "NO");
            gotImageAnnouncement = sharedPreferences.getString("Got_Image_As_Announcement_" + countOfAnnouncement, "NO");
            postAnnouncement = sharedPreferences.getString("Post_Announcement_" + countOfAnnouncement, "NO");
            isAnnouncementShownOnCancel = sharedPreferences.getString("isAnnouncementShownOnCancel" + countOfAnnouncement, "NO");


            // Once announcementReceiver has fired, this check is skipped for the rest of this
            // activity's life, because the flag is never cleared.
            if (!announcementDialogShown) {
                FileLogger.logToFileOnly("landing", "AnnouncementCall() called from PayoutActivity onResume()");
                updateNotificationBell(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if(!AppCommon.getInstance().isLoggedIn(getApplicationContext()))
            {
                FileLogger.logToFileOnly("NewPayoutLandingPage ", " ReportCalenderViewActivity - onResume() -> User is not logged in, hence finish !!!");
                finish();
                overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
                return;
            }
            else if(!AppCommon.getInstance().isCheckedIn(getApplicationContext()))
            {
                FileLogger.logToFileOnly("NewPayoutLandingPage ", " ReportCalenderViewActivity - onResume() -> User is not checked in, hence just return, do not finish !!!");
            }
            else
            {
                FileLogger.logToFileOnly("NewPayoutLandingPage ", " ReportCalenderViewActivity - onResume() -> User is Checked-In, dont check for datetime and airplane..");
                checkDateTimeSettings();
                // The airplane-mode check runs only when checkDateTimeSettings did not close the
                // screen.
                if (isFinishing()) {
                    return;
                }
                if (isAirplaneModeOn(getApplicationContext())) {
                    checkOutForAirplaneMode();
                    return;

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Unregistering first keeps paymentReceiver to a single registration even if onResume
            // runs twice without onStop in between.
            LocalBroadcastHelper.getInstance(getApplicationContext()).unregisterReceiver(paymentReceiver);
            LocalBroadcastHelper.getInstance(this).registerReceiver(paymentReceiver, new IntentFilter(paymentNotificationAction));

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            LocalBroadcastHelper.getInstance(this).registerReceiver(announcementReceiver, new IntentFilter(downloadAnnouncementAction));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            showPendingPaymentMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The flag is cleared before the fetch, so one update produces exactly one refresh even if
        // the request later fails.
        if (AppCommon.walletDetailsUpdated == true) {
            FileLogger.logToFileOnly("landing","NewPayoutLandingActivity - Wallet details has been updated, call GetMyPayoutDetailsServerCall() from onResume()..");
            AppCommon.walletDetailsUpdated = false;
            fetchPayoutDetails();
        }

    }

    /**
     * While the screen is stopped, no broadcast reaches it; a payment message kept in preferences
     * is still shown by showPendingPaymentMessage on the next onResume.
     */
    @Override
    protected void onStop() {
        super.onStop();

        try {

            LocalBroadcastHelper.getInstance(this).unregisterReceiver(paymentReceiver);
            LocalBroadcastHelper.getInstance(this).unregisterReceiver(announcementReceiver);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
