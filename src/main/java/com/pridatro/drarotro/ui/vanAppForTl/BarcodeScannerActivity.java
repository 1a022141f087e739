/*
 * Shows a continuous barcode scanner and, when a code is read, asks the server to assign a trip to
 * the van driver whose mobile number came in the launching intent. Each scan pauses the camera and
 * sends one signed request, with assigningTrip blocking overlapping requests; AssignTripCallback
 * handles the reply. When the server reports error 420, the callback shows a trip dialog whose
 * close action calls closeAndAssignTrip with the same barcode. That sends a second signed request
 * and finishes with RESULT_OK on success. The callback classes in this package also use
 * pauseScanner and resumeScanner to stop and restart decoding.
 */
package com.pridatro.drarotro.ui.vanAppForTl;

import android.os.Bundle;

import app.common.AppCommon;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;
import app.trip.dialogs.DriverOnTripDialog;
import app.driver.DriverStatusResponse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.ResultPoint;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import java.lang.reflect.Type;
import java.util.List;

import scanner.BarcodeScannerHelper;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*** This class is for showing Barcode Scanner and performing its actions
 * * * This class is for Selecting Van and Assigning it to Driver
 */
public class BarcodeScannerActivity extends BaseActivity {

    //These fields are used by the callback classes in this package,
    //so they use the default access modifier.
    static final String TAG = BarcodeScannerActivity.class.getSimpleName();
    /**
     * Bound in bindViews; the null checks in pauseScanner and resumeScanner cover calls made
     * before binding.
     */
    CompoundBarcodeView barcodeScannerView;
    BarcodeScannerHelper captureManager;
    /**
     * Set by AssignTripCallback on error 420; onResume keeps the scanner paused while it is
     * visible, and closeAndAssignTrip dismisses it on success.
     */
    DriverOnTripDialog tripDialog ;
    /**
     * True from the start of an assign request until its reply or failure, so a second scan cannot
     * send an overlapping request.
     */
    boolean assigningTrip;


    /**
     * Continuous-decode callback; each result pauses the camera first, which stops further decodes
     * while the request is handled.
     */
    private final BarcodeCallback barcodeCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            try {
                pauseScanner();
                // Only a non-empty text starts an assignment.
                if (result.getText() != null && !result.getText().isEmpty()) {
                    assignTripToVanDriver(result.getText());
                }

            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly(TAG, "Exception: " + e.toString());
            }


        }

        @Override
        public void possibleResultPoints(List<ResultPoint> list) {

        }
    };

    /*** Assign Trip to Van driver
     *
     *
     */
    private void assignTripToVanDriver(String barcode) {
        try {
            // The progress dialog is shown before the guard, so a repeated scan while a request is
            // in flight leaves it visible and returns.
            setProgressDialogVisible(true);
            if(assigningTrip){
                FileLogger.logToFileOnly(TAG, "assignTripToVanDriver  -> " + assigningTrip);
                return;
            }
            // Set before the request is built; every exit path below and both branches of
            // AssignTripCallback reset it.
            assigningTrip = true;


            // Builds the request from the session user name, app version, last sync time, device
            // id (defaulting to "NONE"), location, barcode and the VAN_DRIVER_MOBILE_NUMBER intent
            // extra; missing extras throw and reach the catch below.
            String req = JsonRequestDataCreator.getInstance().buildAssignTripToVanDriverRequest(UserSession.getInstance().getUserName(this), AppCommon.getInstance().getAppVersion(this),
                    "" + AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE"),
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), barcode, "9", this.getIntent().getExtras().getString("VAN_DRIVER_MOBILE_NUMBER"), AppCommon.getInstance().loadSessionId(this));

            // A null request hides the progress dialog shown above and resumes scanning.
            if (req == null) {
                assigningTrip = false;
                setProgressDialogVisible(false);
                resumeScanner();
                FileLogger.logToFileOnly(TAG, "assignTripToVanDriver request is null hence return");
                return;
            }

            String genericRoad = this.getResources().getString(R.string.generic_road);
            String specificRoad = this.getResources().getString(R.string.specific_road);
            // The HMAC-SHA256 hex digest is computed from the specific_road string and the request
            // body, then passed with the body as the key argument.
            String key = HmacSigner.getInstance().hmacSha256Hex(specificRoad, req);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String uAgent = AppCommon.getInstance().getWebviewUserAgent(this);

            // enqueue runs the call asynchronously; AssignTripCallback is given the barcode so
            // that a 420 reply can retry it through closeAndAssignTrip.
            CertPinnedClient.getTimeoutInstance().getApi().assignTripToVanDriver(genericRoad, key, contentType, accept, uAgent, req).enqueue(new AssignTripCallback(this,barcode));
        } catch (Exception err) {
            // Any exception while building or sending undoes the in-flight state and resumes
            // scanning.
            setProgressDialogVisible(false);
            assigningTrip = false;
            err.printStackTrace();
            showShortToast("Unable to assign trip, please retry !!");
            resumeScanner();
        }
    }
    /*** Close the Van driver's current trip and assign the trip
     *
     *
     */
    final void closeAndAssignTrip(String barcode) {
        try {



            // Called from DialogActionListener.onCloseTrip; unlike assignTripToVanDriver, this
            // path neither checks nor sets assigningTrip.
            setProgressDialogVisible(true);


            // Takes the same inputs as the assign request, built by the builder's
            // close-then-assign method.
            String req = JsonRequestDataCreator.getInstance().buildCloseAndAssignTripRequest(UserSession.getInstance().getUserName(this), AppCommon.getInstance().getAppVersion(this),
                    "" + AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE"),
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), barcode, "9", this.getIntent().getExtras().getString("VAN_DRIVER_MOBILE_NUMBER"), AppCommon.getInstance().loadSessionId(this));


            // A null request hides the progress dialog and reports the failure; the scanner stays
            // paused.
            if (req == null) {
                FileLogger.logToFileOnly(TAG, "assignTripToVanDriver request is null hence return");
                setProgressDialogVisible(false);
                showShortToast("Unable to close and assign trip, please retry !!");
                return;
            }

            String genericRoad = this.getResources().getString(R.string.generic_road);
            String specificRoad = this.getResources().getString(R.string.specific_road);
            String key = HmacSigner.getInstance().hmacSha256Hex(specificRoad, req);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String uAgent = AppCommon.getInstance().getWebviewUserAgent(this);


            // This call goes through SafeRetrofitClient, not the CertPinnedClient timeout instance
            // used for the plain assign.
            SafeRetrofitClient sclient = SafeRetrofitClient.getInstance();
            sclient.getApi().closeAndAssignTrip(genericRoad, key, contentType, accept, uAgent, req).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        setProgressDialogVisible(false);
                        String assignTripResponse = response.body();
                        FileLogger.logToFileOnly(TAG, "closeAndAssignTrip RESPONSE DATA -> " + assignTripResponse);
                        if (assignTripResponse != null) {
                            Gson gson = new Gson();
                            // Gson reads the target type from this anonymous TypeToken subclass.
                            Type closeAndAssignTripType = new TypeToken<DriverStatusResponse>() {
                            }.getType();
                            DriverStatusResponse driverStatusResponse = gson.fromJson(assignTripResponse, closeAndAssignTripType);
                            if (driverStatusResponse != null) {
                                // A null response field throws here and is only logged by the
                                // catch below, since the progress dialog is already hidden.
                                if (driverStatusResponse.getResponse().equalsIgnoreCase("success")) {
                                    // The 420 dialog is dismissed only if it is still showing;
                                    // then the activity returns RESULT_OK, as after a direct
                                    // assignment.
                                    if (tripDialog != null && tripDialog.isVisible()) {
                                        tripDialog.dismiss();
                                    }
                                    BarcodeScannerActivity.this.setResult(RESULT_OK);
                                    finish();
                                } else {
                                    // A rejected close shows the server's description but does not
                                    // finish the activity.
                                    showShortToast(driverStatusResponse.getErrorDescription());
                                }
                            }

                        } else {
                            showShortToast("Response is null, please retry !!");
                        }
                    } catch (Exception e) {
                        FileLogger.logToFileOnly(TAG, "closeAndAssignTrip exception : " + e.toString());
                        e.printStackTrace();

                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        setProgressDialogVisible(false);
                        FileLogger.logToFileOnly(TAG, "closeAndAssignTrip RESPONSE Exception -> " + t.toString());
                        // Network failures are passed on to onVendorDataError, as in
                        // AssignTripCallback.
                        onVendorDataError(t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception err) {
            // A failure before the call is enqueued only hides the progress dialog.
            setProgressDialogVisible(false);
            err.printStackTrace();
        }
    }


    /**
     * Must run before startCapture, which uses barcodeScannerView without a null check.
     */
    private void bindViews() {
        barcodeScannerView = (CompoundBarcodeView) findViewById(R.id.barcode_scanner_view);
    }
    public void pauseScanner() {
        try {
            if (barcodeScannerView != null) barcodeScannerView.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resumeScanner() {
        try {
            if (barcodeScannerView != null) barcodeScannerView.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets up decoding on the bound view and then opens the camera; onCreate calls it once.
     */
    public void startCapture() {
        try {

            // Any earlier helper is dropped so that a fresh one is built below.
            if (captureManager != null) {
                captureManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Applies scanner settings carried by the launching intent before decoding starts.
            barcodeScannerView.initializeFromIntent(this.getIntent());
            // Continuous decoding keeps delivering results to barcodeCallback until the view is
            // paused.
            barcodeScannerView.decodeContinuous(barcodeCallback);
            // The helper is set to beep and vibrate.
            captureManager = new BarcodeScannerHelper(this);
            if (captureManager != null) {
                captureManager.setBeepEnabled(true);
                captureManager.setVibrateEnabled(true);
            }

            // Without this resume the camera stays closed and no frames are decoded.
            resumeScanner();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_qr_code_scanner);
        getWindow().setBackgroundDrawableResource(R.color.darkgrey);
        try {
            // If binding fails, the null view makes startCapture throw, and its own catch absorbs
            // that.
            bindViews();
            startCapture();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The scanner restarts only when no trip dialog is visible, so no new barcodes are
            // decoded behind the dialog; if the check throws, the catch resumes it anyway.
            if (tripDialog == null || tripDialog.isVisible() == false) {
                resumeScanner();
            }
        } catch (Exception e) {
            resumeScanner();
            e.printStackTrace();
        }
    }
}
