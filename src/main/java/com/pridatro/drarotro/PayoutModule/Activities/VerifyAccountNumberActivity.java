/*
 * Collects a rider's bank account (bank, state, city and branch picked from server-supplied lists,
 * plus the account number typed twice and the holder name), confirms it with an OTP, and then runs
 * the follow-up verification in which the user reports the amount credited to that account. Each
 * pick triggers the next server fetch, and the results live in shared AppCommon lists and saved
 * preference strings. The adapters, selection handlers and validateFields all read those lists, so
 * a change higher up clears every picker below it. Every request follows one pattern: build JSON
 * with JsonRequestDataCreator, sign it with HmacSigner, enqueue a Retrofit call behind one shared
 * progress dialog, parse the reply with Gson, and hand AppCommon.statusCode310 errors to
 * handleSessionError. On start, checkPayoutVerificationStatus reads the saved MyBankDetails reply
 * and chooses between the editable form and a read-only view with a status-specific dialog.
 */
package com.pridatro.drarotro.PayoutModule.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.bank.Bank;
import app.bank.BankAccountDetails;
import app.bank.BankListResponse;
import app.bank.BranchInfo;
import app.bank.City2;
import app.bank.CityListResponse;
import app.bank.IfscResponse;
import app.bank.MessageResponse;
import app.bank.MyBankResponse;
import app.bank.RetryResponse;
import app.bank.State;
import app.bank.StateListResponse;
import app.bank.VerificationResponse;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;
import app.wallet.ApiStatusResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.HrmModule.HRMClasses.HrmConstants;
import com.pridatro.drarotro.NewPayoutModule.Activities.NewPayoutBankDetails;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.Utilities.CustomAutoCompleteTextView;
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;
import ui.IfscAdapter;
import errors.ViewUtils;
import address.AddressResolver;
import crypto.BankDetailsCipher;
import rider.onboarding.OnboardingStatus;

import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends BaseActivity and overrides its showTransactionProgressDialog and showToast. The rest of
 * the flow, one dialog per step, lives in this class, so the fields below carry state between
 * listeners, dialogs and server callbacks that run at different times.
 */
public class VerifyAccountNumberActivity extends BaseActivity {

    /**
     * Tag used by most FileLogger and DebugLog calls here; a few calls use their own tags, such as
     * the bank pick log and the progress dialog log, so searching by this value alone misses those
     * lines.
     */
    public final String logTag = "VerifyAc";

    //spinner adapters
    public ArrayAdapter<String> bankAdapter;
    /**
     * These adapters, together with bankAdapter above, back the bank, state and city dropdowns.
     * Each is created fresh by its update*Adapters method over a shared AppCommon name list
     * (pendingOrderIds, slotNames, cityNames) and emptied by the matching clear*Selection method,
     * so after every fetch a new reference replaces the old one.
     */
    public ArrayAdapter<String> cityAdapter;
    public ArrayAdapter<String> stateAdapter;
    /**
     * Built by updateIfscAdapters as an IfscAdapter over branch names, not IFSC codes; the IFSC
     * text watcher filters it directly with the typed text once a selection has been dropped.
     */
    public ArrayAdapter<String> ifscAdapter;

    /**
     * Passed by the exit dialog to fetchMyBankDetails when the screen was opened from
     * AppCommon.newPayoutActivity. With 1, the success path saves the details, opens
     * NewPayoutBankDetails and finishes; any other value only refreshes the read-only view.
     * fetchMyBankDetails takes a parameter of the same name, so inside that method the parameter
     * is what counts.
     */
    public int pendingAction = 1;

    /**
     * Non-null while a confirmation dialog built by showConfirmDialog may be open.
     * showConfirmDialog checks it to close the previous confirmationDialog before building
     * another; the NO button and a successful submitBankDetails set it back to null.
     */
    public AlertDialog.Builder otpDialogBuilder = null;

    /**
     * Same role for the credit-amount dialog built by showRupeeCreditedDialog, paired with
     * rupeeDialog; the update-later button and onStop set it back to null.
     */
    public AlertDialog.Builder rupeeDialogBuilder = null;
    /**
     * Bank name picked from the dropdown. It is set to a name only by the bank item-click handler,
     * after that name is found in AppCommon.pendingOrders. It is set to "" by the bank text
     * watcher when the text no longer matches a listed bank, and by clearBankSelection and
     * resetAllFields. fetchStateList, fetchCityList and fetchIfscList are called with it.
     */
    private String selectedBank = "";
    /**
     * State and city names follow the same rules as selectedBank, through their own item-click
     * handlers and text watchers. A city pick needs both bank and state to be set before
     * fetchIfscList runs.
     */
    private String selectedState = "";
    private String selectedCity = "";
    /**
     * IFSC code of the chosen branch, looked up in AppCommon.driverItems by the branch name shown
     * in ifscInput. The field shows branch names, so this value, not the visible text, is what
     * gets sent to the server.
     */
    private String selectedIfsc = "";
    /**
     * Branch name that belongs to selectedIfsc; it is used only as the branch row in the
     * confirmation dialog.
     */
    private String selectedBranch = "";

    /**
     * Account number accepted by validateFields, set only when the two entries match.
     * showConfirmDialog displays it and the YES button submits it. A successful submitBankDetails
     * clears it together with holderName, selectedIfsc and selectedBranch.
     */
    private String accountNumber = "";
    /**
     * Holder name as trimmed by validateFields; it is overwritten on every validation call,
     * including one that fails.
     */
    private String holderName = "";

    Toolbar toolbar;
    TextView toolbarText;
    /**
     * Set by confirmCredit from its argument. Its callbacks clear it after closing the credit
     * dialog, reaching it through VerifyAccountNumberActivity.this because the method parameter
     * has the same name.
     */
    AlertDialog.Builder creditDialogBuilder;

    /**
     * First entry that fetchBankList, fetchStateList, fetchCityList and fetchIfscList put at the
     * top of each list, so a dropdown can show a neutral choice. The item-click handlers ignore it
     * and validateFields rejects it, so it is never submitted.
     */
    final String selectPlaceholder = "--SELECT--";
    /**
     * Action passed to showGenericDialog after a successful submit; its OK button calls
     * fetchMyBankDetails(0) to reload and show the saved details. checkPayoutVerificationStatus
     * also uses it when a retry wait time is pending.
     */
    final String waitForMinutesAction = "WAIT_FOR_MINUTES";
    /**
     * Action for showGenericErrorDialog after a failed verifyTransaction. Its OK button clears
     * every field, shows the editable form and fetches the bank list again; any other action
     * string only closes that dialog.
     */
    final String verificationFailureAction = "VERIFICATION_FAILURE";
    /**
     * Action whose OK button does nothing but log. submitBankDetails uses it on a failed reply, so
     * the OTP confirmation dialog behind it stays open for another try.
     */
    final String stayHereAction = "STAY_HERE";
    /**
     * Non-null while an exit confirmation may be showing; showExitDialog uses it to close an older
     * exitDialog first.
     */
    AlertDialog.Builder exitBuilder = null;

    /**
     * Last parsed reply of fetchMyBankDetails. It is a field because the reply is read in two
     * ways, as plain JSON for a session error and as decrypted JSON otherwise, and both paths feed
     * the same success and failure checks.
     */
    MyBankResponse bankDetailsResponse;
    /**
     * Both come from intent extras in readIntentExtras. riderId is checked by isRiderIdValid
     * before every request that carries it, and activityName picks where the exit dialog's YES
     * goes.
     */
    String riderId = "", activityName = "";
    /**
     * Default EventBus. goBack posts the fragment id for the requested step on it, and
     * handleSessionError posts an integer event after logging the user out.
     */
    EventBus eventBus = EventBus.getDefault();

    /**
     * Toast text used only by requestOtp's failure handler for the three network exception types;
     * the other requests use their own literal text.
     */
    String networkErrorMessage = "Please check your internet connection";

    private Button submitButton;

    /**
     * Refresh control on the editable form: a tap clears all entries and fetches the bank list
     * again. It is hidden together with the submit button in the read-only view.
     */
    RelativeLayout refreshLayout;

    private TextView bankTitleView;
    private TextView stateTitleView;
    private TextView cityTitleView;
    private TextView ifscTitleView;
    private TextView accountTitleView;
    private TextView holderTitleView;
    private TextView reAccountTitle;
    private TextView bankTitle;
    private TextView stateTitle;
    private TextView cityTitle;
    private TextView ifscTitle;
    private TextView accountTitle;
    private TextView holderTitle;
    /**
     * Holds the input form; showEditableLayout shows it and showNonEditableLayout hides it, so
     * after either method runs only one of this and nonEditableLayout is visible.
     */
    private RelativeLayout editableLayout;

    //4 section layouts
    private LinearLayout firstSectionLayout;
    private LinearLayout secondSectionLayout;
    private LinearLayout thirdSectionLayout;
    private LinearLayout fourthSectionLayout;

    /**
     * Read-only view of the saved details, filled by loadSavedBankDetails.
     */
    private RelativeLayout nonEditableLayout;

    /**
     * Toolbar icon; a tap runs onBackPressed, which opens the exit confirmation instead of leaving
     * at once.
     */
    private ImageView profileLogo;

    /**
     * Read-only text views inside nonEditableLayout; loadSavedBankDetails fills the bank, IFSC,
     * account and holder views from the saved MyBankDetails reply.
     */
    private TextView bankSpinnerText, stateSpinnerText, ifscSpinnerText, accountEditView, holderEditView;
    private TextView citySpinnerText;

    /**
     * Single progress dialog shared by every request; showTransactionProgressDialog creates it on
     * first use and then shows or hides it.
     */
    Dialog progressDialog;



    /**
     * Shows the confirmation dialog after an OTP has been sent. It lists the holder name, account
     * number, bank and branch held in the fields and asks for the OTP. YES checks that the OTP is
     * not empty and calls submitBankDetails with this dialog, so only a successful reply closes
     * it; NO just closes it. Its Get OTP button calls requestOtp again, and a success there calls
     * this method, which replaces the dialog with a fresh one whose OTP box is empty.
     */
    private void showConfirmDialog(String a_Title, String a_Message) {

        try {

            FileLogger.logToFileOnly(logTag, "ConfirmationDialogBox is already showing ");

            // Closes any dialog left from a previous call before a new builder is made, so
            // repeated OTP requests never stack two confirmation dialogs.
            if (otpDialogBuilder != null) {
                FileLogger.logToFileOnly(logTag, "m_ConfirmationDialogue is already showing ");
                if (confirmationDialog != null && confirmationDialog.isShowing()) {
                    confirmationDialog.dismiss();
                }
                otpDialogBuilder = null;
            }

            otpDialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialoglayout = inflater.inflate(R.layout.bankaccountconfirmationlayout, null);

            Button okButton = (Button) dialoglayout.findViewById(R.id.yesclickdenied);
            Button cancelButton = (Button) dialoglayout.findViewById(R.id.cancelclickdenied);
            okButton.setText("YES");
            cancelButton.setText("NO");

            TextView messageTextView = (TextView) dialoglayout.findViewById(R.id.msgbody);

            //confirmation dialog
            TextView holderNameTitleTextView = (TextView) dialoglayout.findViewById(R.id.holdernametitle);
            TextView holderNameValueTextView = (TextView) dialoglayout.findViewById(R.id.holdernamevalue);

            TextView accountNumberTextView = (TextView) dialoglayout.findViewById(R.id.accountNoTitle);
            TextView accountNumberEditTextView = (TextView) dialoglayout.findViewById(R.id.accountNovalue);

            TextView bankNameTitleTextView = (TextView) dialoglayout.findViewById(R.id.banknametitle);
            TextView bankNameValueTextView = (TextView) dialoglayout.findViewById(R.id.banknamevalue);

            TextView branchTitleTextView = (TextView) dialoglayout.findViewById(R.id.branchtitle);
            TextView branchValueTextView = (TextView) dialoglayout.findViewById(R.id.branchvalue);

            Button getOtpButton = (Button) dialoglayout.findViewById(R.id.getotpbutton);

            // The OTP box and scroll view go into fields on each call because the YES handler
            // reads them when clicked, long after this method has returned.
            otpEdit = (EditText) dialoglayout.findViewById(R.id.otpedittext);

            scrollViewMain = (ScrollView) dialoglayout.findViewById(R.id.scrollviewmain);

            // preventDoubleClick runs first, so a quick second tap does not send two OTP requests.
            getOtpButton.setOnClickListener(v -> {
                try {
                    ViewUtils.preventDoubleClick(v);
                    requestOtp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Font styling has its own try, so a font failure skips only the styling and the
            // dialog is still shown.
            try {
                AppCommon.applyBoldFontToButton(this, okButton);
                AppCommon.applyBoldFontToButton(this, cancelButton);
                AppCommon.applyBoldFontToButton(this, getOtpButton);
                AppCommon.applyBoldFontToTextView(this, messageTextView);
                AppCommon.applyRegularFontToTextView(this, otpEdit);

                AppCommon.applyRegularFontToTextView(this, holderNameTitleTextView);
                AppCommon.applyRegularFontToTextView(this, holderNameValueTextView);

                AppCommon.applyRegularFontToTextView(this, accountNumberTextView);
                AppCommon.applyRegularFontToTextView(this, accountNumberEditTextView);

                AppCommon.applyRegularFontToTextView(this, bankNameTitleTextView);
                AppCommon.applyRegularFontToTextView(this, bankNameValueTextView);

                AppCommon.applyRegularFontToTextView(this, branchTitleTextView);
                AppCommon.applyRegularFontToTextView(this, branchValueTextView);

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                //set values in dialog
                messageTextView.setText(a_Message);
                // The message is set but hidden; the dialog shows only the detail rows, so
                // a_Message has no visible effect.
                messageTextView.setVisibility(View.GONE);

                // validateFields and the IFSC item-click handler stored these values before
                // requestOtp ran. The bank row shows selectedBank and the branch row shows
                // selectedBranch; selectedIfsc is submitted but not displayed.
                holderNameValueTextView.setText(holderName);
                accountNumberEditTextView.setText(accountNumber);

                bankNameValueTextView.setText(selectedBank);

                branchValueTextView.setText(selectedBranch);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                // Focus goes to the OTP box and the scroll view jumps to its bottom, so the OTP
                // field is in view when the dialog opens.
                otpEdit.requestFocus();

                scrollViewMain.scrollTo(0, scrollViewMain.getBottom());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Header custom Dialog
            LayoutInflater inflater2 = getLayoutInflater();
            View dialog_headerlayout = inflater2.inflate(R.layout.dialogheaderlayout, null);

            TextView headerTextView = (TextView) dialog_headerlayout.findViewById(R.id.headertext);

            headerTextView.setText(a_Title);
            headerTextView.setTextSize(20);

            otpDialogBuilder.setView(dialoglayout);
            otpDialogBuilder.setCustomTitle(dialog_headerlayout);
            // Not cancelable, so back or an outside tap cannot close it; only NO, or YES followed
            // by a successful reply, closes it.
            otpDialogBuilder.setCancelable(false);

            // confirmationDialog is assigned before the button listeners are attached; the
            // listeners read this field when clicked.
            confirmationDialog = otpDialogBuilder.create();
            confirmationDialog.show();

            // positive
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        ViewUtils.preventDoubleClick(view);

                        // Read at click time, so the latest typed OTP is used; trimming means an
                        // entry of only spaces counts as empty.
                        String otpString = otpEdit.getText().toString().trim();

                        // This notes every YES press in the file log, without the field values.
                        FileLogger.logToFileOnly(logTag, "Confirmation YES pressed");

                        // isOtpValid only checks for null or empty, so any non-blank text passes
                        // and the server decides whether it is right. On failure the box is
                        // focused and scrolled into view again.
                        if (!isOtpValid(otpString)) {

                            otpEdit.setError("OTP can not be empty.");

                            try {
                                otpEdit.requestFocus();
                                scrollViewMain.scrollTo(0, scrollViewMain.getBottom());
                            } catch (Exception ex1) {
                                ex1.printStackTrace();
                            }
                            return;
                        }

                        // The dialog is handed over so the success callback can dismiss it; after
                        // a failed reply it stays open with the OTP still in the box.
                        submitBankDetails(holderName, accountNumber, selectedIfsc, otpString, confirmationDialog);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // negative
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Clearing the builder tells the next showConfirmDialog call that there is
                        // nothing to close.
                        confirmationDialog.dismiss();
                        otpDialogBuilder = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Looks up the platform title divider by name. findViewById returns null when the
            // theme has no such view, hence the check before it is painted white.
            int mDividerId = confirmationDialog.getContext().getResources().getIdentifier("titleDivider", "id", "android");
            View mDivider = confirmationDialog.findViewById(mDividerId);

            if (mDivider != null)
                mDivider.setBackgroundColor(getResources().getColor(R.color.white));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the read-only views from the reply saved under "MyBankDetails". It reads the text with
     * readBankDetails, parses a MyBankResponse with Gson and copies the bank name, IFSC code,
     * account and holder name into the text views. It does not touch the selection fields or the
     * editable form.
     */
    private void loadSavedBankDetails() {
        try {

            String savedfileContent = AppCommon.getInstance().readBankDetails(getApplicationContext(), "MyBankDetails");

            // Nothing saved means nothing to show; the views keep their current text.
            if (savedfileContent == null || savedfileContent.isEmpty()) {
                return;
            }

            Gson gson = new Gson();
            Type type = new TypeToken<MyBankResponse>() {
            }.getType();
            MyBankResponse responseData = gson.fromJson(savedfileContent, type);

            // A reply without bank details leaves the views unchanged.
            BankAccountDetails bankDetailsResponseObject = responseData.getMyBankDetails();

            if (bankDetailsResponseObject != null) {

                String bankName = bankDetailsResponseObject.getBankName();
                String ifscCode = bankDetailsResponseObject.getIfscCode();
                // These locals shadow the accountNumber and holderName fields, so loading saved
                // details never changes what the next submit sends.
                String accountNumber = bankDetailsResponseObject.getAccount();
                String holderName = bankDetailsResponseObject.getAccountHolderName();

                bankSpinnerText.setText(bankName);
                ifscSpinnerText.setText(ifscCode);
                accountEditView.setText(accountNumber);
                holderEditView.setText(holderName);

            }

        } catch (Exception e) {
            FileLogger.logToFileOnly(logTag, "VerfifyAccNoActivity - GenericDialog Exception : " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Asks before leaving the screen. YES picks the route from activityName: from the HRM profile
     * screen it calls goBack with the bank details step, from the new payout screen it calls
     * fetchMyBankDetails(pendingAction), and otherwise it finishes with the push-down animation.
     * NO only closes the dialog.
     */
    private void showExitDialog() {

        try {

            // Closes an exit dialog left open from an earlier back press before building a new
            // one.
            if (exitBuilder != null) {
                if (exitDialog != null && exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }

                exitBuilder = null;
            }

            exitBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialoglayout = inflater.inflate(R.layout.confirmationbanklayout, null);

            LinearLayout rupeesLayout = (LinearLayout) dialoglayout.findViewById(R.id.rupeeslayout);
            // The shared layout has an amount section this dialog does not use, so it is hidden;
            // showRupeeCreditedDialog shows the same id in its own layout.
            rupeesLayout.setVisibility(View.GONE);

            // Header custom Dialog
            LayoutInflater inflater2 = getLayoutInflater();
            View dialog_headerlayout = inflater2.inflate(R.layout.dialogheaderlayout, null);

            TextView headerTextView = (TextView) dialog_headerlayout.findViewById(R.id.headertext);

            Button okButton = (Button) dialoglayout.findViewById(R.id.yesclickdenied);
            okButton.setText("YES");
            Button cancelButton = (Button) dialoglayout.findViewById(R.id.cancelclickdenied);
            cancelButton.setText("NO");

            AppCommon.applyBoldFontToButton(this, okButton);
            AppCommon.applyBoldFontToButton(this, cancelButton);

            TextView messageText = (TextView) dialoglayout.findViewById(R.id.msgbody);

            messageText.setText("Are you sure you want to go back to the previous page?");
            headerTextView.setText("ALERT");
            headerTextView.setTextSize(20);

            exitBuilder.setCustomTitle(dialog_headerlayout);
            exitBuilder.setView(dialoglayout);
            exitBuilder.setCancelable(false);

            exitDialog = exitBuilder.create();
            // Cancel is turned off on both the builder and the dialog, so only YES or NO can close
            // it.
            exitDialog.setCancelable(false);
            exitDialog.show();

            // positive
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.preventDoubleClick(view);

                        FileLogger.logToFileOnly(logTag, "verify account => Activity name in backpress : " + activityName);
                        // Routes by the name given in the launching intent. For the two server
                        // routes, finishing happens later: goBack finishes in its callback, and
                        // fetchMyBankDetails with 1 opens NewPayoutBankDetails and finishes on
                        // success but stays open on a failed reply that is not a session error.
                        if (activityName.equalsIgnoreCase(AppCommon.hrmProfileActivity)) {
                            goBack(HrmConstants.bankDetailsStep);
                        } else if (activityName.equalsIgnoreCase(AppCommon.newPayoutActivity)) {
                            fetchMyBankDetails(pendingAction);
                        } else {
                            finish();
                            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
                        }

                        // The builder is cleared and the dialog closed once routing has started;
                        // for the server routes the progress dialog then covers the wait.
                        exitBuilder = null;
                        exitDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // negative
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // NO only closes the dialog and clears the builder; the screen stays as it
                        // was.
                        exitDialog.dismiss();
                        exitBuilder = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            exitDialog.show();

            FileLogger.logToFileOnly(logTag, "ExitFromPayoutModule Dialog shown!!");

            // Unlike the other dialogs, this one hides the title divider instead of painting it.
            // The lookup uses the full "android:id/titleDivider" name, and null means there is no
            // such view.
            int dividerId = exitDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = exitDialog.findViewById(dividerId);

            if (divider != null)
                divider.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "ExitFromPayoutModuleDialog exception - " + e.toString());
            // Clearing the builder on error lets the next back press build a fresh dialog without
            // trying to close a broken one.
            exitBuilder = null;
        }

    }

    /**
     * OK-only dialog whose button decides the next step from a_Action. AppCommon.stringZeroD
     * resets the payout state, shows the editable form and fetches banks; waitForMinutesAction
     * reloads details with fetchMyBankDetails(0); stayHereAction does nothing further. Any other
     * value, including the "" passed for expired attempts, for status AppCommon.stringFourF and
     * after a confirmed credit, calls goBack with the bank details step, which finishes the screen
     * unless that request is cancelled.
     */
    private void showGenericDialog(String a_Title, String a_Message, String a_Action) {

        try {

            // Closes any earlier generic dialog, so only the newest message and action are on
            // screen.
            if (genericBuilder != null) {
                if (genericDialog != null && genericDialog.isShowing()) {
                    genericDialog.dismiss();
                }
                genericBuilder = null;
            }

            genericBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialoglayout = inflater.inflate(R.layout.genericdialoguewithokonly, null);

            Button okButton = (Button) dialoglayout.findViewById(R.id.yesclickdenied);
            AppCommon.applyBoldFontToButton(this, okButton);

            TextView messageText = (TextView) dialoglayout.findViewById(R.id.msgbody);

            messageText.setText(a_Message);

            // Header custom Dialog
            LayoutInflater inflater2 = getLayoutInflater();
            View dialog_headerlayout = inflater2.inflate(R.layout.dialogheaderlayout, null);

            TextView headerTextView = (TextView) dialog_headerlayout.findViewById(R.id.headertext);
            headerTextView.setText(a_Title);
            headerTextView.setTextSize(20);

            genericBuilder.setView(dialoglayout);
            genericBuilder.setCustomTitle(dialog_headerlayout);
            genericBuilder.setCancelable(false);

            genericDialog = genericBuilder.create();
            genericDialog.show();

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog closes before the action runs, so it is gone even if the action
                    // throws.
                    genericDialog.dismiss();
                    try {

                        ViewUtils.preventDoubleClick(view);

                        // Every action is compared ignoring case. The stringZeroD branch calls
                        // resetPayoutState but not resetAllFields, so typed entries stay in their
                        // fields while the bank list is fetched again.
                        if (a_Action.equalsIgnoreCase(AppCommon.stringZeroD)) {

                            //reset state here
                            AppCommon.getInstance().resetPayoutState(getApplicationContext());

                            //show editable layout
                            showEditableLayout();

                            //server call for getting bank list here
                            fetchBankList();

                        } else if (a_Action.equalsIgnoreCase(waitForMinutesAction)) {

                            // Any value other than 1 makes fetchMyBankDetails save the reply and
                            // switch to the read-only view instead of opening another screen.
                            fetchMyBankDetails(0);

                            FileLogger.logToFileOnly(logTag, "VerfifyAccNoActivity - Wait for minutes - so just kill the box");

                        } else if (a_Action.equalsIgnoreCase(stayHereAction)) {

                            // stayHereAction only logs; the caller left the dialog underneath open
                            // for the user to act on.
                            FileLogger.logToFileOnly(logTag, "VerfifyAccNoActivity - passed 3");

                        } else {
                            //this is when user clicks ok for error message
                            goBack(HrmConstants.bankDetailsStep);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            int mDividerId = genericDialog.getContext().getResources().getIdentifier("titleDivider", "id", "android");
            View mDivider = genericDialog.findViewById(mDividerId);

            if (mDivider != null)
                mDivider.setBackgroundColor(getResources().getColor(R.color.white));

        } catch (Exception e) {
            FileLogger.logToFileOnly(logTag, "VerfifyAccNoActivity - GenericDialog Exception : " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * OK-only error dialog. Only verificationFailureAction, compared with case-sensitive equals,
     * triggers follow-up work: all fields are cleared, the editable form is shown and the bank
     * list fetched again. The codes "5" to "8" passed by confirmCredit match nothing, so for them
     * OK only closes this dialog.
     */
    private void showGenericErrorDialog(String a_Title, String a_Message, String a_Action) {
        try {

            if (genericErrorBuilder != null) {
                if (genericErrorDialog != null && genericErrorDialog.isShowing()) {
                    genericErrorDialog.dismiss();
                }
                genericErrorBuilder = null;
            }

            genericErrorBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialoglayout = inflater.inflate(R.layout.genericdialoguewithokonly, null);

            Button okButton = (Button) dialoglayout.findViewById(R.id.yesclickdenied);
            AppCommon.applyBoldFontToButton(this, okButton);

            TextView messageText = (TextView) dialoglayout.findViewById(R.id.msgbody);

            messageText.setText(a_Message);

            // Header custom Dialog
            LayoutInflater inflater2 = getLayoutInflater();
            View dialog_headerlayout = inflater2.inflate(R.layout.dialogheaderlayout, null);

            TextView headerTextView = (TextView) dialog_headerlayout.findViewById(R.id.headertext);
            headerTextView.setText(a_Title);
            headerTextView.setTextSize(20);

            genericErrorBuilder.setView(dialoglayout);
            genericErrorBuilder.setCustomTitle(dialog_headerlayout);
            genericErrorBuilder.setCancelable(false);

            genericErrorDialog = genericErrorBuilder.create();
            genericErrorDialog.show();

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtils.preventDoubleClick(view);
                    // The double-click guard and the dismissal sit outside the try, before the
                    // action runs.
                    genericErrorDialog.dismiss();
                    try {

                        if (a_Action.equals(verificationFailureAction)) {
                            //reset variables
                            resetAllFields();
                            //show editable
                            showEditableLayout();
                            //server call for bank and show
                            fetchBankList();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            int mDividerId = genericErrorDialog.getContext().getResources().getIdentifier("titleDivider", "id", "android");
            View mDivider = genericErrorDialog.findViewById(mDividerId);

            if (mDivider != null)
                mDivider.setBackgroundColor(getResources().getColor(R.color.white));

        } catch (Exception e) {
            FileLogger.logToFileOnly(logTag, "GenericErrorDialog - GenericErrorDialog Exception : " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Drops the bank choice: clears selectedBank, the bank text and its error, the shared bank
     * list (pendingOrders), its name list (pendingOrderIds) and bankAdapter. The adapter was built
     * over pendingOrderIds itself, so emptying that list already empties the adapter's data.
     */
    private void clearBankSelection() {
        try {

            selectedBank = "";
            // setText("") fires the bank text watcher, which clears the state, city and IFSC
            // pickers too; since selectedBank is already "", the watcher then only logs.
            bankNameInput.setText("");
            bankNameInput.setError(null);

            // With the shared list emptied, validateFields finds no bank until fetchBankList fills
            // it again.
            if (AppCommon.getInstance().pendingOrders != null) {
                AppCommon.getInstance().pendingOrders.clear();
            }

            if (AppCommon.getInstance().pendingOrderIds != null) {
                AppCommon.getInstance().pendingOrderIds.clear();
            }

            if (bankAdapter != null) {
                bankAdapter.notifyDataSetChanged();
                bankAdapter.clear();
                DebugLog.log(logTag, "Bank notifyDataSetChanged", 2);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the city choice: clears selectedCity, the city text, the city and state errors, the
     * shared city list (orderDetails2), its name list (cityNames) and cityAdapter. Resetting the
     * city text fires the city watcher, which clears the IFSC choice as well.
     */
    private void clearCitySelection() {
        try {
            selectedCity = "";
            cityInput.setText("");
            cityInput.setError(null);
            stateInput.setError(null);

            if (AppCommon.getInstance().orderDetails2 != null) {
                AppCommon.getInstance().orderDetails2.clear();
            }

            if (AppCommon.getInstance().cityNames != null) {
                AppCommon.getInstance().cityNames.clear();
            }

            if (cityAdapter != null) {
                cityAdapter.notifyDataSetChanged();
                cityAdapter.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the form to empty: every selection and entry field, the three edit texts, and then
     * the bank, state, city and IFSC pickers in top-down order. Clearing the bank first already
     * cascades through the text watchers, so the later calls mostly repeat that work.
     */
    private void resetAllFields() {
        try {

            selectedBank = "";
            selectedState = "";
            selectedCity = "";
            selectedIfsc = "";
            selectedBranch = "";

            accountNumber = "";
            holderName = "";

            // Each setText fires that field's TextWatcher, which also removes any error mark on
            // it.
            accountEdit.setText("");
            reAccountEdit.setText("");
            holderEdit.setText("");

            clearBankSelection();
            clearStateSelection();
            clearCitySelection();
            clearIfscSelection();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bank, state and city pickers. Each has an item-click handler that accepts only names from
     * the shared lists and a text watcher that drops the choice when the text is edited away from
     * a listed name.
     */
    private AutoCompleteTextView bankNameInput;
    private AutoCompleteTextView cityInput;
    private AutoCompleteTextView stateInput;
    /**
     * The IFSC picker shows branch names and opens its dropdown on focus or touch; the IFSC code
     * itself is kept in selectedIfsc.
     */
    private CustomAutoCompleteTextView ifscInput;

    /**
     * Scroll view inside the current confirmation dialog, set by showConfirmDialog.
     */
    private ScrollView scrollViewMain;

    /**
     * Approved mark: bindViews hides it, and only checkPayoutVerificationStatus shows it, for
     * status AppCommon.stringThreeF.
     */
    private ImageView approvedTick;

    /**
     * Drops the branch choice: clears selectedIfsc, the IFSC text and its error, the shared branch
     * list (driverItems), its name list (acceptedOrderIds) and ifscAdapter. selectedIfsc is
     * cleared before setText, so the IFSC watcher that setText fires finds nothing selected and
     * does no filtering.
     */
    private void clearIfscSelection() {
        try {

            selectedIfsc = "";
            ifscInput.setText("");
            ifscInput.setError(null);
            ifscInput.setError(null);

            if (AppCommon.getInstance().driverItems != null) {
                AppCommon.getInstance().driverItems.clear();
            }

            if (AppCommon.getInstance().acceptedOrderIds != null) {
                AppCommon.getInstance().acceptedOrderIds.clear();
            }

            if (ifscAdapter != null) {
                ifscAdapter.notifyDataSetChanged();
                ifscAdapter.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Drops the state choice: clears selectedState, the state text, the state and bank errors, the
     * shared state list (completedOrders), its name list (slotNames) and stateAdapter. Resetting
     * the state text fires the state watcher, which clears city and IFSC as well.
     */
    private void clearStateSelection() {
        try {

            selectedState = "";
            stateInput.setText("");
            stateInput.setError(null);
            bankNameInput.setError(null);

            if (AppCommon.getInstance().completedOrders != null) {
                AppCommon.getInstance().completedOrders.clear();
            }

            if (AppCommon.getInstance().slotNames != null) {
                AppCommon.getInstance().slotNames.clear();
            }

            if (stateAdapter != null) {
                stateAdapter.notifyDataSetChanged();
                stateAdapter.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each dialog kind keeps a builder and dialog pair: a non-null builder marks that a dialog of
     * that kind may be open, and the dialog reference is what gets dismissed.
     */
    private AlertDialog.Builder genericBuilder = null;
    private AlertDialog genericDialog = null;
    /**
     * Confirmation dialog with the OTP box; submitBankDetails receives it so that a successful
     * reply can close it.
     */
    private AlertDialog confirmationDialog = null;
    private AlertDialog.Builder verifyBuilder = null;

    /**
     * Dialogs for the verify prompt, the credit amount and the exit confirmation, each paired with
     * a builder field.
     */
    private AlertDialog verifyDialog = null;
    private AlertDialog rupeeDialog = null;
    private AlertDialog exitDialog = null;

    /**
     * OTP box of the current confirmation dialog, replaced each time showConfirmDialog inflates a
     * new layout.
     */
    private EditText otpEdit;

    private Spinner bankSpinner;
    private Spinner citySpinner;
    private Spinner stateSpinner;
    private Spinner ifscSpinner;

    /**
     * Account number, its re-entry and the holder name; validateFields reads all three, and each
     * one clears its own error mark as the user types.
     */
    private EditText accountEdit;
    private EditText reAccountEdit;
    private EditText holderEdit;

    /**
     * Clears the account number error on any change, so a message from the last validation does
     * not stay up while the user corrects the entry; the other two callbacks are left empty.
     */
    private final TextWatcher accountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            try {
                accountEdit.setError(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Same behaviour for the re-entered account number.
     */
    private final TextWatcher reAccountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            try {
                reAccountEdit.setError(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Same behaviour for the holder name, whose input bindViews turns into capitals.
     */
    private final TextWatcher holderWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            try {
                holderEdit.setError(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Builder and dialog for showGenericErrorDialog, used like the other pairs.
     */
    AlertDialog.Builder genericErrorBuilder = null;
    AlertDialog genericErrorDialog = null;
    boolean isLoadingFlag = false;

    /**
     * Asks whether an amount arrived in the account. YES needs at least two typed characters for
     * the paise and sends AppCommon.stringThreeF with "1." plus those characters to confirmCredit;
     * NO sends AppCommon.stringFourF with "0.0"; update later just closes the dialog without a
     * request. The holderName and accountNumber parameters shadow the fields of the same names, so
     * this dialog sends exactly what its caller passed in.
     */
    private void showRupeeCreditedDialog(String a_Title, String a_Message, String holderName, String accountNumber, String a_IFSCCode) {
        try {

            FileLogger.logToFileOnly(logTag, "RupeeCreditedConfirmationBox =========");


            // Closes a credit dialog still open from an earlier call before a new one is built.
            if (rupeeDialogBuilder != null) {
                FileLogger.logToFileOnly(logTag, "m_DialogBuilder is already showing ");
                if (rupeeDialog != null && rupeeDialog.isShowing()) {
                    rupeeDialog.dismiss();
                }
                rupeeDialogBuilder = null;
            }

            rupeeDialogBuilder  = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialoglayout = inflater.inflate(R.layout.verify_account_confirmation, null);

            LinearLayout rupeesLayout = (LinearLayout) dialoglayout.findViewById(R.id.rupeeslayout);
            // The amount section is shown here, unlike in the exit dialog.
            rupeesLayout.setVisibility(View.VISIBLE);

            LinearLayout mainLayout = (LinearLayout) dialoglayout.findViewById(R.id.mainlayout);

            Button updateLaterButton = (Button) dialoglayout.findViewById(R.id.updatelaterbt);
            AppCommon.applyBoldFontToButton(this, updateLaterButton);

            TextView messageText = (TextView) dialoglayout.findViewById(R.id.msgbody);
            EditText paiseEdit = (EditText) dialoglayout.findViewById(R.id.paise);

            // Removes the paise error mark as soon as the entry changes.
            paiseEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        paiseEdit.setError(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            Button okButton = (Button) dialoglayout.findViewById(R.id.yesclickdenied);
            okButton.setText("YES");

            Button cancelButton = (Button) dialoglayout.findViewById(R.id.cancelclickdenied);
            cancelButton.setText("NO");

            AppCommon.applyBoldFontToButton(this, okButton);
            AppCommon.applyBoldFontToButton(this, cancelButton);

            messageText.setText(a_Message);

            // Header custom Dialog
            LayoutInflater inflater2 = getLayoutInflater();
            View dialog_headerlayout = inflater2.inflate(R.layout.dialogheaderlayout, null);

            TextView headerTextView = dialog_headerlayout.findViewById(R.id.headertext);

            headerTextView.setText(a_Title);
            headerTextView.setTextSize(20);

            rupeeDialogBuilder.setView(dialoglayout);
            rupeeDialogBuilder.setCustomTitle(dialog_headerlayout);
            rupeeDialogBuilder.setCancelable(false);

            rupeeDialog = rupeeDialogBuilder.create();
            rupeeDialog.show();

            // The tooltip appears only when the stored int "isFtueVerifyAccountOn" is 1; with no
            // stored value the default 0 skips it. Dismissing it calls setFtueVerifyAccountOn with
            // 2 and reports to the server through SessionCheckTask.
            boolean isFtueEnabledAtServerSide = (AppCommon.getInstance().readIntPref(this, "isFtueVerifyAccountOn", 0) == 1);
            if(isFtueEnabledAtServerSide){
                String ftueMessage = "Before putting the value, please check the bank statement for the amount credited in your account.";
                //below code is fetching the ftue hint when we enable FTUE

                try {
                    // Text read through getFtueTextLocation replaces the built-in hint; if that
                    // throws, the built-in text is shown instead.
                    ftueMessage = AppCommon.getInstance().getFtueTextLocation(getApplicationContext(), "verifyAccountOn", "verifyAccount").a();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Anchored to the message text and drawn above it.
                showTooltip(messageText, ftueMessage, Gravity.TOP, 1);
            }


            // positive
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.preventDoubleClick(view);
                        // Read when YES is tapped and trimmed, so spaces alone count as empty.
                        String paiseString = paiseEdit.getText().toString().trim();

                        if (paiseString == null || paiseString.isEmpty()) {
                            paiseEdit.setError("Please enter valid details.");
                        } else if (paiseString.length() < 2) {
                            paiseEdit.setError("Minimum length should be 2 digit.");
                        } else {

                            try {
                                // Hiding the keyboard has its own try, so a failure there does not
                                // stop the request.
                                AppCommon.getInstance().hideSoftKeyboard(VerifyAccountNumberActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Builds the amount from a fixed leading 1: typing "45" gives "1.45",
                            // and "05" gives "1.05".
                            String finalPaiseString = "1." + paiseString;

                            // The dialog and builder go to confirmCredit so its callbacks can
                            // close this dialog; a reply that is neither success nor a session
                            // error leaves it open.
                            confirmCredit(AppCommon.stringThreeF,
                                    holderName, accountNumber, a_IFSCCode,
                                    finalPaiseString, rupeeDialog, rupeeDialogBuilder);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // negative
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        try {
                            AppCommon.getInstance().hideSoftKeyboard(VerifyAccountNumberActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ViewUtils.preventDoubleClick(view);
                        // NO reports AppCommon.stringFourF with "0.0"; on a success reply
                        // confirmCredit shows a NOT VERIFIED dialog that leads back to the
                        // editable form.
                        confirmCredit(AppCommon.stringFourF,
                                holderName, accountNumber, a_IFSCCode,
                                "0.0", rupeeDialog, rupeeDialogBuilder);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // update later
            updateLaterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Update later sends nothing and changes no saved data; it only closes the
                        // dialog and clears its builder.
                        rupeeDialog.dismiss();
                        rupeeDialogBuilder = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            int dividerId = rupeeDialog.getContext().getResources().getIdentifier("titleDivider", "id", "android");
            View divider = rupeeDialog.findViewById(dividerId);

            if (divider != null)
                divider.setBackgroundColor(getResources().getColor(R.color.white));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires every click, focus, item and text listener on the screen. It must run after bindViews
     * because it uses the bound views. Together the picker listeners drop a selection when its
     * text is edited away from a listed entry and clear every picker below it.
     */
    private void setListeners() {
        try {
            profileLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Acts as back, so the exit confirmation is shown.
                        onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.preventDoubleClick(view);
                        // validateFields marks every bad field in one pass; requestOtp runs only
                        // when all checks pass, and its success opens the confirmation dialog.
                        if (!validateFields()) {
                            return;
                        }
                        requestOtp();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            refreshLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.preventDoubleClick(view);
                        // Clears all entries and reloads banks; the state, city and IFSC lists are
                        // reloaded later, as each pick is made.
                        resetAllFields();
                        fetchBankList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            ifscInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // The dropdown opens only when the view is attached to a window and has focus,
                    // and the activity is not finishing.
                    if (view.isAttachedToWindow() && hasFocus) {
                        if (!isFinishing() && ifscInput != null) {
                            ifscInput.showDropDown();
                        }
                    }
                }
            });

            ifscInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (!isFinishing()) {
                        ifscInput.showDropDown();
                    }
                    // Returning false lets normal touch handling (focus, cursor, typing) continue
                    // after the dropdown opens.
                    return false;
                }
            });

            bankNameInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a picker clears its error mark; the state, city and IFSC pickers do
                    // the same.
                    bankNameInput.setError(null);
                }
            });

            bankNameInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    FileLogger.logToFileOnly("Bank", "Selected Bank Name = " + bankAdapter.getItem(position));
                    try {
                        AppCommon.getInstance().hideSoftKeyboard(VerifyAccountNumberActivity.this);
                        // position indexes the adapter's current entries, so the name is read from
                        // bankAdapter and then checked against the shared list.
                        String item = bankAdapter.getItem(position);

                        boolean found = false;
                        // The pick is accepted only if the name also appears in
                        // AppCommon.pendingOrders, ignoring case.
                        for (int i = 0; i < AppCommon.getInstance().pendingOrders.size(); i++) {
                            if (AppCommon.getInstance().pendingOrders.get(i).getName().equalsIgnoreCase(item)) {
                                found = true;
                                break;
                            }
                        }

                        if (found) {
                            // Picking the placeholder neither sets selectedBank nor fetches
                            // states.
                            if (!item.isEmpty() && !item.equals(selectPlaceholder)) {
                                selectedBank = item;
                                FileLogger.logToFileOnly(logTag, "m_BankNameAutoCompleteTextview.setOnItemClickListener mSelectedBank : " + selectedBank);
                                if (selectedBank != null && selectedBank.isEmpty()) {
                                    bankNameInput.setError("Please enter a bank name.");
                                    return;
                                }
                                // A valid pick loads the states for that bank; the lower pickers
                                // are emptied by the bank text watcher whenever the bank text
                                // changes.
                                fetchStateList(selectedBank);
                            }
                            return;
                        }

                        // A name that is not in the list gets an error mark and no bank is kept.
                        bankNameInput.setError("Select correct bank name !!!");
                        selectedBank = "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            bankNameInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        DebugLog.log(logTag, "Bank onTextChanged : " + charSequence.toString(), 2);

                        // Any change to the bank text empties the state, city and IFSC pickers and
                        // their lists, so nothing from the previous bank can stay selected.
                        clearStateSelection();
                        clearCitySelection();
                        clearIfscSelection();

                        // With a bank selected, the choice survives only if the new text equals
                        // some listed bank name, ignoring case. Example: with "X BANK" selected,
                        // the user deletes the last letter to get "X BAN"; no entry matches,
                        // selectedBank becomes "", and validateFields later asks for a bank.
                        if (selectedBank != null && !selectedBank.isEmpty() && AppCommon.getInstance().pendingOrders != null) {
                            boolean found = false;
                            for (int index = 0; index < AppCommon.getInstance().pendingOrders.size(); index++) {
                                DebugLog.log(logTag, "banklist name : " + AppCommon.getInstance().pendingOrders.get(index).getName() + " , mSelectedBank : " + selectedBank, 2);
                                if (AppCommon.getInstance().pendingOrders.get(index).getName().equalsIgnoreCase(charSequence.toString())) {
                                    found = true;
                                    break;
                                }
                            }

                            if (found) {
                                if (selectedBank != null && !selectedBank.isEmpty() && !selectedBank.equals(selectPlaceholder)) {
                                    return;
                                }
                                selectedBank = "";
                                return;
                            }
                            selectedBank = "";
                            return;
                        }
                        // Reached when no bank is selected or the list is null; nothing else
                        // changes then.
                        DebugLog.log(logTag, "Bank onTextChanged - something is null", 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            stateInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    try {
                        AppCommon.getInstance().hideSoftKeyboard(VerifyAccountNumberActivity.this);
                        stateInput.setError(null);
                        // As with banks, the pick must also appear in completedOrders, the shared
                        // state list.
                        String item = stateAdapter.getItem(position);

                        boolean found = false;
                        for (int i = 0; i < AppCommon.getInstance().completedOrders.size(); i++) {
                            FileLogger.logToFileOnly(logTag, "state list : " + AppCommon.getInstance().completedOrders.get(i).getName() + " , aSelectedState : " + item);
                            if (AppCommon.getInstance().completedOrders.get(i).getName().equalsIgnoreCase(item)) {
                                found = true;
                                break;
                            }
                        }

                        if (found) {
                            if (!item.isEmpty() && !item.equals(selectPlaceholder)) {
                                selectedState = item;
                                FileLogger.logToFileOnly(logTag, "state onItemClick - mSelectedBank : " + selectedBank + " , mSelectedState : " + selectedState);
                                // States are fetched per bank, so picking a state with no bank
                                // only shows a toast.
                                if (selectedBank != null && !selectedBank.isEmpty()) {
                                    fetchCityList(selectedBank, selectedState);
                                    return;
                                }
                                showToast("Please enter bank name first");
                            }
                            return;
                        }

                        stateInput.setError("Select a valid state from the list.");
                        selectedState = "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            stateInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        // Editing the state text empties the city and IFSC pickers; the state
                        // choice itself survives only if the new text still equals a listed state.
                        clearCitySelection();
                        clearIfscSelection();

                        if (selectedState != null && !selectedState.isEmpty() && AppCommon.getInstance().completedOrders != null) {
                            boolean found = false;
                            for (int index = 0; index < AppCommon.getInstance().completedOrders.size(); index++) {
                                if (AppCommon.getInstance().completedOrders.get(index).getName().equalsIgnoreCase(charSequence.toString())) {
                                    found = true;
                                    break;
                                }
                            }

                            if (found) {
                                if (selectedState != null && !selectedState.isEmpty() && !selectedState.equals(selectPlaceholder)) {
                                    return;
                                }
                                selectedState = "";
                                return;
                            }
                            selectedState = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            stateInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stateInput.setError(null);
                }
            });

            cityInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cityInput.setError(null);
                }
            });

            cityInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    try {
                        AppCommon.getInstance().hideSoftKeyboard(VerifyAccountNumberActivity.this);
                        cityInput.setError(null);
                        // A city pick must also appear in orderDetails2, the shared city list.
                        String item = cityAdapter.getItem(position);

                        boolean found = false;
                        for (int i = 0; i < AppCommon.getInstance().orderDetails2.size(); i++) {
                            if (AppCommon.getInstance().orderDetails2.get(i).getName().equalsIgnoreCase(item)) {
                                found = true;
                                break;
                            }
                        }

                        if (found) {
                            if (!item.isEmpty() && !item.equals(selectPlaceholder)) {
                                selectedCity = item;
                                FileLogger.logToFileOnly(logTag, "City setOnItemClickListener mSelectedBank : " + selectedBank + " , mSelectedCity : " + selectedCity + " , mSelectedState : " + selectedState);
                                // The IFSC request needs bank, state and city together; a missing
                                // bank or state gives a toast naming what to pick first.
                                if (selectedBank != null && !selectedBank.isEmpty()) {
                                    if (selectedState != null && !selectedState.isEmpty()) {
                                        fetchIfscList(selectedBank, selectedState, selectedCity);
                                        return;
                                    }
                                    showToast("Please select a state");
                                    return;
                                }
                                showToast("Please select a bank name first");
                            }
                            return;
                        }

                        cityInput.setError("Select a valid city from the list.");
                        selectedCity = "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            cityInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        // Editing the city text empties only the IFSC picker, then keeps or drops
                        // selectedCity the same way the bank watcher does for banks.
                        clearIfscSelection();

                        if (selectedCity != null && !selectedCity.isEmpty() && AppCommon.getInstance().orderDetails2 != null) {
                            boolean found = false;
                            for (int index = 0; index < AppCommon.getInstance().orderDetails2.size(); index++) {
                                if (AppCommon.getInstance().orderDetails2.get(index).getName().equalsIgnoreCase(charSequence.toString())) {
                                    found = true;
                                    break;
                                }
                            }

                            if (found) {
                                if (selectedCity != null && !selectedCity.isEmpty() && !selectedCity.equals(selectPlaceholder)) {
                                    return;
                                }
                                selectedCity = "";
                                return;
                            }
                            selectedCity = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            ifscInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ifscInput.setError(null);
                }
            });

            ifscInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    try {
                        AppCommon.getInstance().hideSoftKeyboard(VerifyAccountNumberActivity.this);
                        ifscInput.setError(null);
                        // The picker lists branch names, so the pick is resolved against
                        // driverItems by branch name; with duplicate branch names the first match
                        // wins, because the loop stops there.
                        String item = ifscAdapter.getItem(position);

                        boolean found = false;
                        int foundIndex = 0;
                        for (int i = 0; i < AppCommon.getInstance().driverItems.size(); i++) {
                            if (AppCommon.getInstance().driverItems.get(i).getBranchName().equalsIgnoreCase(item)) {
                                found = true;
                                foundIndex = i;
                                break;
                            }
                        }

                        if (found) {
                            if (item != null && !item.isEmpty() && !item.equals(selectPlaceholder)) {
                                // The IFSC code and branch name come from the same matched entry,
                                // so they always belong together.
                                selectedIfsc = AppCommon.getInstance().driverItems.get(foundIndex).getBankIfsc();
                                selectedBranch = AppCommon.getInstance().driverItems.get(foundIndex).getBranchName();
                                return;
                            }
                            // Picking the placeholder entry clears both values.
                            selectedIfsc = "";
                            selectedBranch = "";
                            return;
                        }

                        // A name that is not in the list clears both values and marks the field.
                        ifscInput.setError("Select a valid IFSC code from the list.");
                        selectedIfsc = "";
                        selectedBranch = "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            ifscInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        // Acts only when a branch was selected: any edit then drops the IFSC and
                        // branch and refilters the adapter with the typed text. With nothing
                        // selected, filtering is left to the picker itself.
                        if (selectedIfsc != null && !selectedIfsc.isEmpty() && AppCommon.getInstance().driverItems != null) {
                            selectedIfsc = "";
                            selectedBranch = "";
                            if (ifscAdapter != null) {
                                ifscAdapter.getFilter().filter(charSequence);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the input form with its submit and refresh controls and hides the read-only view.
     */
    private void showEditableLayout() {
        try {
            editableLayout.setVisibility(View.VISIBLE);
            nonEditableLayout.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the read-only view and hides the form, the submit button and the refresh control, so
     * nothing can be changed from here.
     */
    private void showNonEditableLayout() {

        try {
            nonEditableLayout.setVisibility(View.VISIBLE);
            editableLayout.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server's message with a Verify button. A tap closes the dialog and calls
     * verifyTransaction with the given holder name, account number and IFSC code; if any of the
     * three is empty, only a log line is written and nothing is sent.
     */
    private void showVerifyAccountPopup(String a_Message, String a_AccHolderName, String a_AccNo, String a_IFSCCode) {

        try {

            if (verifyBuilder != null) {
                if (verifyDialog != null && verifyDialog.isShowing()) {
                    verifyDialog.dismiss();
                }
                verifyBuilder = null;
            }

            verifyBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialoglayout = inflater.inflate(R.layout.genericdialoguewithokonly, null);

            Button okButton = (Button) dialoglayout.findViewById(R.id.yesclickdenied);
            AppCommon.applyBoldFontToButton(this, okButton);

            TextView messageText = (TextView) dialoglayout.findViewById(R.id.msgbody);

            messageText.setText(a_Message);
            okButton.setText("Verify");

            // Header custom Dialog
            LayoutInflater inflater2 = getLayoutInflater();
            View dialog_headerlayout = inflater2.inflate(R.layout.dialogheaderlayout, null);

            TextView headerTextView = (TextView) dialog_headerlayout.findViewById(R.id.headertext);
            headerTextView.setText("ALERT");
            headerTextView.setTextSize(18);

            verifyBuilder.setView(dialoglayout);
            verifyBuilder.setCustomTitle(dialog_headerlayout);
            verifyBuilder.setCancelable(false);

            verifyDialog = verifyBuilder.create();
            verifyDialog.show();

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        ViewUtils.preventDoubleClick(view);

                        // The dialog closes first, so it is gone even when no request is sent.
                        verifyDialog.dismiss();

                        if (!a_AccHolderName.isEmpty() && !a_AccNo.isEmpty() && !a_IFSCCode.isEmpty()) {
                            verifyTransaction(a_AccHolderName, a_AccNo, a_IFSCCode);
                        } else {
                            FileLogger.logToFileOnly(logTag,
                                    "ShowPopup_VerifyTransaction() - some variable is empty");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });

            int mDividerId = verifyDialog.getContext().getResources().getIdentifier("titleDivider", "id", "android");
            View mDivider = verifyDialog.findViewById(mDividerId);

            if (mDivider != null)
                mDivider.setBackgroundColor(getResources().getColor(R.color.white));

        } catch (Exception e) {
            try {
                FileLogger.logToFileOnly(logTag, "ShowPopup_Bank_Details_Saved - Dialog Exception : " + e.toString());
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    //submit the whole fields with OTP
    private void submitBankDetails(String a_HolderName, String a_AccNo,
                                   String a_IFSCCode, String a_Otp, AlertDialog f_Dialog) {

        // Sends holder name, account number, IFSC code and OTP as the update-bank-details request.
        // On success it clears the submitted fields, closes the confirmation dialog and shows a
        // dialog whose OK reloads the saved details. A session error goes to handleSessionError;
        // any other failure shows a dialog that leaves the confirmation dialog open for another
        // OTP.
        try {
            // Device id read with "NONE" as fallback; every request in this class starts the same
            // way.
            String a_Imei = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            // No request is built without a usable rider id; isRiderIdValid shows the toast.
            if (!isRiderIdValid(riderId)) {
                return;
            }
            String sessionIdValue = AppCommon.getInstance().loadSessionId(getApplicationContext());
            // The body carries rider id, app version, last sync time, coordinates, device id, the
            // bank details, the OTP and the session id, with the numbers turned into text through
            // "" + value.
            String jsonStringUpdateBankDetails = JsonRequestDataCreator.getInstance().buildUpdateBankDetailsRequest(riderId, AppCommon.getInstance().getAppVersion(getApplicationContext()), "" + AppCommon.getInstance().getLastSyncTime(), "" + AppCommon.getInstance().getLatitude(), "" + AppCommon.getInstance().getLongitude(), a_Imei, a_HolderName, a_AccNo, a_IFSCCode, a_Otp, sessionIdValue);
            // A null body means no request could be built; the user sees a toast and nothing is
            // sent.
            if (jsonStringUpdateBankDetails == null) {
                showToast("UpdateBankDetailsServerCall request data is null.");
                return;
            }
            try {
                // Shown before the call is queued and hidden in the finally block of each
                // callback, so it closes whatever the outcome once a callback runs.
                showTransactionProgressDialog(true, 1);

                // Two string resources: the generic one is passed to the API call and the specific
                // one goes into the signature.
                String genericRoad = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);

                // The signature is computed from the specific route string and this exact JSON
                // body, so the body must not change after this line or it would no longer match
                // what was signed.
                String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, jsonStringUpdateBankDetails);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);
                // Content type, accept and user-agent values come from AppCommon, as for every
                // other request here except fetchMyBankDetails.
                Call<String> updateBankDetailsServerCall = SafeRetrofitClient.getInstance().getApi().updateBankDetailsServerCall(genericRoad, signature, contentType, accept, userAgent, jsonStringUpdateBankDetails);
                updateBankDetailsServerCall.enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable responseError) {
                        try {
                            FileLogger.logToFileOnly(logTag, "UpdateBankDetailsServerCall RESPONSE Exception exception  -> " + responseError.toString());

                            // Unknown-host, timeout and socket errors all show the same connection
                            // toast; cancelled calls are only logged; anything else asks the user
                            // to retry.
                            if (responseError instanceof UnknownHostException) {
                                showToast("Please check your internet connection. ");
                            } else if (responseError instanceof SocketTimeoutException) {
                                showToast("Please check your internet connection. ");
                            } else if (responseError instanceof SocketException) {
                                showToast("Please check your internet connection. ");
                            } else if(ViewUtils.isRequestCancelled(responseError)) {
                                FileLogger.logMessage("UpdateBankDetailsServerCall cancelled "+ CertPinnedClient.useTimeout);
                            } else {
                                showToast("Unknown Error. Please Retry.");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            showTransactionProgressDialog(false, 3);
                        }

                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> responseData) {

                        try {
                            FileLogger.logToFileOnly(logTag, "UpdateBankDetailsServerCall RESPONSE DATA -> " + responseData.body());
                            // A missing body is only logged; the user sees nothing but the
                            // progress dialog closing.
                            if (responseData.body() != null) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<RetryResponse>() {
                                }.getType();
                                RetryResponse parsedResponse = gson.fromJson(responseData.body(), type);
                                if (parsedResponse != null) {
                                    // The reply counts as success only when its response field
                                    // equals "success", ignoring case.
                                    if (parsedResponse.getResponse().equalsIgnoreCase("success")) {
                                        // Only these four fields are cleared; the bank, state and
                                        // city selections stay.
                                        holderName = "";
                                        accountNumber = "";
                                        selectedIfsc = "";
                                        selectedBranch = "";
                                        try {
                                            if (f_Dialog != null)
                                                f_Dialog.dismiss();
                                            otpDialogBuilder = null;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // waitForMinutesAction makes OK call
                                        // fetchMyBankDetails(0), which saves the new reply and
                                        // switches to the read-only view.
                                        showGenericDialog("ALERT",parsedResponse.getDisplayMsg(),"WAIT_FOR_MINUTES");
                                    } else {
                                        FileLogger.logToFileOnly(logTag, "UpdateBankDetailsServerCall RESPONSE failure");
                                        try {
                                            // A session error ends here and skips the failure
                                            // dialog.
                                            if (parsedResponse.getError() != null && parsedResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                                handleSessionError(parsedResponse.getError(), 6, parsedResponse.getErrorDesc());
                                                return;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // stayHereAction keeps the confirmation dialog open
                                        // underneath, so the user can enter a new OTP and press
                                        // YES again.
                                        showGenericDialog("ALERT",parsedResponse.getErrorDesc(),"STAY_HERE");
                                    }
                                } else {
                                    FileLogger.logToFileOnly(logTag, "UpdateBankDetailsServerCall RESPONSE responseData.body() is null");
                                    showToast("Please try again !!!");
                                }
                            } else {
                                FileLogger.logToFileOnly(logTag, "UpdateBankDetailsServerCall RESPONSE responseData.body() is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly(logTag, "UpdateBankDetailsServerCall RESPONSE Exception DATA -> " + e.toString());
                        } finally {
                            showTransactionProgressDialog(false, 2);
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
     * Asks the server to start verifying the given account. A success reply opens the credit
     * dialog with the server's message and the same three details, so the user can report the
     * amount. A session error goes to handleSessionError; any other failure with a description
     * opens an error dialog whose OK clears the form and reloads banks.
     */
    private void verifyTransaction(String a_AccHolderName, String a_AccNo, String a_IFSCCode) {
        try {
            String a_Imei = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            if (!isRiderIdValid(riderId)) {
                return;
            }
            String sessionIdValue = AppCommon.getInstance().loadSessionId(getApplicationContext());
            // Same fields as the update request except that there is no OTP.
            String jsonStringUpdateBankDetails = JsonRequestDataCreator.getInstance().buildVerifyBankDetailsRequest(riderId, AppCommon.getInstance().getAppVersion(getApplicationContext()), "" + AppCommon.getInstance().getLastSyncTime(), "" + AppCommon.getInstance().getLatitude(), "" + AppCommon.getInstance().getLongitude(), a_Imei, a_AccHolderName, a_AccNo, a_IFSCCode, sessionIdValue);
            if (jsonStringUpdateBankDetails == null) {
                showToast("UpdateBankDetailsServerCall request data is null.");
                return;
            }
            try {
                showTransactionProgressDialog(true, 1);

                String genericRoad = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);

                String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, jsonStringUpdateBankDetails);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);
                // The failure handling below matches the other requests, except that it writes no
                // log line for the error.
                Call<String> verifyTransactionServerCall = SafeRetrofitClient.getInstance().getApi().verifyTransactionServerCall(genericRoad, signature, contentType, accept, userAgent, jsonStringUpdateBankDetails);
                verifyTransactionServerCall.enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable responseError) {
                        try {
                            if (responseError instanceof UnknownHostException) {
                                showToast("Please check your internet connection. ");
                            } else if (responseError instanceof SocketTimeoutException) {
                                showToast("Please check your internet connection. ");
                            } else if (responseError instanceof SocketException) {
                                showToast("Please check your internet connection. ");
                            } else if(ViewUtils.isRequestCancelled(responseError)) {
                                FileLogger.logMessage("VerifyTransactionServerCall cancelled "+ CertPinnedClient.useTimeout);
                            } else {
                                showToast("Unknown Error. Please Retry.");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            showTransactionProgressDialog(false, 3);
                        }
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> responseData) {

                        try {
                            FileLogger.logToFileOnly(logTag, "VerifyTransaction RESPONSE DATA -> " + responseData.body());
                            if (responseData.body() != null) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<MessageResponse>() {
                                }.getType();
                                MessageResponse parsedResponse = gson.fromJson(responseData.body(), type);
                                if (parsedResponse != null) {
                                    if (parsedResponse.getResponse().equalsIgnoreCase("success")) {
                                        String status = parsedResponse.getDisplayMsg();

                                        // The values passed into this method, not the fields, go
                                        // on to the credit dialog and from there to confirmCredit.
                                        showRupeeCreditedDialog("Transaction status", status,a_AccHolderName,a_AccNo,a_IFSCCode);


                                    } else {
                                        FileLogger.logToFileOnly(logTag, "VerifyTransaction RESPONSE Failure");
                                        try {
                                            // Session errors are handed off and stop here, so no
                                            // error dialog appears on top.
                                            if (parsedResponse.getError() != null && parsedResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                                handleSessionError(parsedResponse.getError(), 7, parsedResponse.getErrorDesc());
                                                return;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // A failure without a description shows nothing; the
                                        // progress dialog still closes in finally.
                                        if(parsedResponse.getErrorDesc() != null)
                                            showGenericErrorDialog("ERROR",parsedResponse.getErrorDesc(),verificationFailureAction);

                                    }
                                } else {
                                    FileLogger.logToFileOnly(logTag, "VerifyTransaction RESPONSE responseData is null");
                                    showToast("Please try again !!!");
                                }
                            } else {
                                FileLogger.logToFileOnly(logTag, "VerifyTransaction RESPONSE responseData.body() is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly(logTag, "VerifyTransaction RESPONSE Exception DATA -> " + e.toString());
                        } finally {
                            showTransactionProgressDialog(false, 2);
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

    //check verification status
    public void checkPayoutVerificationStatus(boolean a_IsComingFromSecureLogin) {

        // Chooses what the screen shows from the saved "MyBankDetails" reply. With
        // a_IsComingFromSecureLogin true the status is ignored, and the editable form with a fresh
        // bank list is shown. Otherwise the verification status decides between the editable form,
        // or the read-only view with one of: a wait, verify or attempts-expired dialog; the credit
        // dialog; the approved mark; or an alert.
        FileLogger.logToFileOnly(logTag, "CheckPayoutVerificationStatus() called.." + a_IsComingFromSecureLogin);

        try {

            String savedfileContent = AppCommon.getInstance().readBankDetails(getApplicationContext(), "MyBankDetails");

            // The method returns here before the flag is looked at, so even the editable path
            // needs a saved reply.
            if (savedfileContent == null || savedfileContent.isEmpty()) {
                FileLogger.logToFileOnly(logTag, "CheckPayoutVerificationStatus() - a_MyBankDetailsResponse is null/empty, return!!");
                return;
            }

            Gson gson = new Gson();
            Type type = new TypeToken<MyBankResponse>() {
            }.getType();
            MyBankResponse responseData = gson.fromJson(savedfileContent, type);

            // This local BankAccountDetails shadows the bankDetailsResponse field, which is a
            // MyBankResponse; the field is not touched here.
            BankAccountDetails bankDetailsResponse = responseData.getMyBankDetails();
            String a_Message = bankDetailsResponse.getDisplayMsg();

            String a_VerificationStatus = bankDetailsResponse.getVerificationStatus();

            String a_NoOfAttemptsExhausted = bankDetailsResponse.getAttemptExhausted();

            String a_AttemptTryAfterMins = bankDetailsResponse.getRemainingTime();

            String a_AccHolderName = bankDetailsResponse.getAccountHolderName();
            String a_AccNo = bankDetailsResponse.getAccount();
            String a_IFSCCode = bankDetailsResponse.getIfscCode();

            DebugLog.log(logTag, "CheckPayoutVerificationStatus - a_NoOfAttemptsExhausted: " + a_NoOfAttemptsExhausted, 2);

            // onCreate passes true when the "Acitivity" extra equals AppCommon.newPayoutActivity.
            if (a_IsComingFromSecureLogin) {
                DebugLog.log(logTag, "CheckPayoutVerificationStatus - a_IsComingFromSecureLogin: " + false, 2);

                //show editable layout
                showEditableLayout();

                //hit server call
                fetchBankList();

            } else {

                // Each branch compares with equals, so the saved status must match a constant
                // exactly; an unknown value only logs and leaves the editable form that onCreate
                // showed.
                if (a_VerificationStatus.equals(AppCommon.stringZeroD)) {

                    //show editable layout
                    showEditableLayout();

                    //hit server call
                    fetchBankList();

                } else if (a_VerificationStatus.equals(AppCommon.stringOneF)) {

                    //show non editable layout
                    showNonEditableLayout();

                    //show saved bank details
                    loadSavedBankDetails();

                    // For status AppCommon.stringOneF the attempt value and wait time decide the
                    // dialog. With attempts exhausted "0" and wait time "15", the wait dialog
                    // appears and its OK reloads details. With wait time "0" the verify prompt
                    // appears, and an empty wait time shows no dialog. Any other attempts value
                    // shows the attempts-expired dialog, whose OK calls goBack.
                    if (a_NoOfAttemptsExhausted.equals("0")) {

                        if (a_AttemptTryAfterMins.isEmpty()) {
                            // do nothing
                        } else {

                            if (!a_AttemptTryAfterMins.equals("0")) {

                                //show dialogue with message coming from server
                                showGenericDialog("ALERT", a_Message, waitForMinutesAction);

                            } else {

                                //show verify button
                                showVerifyAccountPopup(a_Message, a_AccHolderName, a_AccNo, a_IFSCCode);

                            }
                        }
                    } else {

                        // The empty action makes OK call goBack with the bank details step.
                        showGenericDialog("Attempts expired", a_Message, "");
                    }


                } else if (a_VerificationStatus.equals(AppCommon.stringTwoF)) {

                    //show non editable layout
                    showNonEditableLayout();

                    //show saved bank details
                    loadSavedBankDetails();

                    //show dialog for credited successful and 2 more options
                    showRupeeCreditedDialog("Transaction Status", a_Message, a_AccHolderName, a_AccNo, a_IFSCCode);

                } else if (a_VerificationStatus.equals(AppCommon.stringThreeF)) {

                    //show non editable layout
                    showNonEditableLayout();

                    //show saved bank details
                    loadSavedBankDetails();

                    // Status AppCommon.stringThreeF shows the saved details with the approved mark
                    // and no dialog.
                    approvedTick.setVisibility(View.VISIBLE);

                } else if (a_VerificationStatus.equals(AppCommon.stringFourF)) {

                    //show non editable layout
                    showNonEditableLayout();

                    //show saved bank details
                    loadSavedBankDetails();

                    // Status AppCommon.stringFourF shows the server's message; the empty action
                    // makes OK call goBack.
                    showGenericDialog("ALERT",a_Message,"");

                } else {

                    FileLogger.logToFileOnly(logTag, "CheckPayoutVerificationStatus() - else.... a_VerificationStatus : " + a_VerificationStatus);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the user's answer about the credited amount: AppCommon.stringThreeF with "1.xx"
     * after YES, or AppCommon.stringFourF with "0.0" after NO. For stringFourF, a success reply
     * shows a NOT VERIFIED dialog that resets to the editable form. Otherwise it shows a SUCCESS
     * dialog ending in goBack and stores stringThreeF with setPayoutVerificationStatus. The
     * request uses the same updateBankDetailsServerCall API method as submitBankDetails, with a
     * body built by buildConfirmBankDetailsRequest.
     */
    public void confirmCredit(String a_Status, String a_HolderName, String a_AccNo, String a_IFSCCode, String a_Paise,
                              AlertDialog f_Dialog, AlertDialog.Builder creditDialogBuilder) {

        // Stored in the field so the callbacks can clear it after closing the dialog; they write
        // it through VerifyAccountNumberActivity.this because this parameter hides the field.
        this.creditDialogBuilder = creditDialogBuilder;

        FileLogger.logToFileOnly(logTag, "ConfirmCreditServerCall................. a_Paise : " + a_Paise);

        try {
            String a_Imei = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            if (!isRiderIdValid(riderId)) {
                return;
            }
            String sessionIdValue = AppCommon.getInstance().loadSessionId(getApplicationContext());
            // Adds the status and the amount text to the fields the other bank requests carry.
            String jsonStringUpdateBankDetails = JsonRequestDataCreator.getInstance()
                    .buildConfirmBankDetailsRequest(riderId,
                            AppCommon.getInstance().getAppVersion(getApplicationContext()),
                            "" + AppCommon.getInstance().getLastSyncTime(),
                            "" + AppCommon.getInstance().getLatitude(),
                            "" + AppCommon.getInstance().getLongitude(),
                            a_Imei, a_Status, a_HolderName, a_AccNo, a_IFSCCode,a_Paise, sessionIdValue);
            if (jsonStringUpdateBankDetails == null) {
                showToast("ConfirmCreditServerCall request data is null.");
                return;
            }
            try {
                showTransactionProgressDialog(true, 1);

                String genericRoad = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);

                String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, jsonStringUpdateBankDetails);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);
                // Same API method as submitBankDetails; only the body differs.
                Call<String> confirmCreditServerCall = SafeRetrofitClient.getInstance().getApi().updateBankDetailsServerCall(genericRoad, signature, contentType, accept, userAgent, jsonStringUpdateBankDetails);
                confirmCreditServerCall.enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable responseError) {
                        try {
                            FileLogger.logToFileOnly(logTag, "ConfirmCreditServerCall RESPONSE Exception exception  -> " + responseError.toString());

                            if (responseError instanceof UnknownHostException) {
                                showToast("Please check your internet connection. ");
                            } else if (responseError instanceof SocketTimeoutException) {
                                showToast("Please check your internet connection. ");
                            } else if (responseError instanceof SocketException) {
                                showToast("Please check your internet connection. ");
                            } else if(ViewUtils.isRequestCancelled(responseError)) {
                                FileLogger.logMessage("ConfirmCreditServerCall cancelled "+ CertPinnedClient.useTimeout);
                            } else {
                                showToast("Unknown Error. Please Retry.");
                            }

                            // Every failure except a cancelled call closes the credit dialog; a
                            // cancelled call leaves it as it was.
                            if(!ViewUtils.isRequestCancelled(responseError)) {
                                f_Dialog.dismiss();
                                VerifyAccountNumberActivity.this.creditDialogBuilder = null;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            showTransactionProgressDialog(false, 3);
                        }
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> responseData) {

                        try {
                            FileLogger.logToFileOnly(logTag, "ConfirmCreditServerCall RESPONSE DATA -> " + responseData.body());
                            if (responseData.body() != null) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<VerificationResponse>() {
                                }.getType();
                                VerificationResponse verificationResponse = gson.fromJson(responseData.body(), type);
                                if (verificationResponse != null) {
                                    if (verificationResponse.getResponse().equalsIgnoreCase("success")) {
                                        String statusCode = verificationResponse.getVerificationStatus();
                                        String messageString = verificationResponse.getDisplayMsg();
                                        // The branch follows the status this screen sent, not the
                                        // status in the reply.
                                        if(a_Status.equalsIgnoreCase(AppCommon.stringFourF)){

                                            FileLogger.logToFileOnly(logTag, "ConfirmCreditServerCall - Since user selected 4 (m_Payout_Verfication_Verified_Failure) so go to CommonData.m_Payout_Verfication_Pending");

                                            //reset the variable here
                                            showGenericDialog("NOT VERIFIED", messageString, AppCommon.stringZeroD);

                                        } else {

                                            FileLogger.logToFileOnly(logTag, "ConfirmCreditServerCall - Since user selected 3 (m_Payout_Verfication_Verified_Success) so exit with success.");

                                            //show success dialog and exit with 3
                                            showGenericDialog("SUCCESS", messageString, "");

                                            // Stored right after the SUCCESS dialog is shown, so
                                            // the status is saved even if the user never presses
                                            // OK.
                                            AppCommon.getInstance().setPayoutVerificationStatus(getApplicationContext(),AppCommon.stringThreeF);

                                            FileLogger.logToFileOnly(logTag, "ConfirmCreditServerCall success, SetPayoutVerificationStatus set to shared pref.");
                                        }

                                        // Both success branches close the credit dialog after
                                        // showing their result dialog.
                                        f_Dialog.dismiss();

                                        VerifyAccountNumberActivity.this.creditDialogBuilder = null;

                                    } else {
                                        try {
                                            if (verificationResponse.getError() != null && verificationResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                                handleSessionError(verificationResponse.getError(), 8, verificationResponse.getErrorDesc());
                                                return;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Action "6" matches nothing in showGenericErrorDialog, so
                                        // OK only closes the error; the credit dialog is not
                                        // closed here and stays for another try.
                                        showGenericErrorDialog("Error", verificationResponse.getErrorDesc(), "6");
                                    }
                                } else {
                                    FileLogger.logToFileOnly(logTag, "ConfirmCreditServerCall RESPONSE responseData.body() is null");
                                    // An unparsable reply closes the credit dialog as well as
                                    // showing the error.
                                    showGenericErrorDialog("Error", "Response is invalid.Please try again later.", "7");
                                    f_Dialog.dismiss();
                                    VerifyAccountNumberActivity.this.creditDialogBuilder = null;
                                }
                            } else {
                                FileLogger.logToFileOnly(logTag, "ConfirmCreditServerCall RESPONSE responseData.body() is null");
                                showGenericErrorDialog("Error", "Response is invalid.Please try again later.", "8");
                                f_Dialog.dismiss();
                                VerifyAccountNumberActivity.this.creditDialogBuilder = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly(logTag, "ConfirmCreditServerCall RESPONSE Exception DATA -> " + e.toString());
                            // Any exception while handling the reply also closes the credit
                            // dialog; finally then hides the progress dialog.
                            showGenericErrorDialog("Error", "Please try after some time !!!", "5");
                            f_Dialog.dismiss();
                            VerifyAccountNumberActivity.this.creditDialogBuilder = null;
                        } finally {
                            showTransactionProgressDialog(false, 2);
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
     * Loads the city list for a bank and state. A reply with cities refills
     * AppCommon.orderDetails2 with the placeholder first, saves the raw reply as "citylist" and
     * rebuilds the city dropdown. A session error goes to handleSessionError; a reply without
     * cities only logs and leaves the previous list.
     */
    public void fetchCityList(String a_BankName, String a_StateName) {
        try {
            String a_Imei = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            if (!isRiderIdValid(riderId)) {
                return;
            }
            String sessionIdValue = AppCommon.getInstance().loadSessionId(getApplicationContext());
            String jsonStringBankCity = JsonRequestDataCreator.getInstance().buildBankCityRequest(riderId, AppCommon.getInstance().getAppVersion(getApplicationContext()), "" + AppCommon.getInstance().getLastSyncTime(), "" + AppCommon.getInstance().getLatitude(), "" + AppCommon.getInstance().getLongitude(), a_Imei, a_BankName, a_StateName, sessionIdValue);
            if (jsonStringBankCity == null) {
                showToast("GetBankCityListServerCall request data is null.");
                return;
            }
            try {
                // The where argument of the progress calls only ends up in the debug log.
                showTransactionProgressDialog(true, 7);

                String genericRoad = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);

                String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, jsonStringBankCity);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);
                Call<String> cityListServerCall = SafeRetrofitClient.getInstance().getApi().bankCityListServerCall(genericRoad, signature, contentType, accept, userAgent, jsonStringBankCity);
                cityListServerCall.enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable responseError) {
                        try {
                            FileLogger.logToFileOnly(logTag, "GetBankCityListServerCall RESPONSE Exception -> " + responseError.toString());

                            if (responseError instanceof UnknownHostException) {
                                showToast("Please check your internet connection. ");
                            } else if (responseError instanceof SocketTimeoutException) {
                                showToast("Please check your internet connection. ");
                            } else if (responseError instanceof SocketException) {
                                showToast("Please check your internet connection. ");
                            } else if(ViewUtils.isRequestCancelled(responseError)) {
                                FileLogger.logMessage("GetBankCityListServerCall cancelled "+ CertPinnedClient.useTimeout);
                            } else {
                                showToast("Unknown Error. Please Retry.");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            showTransactionProgressDialog(false, 9);
                        }
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> responseData) {

                        try {
                            FileLogger.logToFileOnly(logTag, "GetBankCityListServerCall RESPONSE DATA -> " + responseData.body());
                            if (responseData.body() != null) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<CityListResponse>() {
                                }.getType();
                                CityListResponse parsedResponse = gson.fromJson(responseData.body(), type);
                                if (parsedResponse != null) {
                                    try {
                                        // A session error stops here, before the list is touched.
                                        if (parsedResponse.getError() != null && parsedResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                            handleSessionError(parsedResponse.getError(), 4, parsedResponse.getErrorDesc());
                                            return;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (parsedResponse.getCity() != null) {

                                        // The list is emptied and refilled with the placeholder
                                        // followed by the cities in reply order.
                                        AppCommon.getInstance().orderDetails2.clear();

                                        City2 cityResponse = new City2();
                                        cityResponse.setName(selectPlaceholder);
                                        cityResponse.setId(selectPlaceholder);
                                        AppCommon.getInstance().orderDetails2.add(cityResponse);

                                        // Save the city list for later access
                                        AppCommon.getInstance().saveStringPref(getApplicationContext(),"citylist", responseData.body());

                                        // The raw reply has just been saved under "citylist".
                                        // updateCityAdapters reads that key back and, when the
                                        // read returns content, rebuilds orderDetails2 from it
                                        // without the placeholder entry.
                                        for (int i = 0; i < parsedResponse.getCity().size(); i++) {
                                            AppCommon.getInstance().orderDetails2.add(parsedResponse.getCity().get(i));
                                        }

                                        updateCityAdapters();
                                    } else {
                                        FileLogger.logToFileOnly(logTag, "GetBankCityListServerCall RESPONSE responseData.getBank() is null");
                                    }

                                } else {
                                    FileLogger.logToFileOnly(logTag, "GetBankCityListServerCall RESPONSE responseData is null");
                                }
                            } else {
                                FileLogger.logToFileOnly(logTag, "GetBankCityListServerCall RESPONSE responseData.body() is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly(logTag, "GetBankCityListServerCall RESPONSE Exception DATA -> " + e.toString());
                        } finally {
                            showTransactionProgressDialog(false, 8);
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
     * Shows the shared progress dialog when state is true and hides it when false; where is only
     * logged. One dialog serves every request, so a call with false hides it even while another
     * request is still running.
     */
    @Override
    public void showTransactionProgressDialog(boolean state, int where) {

        DebugLog.log("showDialogueReferralActivity", "Showing ..." + state + " where =" + where, 2);

        try {
            // Created on first use; if AppCommon returns null, both show and hide do nothing.
            if (progressDialog == null) {
                progressDialog = AppCommon.getInstance().createProgressDialog(this);
            }
            if (progressDialog != null) {
                if (state) {
                    // Not cancelable while shown, so the user waits for the callback that hides
                    // it.
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                } else {
                    progressDialog.dismiss();

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads the branches for a bank, state and city. A reply with a branch list refills
     * AppCommon.driverItems with a placeholder entry first, saves the raw reply as "ifsclist" and
     * rebuilds the IFSC dropdown. A session error goes to handleSessionError; a reply without a
     * list only logs.
     */
    public void fetchIfscList(String a_BankName, String a_StateName, String a_City) {
        try {
            String a_Imei = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            if (!isRiderIdValid(riderId)) {
                return;
            }
            String sessionIdValue = AppCommon.getInstance().loadSessionId(getApplicationContext());
            String jsonStringBankIFSC = JsonRequestDataCreator.getInstance().buildBankIfscRequest(riderId, AppCommon.getInstance().getAppVersion(getApplicationContext()), "" + AppCommon.getInstance().getLastSyncTime(), "" + AppCommon.getInstance().getLatitude(), "" + AppCommon.getInstance().getLongitude(), a_Imei, a_BankName, a_StateName, a_City, sessionIdValue);
            if (jsonStringBankIFSC == null) {
                showToast("GetBankIFSCListServerCall request data is null.");
                return;
            }
            try {
                showTransactionProgressDialog(true, 10);

                String genericRoad = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);

                String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, jsonStringBankIFSC);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);
                Call<String> ifscListServerCall = SafeRetrofitClient.getInstance().getApi().bankIfscListServerCall(genericRoad, signature, contentType, accept, userAgent, jsonStringBankIFSC);
                ifscListServerCall.enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable responseError) {
                        try {
                            FileLogger.logToFileOnly(logTag, "GetBankIFSCListServerCall RESPONSE Exception -> " + responseError.toString());

                            if (responseError instanceof UnknownHostException) {
                                showToast("Please check your internet connection. ");
                            } else if (responseError instanceof SocketTimeoutException) {
                                showToast("Please check your internet connection. ");
                            } else if (responseError instanceof SocketException) {
                                showToast("Please check your internet connection. ");
                            } else if(ViewUtils.isRequestCancelled(responseError)) {
                                FileLogger.logMessage("GetBankIFSCListServerCall cancelled "+ CertPinnedClient.useTimeout);
                            } else {
                                showToast("Unknown Error. Please Retry.");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            showTransactionProgressDialog(false, 12);
                        }
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> responseData) {

                        try {
                            FileLogger.logToFileOnly(logTag, "GetBankIFSCListServerCall RESPONSE DATA -> " + responseData.body());
                            if (responseData.body() != null) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<IfscResponse>() {
                                }.getType();
                                IfscResponse parsedResponse = gson.fromJson(responseData.body(), type);
                                if (parsedResponse != null) {
                                    try {
                                        if (parsedResponse.getError() != null && parsedResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                            handleSessionError(parsedResponse.getError(), 5, parsedResponse.getErrorDesc());
                                            return;
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (parsedResponse.getIfsc() != null) {

                                        AppCommon.getInstance().driverItems.clear();

                                        // The placeholder here is a BranchInfo whose branch name
                                        // is the placeholder text, because the dropdown shows
                                        // branch names; its IFSC is set blank.
                                        BranchInfo bankResponse = new BranchInfo();
                                        bankResponse.setBankIfsc("");
                                        bankResponse.setBranchName(selectPlaceholder);
                                        AppCommon.getInstance().driverItems.add(bankResponse);

                                        // Save the ifsc list for later access
                                        AppCommon.getInstance().saveStringPref(getApplicationContext(),"ifsclist", responseData.body());

                                        for (int i = 0; i < parsedResponse.getIfsc().size(); i++) {
                                            AppCommon.getInstance().driverItems.add(parsedResponse.getIfsc().get(i));
                                        }

                                        // As with cities, updateIfscAdapters reads "ifsclist" back
                                        // and, when the read returns content, rebuilds driverItems
                                        // without this placeholder.
                                        updateIfscAdapters();
                                    } else {
                                        FileLogger.logToFileOnly(logTag, "GetBankIFSCListServerCall RESPONSE responseData.getBank() is null");
                                    }

                                } else {
                                    FileLogger.logToFileOnly(logTag, "GetBankIFSCListServerCall RESPONSE responseData is null");
                                }
                            } else {
                                FileLogger.logToFileOnly(logTag, "GetBankIFSCListServerCall RESPONSE responseData.body() is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly(logTag, "GetBankIFSCListServerCall RESPONSE Exception DATA -> " + e.toString());
                        } finally {
                            showTransactionProgressDialog(false, 11);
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
     * Loads all banks. A reply with a bank list refills AppCommon.pendingOrders with the
     * placeholder first, saves the raw reply as "banklist" and rebuilds the bank dropdown. A
     * session error goes to handleSessionError; a reply without a list only logs.
     */
    public void fetchBankList() {

        try {
            String a_Imei = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            if (!isRiderIdValid(riderId)) {
                return;
            }
            String sessionIdValue = AppCommon.getInstance().loadSessionId(getApplicationContext());
            String jsonStringBankList = JsonRequestDataCreator.getInstance().buildBankListRequest(riderId, AppCommon.getInstance().getAppVersion(getApplicationContext()), "" + AppCommon.getInstance().getLastSyncTime(), "" + AppCommon.getInstance().getLatitude(), "" + AppCommon.getInstance().getLongitude(), a_Imei, sessionIdValue);
            if (jsonStringBankList == null) {
                showToast("GetBankListServerCall request data is null.");
                return;
            }
            try {
                showTransactionProgressDialog(true, 1);

                String genericRoad = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);

                String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, jsonStringBankList);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);
                Call<String> bankListServerCall = SafeRetrofitClient.getInstance().getApi().bankListServerCall(genericRoad, signature, contentType, accept, userAgent, jsonStringBankList);
                bankListServerCall.enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable responseError) {
                        try {
                            if (responseError instanceof UnknownHostException) {
                                showToast("Please check your internet connection. ");
                            } else if (responseError instanceof SocketTimeoutException) {
                                showToast("Please check your internet connection. ");
                            } else if (responseError instanceof SocketException) {
                                showToast("Please check your internet connection. ");
                            } else if(ViewUtils.isRequestCancelled(responseError)) {
                                FileLogger.logMessage("GetBankListServerCall cancelled "+ CertPinnedClient.useTimeout);
                            } else {
                                showToast("Unknown Error. Please Retry.");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            showTransactionProgressDialog(false, 3);
                        }
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> responseData) {

                        try {
                            FileLogger.logToFileOnly(logTag, "GetBankListServerCall RESPONSE DATA -> " + responseData.body());
                            if (responseData.body() != null) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<BankListResponse>() {
                                }.getType();
                                BankListResponse parsedResponse = gson.fromJson(responseData.body(), type);
                                if (parsedResponse != null) {
                                    try {
                                        if (parsedResponse.getError() != null && parsedResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                            handleSessionError(parsedResponse.getError(), 2, parsedResponse.getErrorDesc());
                                            return;
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // A reply without a bank list only logs and leaves the
                                    // previous list and dropdown as they were.
                                    if (parsedResponse.getBank() != null) {

                                        // Save the Bank list for later access
                                        AppCommon.getInstance().pendingOrders.clear();
                                        // Saved under "banklist"; updateBankAdapters reads this
                                        // key only when pendingOrders is null, so after this fetch
                                        // the placeholder stays at the top of the bank dropdown.
                                        AppCommon.getInstance().saveStringPref(getApplicationContext(),"banklist", responseData.body());

                                        // The placeholder Bank uses the placeholder text for both
                                        // name and id.
                                        Bank bankResponse = new Bank();
                                        bankResponse.setName(selectPlaceholder);
                                        bankResponse.setId(selectPlaceholder);
                                        AppCommon.getInstance().pendingOrders.add(bankResponse);

                                        for (int i = 0; i < parsedResponse.getBank().size(); i++) {
                                            AppCommon.getInstance().pendingOrders.add(parsedResponse.getBank().get(i));
                                        }

                                        updateBankAdapters();

                                    } else {
                                        FileLogger.logToFileOnly(logTag, "GetBankListServerCall RESPONSE responseData.getBank() is null");
                                    }

                                } else {
                                    FileLogger.logToFileOnly(logTag, "GetBankListServerCall RESPONSE responseData is null");
                                }
                            } else {
                                FileLogger.logToFileOnly(logTag, "GetBankListServerCall RESPONSE responseData.body() is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly(logTag, "GetBankListServerCall RESPONSE Exception DATA -> " + e.toString());
                        } finally {
                            showTransactionProgressDialog(false, 2);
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
     * Loads the states for a bank. A reply with a state list refills AppCommon.completedOrders
     * with the placeholder first, saves the raw reply as "statelist" and rebuilds the state
     * dropdown. updateStateAdapters reads that key back, as the city and IFSC updates do.
     */
    public void fetchStateList(String bankName) {
        try {

            String a_Imei = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            if (!isRiderIdValid(riderId)) {
                return;
            }
            String sessionIdValue = AppCommon.getInstance().loadSessionId(getApplicationContext());
            String jsonStringBankState = JsonRequestDataCreator.getInstance().buildBankStateRequest(riderId, AppCommon.getInstance().getAppVersion(getApplicationContext()), "" + AppCommon.getInstance().getLastSyncTime(), "" + AppCommon.getInstance().getLatitude(), "" + AppCommon.getInstance().getLongitude(), a_Imei, bankName, sessionIdValue);
            if (jsonStringBankState == null) {
                showToast("GetBankStateListServerCall request data is null.");
                return;
            }
            try {
                showTransactionProgressDialog(true, 4);

                String genericRoad = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);

                String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, jsonStringBankState);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);
                Call<String> stateListServerCall = SafeRetrofitClient.getInstance().getApi().bankStateListServerCall(genericRoad, signature, contentType, accept, userAgent, jsonStringBankState);
                stateListServerCall.enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable responseError) {
                        try {
                            FileLogger.logToFileOnly(logTag, "GetBankStateListServerCall RESPONSE Exception -> " + responseError.toString());

                            if (responseError instanceof UnknownHostException) {
                                showToast("Please check your internet connection. ");
                            } else if (responseError instanceof SocketTimeoutException) {
                                showToast("Please check your internet connection. ");
                            } else if (responseError instanceof SocketException) {
                                showToast("Please check your internet connection. ");
                            } else if(ViewUtils.isRequestCancelled(responseError)) {
                                FileLogger.logMessage("GetBankStateListServerCall cancelled "+ CertPinnedClient.useTimeout);
                            } else {
                                showToast("Unknown Error. Please Retry.");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            showTransactionProgressDialog(false, 6);
                        }
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> responseData) {

                        try {
                            FileLogger.logToFileOnly(logTag, "GetBankStateListServerCall RESPONSE DATA -> " + responseData.body());
                            if (responseData.body() != null) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<StateListResponse>() {
                                }.getType();
                                StateListResponse parsedResponse = gson.fromJson(responseData.body(), type);
                                if (parsedResponse != null) {
                                    try {
                                        if (parsedResponse.getError() != null && parsedResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                            handleSessionError(parsedResponse.getError(), 3, parsedResponse.getErrorDesc());
                                            return;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // A reply without a state list only logs and leaves the
                                    // previous list.
                                    if (parsedResponse.getState() != null) {

                                        // Emptied and refilled with the placeholder followed by
                                        // the states in reply order.
                                        AppCommon.getInstance().completedOrders.clear();

                                        State stateResponse = new State();
                                        stateResponse.setName(selectPlaceholder);
                                        stateResponse.setId(selectPlaceholder);
                                        AppCommon.getInstance().completedOrders.add(stateResponse);

                                        // Save the state list for later access
                                        AppCommon.getInstance().saveStringPref(getApplicationContext(),"statelist", responseData.body());


                                        for (int i = 0; i < parsedResponse.getState().size(); i++) {
                                            AppCommon.getInstance().completedOrders.add(parsedResponse.getState().get(i));
                                        }
                                        FileLogger.logToFileOnly(logTag, "UpdateStateAdapters called..");
                                        updateStateAdapters();

                                    } else {
                                        FileLogger.logToFileOnly(logTag, "GetBankStateListServerCall RESPONSE responseData.getBank() is null");
                                    }

                                } else {
                                    FileLogger.logToFileOnly(logTag, "GetBankStateListServerCall RESPONSE responseData is null");
                                }
                            } else {
                                FileLogger.logToFileOnly(logTag, "GetBankStateListServerCall RESPONSE responseData.body() is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly(logTag, "GetBankStateListServerCall RESPONSE Exception DATA -> " + e.toString());
                        } finally {
                            showTransactionProgressDialog(false, 5);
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
     * Shows a long toast from any thread by posting to the main looper. The "" + message
     * concatenation turns a null message into the text "null".
     */
    @Override
    public void showToast(final String messsage) {
        try {
            // When called while the activity is finishing, nothing is posted.
            if (isFinishing())
                return;
            Handler mHandler = new Handler(getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(VerifyAccountNumberActivity.this, ""+ messsage, Toast.LENGTH_LONG).show();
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
     * Reloads the rider's saved bank details. A reply that parses as plain JSON carrying the
     * session error code goes to handleSessionError; any other reply is decrypted with
     * BankDetailsCipher and parsed. On success the raw reply is saved as "MyBankDetails"; with
     * pendingAction 1 NewPayoutBankDetails is opened and this screen finishes, otherwise the
     * read-only view is refreshed. A non-cancelled network failure, a missing or unparsable reply,
     * and any exception all finish the screen.
     */
    public void fetchMyBankDetails(final int pendingAction) {
        try {
            String a_Imei = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            if (!isRiderIdValid(riderId)) {
                return;
            }

            String sessionIdValue = AppCommon.getInstance().loadSessionId(getApplicationContext());

            String jsonStringMyBankList = JsonRequestDataCreator.getInstance().buildMyBankDetailsRequest(riderId, AppCommon.getInstance().getAppVersion(getApplicationContext()), "" + AppCommon.getInstance().getLastSyncTime(), "" + AppCommon.getInstance().getLatitude(), "" + AppCommon.getInstance().getLongitude(), a_Imei,sessionIdValue);
            if (jsonStringMyBankList == null) {
                showToast("Invalid input");
                return;
            }
            try {
                showTransactionProgressDialog(true, 10);

                String genericRoad = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);

                String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, jsonStringMyBankList);
                // This API method takes only the route, signature and body, without the header
                // values the other requests pass.
                Call<String> myBankDetailsServerCall = SafeRetrofitClient.getInstance().getApi().myBankDetailsServerCall(genericRoad, signature, jsonStringMyBankList);
                myBankDetailsServerCall.enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable responseError) {
                        try {
                            // A cancelled call keeps the screen open; any other failure finishes
                            // it with no toast.
                            if(ViewUtils.isRequestCancelled(responseError)) {
                                FileLogger.logMessage("GetMyBankDetailsServerCall cancelled "+ CertPinnedClient.useTimeout);
                            } else {
                                finish();
                                overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
                                FileLogger.logToFileOnly(logTag, "GetMyBankDetailsServerCall RESPONSE Exception -> " + responseError.toString());

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            showTransactionProgressDialog(false, 12);
                        }
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> responseData) {

                        try {
                            FileLogger.logToFileOnly(logTag, "GetMyBankDetailsServerCall RESPONSE DATA -> " + responseData.body());
                            if (responseData.body() != null) {

                                //first check case of only failure in clear text
                                boolean flag = false;
                                // First pass: parse the body as plain JSON to catch a session
                                // error. A body that is not JSON makes Gson throw; the exception
                                // is swallowed, flag stays false, and the body goes to decryption.
                                try {
                                    Type type = new TypeToken<MyBankResponse>() {
                                    }.getType();
                                    Gson gson = new Gson();
                                    MyBankResponse parsedResponse = gson.fromJson(responseData.body(), type);
                                    if (parsedResponse.getError() != null && !parsedResponse.getError().isEmpty() && parsedResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                        flag = true;
                                        // Keeping this parsed reply lets the shared checks below
                                        // route it to handleSessionError.
                                        bankDetailsResponse = parsedResponse;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (!flag) {
                                    // Every reply without the plain session error goes through
                                    // BankDetailsCipher; decryption or parse errors fall to the
                                    // outer catch, which finishes the screen.
                                    String decryptedData = BankDetailsCipher.getInstance().decrypt(getApplicationContext(), responseData.body());

                                    Type type = new TypeToken<MyBankResponse>() {
                                    }.getType();
                                    Gson gson = new Gson();
                                    bankDetailsResponse = gson.fromJson(decryptedData, type);

                                }

                                if (bankDetailsResponse != null) {
                                    if (bankDetailsResponse.getResponse().equalsIgnoreCase("success")) {

                                        // pendingAction here is the parameter, not the field of
                                        // the same name.
                                        if (pendingAction == 1) {

                                            FileLogger.logToFileOnly(logTag, "GetMyBankDetails Response Got response - a_ProceedToPayoutActivity");

                                            //since resposne is success now save this
                                            AppCommon.getInstance().saveStringPref(getApplicationContext(),"MyBankDetails", responseData.body());

                                            // The raw reply was saved just before;
                                            // NewPayoutBankDetails is started and this screen
                                            // closes with the push-down animation.
                                            startActivity(new Intent(VerifyAccountNumberActivity.this, NewPayoutBankDetails.class));

                                            VerifyAccountNumberActivity.this.finish();
                                            VerifyAccountNumberActivity.this.overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);

                                        } else {

                                            // Any other value saves the raw reply and shows it in
                                            // the read-only view through loadSavedBankDetails,
                                            // which reads the same key back.
                                            FileLogger.logToFileOnly(logTag, "GetMyBankDetails Response Got response");

                                            //since resposne is success now save this
                                            AppCommon.getInstance().saveStringPref(getApplicationContext(),"MyBankDetails", responseData.body());

                                            //show non editable layout
                                            showNonEditableLayout();

                                            //show saved bank details
                                            loadSavedBankDetails();
                                        }

                                    } else {
                                        // A failed reply that is not a session error shows its
                                        // description as a toast and keeps the screen open.
                                        FileLogger.logToFileOnly(logTag, "GetMyBankDetails Response Got Failure");
                                        try {
                                            if (bankDetailsResponse.getError() != null && bankDetailsResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                                handleSessionError(bankDetailsResponse.getError(), 9, bankDetailsResponse.getErrorDesc());
                                                return;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        //show error from server
                                        if(bankDetailsResponse.getErrorDesc() != null)
                                            showToast("" + bankDetailsResponse.getErrorDesc());
                                    }
                                } else {
                                    // No usable parsed reply: a retry toast is shown, then the
                                    // screen finishes.
                                    FileLogger.logToFileOnly(logTag, "GetBankListServerCall RESPONSE responseData is null");
                                    showToast("Please retry..!!");
                                    finish();
                                    overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
                                }
                            } else {
                                FileLogger.logToFileOnly(logTag, "GetBankListServerCall RESPONSE responseData.body() is null");
                                // A missing body finishes the screen without a message.
                                finish();
                                overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly(logTag, "GetMyBankDetailsServerCall RESPONSE Exception DATA -> " + e.toString());
                            finish();
                            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
                        } finally {
                            showTransactionProgressDialog(false, 11);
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
     * Binds the labels and read-only views and applies the regular font. editableLayout and
     * nonEditableLayout are bound here, so the layout switches work only after this has run.
     */
    public void bindTitleViews() {
        try {
            bankTitleView = (TextView) findViewById(R.id.banktitle_view);
            cityTitleView = (TextView) findViewById(R.id.citytitle_view);
            stateTitleView = (TextView) findViewById(R.id.statetitle_view);
            ifscTitleView = (TextView) findViewById(R.id.Ifsctitle_view);
            accountTitleView = (TextView) findViewById(R.id.accounttitle_view);
            holderTitleView = (TextView) findViewById(R.id.holdertitle_view);

            bankSpinnerText = (TextView) findViewById(R.id.bankspinner_text);
            stateSpinnerText = (TextView) findViewById(R.id.statespinner_text);
            citySpinnerText = (TextView) findViewById(R.id.cityspinner_text);
            ifscSpinnerText = (TextView) findViewById(R.id.ifscspinner_text);

            accountEditView = (TextView) findViewById(R.id.accountedittext_view);
            holderEditView = (TextView) findViewById(R.id.holderedittext_view);

            editableLayout = (RelativeLayout) findViewById(R.id.content_layout_editable);
            nonEditableLayout = (RelativeLayout) findViewById(R.id.content_layout_non_editable);

            AppCommon.applyRegularFontToTextView(getApplicationContext(), bankTitleView);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), cityTitleView);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), stateTitleView);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), ifscTitleView);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), accountTitleView);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), holderTitleView);

            AppCommon.applyRegularFontToTextView(getApplicationContext(), bankSpinnerText);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), stateSpinnerText);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), citySpinnerText);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), ifscSpinnerText);

            AppCommon.applyRegularFontToTextView(getApplicationContext(), accountEditView);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), holderEditView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to send an OTP for the logged-in user, using the name from UserSession
     * rather than the rider id. A success reply shows the server's text as a toast and opens the
     * confirmation dialog. Any other reply shows its error text and passes its error code to
     * handleSessionError, which acts only on the session error code. The session id goes both into
     * the body and into a separate call argument.
     */
    public void requestOtp() {
        try {
            String a_Imei = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            String sessionIdValue = AppCommon.getInstance().loadSessionId(getApplicationContext());
            // The body holds the user name, app version, last sync time, device id, coordinates, a
            // fixed dialing prefix and the session id.
            String jsonStringGetOTP = JsonRequestDataCreator.getInstance().buildSecureLoginOtpRequest(UserSession.getInstance().getUserName(getApplicationContext()), AppCommon.getInstance().getAppVersion(getApplicationContext()), "" + AppCommon.getInstance().getLastSyncTime(), a_Imei, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), "+91", sessionIdValue);
            if (jsonStringGetOTP == null) {
                showTransactionProgressDialog(false, 28);
                showToast("Secure Login failed, Request data is NULL");
                return;
            }

            // Shown before queuing; onFailure hides it first, and onResponse hides it in finally.
            showTransactionProgressDialog(true, 21);
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);

            String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, jsonStringGetOTP);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);

            Call<String> secureLoginServerCall = SafeRetrofitClient.getInstance().getApi().secureLoginOtpServerCall(genericRoad, signature, contentType, accept, userAgent, sessionIdValue, jsonStringGetOTP);
            secureLoginServerCall.enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable responseError) {
                    try {
                        showTransactionProgressDialog(false, 6);

                        if (responseError instanceof UnknownHostException) {
                            showToast(networkErrorMessage);
                        } else if (responseError instanceof SocketTimeoutException) {
                            showToast(networkErrorMessage);
                        } else if (responseError instanceof SocketException) {
                            showToast(networkErrorMessage);
                        } else if(ViewUtils.isRequestCancelled(responseError)) {
                            FileLogger.logMessage("GetOtpServerCall cancelled "+ CertPinnedClient.useTimeout);
                        } else {
                            showToast("Unknown error, please retry.");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call<String> call, Response<String> responseData) {
                    try {
                        FileLogger.logToFileOnly(logTag, "SecureLoginOtp RESPONSE DATA -> " + responseData.body());
                        if (responseData.body() != null) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ApiStatusResponse>() {
                            }.getType();
                            ApiStatusResponse parsedResponse = gson.fromJson(responseData.body(), type);
                            // Compared with case-sensitive equals, unlike most replies here, which
                            // ignore case.
                            if (parsedResponse.getResponse().equals("success")) {
                                showToast(parsedResponse.getDesc());

                                // The confirmation dialog reads the fields set by validateFields;
                                // when this request came from the dialog's own Get OTP button, the
                                // open dialog is replaced.
                                showConfirmDialog("CONFIRM", "Please confirm the information below.");

                            } else {
                                // Show toast
                                showToast(parsedResponse.getErrorDesc());
                                handleSessionError(parsedResponse.getError(), 1, parsedResponse.getErrorDesc());
                            }
                        } else {
                            showToast("Response error.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        showTransactionProgressDialog(false, 7);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Binds the toolbar, pickers, entry fields and buttons, attaches the three error-clearing
     * watchers and applies fonts. setListeners, onRetryEntry and the layout switches rely on views
     * bound here or in bindTitleViews, so onCreate runs these two methods first.
     */
    public void bindViews() {
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbarText = (TextView) findViewById(R.id.toolbartext);
            profileLogo = (ImageView) findViewById(R.id.profilelogo);

            submitButton = (Button) findViewById(R.id.submitbutton);
            bankNameInput = (AutoCompleteTextView) findViewById(R.id.bankNameValue);
            stateInput = (AutoCompleteTextView) findViewById(R.id.state_autocomplete_textview);
            cityInput = (AutoCompleteTextView) findViewById(R.id.city_autocomplete_textview);
            ifscInput = (CustomAutoCompleteTextView) findViewById(R.id.ifsc_autocomplete_textview);

            refreshLayout = (RelativeLayout) findViewById(R.id.refreshIconLayout);

            firstSectionLayout = (LinearLayout) findViewById(R.id.l1);
            secondSectionLayout = (LinearLayout) findViewById(R.id.l2);
            thirdSectionLayout = (LinearLayout) findViewById(R.id.l3);
            fourthSectionLayout = (LinearLayout) findViewById(R.id.l4);

            profileLogo = (ImageView) findViewById(R.id.profilelogo);

            bankTitle = (TextView) findViewById(R.id.banktitle);
            cityTitle = (TextView) findViewById(R.id.citytitle);
            stateTitle = (TextView) findViewById(R.id.statetitle);
            ifscTitle = (TextView) findViewById(R.id.Ifsctitle);
            accountTitle = (TextView) findViewById(R.id.accounttitle);
            reAccountTitle = (TextView) findViewById(R.id.reaccounttitle);
            holderTitle = (TextView) findViewById(R.id.holdertitle);

            bankSpinner = (Spinner) findViewById(R.id.bankspinner);
            citySpinner = (Spinner) findViewById(R.id.cityspinner);
            stateSpinner = (Spinner) findViewById(R.id.statespinner);
            ifscSpinner = (Spinner) findViewById(R.id.ifscspinner);

            accountEdit = (EditText) findViewById(R.id.accountedittext);
            reAccountEdit = (EditText) findViewById(R.id.reaccountedittext);
            holderEdit = (EditText) findViewById(R.id.holderedittext);

            // Each watcher clears only its own field's error mark.
            accountEdit.addTextChangedListener(accountWatcher);
            reAccountEdit.addTextChangedListener(reAccountWatcher);
            holderEdit.addTextChangedListener(holderWatcher);

            // AllCaps turns typed letters into capitals, so the holder name reaches validateFields
            // and the server upper-cased; setFilters replaces the field's whole filter array.
            holderEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

            AppCommon.applyRegularFontToEditText(getApplicationContext(), accountEdit);
            AppCommon.applyRegularFontToEditText(getApplicationContext(), reAccountEdit);
            AppCommon.applyRegularFontToEditText(getApplicationContext(), holderEdit);

            AppCommon.applyRegularFontToAutoComplete(getApplicationContext(), bankNameInput);
            AppCommon.applyRegularFontToAutoComplete(getApplicationContext(), stateInput);

            AppCommon.applyRegularFontToTextView(getApplicationContext(), bankTitle);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), cityTitle);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), stateTitle);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), ifscTitle);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), accountTitle);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), reAccountTitle);
            AppCommon.applyBoldFontToButton(getApplicationContext(), submitButton);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), toolbarText);

            // Hidden on every start; only the approved status shows it.
            approvedTick = (ImageView) findViewById(R.id.tick_approved);
            approvedTick.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the rider id and the calling screen's name from the launching intent. A missing extra
     * leaves null, which isRiderIdValid rejects for the rider id. The name key is spelled
     * "Acitivity", the same spelling onCreate reads.
     */
    public void readIntentExtras() {
        try {
            Intent intent = getIntent();
            riderId = intent.getStringExtra("RiderId");
            FileLogger.logToFileOnly(logTag, "Rider Id in GetRiderIdIntent : " + riderId);
            activityName = intent.getStringExtra("Acitivity");
            FileLogger.logToFileOnly(logTag, "Activity Name in GetRiderIdIntent : " + activityName);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "Exception in reading GetRiderIdIntent : " + e.toString());
        }
    }

    /**
     * Asks the server to move the onboarding flow to the given step, then leaves this screen. A
     * success reply is stored in AppCommon.orderModel and under "GoToStateResponse", and the
     * fragment id for the step is posted on the EventBus; a session error goes to
     * handleSessionError. The finally block finishes the screen after any reply, successful or
     * not; a failure finishes it unless the call was cancelled.
     */
    public void goBack(final int action) {
        try {
            String a_Imei = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            String a_Session = AppCommon.getInstance().loadSessionId(getApplicationContext());
            // Phone number from preferences; when present it goes through AddressResolver.resolve,
            // and if that throws, the stored value is sent as it is.
            String phoneNumber = AppCommon.getInstance().readPrefString(getApplicationContext(), "KeyPhoneNumber");
            if (phoneNumber != null && !phoneNumber.isEmpty()) {
                try {
                    phoneNumber = AddressResolver.resolve(VerifyAccountNumberActivity.this, phoneNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The step is sent as text, so an action of 5 becomes "5".
            String json = JsonRequestDataCreator.getInstance().buildGoToStateRequest(a_Imei, phoneNumber, AppCommon.getInstance().getAppVersion(getApplicationContext()), "" + action, "" + AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), a_Session);
            if (json == null) {
                showToast("GoBackServerCall, Request data is NULL");
                return;
            }
            showTransactionProgressDialog(true, 11);

            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);

            String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, json);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);

            Call<String> serverCall = SafeRetrofitClient.getInstance().getApi().goToStateServerCall(genericRoad, signature, contentType, accept, userAgent, json);
            serverCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> responseData) {
                    try {
                        FileLogger.logToFileOnly(logTag, "GoToState RESPONSE DATA -> " + responseData.body());
                        if (responseData.body() != null) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<OnboardingStatus>() {
                            }.getType();
                            OnboardingStatus parsedResponse = gson.fromJson(responseData.body(), type);
                            if (parsedResponse.getResponse().equals("success")) {

                                FileLogger.logToFileOnly(logTag, " GoToState Success.");

                                // The parsed model is kept in AppCommon.orderModel and the raw
                                // reply is saved, so other screens can read the new onboarding
                                // state.
                                AppCommon.getInstance().orderModel = parsedResponse;

                                //Now save this response
                                AppCommon.getInstance().saveStringPrefWithoutContext("GoToStateResponse", responseData.body());

                                // The value from getFragmentId(action) is posted before the log
                                // lines below run.
                                int value = AppCommon.getInstance().getFragmentId(action);
                                eventBus.post(value);


                                // These lines only log the stored model; an exception from a
                                // missing section is caught, and the finally block still finishes
                                // the screen.
                                FileLogger.logToFileOnly(logTag, " GoToState Success." + AppCommon.getInstance().orderModel.getStateId());
                                FileLogger.logToFileOnly(logTag, " GoToState Success." + AppCommon.getInstance().orderModel.getStateName());
                                FileLogger.logToFileOnly(logTag, " GoToState Success." + AppCommon.getInstance().orderModel.getStateMessage());
                                FileLogger.logToFileOnly(logTag, " GoToState Success." + AppCommon.getInstance().orderModel.getApplicationStatus());


                                FileLogger.logToFileOnly(logTag, " GoToState Basic info -> " + AppCommon.getInstance().orderModel.getBasicInfo().getFullName());
                                FileLogger.logToFileOnly(logTag, " GoToState Basic info -> " + AppCommon.getInstance().orderModel.getBasicInfo().getMobileNumber());
                                FileLogger.logToFileOnly(logTag, " GoToState Basic info -> " + AppCommon.getInstance().orderModel.getBasicInfo().getEmail());
                                FileLogger.logToFileOnly(logTag, " GoToState Basic info -> " + AppCommon.getInstance().orderModel.getBasicInfo().getGender());
                                FileLogger.logToFileOnly(logTag, " GoToState Basic info -> " + AppCommon.getInstance().orderModel.getBasicInfo().getDateOfBirth());
                                FileLogger.logToFileOnly(logTag, " GoToState Basic info -> " + AppCommon.getInstance().orderModel.getBasicInfo().getCity());
                                FileLogger.logToFileOnly(logTag, " GoToState Basic info -> " + AppCommon.getInstance().orderModel.getBasicInfo().getAddress());

                                FileLogger.logToFileOnly(logTag, " GoToState Bank info -> " + AppCommon.getInstance().orderModel.getBankInfo().getBankName());
                                FileLogger.logToFileOnly(logTag, " GoToState Bank info -> " + AppCommon.getInstance().orderModel.getBankInfo().getAccountNo());
                                FileLogger.logToFileOnly(logTag, " GoToState Bank info -> " + AppCommon.getInstance().orderModel.getBankInfo().getName());
                                FileLogger.logToFileOnly(logTag, " GoToState Bank info -> " + AppCommon.getInstance().orderModel.getBankInfo().getIfscCode());


                                FileLogger.logToFileOnly(logTag, " GoToState Documentation info -> " + AppCommon.getInstance().orderModel.getDocuments().getDl());
                                FileLogger.logToFileOnly(logTag, " GoToState Documentation info -> " + AppCommon.getInstance().orderModel.getDocuments().getPan());
                                FileLogger.logToFileOnly(logTag, " GoToState Documentation info -> " + AppCommon.getInstance().orderModel.getDocuments().getAadhaar());
                                FileLogger.logToFileOnly(logTag, " GoToState Documentation info -> " + AppCommon.getInstance().orderModel.getDocuments().getVehicleNumber());
                                FileLogger.logToFileOnly(logTag, " GoToState Documentation info -> " + AppCommon.getInstance().orderModel.getDocuments().getRcNumber());
                                FileLogger.logToFileOnly(logTag, " GoToState Documentation info -> " + AppCommon.getInstance().orderModel.getDocuments().getInsuranceNumber());


                                FileLogger.logToFileOnly(logTag, " GoToState Emergency & Nominee info -> " + AppCommon.getInstance().orderModel.getEmergency().getEmergencyName());
                                FileLogger.logToFileOnly(logTag, " GoToState Emergency & Nominee info -> " + AppCommon.getInstance().orderModel.getEmergency().getEmergencyContact());
                                FileLogger.logToFileOnly(logTag, " GoToState Emergency & Nominee info -> " + AppCommon.getInstance().orderModel.getEmergency().getEmergencyRelation());
                                FileLogger.logToFileOnly(logTag, " GoToState Emergency & Nominee info -> " + AppCommon.getInstance().orderModel.getEmergency().getNomineeName());
                                FileLogger.logToFileOnly(logTag, " GoToState Emergency & Nominee info -> " + AppCommon.getInstance().orderModel.getEmergency().getNomineeNumber());
                                FileLogger.logToFileOnly(logTag, " GoToState Emergency & Nominee info -> " + AppCommon.getInstance().orderModel.getEmergency().getNomineeRelation());

                            } else {
                                FileLogger.logToFileOnly(logTag, " GoToState Failed.");
                                try {
                                    // Unlike the other requests, no return follows; finally still
                                    // hides the progress dialog and finishes the screen.
                                    if (parsedResponse.getError() != null && parsedResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                        handleSessionError(parsedResponse.getError(), 10, parsedResponse.getErrorDesc());
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        } else {
                            FileLogger.logToFileOnly(logTag, " GoToState Failed as response is null.");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs for every reply, so the screen closes even after a failed or
                        // session-error reply.
                        showTransactionProgressDialog(false, 12);
                        finish();
                        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable responseError) {
                    try {
                        FileLogger.logToFileOnly(logTag, "GoToState onFailure -> " + responseError.toString());
                        showTransactionProgressDialog(false, 13);
                        // Cancelled calls only log and keep the screen open; other failures finish
                        // it.
                        if(ViewUtils.isRequestCancelled(responseError)) {
                            FileLogger.logMessage("GoBackServerCall cancelled "+ CertPinnedClient.useTimeout);
                        } else {
                            finish();
                            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // An error while building or sending the request also finishes the screen.
            finish();
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        }
    }


    /**
     * Rejects null, empty and "None" in any letter case with a toast, so "none" and "NONE" both
     * fail; any other text passes.
     */
    public boolean isRiderIdValid(String riderId) {
        try {
            if (riderId == null || riderId.isEmpty() || riderId.equalsIgnoreCase("None")) {
                showToast("Invalid Rider ID");
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Acts only when the code equals AppCommon.statusCode310, ignoring case. It calls
     * forceCheckoutProcessOrder with the message and then finishes the screen; when isCheckedIn
     * reports false it also calls logoutFromCheckin and posts an integer event before finishing.
     */
    public void handleSessionError(String a_StatusCode, int where, String msg) {
        try {
            if (a_StatusCode.equalsIgnoreCase(AppCommon.statusCode310)) {
                AppCommon.getInstance().forceCheckoutProcessOrder(a_StatusCode, getApplicationContext(), msg, 61);

                // Only a checked out user is logged out and moved away from this screen.
                if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                    FileLogger.logToFileOnly("shifttime", "CheckOutIntentService - User is not checked in, hence do not make Checkout call");

                    AppCommon.getInstance().logoutFromCheckin(getApplicationContext(),3);
                    eventBus.post(37);

                    finish();
                } else {
                    finish();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the bound toolbar the action bar and hides its built-in title; bindViews must run
     * first.
     */
    public void onRetryEntry() {
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only null or empty fails; length and digits are not checked here.
     */
    public boolean isOtpValid(String a_Otp) {

        if (a_Otp == null || a_Otp.isEmpty())
            return false;

        return true;
    }

    /**
     * Shows a tooltip with an arrow, anchored to v and closed by a tap inside or outside it. On
     * dismiss it calls setFtueVerifyAccountOn with 2 and starts SessionCheckTask, which reports to
     * the server in the background; calledFrom is only logged.
     */
    public void showTooltip(View v, String toolTipMessage, int gravity, int calledFrom) {

        try {
            FileLogger.logToFileOnly(logTag, "ShowToolTipGenericWindow called from : " + calledFrom);

            SimpleTooltip simpleTooltipMain = new SimpleTooltip.Builder(VerifyAccountNumberActivity.this)
                    .onDismissListener(new SimpleTooltip.OnDismissListener() {
                        @Override
                        public void onDismiss(SimpleTooltip tooltip) {
                            try {

                                AppCommon.getInstance().setFtueVerifyAccountOn(VerifyAccountNumberActivity.this,2);

                                new SessionCheckTask().execute();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .anchorView(v)
                    .text(toolTipMessage)
                    .gravity(gravity)
                    .showArrow(true)
                    .overlayMatchParent(false)
                    .dismissOnInsideTouch(true)
                    .dismissOnOutsideTouch(true)
                    .animated(true)
                    .build();
            FileLogger.logToFileOnly(logTag, "generic simpleTooltipMain created.");
            simpleTooltipMain.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the layout, then reads extras, binds views, shows the form, sets up the toolbar and
     * attaches listeners before checkPayoutVerificationStatus decides what the screen finally
     * shows. The order matters: the rider id must be read before any request, and every view must
     * be bound before listeners or layout switches touch it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_account);
        try {
            // Resize mode shrinks the window when the keyboard opens, so the lower fields stay
            // reachable.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            //read intent
            readIntentExtras();

            //bind views
            bindViews();

            //bind title views
            bindTitleViews();

            //show editable layout initially
            showEditableLayout();

            //set toolbar
            onRetryEntry();

            //set listeners
            setListeners();

            // True only when the screen was opened from AppCommon.newPayoutActivity; then the form
            // is shown whatever the saved status says.
            boolean flag = false;

            try {
                String pending = getIntent().getStringExtra("Acitivity");
                if(pending != null && pending.equalsIgnoreCase(AppCommon.newPayoutActivity)){
                    flag = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            checkPayoutVerificationStatus(flag);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only the credit dialog builder is cleared when the screen stops.
     */
    @Override
    protected void onStop() {
        super.onStop();

        try {

            rupeeDialogBuilder = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back never leaves directly: it always opens the exit confirmation, and super is not called.
     */
    @Override
    public void onBackPressed() {
        try {
            showExitDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the city dropdown. If "citylist" can be read back, orderDetails2 is refilled from
     * that saved reply; then cityNames is rebuilt from orderDetails2 and a new adapter over
     * cityNames is set on the city picker.
     */
    public void updateCityAdapters(){
        try{

            String savedfileContent = AppCommon.getInstance().readBankDetails(getApplicationContext(),"citylist");

            // When the read returns content, it replaces the list built by fetchCityList, so the
            // result holds only the cities from the saved reply, without the placeholder.
            if(savedfileContent != null && !savedfileContent.isEmpty()){
                Gson gson = new Gson();
                Type type = new TypeToken<CityListResponse>() {
                }.getType();
                CityListResponse responseData = gson.fromJson(savedfileContent, type);

                AppCommon.getInstance().orderDetails2.clear();

                for (int i = 0; i < responseData.getCity().size(); i++) {

                    AppCommon.getInstance().orderDetails2.add(responseData.getCity().get(i));
                }
            }

            if(AppCommon.getInstance().orderDetails2 != null) {
                if (AppCommon.getInstance().cityNames != null) {
                    AppCommon.getInstance().cityNames.clear();
                }

                for (int i = 0; i < AppCommon.getInstance().orderDetails2.size(); i++) {
                    AppCommon.getInstance().cityNames.add(AppCommon.getInstance().orderDetails2.get(i).getName());
                }

                // The adapter wraps the shared cityNames list, so clearing that list later also
                // empties this adapter's data.
                cityAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.mytextview2, AppCommon.getInstance().cityNames);
                cityInput.setAdapter(cityAdapter);

                FileLogger.logToFileOnly(logTag,"m_CityNames filled, size : "+ AppCommon.getInstance().cityNames.size());

            } else {
                FileLogger.logToFileOnly(logTag, "UpdateCityAdapters m_StateList list is null");
            }
        }catch (Exception e){
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "UpdateCityAdapters Exception : " + e.toString());
        }
    }

    /**
     * Rebuilds the IFSC dropdown the same way from "ifsclist": driverItems may be refilled from
     * the saved reply, then acceptedOrderIds gets each branch name and a new IfscAdapter over it
     * is set on the IFSC picker. Every name is logged twice, once while filling and once
     * afterwards.
     */
    public void updateIfscAdapters(){
        try{

            String savedfileContent = AppCommon.getInstance().readBankDetails(getApplicationContext(),"ifsclist");

            if(savedfileContent != null && !savedfileContent.isEmpty()){
                Gson gson = new Gson();
                Type type = new TypeToken<IfscResponse>() {
                }.getType();
                IfscResponse responseData = gson.fromJson(savedfileContent, type);

                AppCommon.getInstance().driverItems.clear();

                for (int i = 0; i < responseData.getIfsc().size(); i++) {

                    AppCommon.getInstance().driverItems.add(responseData.getIfsc().get(i));
                }

            }

            if(AppCommon.getInstance().driverItems != null) {
                if (AppCommon.getInstance().acceptedOrderIds != null) {
                    AppCommon.getInstance().acceptedOrderIds.clear();
                }

                for (int i = 0; i < AppCommon.getInstance().driverItems.size(); i++) {
                    AppCommon.getInstance().acceptedOrderIds.add(AppCommon.getInstance().driverItems.get(i).getBranchName());
                    FileLogger.logToFileOnly(logTag,"m_IFSCNames name : " + AppCommon.getInstance().acceptedOrderIds.get(i));
                }

                for(int i=0;i<AppCommon.getInstance().acceptedOrderIds.size();i++){
                    FileLogger.logToFileOnly(logTag,"ifsc list - "+ AppCommon.getInstance().acceptedOrderIds.get(i).toString());
                }

                ifscAdapter = new IfscAdapter(this, R.layout.mytextview2, AppCommon.getInstance().acceptedOrderIds);
                ifscInput.setAdapter(ifscAdapter);

                FileLogger.logToFileOnly(logTag,"m_IFSCNames filled, size : "+ AppCommon.getInstance().acceptedOrderIds.size());

            } else {
                FileLogger.logToFileOnly(logTag, "UpdateCityAdapters m_StateList list is null");
            }
        }catch (Exception e){
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "UpdateIfscAdapters Exception : " + e.toString());
        }
    }

    /**
     * Rebuilds the state dropdown from "statelist" and completedOrders into slotNames, in the same
     * way as the city version.
     */
    public void updateStateAdapters(){

        try{

            String savedfileContent = AppCommon.getInstance().readBankDetails(getApplicationContext(),"statelist");

            if(savedfileContent != null && !savedfileContent.isEmpty()){
                Gson gson = new Gson();
                Type type = new TypeToken<StateListResponse>() {
                }.getType();
                StateListResponse responseData = gson.fromJson(savedfileContent, type);

                AppCommon.getInstance().completedOrders.clear();

                for (int i = 0; i < responseData.getState().size(); i++) {
                    AppCommon.getInstance().completedOrders.add(responseData.getState().get(i));
                }
            }

            if(AppCommon.getInstance().completedOrders != null) {
                if (AppCommon.getInstance().slotNames != null) {
                    AppCommon.getInstance().slotNames.clear();
                }

                for (int i = 0; i < AppCommon.getInstance().completedOrders.size(); i++) {
                    AppCommon.getInstance().slotNames.add(AppCommon.getInstance().completedOrders.get(i).getName());
                }


                stateAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.mytextview2, AppCommon.getInstance().slotNames);
                stateInput.setAdapter(stateAdapter);

                FileLogger.logToFileOnly(logTag,"m_StateNames filled, size : "+ AppCommon.getInstance().slotNames.size());

            } else {
                FileLogger.logToFileOnly(logTag, "UpdateStateAdapters m_StateList list is null");
            }
        }catch (Exception e){
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "UpdateStateAdapters Exception "+e.toString());
        }
    }

    /**
     * Rebuilds the bank dropdown from pendingOrders into pendingOrderIds. Unlike the other three,
     * it reads the saved "banklist" reply only when pendingOrders is null, so a list just filled
     * by fetchBankList is used as it is, placeholder included.
     */
    public void updateBankAdapters(){

        try {

            if (AppCommon.getInstance().pendingOrders == null) {
                String savedfileContent = AppCommon.getInstance().readBankDetails(getApplicationContext(), "banklist");

                if(savedfileContent != null && !savedfileContent.isEmpty()){
                    Gson gson = new Gson();
                    Type type = new TypeToken<BankListResponse>() {
                    }.getType();
                    BankListResponse a_BankList = gson.fromJson(savedfileContent, type);

                    AppCommon.getInstance().pendingOrders.clear();

                    for (int i = 0; i < a_BankList.getBank().size(); i++) {
                        AppCommon.getInstance().pendingOrders.add(a_BankList.getBank().get(i));
                    }
                }
            }
            if (AppCommon.getInstance().pendingOrders != null) {

                if (AppCommon.getInstance().pendingOrderIds != null)
                    AppCommon.getInstance().pendingOrderIds.clear();

                for (int i = 0; i < AppCommon.getInstance().pendingOrders.size(); i++) {
                    AppCommon.getInstance().pendingOrderIds.add(AppCommon.getInstance().pendingOrders.get(i).getName());
                }

                // A new adapter over the shared name list replaces the old bankAdapter reference.
                bankAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.mytextview2, AppCommon.getInstance().pendingOrderIds);
                bankNameInput.setAdapter(bankAdapter);
            } else {
                FileLogger.logToFileOnly(logTag, "UpdateBankAdapters m_BankList list is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "UpdateBankAdapters Exception : " + e.toString());
        }
    }


    /**
     * Checks the whole form and returns true only if every check passes. It does not stop at the
     * first failure, so every bad field gets its error mark or toast in one pass. It also writes
     * holderName on every call and accountNumber when the two entries match.
     */
    public boolean validateFields() {

        try {

            boolean result = false;

            holderName = holderEdit.getText().toString().trim();

            String accountNumberLocal = accountEdit.getText().toString().trim();
            String reAccountNumberLocal = reAccountEdit.getText().toString().trim();

            // result starts from the re-entry length check: a non-empty re-entry under 5
            // characters starts it false, anything else starts it true, and every later check can
            // only set it false.
            if (!reAccountNumberLocal.isEmpty() && !(reAccountNumberLocal.length() >= 5)) {
                reAccountEdit.setError("Please enter correct account number");
                result = false;
            } else {
                result = true;
            }

            // Example: "1234" has 4 characters and is flagged; "12345" passes this check.
            if (!accountNumberLocal.isEmpty() && !(accountNumberLocal.length() >= 5)) {
                accountEdit.setError("Please enter correct account number");
                result = false;
            }

            // Empty entries get their own message; the re-entry error is cleared when only the
            // first entry is empty.
            if (accountNumberLocal.isEmpty() || reAccountNumberLocal.isEmpty()) {

                if (accountNumberLocal.isEmpty()) {
                    accountEdit.setError("Please enter account number");
                    result = false;
                }

                if (reAccountNumberLocal.isEmpty()) {
                    reAccountEdit.setError("Please enter account number");
                    result = false;
                } else {
                    reAccountEdit.setError(null);
                }
            } else {
                //neither of account no. is empty
                //here check both acc no. are same
                if (!reAccountNumberLocal.equals(accountNumberLocal)) {
                    // Both filled but different, e.g. "123456" and "123465": the re-entry is
                    // flagged and accountNumber is left unchanged. When they match, accountNumber
                    // is set even if an earlier length check failed; the false result still stops
                    // the submit.
                    reAccountEdit.setError("Please enter correct account number");
                    result = false;
                } else {
                    accountNumber = accountNumberLocal;
                    reAccountEdit.setError(null);
                }
            }

            if (holderName.isEmpty()) {
                holderEdit.setError("Please enter full name");
                result = false;
            } else {
                // validateName decides what counts as a full name; an empty name and a rejected
                // name get the same message.
                if (!AppCommon.getInstance().validateName(holderName)) {
                    holderEdit.setError("Please enter full name");
                    result = false;
                }
            }

            //other spinners here
            FileLogger.logToFileOnly(logTag, "validate - mSelectedBank : " + selectedBank);
            // Each selection must be set, must not be the placeholder and must be present in its
            // shared list, compared ignoring case; a toast covers the first two cases and an error
            // mark the last.
            if (selectedBank.isEmpty() || selectedBank.equals(selectPlaceholder)) {
                try {
                    showToast("Please select a bank");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                result = false;
            }

            boolean bankFound = false;

            // Non-empty is not enough: the name must also be in pendingOrders at the moment of
            // validation.
            for(int i1 = 0; i1< AppCommon.getInstance().pendingOrders.size(); i1++){
                if(AppCommon.getInstance().pendingOrders.get(i1).getName().equalsIgnoreCase(selectedBank)){
                    bankFound = true;
                    break;
                }
            }

            if(!bankFound){
                bankNameInput.setError("Select correct bank name !!!");
                result = false;
            }

            FileLogger.logToFileOnly(logTag, "validate - mSelectedState : " + selectedState);
            // Same three-part check for the state, against completedOrders.
            if (selectedState.isEmpty() || selectedState.equals(selectPlaceholder)) {
                try {
                    showToast("Please select a state");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                result = false;
            }

            bankFound = false;
            for(int i1 = 0; i1< AppCommon.getInstance().completedOrders.size(); i1++){
                if(AppCommon.getInstance().completedOrders.get(i1).getName().equalsIgnoreCase(selectedState)){
                    bankFound = true;
                    break;
                }
            }

            if(!bankFound){
                stateInput.setError("Select a valid state from the list.");
                result = false;
            }

            FileLogger.logToFileOnly(logTag, "validate - mSelectedCity : " + selectedCity);
            // Same check for the city, against orderDetails2.
            if (selectedCity.isEmpty() || selectedCity.equals(selectPlaceholder)) {
                try {
                    showToast("Please select a city");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                result = false;
            }

            bankFound = false;
            for(int i1 = 0; i1< AppCommon.getInstance().orderDetails2.size(); i1++){
                if(AppCommon.getInstance().orderDetails2.get(i1).getName().equalsIgnoreCase(selectedCity)){
                    bankFound = true;
                    break;
                }
            }

            if(!bankFound){
                cityInput.setError("Select a valid city from the list.");
                result = false;
            }

            FileLogger.logToFileOnly(logTag, "validate - mSelectedIFSC : " + selectedIfsc);
            if (selectedIfsc.isEmpty() || selectedIfsc.equals(selectPlaceholder)) {
                try {
                    showToast("Please select an IFSC code");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                result = false;
            }

            bankFound = false;
            // The IFSC is matched by code against driverItems, not by the branch name shown in the
            // field.
            for(int i1 = 0; i1< AppCommon.getInstance().driverItems.size(); i1++){
                if(AppCommon.getInstance().driverItems.get(i1).getBankIfsc().equalsIgnoreCase(selectedIfsc)){
                    bankFound = true;
                    break;
                }
            }

            if(!bankFound){
                ifscInput.setError("Select a valid IFSC code from the list.");
                result = false;
            }

            // One boolean carries all checks, so a single failure anywhere stops the submit before
            // requestOtp.
            return result;

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "Exception in ValidateFields : " + e.toString());
            return false;
        }

    }

    /**
     * Runs setFtueStatusServerCall off the main thread and, back on the main thread, hands a
     * session-error result to handleSessionError with the session-expired text. It is started from
     * the tooltip's dismiss listener.
     */
    class SessionCheckTask extends AsyncTask<Void, Void, Void> {

        /**
         * Result of the server call, written in doInBackground and read in onPostExecute; it stays
         * null if the call throws, and the resulting exception is caught in onPostExecute.
         */
        String tag;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                // Runs on a background thread, so nothing here may touch views.
                tag = AppCommon.getInstance().setFtueStatusServerCall(VerifyAccountNumberActivity.this,8);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                if (tag.equalsIgnoreCase(AppCommon.statusCode310)) {
                    handleSessionError(tag, 30, getString(R.string.session_expired));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
