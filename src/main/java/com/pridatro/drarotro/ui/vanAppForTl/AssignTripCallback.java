/*
 * Handles the server's reply to a van-driver trip assignment started by BarcodeScannerActivity,
 * and parses the JSON text into a DriverTripResponse. A success reply closes the activity with
 * RESULT_OK. Error code 420 opens a DriverOnTripDialog whose DialogActionListener can call
 * closeAndAssignTrip with the same barcode. Any other error, an empty body or a parse exception
 * shows a toast and finishes the activity. A network failure instead clears the assigningTrip flag
 * and resumes scanning, so the user can scan again.
 */
package com.pridatro.drarotro.ui.vanAppForTl;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import app.driver.DriverTripResponse;
import app.log.FileLogger;
import app.trip.dialogs.DriverOnTripDialog;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AssignTripCallback implements Callback<String> {

    final BarcodeScannerActivity activity;
    final String barcode;

    AssignTripCallback(BarcodeScannerActivity activity, String barcode) {
        this.activity = activity;
        this.barcode = barcode;
    }
    @Override
    public void onFailure(Call<String> call, Throwable t) {
        try {
            activity.setProgressDialogVisible(false);
            // Clearing the flag lets the next scanned barcode start a new request; without it,
            // assignTripToVanDriver would return early for every later scan.
            activity.assigningTrip = false;
            FileLogger.logToFileOnly(BarcodeScannerActivity.TAG, "assignTripToVanDriver RESPONSE Exception -> " + t.toString());
            activity.resumeScanner();
            activity.onVendorDataError(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try {
            activity.setProgressDialogVisible(false);
            String assignTripResponse = response.body();
            FileLogger.logToFileOnly(BarcodeScannerActivity.TAG, "assignTripToVanDriver RESPONSE DATA -> " + assignTripResponse);
            // The flag is cleared only when a body arrives; on a null body the activity finishes
            // anyway.
            if (assignTripResponse != null) {
                activity.assigningTrip = false;
                Gson gson = new Gson();
                // The AssignResponseType instance exists only to supply the Type to Gson.
                Type assignResponseType = new AssignResponseType(this).getType();
                DriverTripResponse driverTripResponse = gson.fromJson(assignTripResponse, assignResponseType);
                if (driverTripResponse != null) {
                    // The comparison ignores case, so "SUCCESS" also counts; a null response field
                    // throws here and lands in the catch below, which finishes the activity.
                    if (driverTripResponse.getResponse().equalsIgnoreCase("success")) {
                        Toast.makeText(activity, "Assign Trip To Van Driver Succeed!", Toast.LENGTH_SHORT).show();
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();

                    } else if (!TextUtils.isEmpty(driverTripResponse.getError()) && driverTripResponse.getError().equalsIgnoreCase("420")) {
                        // Error 420: offer to close the driver's current trip before assigning
                        activity.tripDialog = new DriverOnTripDialog(new DialogActionListener(this), "", 1, driverTripResponse.getErrorDescription());
                        // The dialog is stored on the activity so that onResume keeps the scanner
                        // paused while it is visible, and closeAndAssignTrip can dismiss it on
                        // success.
                        activity.tripDialog.show(activity.getSupportFragmentManager(), activity.tripDialog.getClass().getSimpleName());
                    } else {
                        // Any other error shows the server's description and ends the screen
                        // instead of resuming the scanner.
                        activity.showShortToast(driverTripResponse.getErrorDescription());
                        activity.finish();
                    }
                } else {
                    activity.showShortToast("Response is null, please retry !!");
                    activity.finish();
                }

            } else {
                activity.showShortToast("Response is null, please retry !!");
                activity.finish();
            }
        } catch (Exception e) {
            // Malformed JSON or a null field in the reply ends up here, and the activity is
            // finished so the user starts over.
            FileLogger.logToFileOnly(BarcodeScannerActivity.TAG, "assignTripToVanDriver exception : " + e.toString());
            activity.showShortToast("Something went wrong!");
            e.printStackTrace();
            activity.finish();
        }
    }
}
