/*
 * Collects a contact person's name and mobile number for the merchant stored under
 * "AuditMerchantId", asks the server to send an OTP for them, then sends the typed OTP back and,
 * on success, moves on to MerchantFeedActivity. The Get OTP click validates the inputs and calls
 * requestOtp; a successful reply stores the returned audit id in galvaVanId, shows the OTP layout
 * and locks the name and phone fields. The Verify click checks the OTP and galvaVanId before
 * calling verifyOtp. Both requests are built by JsonRequestDataCreator, signed with an HMAC-SHA256
 * of the body, sent asynchronously through Retrofit and covered by the shared progress dialog. In
 * either reply, an error equal to AppCommon.statusCode310 runs forceCheckoutProcessOrder, posts 37
 * on the default EventBus and closes the screen.
 */
package com.pridatro.drarotro.AuditModule.Actvities;

import app.network.SafeRetrofitClient;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.databinding.VerifyMerchantPhoneBinding;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;

import app.device.UserSession;

import app.log.FileLogger;

import app.network.CertPinnedClient;

import app.request.JsonRequestDataCreator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;

import errors.ViewUtils;

import java.lang.reflect.Type;

import oc.PhoneAuditResponse;
import oc.SimpleResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyMerchantPhoneActivity extends BaseActivity {

    /**
     * View binding inflated in onCreate. Every other method reaches its views through it, so each
     * relies on onCreate having set it first.
     */
    VerifyMerchantPhoneBinding binding;
    String logTag = "VerifyMerchantPhoneActivity";
    /**
     * Audit id from the last successful OTP request. It is cleared at the start of each request,
     * saved when a success reply arrives, and sent with the verification. validateOtpInput refuses
     * to verify while it is empty.
     */
    String galvaVanId = "";
    /**
     * Created lazily by showTransactionProgressDialog and then reused by both requests. onPause
     * drops it only while it is not showing.
     */
    Dialog progressDialog;

    /**
     * Default EventBus. Only the forced-checkout branches use it, posting the integer 37 just
     * before finish().
     */
    EventBus eventBus = EventBus.getDefault();

    /**
     * Adds one TextWatcher to each of the three inputs that clears that field's error as soon as
     * its text changes, so a message left by validation goes away once the user starts correcting
     * the field. Only onTextChanged does any work.
     */
    private void addErrorClearingWatchers() {
        try {

            binding.personNameText.addTextChangedListener(new android.text.TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        binding.personNameText.setError(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(android.text.Editable s) {
                }
            });

            binding.merchantNamePhoneText.addTextChangedListener(new android.text.TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        binding.merchantNamePhoneText.setError(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(android.text.Editable s) {
                }
            });

            binding.enterOtpText.addTextChangedListener(new android.text.TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        binding.enterOtpText.setError(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(android.text.Editable s) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs the binding toolbar as the support action bar and blanks its title. If
     * getSupportActionBar returns null, setTitle throws and the catch below swallows it, so the
     * activity still starts.
     */
    private void setupToolbar() {
        try {
            Toolbar toolbar = binding.toolbar;
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }
            setSupportActionBar(binding.toolbar);
            // Get a support ActionBar corresponding to this toolbar
            ActionBar ab = getSupportActionBar();
            ab.setTitle("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs both checks, so when the OTP and galvaVanId are both empty the second message replaces
     * the first on the same field. Example: OTP "" with an empty id gives "Invalid audit Id, try
     * again." and false. OTP "1234" with an id set gives true. The OTP's length and characters are
     * not tested here, and any exception also gives false.
     */
    private boolean validateOtpInput(String enterOtp) {
        boolean isValid = true;
        try {
            // Validate OTP
            if (enterOtp.isEmpty()) {
                binding.enterOtpText.setError("Please enter OTP.");
                isValid = false;
            }

            if (galvaVanId.isEmpty()) {
                binding.enterOtpText.setError("Invalid audit Id, try again.");
                isValid = false;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logToFileOnly(logTag, "ValidatePerson() excep : " + ex.toString());
            isValid = false;
        }
        return isValid;
    }

    /**
     * Checks name and phone independently, so both fields can show an error from a single tap. The
     * name must be non-empty and pass AppCommon.validateName. For the phone only the length is
     * tested: "98765" fails with "Please enter valid mobile no.", while any string of 10 or more
     * characters passes. Any exception returns false.
     */
    private boolean validatePersonDetails(String name, String phone) {
        boolean isValid = true;
        try {
            // Validate name
            if (name.isEmpty()) {
                binding.personNameText.setError("Please enter name.");
                isValid = false;
            } else if (!AppCommon.getInstance().validateName(name)) {
                binding.personNameText.setError("Please enter valid name.");
                isValid = false;
            }

            // Validate phone number
            if (phone.isEmpty()) {
                binding.merchantNamePhoneText.setError("Please enter mobile no.");
                isValid = false;
            } else if (phone.length() < 10) {
                binding.merchantNamePhoneText.setError("Please enter valid mobile no.");
                isValid = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logToFileOnly(logTag, "ValidatePerson() excep : " + ex.toString());
            isValid = false;
        }
        return isValid;
    }

    /**
     * Gathers the device id (default "NONE"), the stored audit merchant and client ids, session
     * id, user name, last sync time, app version and location, along with the entered name and
     * phone, into one request body. If the builder returns null, the method only shows a toast,
     * and no dialog or call is started.
     */
    private void requestOtp(String name, String phone) {
        try {
            String imeiOrUidNow = AppCommon.getInstance().readStringOrImei(getApplicationContext(),
                    "DeviceIMEI", "NONE");
            String merchantIdAudit = AppCommon.getInstance().readPrefString(getApplicationContext(), "AuditMerchantId");
            String clientId = AppCommon.getInstance().readPrefString(getApplicationContext(), "AuditClientId");

            String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
            String data = JsonRequestDataCreator.getInstance().GetMerchantOTP(
                    UserSession.getInstance().getUserName(getApplicationContext()), "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(getApplicationContext()), imeiOrUidNow, merchantIdAudit,
                    clientId, "" + AppCommon.getInstance().getLatitude(), "" + AppCommon.getInstance().getLongitude(),
                    name, phone, sessionId);

            if (data == null) {
                showToast("GenerateOTPServerCall, Request data is NULL");
                return;
            }

            // Clearing the audit id and the OTP box before sending means a code typed for an
            // earlier request cannot be verified against an old id. If this request then fails,
            // verification stays blocked until a later request succeeds.
            galvaVanId = "";
            binding.enterOtpText.setText("");
            // The dialog is made non-cancelable while shown. Both onResponse and onFailure dismiss
            // it in their finally blocks, so every finished call hides it again.
            showTransactionProgressDialog(true, 1);

            String generic_road = getResources().getString(R.string.generic_road);
            String specific_road = getResources().getString(R.string.specific_road);
            // The body is signed with HMAC-SHA256 keyed by the specific_road string resource. The
            // hex result is passed to generateOtp together with generic_road and the same data, so
            // the data must not change after this line.
            String hmac256SingInRoad = HmacSigner.getInstance().hmacSha256Hex(specific_road, data);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgentNow = AppCommon.getInstance().getWebviewUserAgent(this);

            Call<String> call__ABC = SafeRetrofitClient.getInstance().getApi().generateOtp(generic_road,
                    hmac256SingInRoad, contentType, accept, userAgentNow, data);
            // enqueue runs the call in the background. On Android, Retrofit delivers both
            // callbacks on the main thread, which is why they update views directly.
            call__ABC.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly(logTag, "GenerateOTPServerCall RESPONSE DATA -> " + response.body());
                        // Retrofit leaves body() null for non-2xx replies, whose payload goes to
                        // errorBody. Those replies and empty bodies both end in the generic retry
                        // toast.
                        if (response.body() != null) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<PhoneAuditResponse>() {
                            }.getType();
                            PhoneAuditResponse phoneAuditResponse = gson.fromJson(response.body(), type);
                            // Only the exact lowercase "success" counts. The audit id is then kept
                            // in galvaVanId and in the "GalvaVanId" preference, the OTP layout is
                            // shown, and showOtpInput locks the inputs. A null response or error
                            // field throws here and is caught below, which leaves only the dialog
                            // dismissal.
                            if (phoneAuditResponse.getResponse().equals("success")) {
                                showToast("" + phoneAuditResponse.getDesc());
                                binding.getOtpLayout.setVisibility(View.VISIBLE);
                                galvaVanId = phoneAuditResponse.getAuditId();
                                AppCommon.getInstance().writeStringPref(getApplicationContext(), "GalvaVanId", galvaVanId);
                                showOtpInput();
                            } else if (phoneAuditResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                AppCommon.getInstance().forceCheckoutProcessOrder(phoneAuditResponse.getError(), VerifyMerchantPhoneActivity.this,
                                        phoneAuditResponse.getErrorDesc(), 53);
                                if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                                        /* User is not checked, don't hit Check-Out call */
                                    FileLogger.logToFileOnly("shifttime", "57 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                                    AppCommon.getInstance().logoutFromCheckin(getApplicationContext(), 3);
                                    eventBus.post(37);
                                    finish();
                                } else {
                                    eventBus.post(37);
                                    finish();
                                }
                            } else {
                                // Any other reply shows the server's desc text unchanged.
                                showToast(phoneAuditResponse.getDesc());
                            }
                        } else {
                            showToast("Something went wrong, try again.");
                            FileLogger.logToFileOnly(logTag, "Invalid response : " + response.body());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        // Runs on every path through onResponse, including parse failures, so the
                        // dialog never stays up after a reply.
                        showTransactionProgressDialog(false, 2);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                    try {
                        FileLogger.logToFileOnly(logTag, "GenerateOTPServerCall FAILURE -> " + t.toString());

                        // A DNS, timeout or socket failure gets a connectivity toast. This block
                        // does not return, so the cancellation test below still runs for these
                        // failures too.
                        if (t instanceof java.net.UnknownHostException
                                || t instanceof java.net.SocketTimeoutException
                                || t instanceof java.net.SocketException) {
                            showToast("Please check your internet connection. ");
                        }

                        // A failure that ViewUtils.isCancelled reports as cancelled is only
                        // logged, together with CertPinnedClient.useTimeout. Any other failure
                        // shows the generic retry toast.
                        if (errors.ViewUtils.isCancelled(t)) {
                            FileLogger.logMessage("GenerateOTPServerCall cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            showToast("Unknown Error. Please retry.");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        showTransactionProgressDialog(false, 3);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the same device, merchant, session and location fields as requestOtp, plus the OTP and
     * galvaVanId. Name and phone are read again from the fields, which showOtpInput disabled after
     * the OTP was sent. galvaVanId is not cleared here, so a rejected code can be retried against
     * the same id.
     */
    private void verifyOtp(String enterOtp) {
        try {
            FileLogger.logToFileOnly(logTag, "VerifyOTPServerCall called..");
            String imeiOrUidNow = AppCommon.getInstance().readStringOrImei(getApplicationContext(),
                    "DeviceIMEI", "NONE");
            String merchantIdAudit = AppCommon.getInstance().readPrefString(getApplicationContext(), "AuditMerchantId");
            String clientId = AppCommon.getInstance().readPrefString(getApplicationContext(), "AuditClientId");
            String name = binding.personNameText.getText().toString().trim();
            String phone = binding.merchantNamePhoneText.getText().toString().trim();

            String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
            String data = JsonRequestDataCreator.getInstance().buildMerchantVerifyOtpRequest(
                    UserSession.getInstance().getUserName(getApplicationContext()), "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(getApplicationContext()), imeiOrUidNow, merchantIdAudit,
                    clientId, "" + AppCommon.getInstance().getLatitude(), "" + AppCommon.getInstance().getLongitude(),
                    name, phone, enterOtp, galvaVanId, sessionId);

            // A null body ends the attempt with a toast before the dialog is shown, so no
            // dismissal is needed.
            if (data == null) {
                showToast("VerifyOTPServerCall, Request data is NULL");
                return;
            }

            showTransactionProgressDialog(true, 1);

            String generic_road = getResources().getString(R.string.generic_road);
            String specific_road = getResources().getString(R.string.specific_road);
            // Signed the same way as the OTP request, with the specific_road key over this
            // method's own body.
            String hmac256SingInRoad = HmacSigner.getInstance().hmacSha256Hex(specific_road, data);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgentNow = AppCommon.getInstance().getWebviewUserAgent(this);

            Call<String> call__ABC = SafeRetrofitClient.getInstance().getApi().verifyOtp(generic_road,
                    hmac256SingInRoad, contentType, accept, userAgentNow, data);
            call__ABC.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly(logTag, "VerifyOTPServerCall RESPONSE DATA -> " + response.body());
                        if (response.body() != null) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<SimpleResponse>() {
                            }.getType();
                            SimpleResponse phoneAuditResponse = gson.fromJson(response.body(), type);
                            // On "success", the phone, contact name and OTP are saved under their
                            // Audit preference keys before openMerchantFeed, which finishes this
                            // activity. The values are therefore written before the next screen
                            // starts.
                            if (phoneAuditResponse.getResponse().equals("success")) {
                                AppCommon.getInstance().writeStringPref(getApplicationContext(), "AuditMerchantMobileNo", phone);
                                AppCommon.getInstance().writeStringPref(getApplicationContext(), "AuditContactPersonName", name);
                                AppCommon.getInstance().writeStringPref(getApplicationContext(), "AuditMerchantOTP", enterOtp);
                                openMerchantFeed();
                            } else if (phoneAuditResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                AppCommon.getInstance().forceCheckoutProcessOrder(phoneAuditResponse.getError(), VerifyMerchantPhoneActivity.this,
                                        phoneAuditResponse.getErrorDesc(), 53);
                                if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                                        /* User is not checked, don't hit Check-Out call */
                                    FileLogger.logToFileOnly("shifttime", "57 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                                    AppCommon.getInstance().logoutFromCheckin(getApplicationContext(), 3);
                                    eventBus.post(37);
                                    finish();
                                } else {
                                    eventBus.post(37);
                                    finish();
                                }
                            } else {
                                showToast(phoneAuditResponse.getDesc());
                            }
                        } else {
                            showToast("Something went wrong, try again.");
                            FileLogger.logToFileOnly(logTag, "VerifyOTPServerCall Invalid response.");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        // Dismisses the dialog on every onResponse path. On success the activity
                        // is already finishing by this point.
                        showTransactionProgressDialog(false, 2);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        FileLogger.logToFileOnly(logTag, "VerifyOTPServerCall FAILURE -> " + t.toString());
                        if (t instanceof java.net.UnknownHostException
                                || t instanceof java.net.SocketTimeoutException
                                || t instanceof java.net.SocketException) {
                            showToast("Please check your internet connection. ");
                        }

                        // Cancellations are only logged. Any other failure asks the user to retry,
                        // and the entered OTP stays in the box.
                        if (errors.ViewUtils.isCancelled(t)) {
                            FileLogger.logMessage("VerifyOTPServerCall cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            showToast("Unknown Error. Please retry.");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        showTransactionProgressDialog(false, 3);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets regular or bold fonts on the titles, inputs and both buttons. The OTP input gets no
     * font here.
     */
    private void applyViewStyles() {
        try {
            AppCommon.applyRegularFontToTextView(getApplicationContext(), binding.title);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), binding.contactDetail);
            AppCommon.applyBoldFontToTextView(getApplicationContext(), binding.contactTitle);
            AppCommon.applyBoldFontToTextView(getApplicationContext(), binding.merchantName);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), binding.personNameTitle);
            AppCommon.applyRegularFontToEditText(getApplicationContext(), binding.personNameText);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), binding.merchantPhoneTitle);
            AppCommon.applyRegularFontToEditText(getApplicationContext(), binding.merchantNamePhoneText);
            AppCommon.applyBoldFontToButton(getApplicationContext(), binding.getOtpButton);
            AppCommon.applyBoldFontToButton(getApplicationContext(), binding.verifyOtpButton);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Locks name and phone and replaces Get OTP with the reset control, so once an OTP is sent the
     * pair can only change through reset. The reset listener in onCreate undoes each step here and
     * also hides and empties the OTP section.
     */
    public void showOtpInput() {
        try {
            binding.getOtpButton.setVisibility(View.GONE);
            binding.resetMerchant.setVisibility(View.VISIBLE);
            binding.personNameText.setEnabled(false);
            binding.merchantNamePhoneText.setEnabled(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts MerchantFeedActivity and finishes this one. overridePendingTransition comes right
     * after so the push-up animation applies to this switch.
     */
    public void openMerchantFeed() {
        try {
            Intent i = new Intent(VerifyMerchantPhoneActivity.this, MerchantFeedActivity.class);
            startActivity(i);
            finish();
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns to AuditMainActivity with the push-down animation and finishes this screen, so it is
     * not left on the back stack.
     */
    public void openAuditMain() {
        try {
            Intent i = new Intent(VerifyMerchantPhoneActivity.this, AuditMainActivity.class);
            startActivity(i);
            finish();
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showToast(String msg) {
        try {
            if (!isFinishing()) {
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(VerifyMerchantPhoneActivity.this, "" + msg, Toast.LENGTH_LONG).show();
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

    /*
     * Show or hide transaction
     * progress dialog ( used for Server API processing )
     */
    @Override
    public void showTransactionProgressDialog(boolean showDialog, int where) {
        // where only tags the log line: callers pass 1 when showing, 2 from onResponse and 3 from
        // onFailure.
        DebugLog.log(logTag, "Showing ..." + showDialog + " where =" + where, 2);
        try {
            // Created on first use and then reused. If createProgressDialog returns null, show and
            // hide both do nothing and the requests still run.
            if (progressDialog == null) {
                progressDialog = AppCommon.getInstance().createProgressDialog(this);
            }

            if (progressDialog != null) {
                if (showDialog) {
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                } else {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            openAuditMain();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to be inflated and set as the content view before any setup below
        // touches its views.
        binding = VerifyMerchantPhoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            setupToolbar();
            applyViewStyles();
            addErrorClearingWatchers();
            binding.resetMerchant.performClick();
            // The merchant name comes from the "AuditMerchantName" preference and is only
            // displayed. An unset value gives whatever readPrefString returns by default.
            String merchantName = AppCommon.getInstance().readPrefString(getApplicationContext(), "AuditMerchantName");
            binding.merchantName.setText(merchantName);

            try {
                // Returns the screen to its entry state: Get OTP is visible again, name and phone
                // can be edited, and the OTP section is hidden and cleared.
                binding.resetMerchant.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            binding.getOtpButton.setVisibility(View.VISIBLE);
                            binding.resetMerchant.setVisibility(View.GONE);
                            binding.personNameText.setEnabled(true);
                            binding.merchantNamePhoneText.setEnabled(true);
                            binding.getOtpLayout.setVisibility(View.GONE);
                            binding.enterOtpText.setText("");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

                binding.profileLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            onBackPressed();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

                binding.getOtpButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Name and phone are trimmed first, so surrounding spaces neither
                            // count toward the 10-character phone minimum nor reach the server.
                            String name = binding.personNameText.getText().toString().trim();
                            String phone = binding.merchantNamePhoneText.getText().toString().trim();
                            AppCommon.getInstance().hideSoftKeyboard(VerifyMerchantPhoneActivity.this);

                            // Validate input fields
                            if (!validatePersonDetails(name, phone)) {
                                // When validation fails, the field errors are already set, so the
                                // click just ends without a network call.
                                return;
                            }

                            ViewUtils.hideKeyboard(view);
                            requestOtp(name, phone);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

                binding.verifyOtpButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            AppCommon.getInstance().hideSoftKeyboard(VerifyMerchantPhoneActivity.this);

                            // The OTP is trimmed before validation and sending, so a code typed
                            // with surrounding spaces is sent without them.
                            String otp = binding.enterOtpText.getText().toString().trim();

                            // Validate OTP inputs
                            if (!validateOtpInput(otp)) {
                                return;
                            }

                            ViewUtils.hideKeyboard(view);
                            // Only reached when the OTP is non-empty and an audit id from a
                            // successful OTP request is present.
                            verifyOtp(otp);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the reference of a dialog that is not showing makes the next show create a
        // fresh dialog for this activity. A showing dialog is kept for its callback to dismiss.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
