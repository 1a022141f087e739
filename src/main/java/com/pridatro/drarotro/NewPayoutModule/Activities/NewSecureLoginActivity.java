/*
 * Runs a two-step one-time-password login and then loads the rider's bank details. The login
 * button's label holds the step: in the first step a click requests an OTP, and success reveals
 * the OTP field and relabels the button so the next click verifies. A verified OTP marks the login
 * as verified and fetches bank details. When an account ID comes back, it is saved and the
 * account-verification screen opens. onResume decides whether the screen may stay open, may check
 * the rider out over date/time or airplane-mode settings, and registers a local broadcast
 * receiver. That receiver, together with saved preferences, feeds a single payment-report dialog,
 * and one shared progress dialog is shown and hidden around every network call.
 */
package com.pridatro.drarotro.NewPayoutModule.Activities;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.bank.MyBankResponse;
import app.network.SafeRetrofitClient;
import app.wallet.ApiStatusResponse;
import app.request.JsonRequestDataCreator;
import address.AddressResolver;
import crypto.BankDetailsCipher;
import app.device.UserSession;
import errors.ViewUtils;
import broadcast.LocalBroadcastHelper;
import preference.PreferenceHelper;
import app.log.FileLogger;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.Activity.CheckIn;
import com.pridatro.drarotro.PayoutModule.Activities.VerifyAccountNumberActivity;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.Timer.TimerService;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * State shared by the UI thread and the network callbacks lives in fields: the progress dialog,
 * the last parsed bank response and the payment-dialog guard.
 */
public class NewSecureLoginActivity extends BaseActivity {

    /**
     * Loaded from the application context in initViews; the payment helpers load it themselves if
     * it is still null when they run.
     */
    public SharedPreferences preferences;
    /**
     * Created on the first show request and then reused; hiding only dismisses it, so the next
     * show reopens the same instance.
     */
    public Dialog progressDialog;

    ImageView backButton;
    Button loginButton;
    TextView aboutTitleView;
    EditText mobileInput;
    EditText passwordInput;
    public RelativeLayout passwordLayout;
    TextView firstTextView;
    TextView secondTextView;
    TextView thirdTextView;
    ImageView cancelImage;
    String logTag = "SecureL";
    /**
     * Toast text used by both OTP calls for UnknownHostException, SocketTimeoutException and
     * SocketException failures.
     */
    String networkErrorMessage = "Please check your internet connection";
    /**
     * Last parsed bank-details response. It is assigned either straight from the plain JSON when
     * that carries the checkout error code, or from the decrypted body.
     */
    MyBankResponse responseData;
    EventBus eventBus = EventBus.getDefault();
    /**
     * Non-null exactly while a payment dialog is on screen. It serves as the "already showing"
     * guard and is cleared only by the dialog's buttons.
     */
    private AlertDialog.Builder paymentDialogBuilder;
    /**
     * Built once in onCreate, registered for paymentAction in onResume, and unregistered in both
     * onStop and onDestroy.
     */
    private BroadcastReceiver paymentReceiver;
    private String paymentAction = "grab.com.thegrabapp.PaymentNotification";
    /**
     * The click handler compares the button text against these two labels to pick the step, so
     * changing either label's text changes which branch runs.
     */
    public final String secureLoginLabel = "SECURE LOGIN";
    public final String verifyOtpLabel = "VERIFY OTP";

    public NewSecureLoginActivity() {
    }

    /**
     * Reads the airplane-mode flag with a default of 0, and any nonzero value counts as on. If
     * reading fails, the method returns false, so an unreadable setting never leads to checkout.
     */
    @TargetApi(17)
    private static boolean isAirplaneModeOn(Context context) {
        try {
            int airplaneMode = 0;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                airplaneMode = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
            } else {
                airplaneMode = Settings.System.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
            }
            return airplaneMode != 0;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Hands the rider ID and a source marker under the key "Acitivity", spelled as the receiving
     * screen reads it. finish() takes this screen off the back stack, so pressing back on the
     * verification screen does not come back here.
     */
    private void openVerifyAccount() {
        try {
            Intent intentVerify = new Intent(NewSecureLoginActivity.this, VerifyAccountNumberActivity.class);
            intentVerify.putExtra("Acitivity", AppCommon.newPayoutActivity);
            String riderId = UserSession.getInstance().getRiderId(getApplicationContext());
            intentVerify.putExtra("RiderId", riderId);
            startActivity(intentVerify);
            finish();
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true only when both automatic time and automatic time zone are 1. For example,
     * time=1 with time_zone=0 gives false, and checkDeviceDateTime then checks the rider out. A
     * missing setting defaults to 0 and so also counts as disabled.
     */
    public boolean isAutoDateTimeEnabled() {

        int time;
        int time_zone;

        // From API 17 these settings are read from Settings.Global; older devices read
        // Settings.System.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            time = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 0);
            time_zone = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0);
            Log.d("Output17", "time " + time + " time_zone " + time_zone);

        } else {
            time = Settings.System.getInt(getContentResolver(), Settings.System.AUTO_TIME, 0);
            time_zone = Settings.System.getInt(getContentResolver(), Settings.System.AUTO_TIME_ZONE, 0);
            Log.d("Output16", "time " + time + " time_zone " + time_zone);
        }
        return (time == 1 && time_zone == 1);
    }

    /**
     * Replays a payment report stored in preferences, so a report still shows when its broadcast
     * arrived while the receiver was not registered.
     */
    private void checkPendingPayment() {
        try {
            if (preferences == null) {
                preferences = PreferenceHelper.getPreferences(this);
            }
            String payment_msg = preferences.getString("payment_msg", "").trim();
            String payment_desc = preferences.getString("payment_desc", "");

            // The code is compared as text, after concatenation with an empty string, and without
            // regard to case. The message is trimmed, so surrounding spaces in the stored value
            // still match, but the description is shown as stored.
            if (!payment_msg.isEmpty() && payment_msg.equalsIgnoreCase("" + AppCommon.PAYMENT_REPORT_CODE)) {
                showPaymentNotification("Payment Report", payment_desc);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Blanks both payment keys so the next onResume call to checkPendingPayment does not show the
     * same report again. Both dialog buttons call it after dismissing.
     */
    private void clearPaymentPrefs() {
        try {
            if (preferences == null) {
                preferences = PreferenceHelper.getPreferences(this);
            }
            preferences.edit().putString("payment_msg", "").apply();
            preferences.edit().commit();
            preferences.edit().putString("payment_desc", "").apply();
            preferences.edit().commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only builds the receiver; onResume registers it. The receiver reads the "message" and
     * "description" extras, and an intent with no extras throws inside onReceive, which is caught
     * and ignored.
     */
    public void createPaymentReceiver() {
        try {
            paymentReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        String payment_msg = intent.getExtras().getString("message");
                        String payment_desc = intent.getExtras().getString("description");

                        // Null or empty messages are ignored. Only the payment-report code,
                        // compared as text without regard to case, opens the dialog.
                        if (payment_msg != null && !payment_msg.isEmpty()) {
                            if (payment_msg.equalsIgnoreCase("" + AppCommon.PAYMENT_REPORT_CODE)) {
                                showPaymentNotification("Payment Report", payment_desc);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Acts only when the error equals CHECKOUT_ERROR_CODE, ignoring case. Any other code, or a
     * null error (which throws and is caught), does nothing here, so the caller's toast is the
     * only feedback.
     */
    public void checkOut(final String error, final int comingFrom, final String errorDesc) {
        try {
            if (error.equalsIgnoreCase(AppCommon.CHECKOUT_ERROR_CODE)) {
                AppCommon.getInstance().handleErrorCode(error, NewSecureLoginActivity.this, errorDesc, 81);

                // The check-in state is reset only when the rider is already not checked in;
                // otherwise handleErrorCode alone deals with the code.
                if (AppCommon.getInstance() != null && !AppCommon.getInstance().isUserCheckedIn(getApplicationContext())) {
                    FileLogger.log("shifttime", "81 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                    AppCommon.getInstance().resetCheckInState(getApplicationContext(), 3);
                }
                // Posts the integer 37 on the default EventBus for whatever subscribers listen for
                // it, then closes this screen.
                eventBus.post(37);
                finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Makes sure the timer is running before the settings check. If automatic date/time is off, it
     * checks the rider out and finishes the screen, and onResume looks at isFinishing() afterwards
     * to stop its own work.
     */
    public void checkDeviceDateTime() {
        if(!TimerService.isTimerActive()) {
            startTimerService();
        }
        boolean datetimeSettings = isAutoDateTimeEnabled();
        if (!datetimeSettings) {
            FileLogger.logError("CheckDeviceDateTime NewSecureLoginActivity --> RIDER CHECKED OUT due to improper date/time settings ");
            Toast.makeText(getApplicationContext(), "Please check your date & time settings", Toast.LENGTH_SHORT).show();
            AppCommon.getInstance().checkOutRider(getApplicationContext());
            finish();
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        }
    }

    /**
     * Checks the rider out, opens the check-in screen and closes this one. The toast is posted
     * through the main looper with the application context, so it still appears after finish().
     */
    public void exitForAirplaneMode() {
        try {
            FileLogger.logError("NewSecureLoginActivity - RIDER CHECKED OUT as AirplaneMode is on and No internet connection ");
            AppCommon.getInstance().checkOutRider(getApplicationContext());
            openCheckIn();
            finish();
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
            showToast("Please Turn Off AirPlaneMode");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing check-in screen forward and clears any activities
     * above it rather than stacking a new copy. The transition is set before startActivity.
     */
    private void openCheckIn() {
        try {
            FileLogger.log(logTag, "NewSecureLoginActivity - RIDER CHECKED OUT MANUALLY" + " - call ResetShiftTimeSharedPreferences()");
            Intent intent = new Intent(this, CheckIn.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts to the main looper so it can be called from any thread. It uses the application
     * context, so the toast does not depend on this activity staying alive.
     */
    @Override
    public void showToast(final String toastMsg) {
        try {
            android.os.Handler handler = new android.os.Handler(getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(NewSecureLoginActivity.this.getApplicationContext(), "" + toastMsg, Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Prefills the mobile number from "verifiedMobileNo" and passes it through AddressResolver; if
     * resolving throws, the raw stored value is shown. The field is disabled, so the stored number
     * is the one every request uses.
     */
    public void initViews() {
        try {
            preferences = PreferenceHelper.getPreferences(getApplicationContext());

            aboutTitleView = (TextView) findViewById(R.id.abouttitle);
            backButton = (ImageView) findViewById(R.id.profilelogo);
            mobileInput = (EditText) findViewById(R.id.loginidedittext);
            cancelImage = (ImageView) findViewById(R.id.cancelimg);
            passwordInput = (EditText) findViewById(R.id.passwordedittext);
            loginButton = (Button) findViewById(R.id.login);
            // The initial label has to be secureLoginLabel, because the click handler's first
            // branch matches on it.
            loginButton.setText(secureLoginLabel);
            firstTextView = (TextView) findViewById(R.id.firstText);
            secondTextView = (TextView) findViewById(R.id.secondtext);
            thirdTextView = (TextView) findViewById(R.id.thirdtext);
            passwordLayout = (RelativeLayout) findViewById(R.id.password);

            AppCommon.applyRegularFontToTextView(getApplicationContext(), aboutTitleView);
            AppCommon.applyRegularFontToEditText(getApplicationContext(), mobileInput);
            AppCommon.applyRegularFontToEditText(getApplicationContext(), passwordInput);
            AppCommon.applyRegularFontToButton(getApplicationContext(), loginButton);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), firstTextView);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), secondTextView);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), thirdTextView);

            firstTextView.setText("By logging in, you agree to our ");
            secondTextView.setText(Html.fromHtml(" T&C & "));
            thirdTextView.setText("Privacy Policy.");

            secondTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.bluecolor));
            thirdTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.bluecolor));

            // An empty default means a fresh install shows an empty field, and the length check
            // then rejects the login click.
            String mobile = preferences.getString("verifiedMobileNo", "");

            if(mobile!=null && !mobile.isEmpty()){
                try {
                    mobile = AddressResolver.resolve(NewSecureLoginActivity.this, mobile);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            mobileInput.setText(mobile);

            mobileInput.setEnabled(false);
            // The OTP field and cancel icon start hidden to match the first step;
            // requestSecureLoginOtp reveals them on success.
            passwordLayout.setVisibility(View.GONE);
            cancelImage.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Wires the login, cancel and back controls. The login click hides the keyboard and then picks
     * its step from the current button text.
     */
    public void setListeners() {
        try {
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.hideKeyboard(view);
                        String loginButtonText = loginButton.getText().toString();

                        if (loginButtonText.equalsIgnoreCase(secureLoginLabel)) {
                            String mobile = mobileInput.getText().toString();
                            // Anything shorter than 10 characters is rejected before any network
                            // call. For example, a 9-digit stored number only shows the toast.
                            if (mobile.isEmpty() || mobile.length() < 10) {
                                showMessage("Mobile no is not valid.");
                            } else {
                                requestSecureLoginOtp(loginButton);
                            }
                        } else if (loginButtonText.equalsIgnoreCase(verifyOtpLabel)) {
                            String mobile = mobileInput.getText().toString();
                            String otp = passwordInput.getText().toString();

                            if (mobile.isEmpty() || mobile.length() < 10) {
                                showMessage("Mobile no is not valid.");
                            } else if (otp == null || otp.isEmpty()) {
                                showMessage("Please enter valid otp.");
                            } else {
                                verifyOtp(otp, mobile);
                            }
                        } else {
                            // Reached only if the button text matches neither label; it shows the
                            // actual text.
                            showMessage("ButtonText is " + loginButtonText);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            // Returns to the first step locally, with no network call. Typed OTP text stays in the
            // hidden field.
            cancelImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        loginButton.setText(secureLoginLabel);
                        passwordLayout.setVisibility(View.GONE);
                        cancelImage.setVisibility(View.GONE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds and sends the bank-details request, showing the progress dialog until a callback's
     * finally block hides it. The response is parsed as plain JSON first, and only a checkout
     * error is accepted that way. Anything else is treated as encrypted: it is decrypted with
     * BankDetailsCipher and parsed again before success or failure is handled.
     */
    public void getMyBankDetails() {
        try {
            String deviceIMEI = AppCommon.getInstance().getStringPreference(getApplicationContext(), "DeviceIMEI", "NONE");
            String sessionToken = AppCommon.getInstance().getSessionToken(getApplicationContext());

            // Unlike the OTP builders, this builder receives the app version, latitude and
            // longitude as strings.
            String myBankDtlsJson = JsonRequestDataCreator.getInstance().buildMyBankDetailsRequest(UserSession.getInstance().getRiderId(getApplicationContext()), AppCommon.getInstance().getAuthToken(getApplicationContext()), "" + AppCommon.getInstance().getAppVersion(), "" + AppCommon.getInstance().getLatitude(), "" + AppCommon.getInstance().getLongitude(), deviceIMEI, sessionToken);

            // A null request means nothing is sent and no progress dialog is opened.
            if (myBankDtlsJson == null) {
                showMessage("GetMyBankDetailsServerCall request data is null.");
            } else {
                try {
                    showTransactionProgressDialog(true, 10);
                    String generic_road = getResources().getString(R.string.generic_road);
                    String specificRoad = getResources().getString(R.string.specific_road);
                    // The header value comes from HmacSigner using the specific_road string and
                    // the same JSON string that is sent as the body.
                    String headerValue = HmacSigner.getInstance().hmacSha256Hex(specificRoad, myBankDtlsJson);

                    SafeRetrofitClient.getInstance().getApi().myBankDetailsServerCall(generic_road, headerValue, myBankDtlsJson).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                FileLogger.log(logTag, "GetMyBankDetailsServerCall RESPONSE DATA -> " + response.body());

                                if (response.body() != null) {
                                    boolean flag = false;
                                    try {
                                        flag = false;
                                        Gson gson = new Gson();
                                        MyBankResponse parsedResponse = gson.fromJson(response.body(), new TypeToken<MyBankResponse>() {
                                        }.getType());

                                        // A plain parse that carries the checkout code is used
                                        // directly. When the body is not plain JSON, the parse
                                        // throws and the flag stays false, which sends the body to
                                        // decryption.
                                        if (parsedResponse.getError() != null && !parsedResponse.getError().isEmpty() && parsedResponse.getError().equalsIgnoreCase(AppCommon.CHECKOUT_ERROR_CODE)) {
                                            responseData = parsedResponse;
                                            flag = true;
                                        } else {
                                            flag = false;
                                        }
                                    } catch (Exception e) {
                                        flag = false;
                                        e.printStackTrace();
                                    }

                                    if (!flag) { // encrypted response
                                        String decryptedData = BankDetailsCipher.getInstance().decrypt(getApplicationContext(), response.body());

                                        Gson gson = new Gson();
                                        responseData = gson.fromJson(decryptedData, new TypeToken<MyBankResponse>() {
                                        }.getType());
                                    }

                                    if (responseData != null) {
                                        // Success is matched without regard to case. The body is
                                        // saved as received, which on the decrypted path is the
                                        // encrypted text rather than the decrypted JSON.
                                        if (responseData.getResponse().equalsIgnoreCase("success")) {
                                            AppCommon.getInstance().saveStringPreference(getApplicationContext(), "MyBankDetails", response.body());

                                            if (responseData.getMyBankDetails() != null) {
                                                String bankAccountId = responseData.getMyBankDetails().getAccount();

                                                // Only a non-empty account ID is saved and leads to
                                                // the verification screen. Otherwise the event is
                                                // logged and the rider stays here with no toast.
                                                if (bankAccountId != null && !bankAccountId.isEmpty()) {
                                                    AppCommon.getInstance().saveBankAccountId(getApplicationContext(), bankAccountId);
                                                    openVerifyAccount();
                                                } else {
                                                    FileLogger.log(logTag, "GetBankListServerCall RESPONSE responseData.getMyBankDetails() is null");
                                                }
                                            } else {
                                                FileLogger.log(logTag, "GetBankListServerCall RESPONSE responseData.getBank() is null");
                                            }
                                        } else {
                                            // On failure, the server's description is shown when
                                            // present, and checkOut then acts only if the error is
                                            // the checkout code.
                                            FileLogger.log(logTag, "GetMyBankDetails Response Got Failure");

                                            if (responseData.getErrorDesc() != null) {
                                                showMessage("" + responseData.getErrorDesc());
                                            }
                                            checkOut(responseData.getError(), 3, responseData.getErrorDesc());
                                        }
                                    } else {
                                        // Both parses gave nothing usable, so the rider is asked
                                        // to retry.
                                        FileLogger.log(logTag, "GetBankListServerCall RESPONSE responseData is null");
                                        showMessage("Please retry..!!");
                                    }
                                } else {
                                    FileLogger.log(logTag, "GetBankListServerCall RESPONSE responseData.body() is null");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                FileLogger.log(logTag, "GetMyBankDetailsServerCall RESPONSE Exception DATA -> " + ex.toString());
                            } finally {
                                // Runs whether the body was null, parsed, or threw, so the dialog
                                // never stays open after a response.
                                showTransactionProgressDialog(false, 11);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                FileLogger.log(logTag, "GetMyBankDetailsServerCall RESPONSE Exception -> " + t.toString());

                                // The three connectivity exceptions share one message; every other
                                // failure gets the generic retry message.
                                if (t instanceof UnknownHostException) {
                                    showMessage("Please check your internet connection. ");
                                } else if (t instanceof SocketTimeoutException) {
                                    showMessage("Please check your internet connection. ");
                                } else if (t instanceof SocketException) {
                                    showMessage("Please check your internet connection. ");
                                } else {
                                    showMessage("Error : Unknown Error. Please Retry.");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            } finally {
                                showTransactionProgressDialog(false,12);
                            }
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the typed OTP and phone number together with device ID, device name, user agent and
     * session token as extra call arguments. On success, it marks secure login as verified and
     * goes straight on to getMyBankDetails.
     */
    public void verifyOtp(final String otp, final String phoneNo) {
        try {
            String deviceIMEI = AppCommon.getInstance().getStringPreference(getApplicationContext(), "DeviceIMEI", "NONE");
            String sessionToken = AppCommon.getInstance().getSessionToken(getApplicationContext());

            String verifyOtpJson = JsonRequestDataCreator.getInstance().buildSecureLoginOtpRequest(UserSession.getInstance().getRiderId(getApplicationContext()), AppCommon.getInstance().getAuthToken(getApplicationContext()), "" + AppCommon.getInstance().getAppVersion(), deviceIMEI, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), otp, phoneNo, sessionToken);

            if (verifyOtpJson == null) {
                // Hides any dialog left open; no request is sent.
                showTransactionProgressDialog(false, 28);
                showMessage("Verify Otp failed, Request data is NULL");
            } else {
                showTransactionProgressDialog(true, 21);

                String generic_road = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);
                String headerValue = HmacSigner.getInstance().hmacSha256Hex(specificRoad, verifyOtpJson);

                String deviceId = AppCommon.getInstance().getDeviceId();
                String device = AppCommon.getInstance().getDeviceName();
                String userAgent = AppCommon.getInstance().getUserAgent(NewSecureLoginActivity.this);

                SafeRetrofitClient.getInstance().getApi().secureLoginVerifyOtp(generic_road, headerValue, deviceId, device, userAgent, sessionToken, verifyOtpJson).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // getMyBankDetails reopens the shared progress dialog. Without this flag,
                        // the finally block would dismiss that dialog right after it appeared. If
                        // setSecureLoginVerified throws first, the flag stays false and finally
                        // hides the dialog as usual.
                        boolean progressHidden = false;
                        try {
                            FileLogger.log(logTag, "SecureLoginVerifyOtp RESPONSE DATA -> " + response.body());

                            if (response.body() != null) {
                                Gson gson = new Gson();
                                ApiStatusResponse apiStatusResponse = gson.fromJson(response.body(), new TypeToken<ApiStatusResponse>() {
                                }.getType());

                                // Compared with equals, so case matters here, unlike the
                                // bank-details check.
                                if (apiStatusResponse.getResponse().equals("success")) {
                                    if (apiStatusResponse.getDesc() != null && !apiStatusResponse.getDesc().isEmpty()) {
                                        showMessage(apiStatusResponse.getDesc());
                                    }

                                    try {
                                        AppCommon.getInstance().setSecureLoginVerified(getApplicationContext());
                                        showTransactionProgressDialog(false, 7);
                                        progressHidden = true;
                                        getMyBankDetails();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        FileLogger.log(logTag, "SecureLoginOtp a_SecureLoginButton set text exception -> " + ex.toString());
                                    }
                                } else {
                                    // Any non-success goes to checkOut. Codes other than the
                                    // checkout code produce no toast and leave the screen on the
                                    // verify step.
                                    checkOut(apiStatusResponse.getError(), 2, apiStatusResponse.getErrorDesc());
                                }
                            } else {
                                showMessage("Response error.");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            if (!progressHidden) {
                                showTransactionProgressDialog(false, 7);
                            }
                        }
                    } 

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            // The dialog is hidden first so it closes even if building the toast
                            // fails.
                            showTransactionProgressDialog(false, 6);

                            if (t instanceof UnknownHostException) {
                                showMessage(networkErrorMessage);
                            } else if (t instanceof SocketTimeoutException) {
                                showMessage(networkErrorMessage);
                            } else if (t instanceof SocketException) {
                                showMessage(networkErrorMessage);
                            } else {
                                showMessage("Unknown error, please retry.");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Takes the button as a parameter so that success can relabel it to verifyOtpLabel. The
     * request uses a builder overload without an OTP, and its signing and extra call arguments are
     * the same as in verifyOtp.
     */
    public void requestSecureLoginOtp(final Button a_SecureLoginButton) {
        try {
            String deviceIMEI = AppCommon.getInstance().getStringPreference(getApplicationContext(), "DeviceIMEI", "NONE");
            String sessionToken = AppCommon.getInstance().getSessionToken(getApplicationContext());

            String requestOtpJson = JsonRequestDataCreator.getInstance().buildSecureLoginOtpRequest(UserSession.getInstance().getRiderId(getApplicationContext()), AppCommon.getInstance().getAuthToken(getApplicationContext()), "" + AppCommon.getInstance().getAppVersion(), deviceIMEI, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), "+91", sessionToken);

            // Hides any dialog left open; no request is sent.
            if (requestOtpJson == null) {
                showTransactionProgressDialog(false, 28);
                showMessage("Secure Login failed, Request data is NULL");
            } else {
                showTransactionProgressDialog(true, 21);

                String generic_road = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);
                String headerValue = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestOtpJson);

                String deviceId = AppCommon.getInstance().getDeviceId();
                String device = AppCommon.getInstance().getDeviceName();
                String userAgent = AppCommon.getInstance().getUserAgent(NewSecureLoginActivity.this);

                SafeRetrofitClient.getInstance().getApi().secureLoginOtp(generic_road, headerValue, deviceId, device, userAgent, sessionToken, requestOtpJson).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.log(logTag, "SecureLoginOtp RESPONSE DATA -> " + response.body());

                            if (response.body() != null) {
                                Gson gson = new Gson();
                                ApiStatusResponse apiStatusResponse = gson.fromJson(response.body(), new TypeToken<ApiStatusResponse>() {
                                }.getType());

                                // A case-sensitive match on "success" moves the screen to the
                                // verify step.
                                if (apiStatusResponse.getResponse().equals("success")) {

                                    showMessage(apiStatusResponse.getDesc());

                                    try {
                                        // Shows the OTP field and cancel icon, then changes the
                                        // label, so the next login click takes the verify branch.
                                        passwordLayout.setVisibility(View.VISIBLE);
                                        cancelImage.setVisibility(View.VISIBLE);

                                        a_SecureLoginButton.setText(verifyOtpLabel);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        FileLogger.log(logTag, "SecureLoginOtp a_SecureLoginButton set text exception -> " + ex.toString());
                                    }
                                } else {
                                    // A non-success leaves the screen on the first step; only the
                                    // checkout code closes it.
                                    checkOut(apiStatusResponse.getError(), 1, apiStatusResponse.getErrorDesc());
                                }
                            } else {
                                showMessage("Response error.");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            // The dialog is always hidden here, because this path never starts
                            // another request.
                            showTransactionProgressDialog(false, 7);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            showTransactionProgressDialog(false, 6);

                            if (t instanceof UnknownHostException) {
                                showMessage(networkErrorMessage);
                            } else if (t instanceof SocketTimeoutException) {
                                showMessage(networkErrorMessage);
                            } else if (t instanceof SocketException) {
                                showMessage(networkErrorMessage);
                            } else {
                                showMessage("Unknown error, please retry.");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception exx) {
            exx.printStackTrace();
        }
    }

    /**
     * super.onBackPressed() finishes the screen first, and the downward transition then replaces
     * the default animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The order matters: the layout must exist before initViews looks up views, setListeners needs
     * those views, and the receiver must be built before onResume registers it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_secure_login);

        try {
            initViews();
            setListeners();
            createPaymentReceiver();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs its gates in order. A logged-out rider closes the screen. A checked-in rider must pass
     * the date/time and airplane-mode checks. Only a screen that stays open registers the receiver
     * and replays a stored payment report.
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {
            try {
                if (!AppCommon.getInstance().isUserLoggedIn(getApplicationContext())) { // if user is not logged in
                    FileLogger.log("NewSecureLoginActivity ", "  onResume() -> User is not logged in, hence finish !!!");
                    finish();
                    overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
                    return;
                } else if (!AppCommon.getInstance().isUserCheckedIn(getApplicationContext())) { // if user is not checked in
                    FileLogger.log("NewSecureLoginActivity ", "  onResume() -> User is not checked in, hence just do nothing !!!");
                } else {
                    DebugLog.d(logTag, "NewSecureLoginActivity - onResume() IsUserCheckedIn else", 2);
                    checkDeviceDateTime();
                    // checkDeviceDateTime may already have checked out and finished the screen.
                    // Returning here skips the airplane check and the receiver registration on a
                    // closing screen.
                    if (isFinishing()) {
                        return;
                    }

                    // Airplane mode is checked only when the date/time check did not close the
                    // screen.
                    if (isAirplaneModeOn(getApplicationContext())) { //if airplane mode is on
                        exitForAirplaneMode();
                        return;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                // Unregistering before registering keeps a single registration when onResume runs
                // again after onPause without an onStop in between.
                LocalBroadcastHelper.getInstance(getApplicationContext()).unregisterReceiver(paymentReceiver);
                LocalBroadcastHelper.getInstance(this).registerReceiver(paymentReceiver, new IntentFilter(paymentAction));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                // Catches a payment report stored while the receiver was not registered.
                checkPendingPayment();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Skips toasts once the activity is finishing. Otherwise it posts a long toast through the
     * main looper, so network callbacks can call it directly.
     */
    public void showMessage(final String err) {
        try {
            if (!isFinishing()) {
                android.os.Handler handler = new android.os.Handler(getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(NewSecureLoginActivity.this, "" + err, Toast.LENGTH_LONG).show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the payment notification dialog unless one is already showing.
     */
    public void showPaymentNotification(String title, String msg) {
        try {
            FileLogger.log(logTag, "ShowPaymentNotification =========");

            // Any second report that arrives while a dialog is open is dropped and only logged,
            // not queued.
            if (paymentDialogBuilder != null) {
                FileLogger.log(logTag, "ShowPaymentNotification is already showing ");
                return;
            }

            paymentDialogBuilder = new AlertDialog.Builder(NewSecureLoginActivity.this);
            LayoutInflater inflater = getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.confirmationbanklayout, null);

            // hide the rupee icon layout above the texts in the dialog
            LinearLayout tableLayout = (LinearLayout) dialogView.findViewById(R.id.rupeeslayout);
            // The rupee layout in the shared confirmation layout is hidden for this dialog.
            tableLayout.setVisibility(View.GONE);

            Button btnNo = (Button) dialogView.findViewById(R.id.cancelclickdenied);
            btnNo.setText("NO");

            Button btnYes = (Button) dialogView.findViewById(R.id.yesclickdenied);
            btnYes.setText("OK");
            AppCommon.applyBoldFontToButton(NewSecureLoginActivity.this, btnYes);
            // With NO hidden and the dialog not cancelable, OK is the only way to close it, so the
            // guard and the stored report are cleared only through that button.
            btnNo.setVisibility(View.GONE); // make cancel button visible false

            TextView msgtv = dialogView.findViewById(R.id.msgbody);
            msgtv.setText(msg);

            View headerview = inflater.inflate(R.layout.dialogheaderlayout, null);
            TextView titletv = headerview.findViewById(R.id.headertext);
            titletv.setText(title);

            titletv.setTextSize(20);
            paymentDialogBuilder.setView(dialogView);
            paymentDialogBuilder.setCustomTitle(headerview);
            // Back presses and taps outside cannot dismiss the dialog, so the builder field cannot
            // stay set after the dialog is gone.
            paymentDialogBuilder.setCancelable(false);

            AlertDialog alertDialog = paymentDialogBuilder.create();
            alertDialog.show();

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Clearing the builder lets the next report show, and clearing the
                        // preferences stops onResume from replaying this one.
                        alertDialog.dismiss();
                        paymentDialogBuilder = null;
                        clearPaymentPrefs();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();
                        paymentDialogBuilder = null;
                        clearPaymentPrefs();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            // Looks up the platform's title divider by name. If that ID is not found, the lookup
            // gives null and the recolouring is skipped.
            int dividerId = alertDialog.getContext().getResources().getIdentifier("titleDivider", "id", "android");
            View divider = alertDialog.findViewById(dividerId);
            if (divider != null) divider.setBackgroundColor(getResources().getColor(R.color.white));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * isServiceRunning prevents a second start of the timer service; checkDeviceDateTime calls
     * this only when TimerService reports no active timer.
     */
    public void startTimerService() {
        try {
            if (AppCommon.getInstance().isServiceRunning(TimerService.class, this)) {
                //service is already running...
            } else {
                FileLogger.log(logTag, "......................Timer started from NewSecureLoginActivity");
                AppCommon.getInstance().startBackgroundService(TimerService.class, this); // start service if it's not running
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The where argument is only logged, to tell callers apart. A show request reuses the existing
     * dialog or creates one. If showing throws, it recreates and shows the dialog once, provided
     * the activity is not finishing. A hide request dismisses but keeps the instance.
     */
    @Override
    public void showTransactionProgressDialog(boolean show, int where) {
        //this method will handle 'progress' pendingOrder hide and show operations
        Activity activity = NewSecureLoginActivity.this;
        try {
            DebugLog.d("showDialogue", "Showing pendingOrder..." + show + " where = " + where, 2);

            // No dialog is shown on a finishing activity; an open dialog is still dismissed.
            if (show && activity.isFinishing()) {
                DebugLog.d("showDialogue", "Cannot display dialog activity is null or isfinishing",
                        2);
                return;
            }

            if (show) { //if needs showing 'progress'
                //create progressDialog if it is not initialized yet
                try {
                    if (progressDialog != null) {
                        progressDialog.show();
                    } else {
                        DebugLog.d("showDialogue", "pDialog is null" + where, 2);
                        progressDialog = AppCommon.getInstance().createProgressDialog(activity);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }
                } catch (Exception ex) {
                    try {
                        ex.printStackTrace();

                        // A fresh dialog is built for the retry, and it is skipped when the
                        // activity is already finishing.
                        if (!activity.isFinishing()) {
                            progressDialog = AppCommon.getInstance().createProgressDialog(activity);
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                        } else {
                            DebugLog.d("showDialogue", "catch, getActivity is null" + where, 2);
                        }
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                }
            } else {
                //if needs to hide progressDialog
                if (progressDialog != null) {
                    // Dismissing a dialog that is already hidden is harmless here, which is why
                    // several paths can hide it in a row.
                    progressDialog.dismiss();
                } else {
                    DebugLog.d("showDialogue", "pDialog is null" + where, 2);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unregistering here pairs with the registration in onResume, so reports that arrive while the
     * screen is stopped are left to checkPendingPayment.
     */
    @Override
    protected void onStop() {
        super.onStop();

        try {
            LocalBroadcastHelper.getInstance(this).unregisterReceiver(paymentReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unregisters once more in case onStop did not run; any exception from unregistering is
     * caught.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            LocalBroadcastHelper.getInstance(this).unregisterReceiver(paymentReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
