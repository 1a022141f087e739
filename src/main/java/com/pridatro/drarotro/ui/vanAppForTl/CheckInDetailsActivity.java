/*
 * Runs a check-in form for a van driver in three server-backed stages. First the driver's mobile
 * number is verified, which fills in the driver and vendor names and reveals the rest of the form.
 * Next the vehicle number is verified, which fetches the previous end km. Last, every field is
 * validated and the check-in is submitted, and the screen finishes with RESULT_OK on success. The
 * three calls share one pattern: JsonRequestDataCreator builds a JSON string, HmacSigner signs it,
 * a CertPinnedClient call is enqueued, and Gson parses the body. The shared flags mobileVerified
 * and vehicleVerified drive refreshViewState.
 */
package com.pridatro.drarotro.ui.vanAppForTl;

import androidx.appcompat.content.res.AppCompatResources;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.databinding.CheckInBase;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;

import app.request.JsonRequestDataCreator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.LatLongEntry;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.data.model.base.BaseResponse;

import errors.ViewUtils;

import preference.PreferenceHelper;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vanresponse.KmByVehicleResponse;
import daltelin.ValidateVanMobileNoResponse;

/**
 * The activity is the single click listener for its three buttons, and onClick tells them apart by
 * comparing the clicked view against the binding fields.
 */
public class CheckInDetailsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = CheckInDetailsActivity.class.getSimpleName();
    /**
     * Passed to buildVanDriverCheckInRequest just after the odometer value, so each check-in
     * request carries the same type value.
     */
    private final String requestType = "1";
    boolean checkingIn = false;
    private CheckInBase binding;
    private SharedPreferences preferences;
    /**
     * Becomes true only in the success branch of verifyVanMobileNumber. From then on the verify
     * button's clicks are ignored and refreshViewState shows the check-in fields.
     */
    private boolean mobileVerified = false;
    /**
     * Becomes true only after a successful km lookup in verifyVehicleNumber. validateAndSubmit
     * refuses to submit without it, and onClick ignores the vehicle verify button once it is set.
     */
    private boolean vehicleVerified = false;
    /**
     * Taken from the mobile verification response and sent in both the km lookup and the check-in
     * request. It stays null until that verification succeeds.
     */
    private String vendorId;
    private ArrayList<String> vendorNames;
    /**
     * Maps each displayed hotspot name to its id, with the placeholder entry mapped to "-1". If
     * two hotspots share a name, the later id overwrites the earlier one while both names still
     * appear in the spinner.
     */
    private HashMap<String, String> hotspotIds;


    /**
     * All three callbacks have empty bodies, so edits to the vendor name view cause no extra work.
     */
    private void setupTextWatchers() {
        try {

            binding.vendorNameView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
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
     * Sends the check-in and finishes the screen with RESULT_OK only when the response field
     * equals "success". Any other parsed response shows its errordesc. The progress dialog shown
     * first is hidden on each exit path: a null request, a response, a failure, or an exception.
     */
    private void submitDriverCheckIn(String vehicleNumber, String driverName,
                                     String driverMobile, String odometer,
                                     String vendorId,
                                     String vendorName,
                                     String hotspotId) {
        try {
            setProgressDialogVisible(true);
            // Latitude and longitude are read from AppCommon at send time. The device id falls
            // back to "NONE" when it can't be read.
            String value = JsonRequestDataCreator.getInstance().buildVanDriverCheckInRequest(UserSession.getInstance().getUserName(this),
                            AppCommon.getInstance().getAppVersion(this),
                            AppCommon.getInstance().getVersionCode() + "",
                            AppCommon.getInstance().readStringOrImei(getApplicationContext(),"DeviceIMEI","NONE"),
                            AppCommon.getInstance().getLatitude(),
                            AppCommon.getInstance().getLongitude(),
                            vendorId, vehicleNumber,
                            driverName, driverMobile,
                            odometer,
                            requestType,
                            vendorName,
                            hotspotId);

            DebugLog.logMessage(TAG, "driverCheckInApi request " + value);
            // The progress dialog opened above is closed before returning here.
            if (value == null) {
                setProgressDialogVisible(false);
                FileLogger.logToFileOnly(TAG, "callGetDriverListApi request is null hence return");
                return;
            }


            Call<String> call = null;

            String genericUrl = getResources().getString(R.string.generic_road);
            String specificUrl = getResources().getString(R.string.specific_road);
            // The signature is computed from the exact request string passed to driverCheckIn
            // below, so both must come from the same value.
            String dummyEncrypt = HmacSigner.getInstance().hmacSha256Hex(specificUrl, value);

            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();

            String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);
            // Unlike validateVanMobileNo, this call passes no session id.
            call = CertPinnedClient.getInstance().getApi().driverCheckIn(genericUrl,
                    dummyEncrypt,
                    contentType,
                    accept,
                    userAgent,
                    value);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        setProgressDialogVisible(false);
                        // Retrofit leaves body() null for unsuccessful HTTP responses, which leads
                        // to the "Response is null" toast below.
                        String responseString = response.body();
                        FileLogger.logToFileOnly(TAG, "driverCheckInApi RESPONSE DATA -> " + responseString);
                        if (responseString != null) {
                            Gson gson = new Gson();
                            Type userInfoType = new TypeToken<BaseResponse>() {
                            }.getType();
                            // If the parsed result is null, for example from an empty body, no
                            // toast is shown; the dialog has already been hidden.
                            BaseResponse successResponse = gson.fromJson(responseString, userInfoType);
                            DebugLog.logMessage(TAG, "driverCheckInApi RESPONSE DATA -> after convert " + responseString);
                            if (successResponse != null) {
                                // A null getResponse() value is treated as a failure. The
                                // comparison is case-sensitive, unlike the check in the mobile
                                // verification.
                                if("success".equals(successResponse.getResponse())){
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                                else {
                                    showShortToast(successResponse.getErrordesc());
                                }
                            }
                        } else {
                            showShortToast("Response is null, please retry !!");
                        }
                    } catch (Exception e) {
                        FileLogger.logToFileOnly(TAG, "driverCheckInApi exception : " + e);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        setProgressDialogVisible(false);
                        FileLogger.logToFileOnly(TAG, "driverCheckIn RESPONSE Exception -> " + t);
                        // Network failures are handled by onVendorDataError, the same handler the
                        // vehicle lookup uses.
                        onVendorDataError(t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Reached when building or enqueuing the request throws; the dialog is hidden so the
            // screen is not left blocked.
            setProgressDialogVisible(false);
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "driverCheckIn Exception -> " + e);
        }
    }


    /**
     * Returns "" for a null or empty text. Otherwise it trims the text, so "  AB12 " gives "AB12"
     * and a whitespace-only "   " also gives "".
     */
    private String getTrimmedText(TextView textView) {
        if(textView.getText() == null) return "";
        String text = textView.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            return text.trim();
        }
        return "";
    }


    /**
     * The placeholder is always at index 0. If entry is null, the for-each throws, the catch
     * swallows it, and the list holds only the placeholder.
     */
    private ArrayList<String> buildHotspotList(List<LatLongEntry> entry) {
        ArrayList<String> items = new ArrayList<>();
        try {
            // A new map is created on each call, so ids from an earlier build are discarded.
            hotspotIds = new HashMap<>();
            items.add(getString(R.string.check_in_select_hotspot));
            hotspotIds.put(getString(R.string.check_in_select_hotspot),"-1");
            for (LatLongEntry hotspot : entry) {
                items.add(hotspot.getName());
                hotspotIds.put(hotspot.getName(), hotspot.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return items;

    }



    /**
     * Reads the hotspot list stored as JSON under KEY_HOTS_POT. When the key is missing, the ""
     * default parses to null and the spinner shows only the placeholder. Needs preferences to be
     * set first, which onCreate does by calling initPreferences beforehand.
     */
    private void populateHotspotSpinner() {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<LatLongEntry>>() {
            }.getType();
            List<LatLongEntry> cropTypeResponse = gson.fromJson(preferences.getString("KEY_HOTS_POT", ""), type);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, buildHotspotList(cropTypeResponse));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.hotspotSpinner.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }





    /**
     * The preferences object is later read by populateHotspotSpinner.
     */
    private void initPreferences() {
        try {
            preferences = PreferenceHelper.getPrefs(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Check-in fields stay hidden until the driver's mobile number is verified
    private void refreshViewState() {
        // Each listed view follows mobileVerified alone; the vehicle flag affects only styling
        // below.
        setVisibleIfVerified(binding.vendorNameLabel);
        setVisibleIfVerified(binding.vendorNameView);
        setVisibleIfVerified(binding.driverNameLabel);
        setVisibleIfVerified(binding.driverNameView);
        setVisibleIfVerified(binding.hotspotLabel);
        setVisibleIfVerified(binding.hotspotSpinner);
        setVisibleIfVerified(binding.vehicleListLabel);
        setVisibleIfVerified(binding.vehicleListInput);
        setVisibleIfVerified(binding.odometerLabel);
        setVisibleIfVerified(binding.odometerInput);
        setVisibleIfVerified(binding.verifyVehicleNumberButton);
        setVisibleIfVerified(binding.previousEndLabel);
        setVisibleIfVerified(binding.previousEndValue);

        // The button is enabled once the mobile number is verified, even before vehicle
        // verification. validateAndSubmit enforces the vehicle check instead.
        binding.checkInButton.setEnabled(mobileVerified);

        styleVerifiedField(binding.verifyButton, mobileVerified);
        styleVerifiedField(binding.verifyVehicleNumberButton, vehicleVerified);

        // The yellow background marks the point where both verifications have succeeded. Until
        // then the button stays grey even when it is enabled.
        if (mobileVerified && vehicleVerified) {
            binding.checkInButton.setBackgroundResource(R.drawable.yellow_rounded_rectangle);
        } else {
            binding.checkInButton.setBackgroundResource(R.drawable.grey_rounded_rectangle);
        }
    }

    /**
     * GONE removes the view from layout entirely, so the hidden form takes no space.
     */
    private void setVisibleIfVerified(View view) {
        view.setVisibility(mobileVerified ? View.VISIBLE : View.GONE);
    }


    /**
     * Click handling depends on these three registrations, because onClick matches views by
     * identity.
     */
    private void setClickListeners(){
        try {
            binding.verifyButton.setOnClickListener(this);
            binding.checkInButton.setOnClickListener(this);

            binding.verifyVehicleNumberButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    /**
     * A verified field gets grey text, a grey-tinted grey refresh icon and the formbg2 background;
     * an unverified field gets black styling. If the drawable can't be loaded, the method returns
     * before changing anything.
     */
    private void styleVerifiedField(TextView field, boolean isVerified) {
        Drawable icon = AppCompatResources.getDrawable(this, isVerified
                ? R.drawable.icon_refresh_grey
                : R.drawable.icon_refresh_black);
        if (icon == null) return;
        field.setTextColor(ContextCompat.getColor(this, isVerified ? R.color.grey : R.color.black));
        DrawableCompat.setTint(icon, ContextCompat.getColor(this, isVerified ? R.color.grey : R.color.black));
        field.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        field.setBackgroundResource(isVerified ? R.drawable.formbg2 : R.drawable.add_lead_inputbox);
    }





    /**
     * Runs the checks in a fixed order, and the first failing check shows a toast and returns. The
     * order is vendor name, hotspot, vehicle, driver name, mobile, mobile length, vehicle format,
     * vehicle verified, odometer, odometer above the previous end, and hotspot id. Only when all
     * of them pass is submitDriverCheckIn called.
     */
    private void validateAndSubmit() {
        try {

            String vehicleNumber = getTrimmedText(binding.vehicleListInput);
            String driverName = getTrimmedText(binding.driverNameView);
            String driverPhone = getTrimmedText(binding.driverMobileInput);
            String odometerKm = getTrimmedText(binding.odometerInput);
            String vendorName = getTrimmedText(binding.vendorNameView);

            if (TextUtils.isEmpty(getTrimmedText(binding.vendorNameView))) {
                showShortToast("Please Select Valid Agency Name");
                return;
            }

            // The placeholder is detected by comparing its text, so it must match the string added
            // in buildHotspotList.
            if (binding.hotspotSpinner.getSelectedItem().toString().equals(getString(R.string.check_in_select_hotspot))) {
                Toast.makeText(this, "Please Select Hotspot", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(vehicleNumber)) {
                Toast.makeText(this, "Vehicle Number Cannot Be Blank", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(driverName)) {
                Toast.makeText(this, "Driver Name Cannot Be Blank", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(driverPhone)) {
                Toast.makeText(this, "Driver Mobile Number Cannot Be Blank", Toast.LENGTH_SHORT).show();
                return;
            }


            if (TextUtils.isEmpty(driverPhone)) {
                Toast.makeText(this, "Vehicle Number Cannot Be Blank", Toast.LENGTH_SHORT).show();
                return;
            }
            // Requires exactly 10 characters. Digits were already checked in onClick before
            // verification, and the field is disabled afterwards.
            if (!(driverPhone.length() == 10)) {
                Toast.makeText(this, "Not A Valid Mobile Number", Toast.LENGTH_SHORT).show();
                return;
            }


            // For example, "MH12AB1234" has length 10 and passes, while "AB12" is rejected here.
            if (vehicleNumber.length() < 6) {
                showToast("Vehicle Number should be greater than 5 characters.");
                return;
            }

            // Each character is turned into a one-character string and matched against a regex.
            // String.matches must match the whole string, so this tests for one ASCII letter.
            // "MH12AB1234" passes because 'M' and 'H' are letters.
            String firstTwoCharacter = "" + vehicleNumber.charAt(0);
            String second = "" + vehicleNumber.charAt(1);

            if (!firstTwoCharacter.matches("^[a-zA-Z]") || !second.matches("^[a-zA-Z]")) {
                showToast("Vehicle Number First 2 Characters Will Be In Alphabet.");
                return;
            }

            // For "MH12AB1234", the characters '4' and '3' are both digits, so it passes.
            String lastOneCharacter = "" + vehicleNumber.charAt(vehicleNumber.length() - 1);
            String secondLastOneCharacter = "" + vehicleNumber.charAt(vehicleNumber.length() - 2);

            if (!lastOneCharacter.matches("^[0-9]") || !secondLastOneCharacter.matches("^[0-9]")) {
                showToast("Vehicle Number Last 2 Characters Will Be In Numeric.");
                return;
            }

            // Comes after the format checks, so a badly formed number gets a format message rather
            // than a request to verify.
            if (!vehicleVerified || TextUtils.isEmpty(getTrimmedText(binding.vehicleListInput))) {
                showToast("Please verify Vehicle Number");
                return;
            }

            if (TextUtils.isEmpty(odometerKm)) {
                Toast.makeText(this, "Odometer Start Kms Cannot Be Blank", Toast.LENGTH_SHORT).show();
                return;
            }

            // If parsing fails, the value stays 0 and is rejected just below. For example, "abc"
            // gives 0 and "-5" gives -5, and both show the invalid Start Km toast.
            float odometerValue = 0f;
            try {
                odometerValue = Float.parseFloat(odometerKm);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (odometerValue <= 0f) {
                Toast.makeText(this, "Please Enter A valid Start Km", Toast.LENGTH_SHORT).show();
                return;
            }

            // previousEndValue holds the km set by verifyVehicleNumber. If the previous end is
            // 1200, an entry of 1200 is rejected and 1200.5 is accepted.
            if (vehicleVerified && odometerValue <= Integer.parseInt(getTrimmedText(binding.previousEndValue))) {
                Toast.makeText(this, "Please Enter Start Km more than previous end Km", Toast.LENGTH_SHORT).show();
                return;
            }

            // The placeholder would map to "-1", but it was already rejected above. A name missing
            // from the map yields null and the toast.
            String hotspot_id = (hotspotIds.get(binding.hotspotSpinner.getSelectedItem().toString()));
            if (TextUtils.isEmpty(hotspot_id)) {
                Toast.makeText(this, "Hotspot id is null", Toast.LENGTH_SHORT).show();
                return;
            }
            else {
                // The odometer is sent as the trimmed text the user typed, not as the parsed
                // float.
                submitDriverCheckIn(vehicleNumber,
                        driverName,
                        driverPhone,
                        odometerKm,
                        vendorId,
                        vendorName,
                        hotspot_id);
            }
        } catch (Exception e) {
            // Runtime errors here are only logged, so the user sees no toast.
            e.printStackTrace();
            DebugLog.logMessage(TAG, "validate error " + e.getMessage());
        }
    }

    /**
     * Sends the signed-in user's name as phoneNumber together with the typed driver mobile, plus a
     * session id. A response counts as success only when its response field equals "Success"
     * ignoring case and the vendor name, driver name and vendor id are all non-empty.
     */
    private void verifyVanMobileNumber() {
        try {
            String phoneNumber = UserSession.getInstance().getUserName(getApplicationContext());
            String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
            String imei = AppCommon.getInstance().readStringOrImei(getApplicationContext(),"DeviceIMEI","NONE");

            String value = JsonRequestDataCreator.getInstance().buildVanDriverMobileNumberRequest(phoneNumber,
                    AppCommon.getInstance().getVersionCode() + "",
                    AppCommon.getInstance().getAppVersion(getApplicationContext()),
                    imei,
                    AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(), getTrimmedText(binding.driverMobileInput));


            DebugLog.logMessage(TAG, "phoneNumber request " + value);
            // Returns before setLoadingState(true, ...), so the loading state never has to be
            // reset on this path.
            if (value == null) {
                showToast("Cannot ValidateVanMobileNo as requestData is null");
                return;
            }
            Call<String> call = null;

            String genericUrl = getResources().getString(R.string.generic_road);

            String specificUrl = getResources().getString(R.string.specific_road);
            String dummyEncrypt = HmacSigner.getInstance().hmacSha256Hex(specificUrl, value);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();

            String userAgent = AppCommon.getInstance().getWebviewUserAgent(getApplicationContext());

            // The loading state is turned on just before enqueueing. It is turned off in
            // onResponse's finally block and in onFailure, so each callback path clears it.
            setLoadingState(true, 501);

            call = CertPinnedClient.getInstance().getApi().validateVanMobileNo(genericUrl,
                    dummyEncrypt,
                    contentType,
                    accept, userAgent, sessionId,
                    value);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    try {
                        FileLogger.logToFileOnly(TAG, "ValidateVanMobileNo response -> " + response.body());
                        Gson gson = new Gson();
                        Type userInfoType = new TypeToken<ValidateVanMobileNoResponse>() {
                        }.getType();
                        // Gson returns null for a null body string, which leads to the "Response
                        // is null" toast.
                        ValidateVanMobileNoResponse validateMobileNumber = gson.fromJson(response.body(), userInfoType);
                        FileLogger.logToFileOnly(TAG, "ValidateVanMobileNo responseData -> " + validateMobileNumber);

                        if (validateMobileNumber != null) {

                            if (!TextUtils.isEmpty(validateMobileNumber.getResponse()) && validateMobileNumber.getResponse().equalsIgnoreCase("Success")) {
                                if (TextUtils.isEmpty(validateMobileNumber.getVendorName())) {
                                    showToast("Vendor name is null");

                                } else if (TextUtils.isEmpty(validateMobileNumber.getDriverName())) {
                                    showToast("Driver name is null");

                                } else if (TextUtils.isEmpty(validateMobileNumber.getVendorId())) {
                                    showToast("Vendor Id is null");

                                } else {
                                    // The names are shown and the driver name is locked before
                                    // mobileVerified is set. refreshViewState then reveals the
                                    // rest of the form.
                                    binding.driverNameView.setText(validateMobileNumber.getDriverName());
                                    binding.vendorNameView.setText(validateMobileNumber.getVendorName());
                                    binding.driverNameView.setEnabled(false);
                                    vendorId = validateMobileNumber.getVendorId();
                                    mobileVerified = true;
                                    refreshViewState();
                                    // This local list has the same name as the field and is copied
                                    // into it three lines below, so the field ends up holding
                                    // exactly the one vendor name.
                                    ArrayList<String> vendorNames = new ArrayList<>();
                                    binding.vendorNameView.setEnabled(false);
                                    // The mobile input is locked so the number that was verified
                                    // is the one validateAndSubmit sends.
                                    binding.driverMobileInput.setEnabled(false);
                                    vendorNames.add(validateMobileNumber.getVendorName());
                                    CheckInDetailsActivity.this.vendorNames = vendorNames;
                                }
                            } else {
                                try {
                                    // A null error code falls through to the description toast.
                                    // The statusCode310 case hands off to
                                    // forceCheckoutProcessOrder and then finishes the base
                                    // activity, whether or not the user is still checked in.
                                    if (AppCommon.statusCode310.equalsIgnoreCase(validateMobileNumber.getError())) {
                                            AppCommon.getInstance().forceCheckoutProcessOrder(validateMobileNumber.getError(), CheckInDetailsActivity.this, validateMobileNumber.getErrorDesc(),-1);
                                        if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(CheckInDetailsActivity.this.getApplicationContext())) {
                                            AppCommon.getInstance().logoutFromCheckin(CheckInDetailsActivity.this.getApplicationContext(), 3);
                                            AppCommon.getInstance().getBaseActivity().finish();
                                        } else {
                                            AppCommon.getInstance().getBaseActivity().finish();
                                        }
                                    }
                                    else if(!TextUtils.isEmpty(validateMobileNumber.getErrorDesc())) {
                                        showToast(validateMobileNumber.getErrorDesc());
                                    } else {
                                        showToast("Mobile number verification failed, please retry");
                                    }
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                }

                            }
                        } else {
                            showToast("Response is null, please retry !!");
                        }

                        FileLogger.logToFileOnly(TAG, "");

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        FileLogger.logToFileOnly(TAG, "Exception in validateVanMobileNo : " + ex.toString());
                    } finally {
                        // Runs even when parsing throws, so the loading state is always cleared
                        // after a response.
                        setLoadingState(false, 502);

                    }


                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    FileLogger.logToFileOnly(TAG, "Exception in validateVanMobileNo : " + t.toString());
                    setLoadingState(false, 503);


                    try {

                        // An unknown host shows a connection hint and a timeout shows a retry
                        // hint. A cancelled call is only logged. Any other failure shows the
                        // exception text.
                        if (t instanceof UnknownHostException) {
                            //No internet Connection

                            showToast("Please check your internet connection");
                        } else if (t instanceof SocketTimeoutException) {
                            //socket time out

                            showToast("Slow internet, please retry");
                        } else if (ViewUtils.isCancelled(t)) {
                            //cancelled
                            FileLogger.logToFileOnly(TAG, "validateVanMobileNo cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            //unknown exception
                            showToast("Unknown Exception : " + t.toString());

                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            // Reached only when the request can't be built or enqueued, and it leaves the form
            // locked.
            mobileVerified = false;

        }
    }


    /**
     * Runs the same vehicle format checks as validateAndSubmit before any network call. It then
     * looks up the vehicle's previous km using vendorId and the uppercased number. On a "success"
     * status it shows that km, locks the input and sets vehicleVerified.
     */
    private void verifyVehicleNumber() {
        String vehicleNumber = getTrimmedText(binding.vehicleListInput);

        if (TextUtils.isEmpty(vehicleNumber)) {
            Toast.makeText(this, "Vehicle Number Cannot Be Blank", Toast.LENGTH_SHORT).show();
            return;
        }

        if (vehicleNumber.length() < 6) {
            showToast("Vehicle Number should be greater than 5.");
            return;
        }

        String firstTwoCharacter = "" + vehicleNumber.charAt(0);
        String second = "" + vehicleNumber.charAt(1);

        if (!firstTwoCharacter.matches("^[a-zA-Z]") || !second.matches("^[a-zA-Z]")) {
            showToast("Vehicle Number First 2 Characters Will Be In Alphabet.");
            return;
        }

        String lastOneCharacter = "" + vehicleNumber.charAt(vehicleNumber.length() - 1);
        String secondLastOneCharacter = "" + vehicleNumber.charAt(vehicleNumber.length() - 2);

        if (!lastOneCharacter.matches("^[0-9]") || !secondLastOneCharacter.matches("^[0-9]")) {
            showToast("Vehicle Number Last 2 Characters Will Be In Numeric.");
            return;
        }
        try {
            // The dialog is shown only after the format checks, so their early returns need not
            // hide it.
            setProgressDialogVisible(true);
            String value = JsonRequestDataCreator.getInstance().buildKmByVehicleRequest(UserSession.getInstance().getUserName(this),
                            AppCommon.getInstance().getAppVersion(this),
                            AppCommon.getInstance().getVersionCode() + "",
                            AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE"),
                            AppCommon.getInstance().getLatitude(),
                            AppCommon.getInstance().getLongitude(), vendorId, vehicleNumber.toUpperCase());

            DebugLog.logMessage(TAG, "vanGetKmByVehicle request " + value);
            // As in submitDriverCheckIn, the progress dialog is closed before returning here.
            if (value == null) {
                setProgressDialogVisible(false);
                FileLogger.logToFileOnly(TAG, "vanGetKmByVehicle request is null hence return");
                return;
            }
            Call<String> call = null;

            String genericUrl = getResources().getString(R.string.generic_road);
            String specificUrl = getResources().getString(R.string.specific_road);
            String dummyEncrypt = HmacSigner.getInstance().hmacSha256Hex(specificUrl, value);

            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);
            call = CertPinnedClient.getInstance().getApi().getKmByVehicle(genericUrl,
                    dummyEncrypt,
                    contentType,
                    accept,
                    userAgent,
                    value);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        setProgressDialogVisible(false);
                        String responseString = response.body();
                        FileLogger.logToFileOnly(TAG, "driverCheckInApi RESPONSE DATA -> " + responseString);
                        if (responseString != null) {
                            Gson gson = new Gson();
                            Type userInfoType = new TypeToken<KmByVehicleResponse>() {
                            }.getType();
                            KmByVehicleResponse successResponse = gson.fromJson(responseString, userInfoType);
                            DebugLog.logMessage(TAG, "driverCheckInApi RESPONSE DATA -> after convert " + responseString);
                            if (successResponse != null) {

                                // This check reads getStatus and compares it case-sensitively. The
                                // mobile verification instead compares getResponse and ignores
                                // case.
                                if (!TextUtils.isEmpty(successResponse.getStatus()) && successResponse.getStatus().equals("success")) {
                                    // A null km is shown as "0", so any positive start km then
                                    // passes the previous-end check.
                                    if (successResponse.getKm() == null) {
                                        binding.previousEndValue.setText("0");
                                    } else
                                        binding.previousEndValue.setText("" + successResponse.getKm());
                                    vehicleVerified = true;
                                    binding.vehicleListInput.setEnabled(false);
                                    // Writing the uppercased number back means validateAndSubmit
                                    // sends the same form that was verified. For example,
                                    // "mh12ab1234" becomes "MH12AB1234".
                                    binding.vehicleListInput.setText(vehicleNumber.toUpperCase());

                                    refreshViewState();
                                } else {
                                    // A non-success status leaves vehicleVerified false, so the
                                    // button stays clickable for another try.
                                    showShortToast(successResponse.getMessage());
                                }
                            }
                        } else {
                            showShortToast("Response is null, please retry !!");
                        }
                    } catch (Exception e) {
                        FileLogger.logToFileOnly(TAG, "driverCheckInApi exception : " + e.getMessage());
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        setProgressDialogVisible(false);
                        FileLogger.logToFileOnly(TAG, "driverCheckIn RESPONSE Exception -> " + t);
                        onVendorDataError(t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Reached only if the request can't be built or enqueued; the dialog is hidden and the
            // vehicle stays unverified.
            vehicleVerified = false;
            setProgressDialogVisible(false);
            e.printStackTrace();

        }
    }

    /**
     * The keyboard is hidden before dispatching. The check-in button is dispatched on every click,
     * but it stays disabled until the mobile number is verified.
     */
    @Override
    public void onClick(View v) {
        try {
            ViewUtils.hideKeyboard(v);
            if (v == binding.verifyButton && !mobileVerified) {
                // Needs a non-empty, digits-only value of at least 10 digits. For example, "98765"
                // is rejected, and "12345678901" is sent here but later fails the exact-10 check
                // in validateAndSubmit.
                if (!TextUtils.isEmpty(getTrimmedText(binding.driverMobileInput)) && TextUtils.isDigitsOnly(getTrimmedText(binding.driverMobileInput))) {
                    if (getTrimmedText(binding.driverMobileInput).length() < 10) {
                        showToast("Please enter valid mobile number");
                    } else {
                        verifyVanMobileNumber();
                    }
                } else {
                    showToast("Please enter number");
                }
            } else if (v == binding.checkInButton) {
                validateAndSubmit();
            } else if (v == binding.verifyVehicleNumberButton && !vehicleVerified) {
                verifyVehicleNumber();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Runs the setup steps in order. refreshViewState comes first, so the form starts hidden with
     * both flags false. initPreferences must run before populateHotspotSpinner, which reads the
     * preferences.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil inflates the layout, sets it as the content view and returns the binding
        // that every other method uses.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_check_in_details);
        setContentView(binding.getRoot());
        // Sets the window's background colour behind the layout.
        getWindow().setBackgroundDrawableResource(R.color.darkgrey);

        try {

            refreshViewState();
            initPreferences();
            populateHotspotSpinner();
            setClickListeners();
            setupTextWatchers();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


}
