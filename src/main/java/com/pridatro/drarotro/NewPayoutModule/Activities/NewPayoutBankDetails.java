/*
 * Shows the rider's bank account details, read from a cached JSON string, and reacts to
 * payment-report messages. onCreate binds the views, fills the fields, wires the clicks and builds
 * a broadcast receiver. onResume first checks that the user is logged in. For a checked-in user it
 * then checks the automatic date/time and airplane-mode settings, and either check can check the
 * rider out and close the screen. After that it registers the receiver and replays any payment
 * report saved in shared preferences. Reports from both sources go through
 * showPaymentNotification, where alertDialogBuilder allows only one dialog at a time; dismissing
 * the dialog blanks the saved report.
 */
package com.pridatro.drarotro.NewPayoutModule.Activities;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.Activity.CheckIn;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.Timer.TimerService;

import java.lang.reflect.Type;

import app.bank.BankAccountDetails;
import app.bank.MyBankResponse;
import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;

import address.AddressResolver;

import errors.ViewUtils;

import broadcast.LocalBroadcastHelper;

import preference.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;

public class NewPayoutBankDetails extends BaseActivity {
    /**
     * Tag passed to FileLogger for most entries written by this screen.
     */
    String logTag = "NewPayoutBankDetails";
    ImageView profileLogo,editIcon;
    /**
     * Set in initViews from the application context; showPendingPaymentReport and
     * clearPaymentPreferences fetch it again if it is still null, so they work even when initViews
     * failed early.
     */
    SharedPreferences sharedPreferences;
    private TextView nameTitleTv, accountNoTitleTv, bankNameTitleTv, ifscTitleTv, addressTitleTv, cityTitleTv,
            updateDateTitleTv, updateDateTv, toolbarTextTv;

    private EditText nameInput, accountNoInput, bankNameInput, ifscInput, addressInput, cityInput;
    /**
     * Doubles as a "dialog showing" flag: it is non-null from the moment a payment dialog is built
     * until one of that dialog's button handlers sets it back to null.
     */
    private AlertDialog.Builder alertDialogBuilder;

    /**
     * Built in onCreate, registered on every onResume and unregistered in onDestroy.
     */
    private BroadcastReceiver paymentReceiver;
    /**
     * Intent action the receiver is registered for; local broadcasts with any other action never
     * reach it.
     */
    private String paymentNotificationAction = "grab.com.thegrabapp.PaymentNotification";

    EventBus eventBus = EventBus.getDefault();

    /**
     * Replays a payment report kept in preferences under payment_msg and payment_desc. The dialog
     * appears only when the trimmed message matches AppCommon.stringFifteen, ignoring case; a
     * blank message, such as one left by clearPaymentPreferences, shows nothing.
     */
    private void showPendingPaymentReport() {
        try {
            if (sharedPreferences == null) {
                sharedPreferences = PreferenceHelper.getPreferences(NewPayoutBankDetails.this);
            }

            // Trimming lets a stored message with surrounding spaces still match; the live
            // broadcast path in onReceive compares without trimming.
            String msg = sharedPreferences.getString("payment_msg", "").trim();
            String desc = sharedPreferences.getString("payment_desc", "");

            // Appending "" turns stringFifteen into its string form, so the comparison works
            // whatever type that field has.
            if (!msg.isEmpty() && msg.equalsIgnoreCase(AppCommon.stringFifteen + "")) {
                showPaymentNotification("Payment Report", desc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the JSON saved under "MyBankDetails", parses it with Gson into MyBankResponse and
     * fills the bank name, IFSC, account number and holder name. The address and city inputs are
     * not filled here. A null or empty cached string leaves every field as the layout defines it,
     * and parse errors are only logged.
     */
    private void displayBankDetails() {
        try {
            String a_GotBankInfoFromServer = AppCommon.getInstance()
                    .readBankDetails(getApplicationContext(),"MyBankDetails");
            if(a_GotBankInfoFromServer!=null && !a_GotBankInfoFromServer.isEmpty()) {
                Gson gson = new Gson();
                Type type = new TypeToken<MyBankResponse>() {
                }.getType();
                MyBankResponse myBankResponse = gson.fromJson(a_GotBankInfoFromServer, type);
                // A null parse result makes this call throw; the outer catch logs the exception
                // and the fields stay untouched.
                BankAccountDetails bankAccountDetails =  myBankResponse.getMyBankDetails();
                if(bankAccountDetails!=null) {
                    String a_BankName = bankAccountDetails.getBankName();
                    String a_Ifsc = bankAccountDetails.getIfscCode();
                    String a_AccNo = bankAccountDetails.getAccount();
                    String a_AccHolderName = bankAccountDetails.getAccountHolderName();
                    String a_Updateddate = bankAccountDetails.getLastModified();

                    FileLogger.logToFileOnly(logTag, "DisplayBankDetailsGotFromServer a_BankName : " + a_BankName
                            + " a_Updateddate : " + a_Updateddate);

                    setTextOrNa(a_BankName, bankNameInput);
                    setTextOrNa(a_Ifsc, ifscInput);
                    setTextOrNa(a_AccNo, accountNoInput);
                    setTextOrNa(a_AccHolderName, nameInput);

                    // Same null-or-empty to "N/A" rule as setTextOrNa, applied to the TextView
                    // that shows the last-modified value.
                    if (a_Updateddate != null && !a_Updateddate.isEmpty()) {
                        updateDateTv.setText(a_Updateddate);
                    }else{
                        updateDateTv.setText("N/A");
                    }
                }
            }
        } catch (Exception e) {
            FileLogger.logToFileOnly(logTag, "DisplayBankDetailsGotFromServer - GenericDialog Exception : " + e.toString());
            e.printStackTrace();
        }
    }


    /**
     * FLAG_ACTIVITY_CLEAR_TOP makes an existing CheckIn in the task come to the front and finishes
     * the activities above it, instead of stacking a second CheckIn.
     */
    private void goToCheckInPage() {
        try {
            FileLogger.logToFileOnly(logTag, "GoToCheckInPageDirectly NewPayoutBankDetails - RIDER CHECKED OUT MANUALLY - call ResetShiftTimeSharedPreferences()");

            Intent a_GoToCheckIn = new Intent(NewPayoutBankDetails.this,
                    CheckIn.class);
            a_GoToCheckIn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            startActivity(a_GoToCheckIn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Blanks both payment keys so the next onResume finds an empty message and does not show the
     * same report again; apply writes asynchronously.
     */
    private void clearPaymentPreferences() {
        try {
            if (sharedPreferences == null) {
                sharedPreferences = PreferenceHelper.getPreferences(NewPayoutBankDetails.this);
            }

            sharedPreferences.edit().putString("payment_msg", "").apply();
            sharedPreferences.edit().commit();

            sharedPreferences.edit().putString("payment_desc", "").apply();
            sharedPreferences.edit().commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads Settings.Global on API 17 and later and Settings.System before that. Any non-zero
     * value counts as on. A failed read returns false, so a settings error alone never triggers a
     * checkout.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static boolean isAirplaneModeOn(Context context) {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                return Settings.Global.getInt(context.getContentResolver(),
                        Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
            else
                return Settings.System.getInt(context.getContentResolver(),
                        Settings.System.AIRPLANE_MODE_ON, 0) != 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True only when automatic time and automatic time zone both read exactly 1; a missing setting
     * defaults to 0. Example: time 1 and zone 0 gives false, which makes checkDateTimeSettings
     * check the rider out.
     */
    public boolean isAutoTimeEnabled() {
        boolean isAutoTimeEnabled = false;
        int timeEnabled=0,timeZoneEnabled=0;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            timeEnabled = Settings.Global.getInt(this.getContentResolver(), Settings.Global.AUTO_TIME, 0);
            timeZoneEnabled = Settings.Global.getInt(this.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0);
            Log.d("Output17", "time " + timeEnabled + " time_zone " + timeZoneEnabled);
        } else {
            timeEnabled = 0;
            timeZoneEnabled = 0;
            timeEnabled = Settings.System.getInt(this.getContentResolver(), Settings.System.AUTO_TIME, 0);
            timeZoneEnabled = Settings.System.getInt(this.getContentResolver(), Settings.System.AUTO_TIME_ZONE, 0);
            Log.d("Output16", "time " + timeEnabled + " time_zone " + timeZoneEnabled);
        }

        if(timeEnabled==1 && timeZoneEnabled==1){
            isAutoTimeEnabled = true;
        }else{
            isAutoTimeEnabled = false;
        }

        return isAutoTimeEnabled;
    }

    /**
     * Runs from onResume for checked-in users only. It first makes sure the timer service is
     * running. If automatic date/time is off, it shows a toast, checks out through AppCommon and
     * finishes with the slide-down animation, so onResume must test isFinishing afterwards.
     */
    public void checkDateTimeSettings() {
        if(!TimerService.isTimerActive()){
            // startTimerService makes its own isServiceRunning check, so the service is started
            // only when both checks find it absent.
            startTimerService();
        }
        boolean isAutoTimeEnabled = isAutoTimeEnabled();
        if(!isAutoTimeEnabled){
            FileLogger.logMessage("NewPayoutBankDetails --> RIDER CHECKED OUT due to improper date/time settings ");
            Toast.makeText(getApplicationContext(), "Please check your date & time settings",
                    Toast.LENGTH_SHORT).show();
            AppCommon.getInstance().checkout(getApplicationContext());
            finish();
            overridePendingTransition(R.anim.push_down_in,
                    R.anim.push_down_out);
        }
    }


    /**
     * Puts a_Value into the field, or "N/A" when it is null or empty. Example: "" shows "N/A" and
     * "1234" shows "1234". On an exception it tries "N/A" again.
     */
    public void setTextOrNa(String a_Value, EditText a_Text) {
        try {
            if (a_Value != null && !a_Value.isEmpty()) {
                a_Text.setText(a_Value);
            } else {
                a_Text.setText("N/A");
            }
        } catch (Exception e) {
            e.printStackTrace();
            a_Text.setText("N/A");
        }
    }

    /**
     * Must run after setContentView, because every lookup uses findViewById on the inflated
     * layout. displayBankDetails runs only once all inputs and updateDateTv are bound. An
     * exception part-way stops the remaining steps, including the font calls.
     */
    public void initViews() {
        try {
            sharedPreferences = PreferenceHelper.getPreferences(getApplicationContext());
            // textViews
             nameTitleTv = (TextView) findViewById(R.id.namtetitletv);
             accountNoTitleTv = (TextView) findViewById(R.id.accnotitletv);
             bankNameTitleTv = (TextView) findViewById(R.id.bankNametitletv);
             ifscTitleTv = (TextView) findViewById(R.id.ifsctitletv);
             addressTitleTv = (TextView) findViewById(R.id.addresstitletv);
             cityTitleTv = (TextView) findViewById(R.id.citytitletv);
             updateDateTitleTv = (TextView) findViewById(R.id.updatedatetitle);
             updateDateTv = (TextView) findViewById(R.id.updatedate);
             toolbarTextTv = (TextView) findViewById(R.id.toolbartext);
             //edittext
            nameInput = (EditText) findViewById(R.id.NameTextInput);
            accountNoInput = (EditText) findViewById(R.id.AccNoTextInput);
            bankNameInput = (EditText) findViewById(R.id.BankNameTextInput);
            ifscInput = (EditText) findViewById(R.id.ifscTextInput);
            addressInput = (EditText) findViewById(R.id.addressTextInput);
            cityInput = (EditText) findViewById(R.id.cityTextInput);
            //imageview
            profileLogo = (ImageView) findViewById(R.id.profilelogo);
            editIcon = (ImageView) findViewById(R.id.editicon);


            // Show the stored bank details
            displayBankDetails();

            // Fonts go onto the views after their text is set, so the styling does not depend on
            // whether bank details were found.
            AppCommon.applyRegularFontToTextView(NewPayoutBankDetails.this, nameTitleTv);
            AppCommon.applyRegularFontToTextView(NewPayoutBankDetails.this, accountNoTitleTv);
            AppCommon.applyRegularFontToTextView(NewPayoutBankDetails.this, bankNameTitleTv);
            AppCommon.applyRegularFontToTextView(NewPayoutBankDetails.this, ifscTitleTv);
            AppCommon.applyRegularFontToTextView(NewPayoutBankDetails.this, addressTitleTv);
            AppCommon.applyRegularFontToTextView(NewPayoutBankDetails.this, cityTitleTv);
            AppCommon.applyRegularFontToTextView(NewPayoutBankDetails.this, updateDateTitleTv);
            AppCommon.applyRegularFontToTextView(NewPayoutBankDetails.this, updateDateTv);
            AppCommon.applyRegularFontToTextView(NewPayoutBankDetails.this, toolbarTextTv);


            AppCommon.applyRegularFontToEditText(NewPayoutBankDetails.this, nameInput);
            AppCommon.applyRegularFontToEditText(NewPayoutBankDetails.this, accountNoInput);
            AppCommon.applyRegularFontToEditText(NewPayoutBankDetails.this, bankNameInput);
            AppCommon.applyRegularFontToEditText(NewPayoutBankDetails.this, ifscInput);
            AppCommon.applyRegularFontToEditText(NewPayoutBankDetails.this, addressInput);
            AppCommon.applyRegularFontToEditText(NewPayoutBankDetails.this, cityInput);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Checks the rider out, opens CheckIn, queues a toast and closes this screen. CheckIn is
     * started before finish() so that a screen is left to return to.
     */
    public void checkoutForAirplaneMode() {
        try {
            FileLogger.logMessage("NewPayoutBankDetails. - RIDER CHECKED OUT as AirplaneMode is on and No internet connection ");
            AppCommon.getInstance().checkout(getApplicationContext());
            goToCheckInPage();
            // showToast posts to the main looper and skips posting once isFinishing() is true, so
            // this toast is queued before finish().
            showToast("Please Turn Off AirPlaneMode");
            finish();
            overridePendingTransition(R.anim.push_down_in,
                    R.anim.push_down_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only builds the receiver; registration happens in onResume. A broadcast without extras
     * throws inside onReceive, and the catch logs and ignores it.
     */
    public void createPaymentReceiver() {
        try {
            paymentReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        String msg = intent.getExtras().getString("message");
                        String desc = intent.getExtras().getString("description");

                        // Matches the same rule as showPendingPaymentReport, but without trimming;
                        // a null message is rejected before the comparison.
                        if (msg != null && !msg.isEmpty() && msg.equalsIgnoreCase(AppCommon.stringFifteen + "")) {
                            showPaymentNotification("Payment Report", desc);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The profile logo behaves like the back button. The edit icon opens the secure login screen
     * only when a verified mobile number is available after resolution.
     */
    public void setClickListeners() {
        try {
            profileLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // edit feature
            editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Called before any work so that a fast second tap does not start two
                        // login screens.
                        ViewUtils.preventDoubleClick(view);
                        try {
                            String verifiedMobileNo = sharedPreferences.getString("verifiedMobileNo", "");
                            if (verifiedMobileNo != null && !verifiedMobileNo.isEmpty()) {
                                try {
                                    // Resolution runs only on a non-empty stored value; if it
                                    // throws, the stored value is kept unchanged.
                                    verifiedMobileNo = AddressResolver.resolve(NewPayoutBankDetails.this,verifiedMobileNo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                            // Checked after resolution, so a resolver that returns null or empty
                            // also blocks navigation and shows the toast.
                            if (verifiedMobileNo == null || verifiedMobileNo.isEmpty()) {
                                showToast("You don't have verfied mobile no.Please login again.");
                                return;
                            }

                            Intent intent = new Intent(NewPayoutBankDetails.this, NewSecureLoginActivity.class);
                            startActivity(intent);
                            // This screen is finished, so leaving the login screen does not return
                            // here.
                            NewPayoutBankDetails.this.finish();
                            NewPayoutBankDetails.this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);



                        } catch (Exception e) {
                            e.printStackTrace();
                        }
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
     * Posts the toast to the main looper, so it can be called from any thread. Appending "" to
     * message turns a null message into the text "null" instead of failing.
     */
    @Override
    public void showToast(final String message) {
        try {
            if (!isFinishing()) {
                new Handler(getMainLooper()).post(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Toast.makeText(NewPayoutBankDetails.this, "" + message, Toast.LENGTH_LONG).show();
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
     * Builds a non-cancelable dialog from confirmationbanklayout, with the rupees section and the
     * NO button hidden and the title set from dialogheaderlayout, so OK is the only way to close
     * it. If a dialog is already up, a second report is dropped, not queued.
     */
    public void showPaymentNotification(final String paymentTitle, final String paymentBody) {
        try {
            FileLogger.logToFileOnly(logTag, "ShowPaymentNotification =========");
            // Example: a broadcast report arrives while a replayed report is on screen; it is
            // logged and ignored, and one OK tap then clears whatever report is saved.
            if (alertDialogBuilder != null) {
                FileLogger.logToFileOnly(logTag, "ShowPaymentNotification is already showing ");
                return;
            }

            alertDialogBuilder = new AlertDialog.Builder(this);
            final LayoutInflater li = getLayoutInflater();
            View v = li.inflate(R.layout.confirmationbanklayout, null);
            LinearLayout rupeesLayout = (LinearLayout) v.findViewById(R.id.rupeeslayout);
            rupeesLayout.setVisibility(View.GONE);

            Button yesClickDenied = (Button) v.findViewById(R.id.yesclickdenied);
            yesClickDenied.setText("OK");
            Button cancelClickDenied = (Button) v.findViewById(R.id.cancelclickdenied);
            cancelClickDenied.setText("NO");
            AppCommon.applyBoldFontToButton(NewPayoutBankDetails.this, yesClickDenied);
            cancelClickDenied.setVisibility(View.GONE);

            TextView cashToBePaidTxt = (TextView) v.findViewById(R.id.msgbody);
            cashToBePaidTxt.setText(paymentBody);


            View titleView = li.inflate(R.layout.dialogheaderlayout, null);
            TextView headerText = (TextView) titleView.findViewById(R.id.headertext);
            headerText.setText(paymentTitle);
            headerText.setTextSize(20);

            alertDialogBuilder.setView(v);
            alertDialogBuilder.setCustomTitle(titleView);

            alertDialogBuilder.setCancelable(false);
            // The button listeners are attached after show(); they capture this dialog so that
            // each tap dismisses the right one.
            final AlertDialog dialog = alertDialogBuilder.create();
            dialog.show();

            yesClickDenied.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.preventDoubleClick(v);
                        dialog.dismiss();
                        // Resetting the builder allows the next report to open a dialog, and
                        // clearing the preferences stops this report from being replayed on the
                        // next resume.
                        alertDialogBuilder = null;
                        clearPaymentPreferences();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            cancelClickDenied.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.preventDoubleClick(v);
                        dialog.dismiss();
                        alertDialogBuilder = null;
                        clearPaymentPreferences();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Looks up the platform's "titleDivider" view by name. The id may be 0, or the view
            // may be absent on some platform versions, which the null check covers; when found, it
            // is coloured white.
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
     * Asks AppCommon whether TimerService is running and starts it as a foreground service only
     * when it is not; failures are only logged.
     */
    public void startTimerService() {
        try {
            boolean isTimerServiceRunning = AppCommon.getInstance().isServiceRunning(TimerService.class,
                    NewPayoutBankDetails.this);
            if (!isTimerServiceRunning) {
                FileLogger.logToFileOnly(logTag, "......................Timer started from NewPayoutBankDetails");
                AppCommon.getInstance().startForegroundServiceFromActivity(TimerService.class,this);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * super.onBackPressed() finishes the screen first; the slide-down animation then replaces the
     * default exit transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            overridePendingTransition(R.anim.push_down_in,
                    R.anim.push_down_out);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Order matters: the layout is set before initViews binds the views, and the receiver exists
     * before the first onResume registers it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_payout_bank_details);
        try {
            initViews();
            setClickListeners();
            createPaymentReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters before super.onDestroy(); an exception here is logged so that destruction always
     * goes on.
     */
    @Override
    protected void onDestroy() {
        try {
            LocalBroadcastHelper.getInstance(getApplicationContext()).unregisterReceiver(paymentReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * A logged-out user makes the screen finish and return before any receiver is registered. A
     * user who is not checked in only gets a log entry and goes on to registration and report
     * replay. Checked-in users pass the date/time and airplane-mode checks first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            boolean isLoggedIn = AppCommon
                    .getInstance().isLoggedIn(getApplicationContext());
            if (!isLoggedIn) {
                FileLogger.logToFileOnly("ReportCalenderViewActivity ", " ReportCalenderViewActivity - onResume() -> User is not logged in, hence finish !!!");
                finish();
                overridePendingTransition(R.anim.push_down_in,
                        R.anim.push_down_out);

                return;
            }

            boolean isCheckedIn = AppCommon
                    .getInstance().isCheckedIn(getApplicationContext());
            if (!isCheckedIn) {
                FileLogger.logToFileOnly("ReportCalenderViewActivity ", " ReportCalenderViewActivity - onResume() -> User is not checked in, hence do nothing!!!");
            } else {
                DebugLog.log(logTag, "ReportCalenderViewActivity - onResume() IsUserCheckedIn else", 2);
                // This may call finish(); the screen then returns at once, skipping the
                // airplane-mode check and the receiver setup below.
                checkDateTimeSettings();
                if (isFinishing()) {
                    return;
                }
                boolean isAirPlaneMode = isAirplaneModeOn(getApplicationContext());
                if (isAirPlaneMode) {
                    // checkoutForAirplaneMode finishes the screen, so returning skips receiver
                    // registration and report replay for a closing activity.
                    checkoutForAirplaneMode();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            try {
                // The receiver is unregistered before it is registered again, so repeated resumes
                // leave one registration instead of stacking duplicates. On the first resume
                // nothing is registered yet, and unregistering then does nothing.
                LocalBroadcastHelper.getInstance(getApplicationContext()).unregisterReceiver(paymentReceiver);
                // Registration uses the activity context, while unregistration uses the
                // application context; both go through LocalBroadcastHelper.getInstance.
                LocalBroadcastHelper.getInstance(NewPayoutBankDetails.this).registerReceiver(paymentReceiver,
                        new IntentFilter(paymentNotificationAction));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Runs after registration, so a report saved while this screen was not showing
                // appears on return. A live broadcast leads to the same dialog, and the builder
                // check stops a second one from stacking.
                showPendingPaymentReport();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The receiver stays registered while the screen is stopped; only onDestroy and the next
     * onResume unregister it.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }
}
