/*
 * Runs a form for recording an ad-hoc van. On create it fetches a vendor list into the shared
 * AppCommon orderDetails list and the vendor autocomplete, then waits for a four-part vehicle
 * number, a mobile number and a photo taken through a separate camera activity. Saving validates
 * the fields and uploads the photo file from the ad-hoc van directory. Only when that upload
 * succeeds does it submit the van details with the file name the server returned. A successful
 * submit clears the form, deletes the directory's entries and finishes. The image view and
 * captured flag are static so the static displayCapturedImage can update them.
 */
package com.pridatro.drarotro.TLModule.Activities;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.image.ImageCache;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.CameraLauncherActivity;
import com.pridatro.drarotro.PojoClasses.SubmitResponse;
import com.pridatro.drarotro.PojoClasses.UploadResponse;
import com.pridatro.drarotro.R;

import dispatch.VendorInfo;
import dispatch.VendorListResponse;

import java.io.File;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.log.FileLogger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import preference.PreferenceHelper;

import app.request.JsonRequestDataCreator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.device.UserSession;

import errors.ViewUtils;

public class ADHOCActivity extends AppCompatActivity {
    /**
     * Created on first use by showProgress and reused for every later show and dismiss, so the
     * vendor request, upload and submit all share this one dialog.
     */
    Dialog progressdialog;
    SharedPreferences sharedPreferences;
    EventBus eventBus;
    Toolbar toolbar;
    /**
     * Static so it can be reached without an instance; onDestroy nulls it only while it still
     * belongs to the instance being destroyed.
     */
    public static ImageView backarrow;
    AutoCompleteTextView SelectClientSpinner;
    TextView SelectClientTitle;
    TextView tv_vehicleno;
    TextView tvcaptureimage;
    Button saveButtonLead;
    LinearLayout motornolinear;
    /**
     * Static so the static displayCapturedImage can set the photo on it; onDestroy clears it only
     * if its context is the dying instance, so a view bound by a newer instance stays in place.
     */
    public static ImageView capturedimage;
    EditText motornumbertext, motornumbertext2, motornumbertext3, motornumbertext4, mobilenuberedittext;
    TextView mobile_no_title;
    /**
     * Becomes true once displayCapturedImage has a bitmap, and the save button refuses to upload
     * while it is false. It is reset on a fresh create and after a successful submit, but kept
     * when the activity is recreated with saved state.
     */
    static boolean isImageCaptured;

    /**
     * The default EventBus is taken at construction so handleErrorResponse can post to it later.
     */
    public ADHOCActivity() {
        eventBus = EventBus.getDefault();
    }


    /**
     * Shows the cached bitmap in the static image view and marks the photo as taken. With no
     * bitmap it returns before touching the flag; if the view is null it only logs, and the flag
     * is still set to true.
     */
    public static void displayCapturedImage() {

        try {
            Bitmap bitmap = ImageCache.getBitmap();
            if (bitmap == null) {
                return;
            }
            if (capturedimage != null) {
                capturedimage.setImageBitmap(bitmap);
            } else {
                DebugLog.log("PendingOrderSingletonClass", "mCapturedImageView is null cannot display picture.", 2);
            }
            isImageCaptured = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every entry of the ad-hoc van directory, subdirectories included; only regular files
     * are logged. If the directory cannot be listed, listFiles gives null, Arrays.asList throws,
     * and the catch returns null, so callers must handle a null list.
     */
    public ArrayList<File> getBillImageFiles() {
        try {
            File f = new File(AppCommon.getAdhocVanDir());
            File[] files = f.listFiles();
            ArrayList<File> inFiles = new ArrayList<File>(Arrays.asList(files));
            for (File file : files) {
                if (file.isFile()) {
                    FileLogger.logToFileOnly("GetBillImageNames", "GetFileNames ..." + file.getName());
                }
            }
            return inFiles;
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the vendor list request asynchronously. The body is built from session, device, sync
     * time and location values, signed, and posted. The callback runs later and refills
     * orderDetails and the vendor autocomplete from the reply.
     */
    public void getVendorDataFromServer() {
        try {

            String userName = UserSession.getInstance().getUserName(getApplicationContext());
            String deviceImei = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            String deviceSessionId = AppCommon.getInstance().
                    loadSessionId(getApplicationContext());
            String requestBody = JsonRequestDataCreator.getInstance().
                    buildVendorListRequest(userName, "" + AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().getAppVersion(getApplicationContext()), deviceImei, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), deviceSessionId);
            // When the builder returns null the toast is posted and the activity finishes before
            // any request is sent. No progress dialog has been shown yet, so there is none to
            // dismiss.
            if (requestBody == null) {
                this.showToast("GetInstructionDataFromServer request data is null.");
                this.finish();
                return;
            }
            // The dialog opened here is dismissed in the finally block of whichever callback runs,
            // so each path through the request closes it.
            this.showProgress(true, 10);
            String genericRoad = this.getResources().getString(R.string.generic_road);
            String specificRoad = this.getResources().getString(R.string.specific_road);
            // The signature is an HMAC-SHA256 hex digest of the exact body string, keyed by a
            // string resource. The body must not change after this line, or the hash sent with it
            // no longer matches.
            String hash = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestBody);
            String contentType = AppCommon.getInstance().getContentType();
            String acceptHeader = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);
            // Retrofit on Android delivers both callbacks on the main thread, which is why they
            // can touch SelectClientSpinner and the dialog directly.
            SafeRetrofitClient.getInstance().getApi().getVendorData(genericRoad, hash, contentType, acceptHeader, userAgent, requestBody).
                    enqueue(new Callback<String>() {

                        public void onFailure(Call<String> call, Throwable throwable) {
                            try {
                                FileLogger.logToFileOnly("ADHOCActivity", "GetVendorDataFromServer RESPONSE Exception -> " + throwable.toString());
                                // Unknown host, timeout and socket failures all get the same
                                // connectivity toast. A cancelled call is only written to the log,
                                // so the user sees no message for it.
                                if (throwable instanceof UnknownHostException) {
                                    ADHOCActivity.this.showToast("Please check your internet connection. ");
                                } else if (throwable instanceof SocketTimeoutException) {
                                    ADHOCActivity.this.showToast("Please check your internet connection. ");
                                } else if (throwable instanceof SocketException) {
                                    ADHOCActivity.this.showToast("Please check your internet connection. ");
                                } else if (ViewUtils.isCancellation(throwable)) {
                                    FileLogger.
                                            logMessage("GetVendorDataFromServer cancelled " + CertPinnedClient.useTimeout);
                                } else {
                                    ADHOCActivity.this.
                                            showToast("Unknown Error. Please Retry.");
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            } finally {
                                // Runs after every failure branch, including one that throws
                                // inside the try, so a failed call always asks the dialog to
                                // close.
                                ADHOCActivity.this.showProgress(false,
                                        9);
                            }
                        }

                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                VendorListResponse responseData2;
                                FileLogger.logToFileOnly("ADHOCActivity", "GetVendorDataFromServer RESPONSE DATA-> " + response.body());
                                // Retrofit leaves body() null for non-2xx replies as well as empty
                                // ones, so both get the generic retry toast here.
                                if (response.body() != null) {
                                    Gson gson = new Gson();
                                    Type listType = new TypeToken<VendorListResponse>() {
                                    }.getType();
                                    // Gson parses the whole body into VendorListResponse.
                                    // Malformed JSON throws into the outer catch before the shared
                                    // list is cleared, so the previous vendors stay.
                                    responseData2 = gson.fromJson(response.body(), listType);
                                    // The status is compared ignoring case, so SUCCESS also
                                    // counts. A missing status field makes getResponse return
                                    // null, the comparison throws, and the outer catch handles it.
                                    if (responseData2.getResponse().equalsIgnoreCase("success")) {

                                        if (responseData2.getVendorList() != null) {

                                            FileLogger.logToFileOnly("ADHOCActivity", "GetVendorDataFromServer responseData.getVendorDataList().size() = " + responseData2.getVendorList().size());
                                            // The shared list is cleared before refilling so a
                                            // second load does not duplicate vendors. If it is
                                            // null the clear is skipped, but the add below would
                                            // then throw, so this path relies on the list already
                                            // existing.
                                            if (AppCommon.getInstance().orderDetails != null) {
                                                AppCommon.getInstance().orderDetails.clear();
                                            }
                                            // Copies each server vendor into a new VendorInfo in
                                            // server order, so index i of orderDetails matches
                                            // index i of the adapter built below.
                                            for (int i = 0; i < responseData2.getVendorList().size(); i++) {
                                                String VendorId = responseData2.getVendorList().get(i).getVendorId();
                                                String VendorName = responseData2.getVendorList().get(i).getVendorName();
                                                VendorInfo orderList = new VendorInfo(VendorId, VendorName);
                                                AppCommon.getInstance().orderDetails.add(orderList);
                                            }

                                            try {
                                                // Collects display names from the shared list,
                                                // duplicates included; when names repeat, the save
                                                // button later resolves to the first vendor with
                                                // that name.
                                                ArrayList<String> SelecteOrderName = new ArrayList<>();
                                                if (AppCommon.getInstance().orderDetails.size() > 0) {
                                                    for (int i = 0; i < AppCommon.getInstance().orderDetails.size(); i++) {
                                                        String s = AppCommon.getInstance().orderDetails.get(i).getVendorId();

                                                        String name = AppCommon.getInstance().orderDetails.get(i).getVendorName();
                                                        SelecteOrderName.add(name);
                                                    }

                                                    // The adapter holds names only. Ids are found again
                                                    // by name when saving, so a name typed by hand that
                                                    // matches a vendor resolves just like a picked one.
                                                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.mytextview, SelecteOrderName);

                                                    SelectClientSpinner.setAdapter(arrayAdapter);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        } else {
                                            FileLogger.logToFileOnly("ADHOCActivity", "GetVendorDataFromServer response getVendorDataList is null.");
                                        }
                                    } else {

                                        // A non-success reply passes its error code and
                                        // description on; only AppCommon.statusCode310 has an
                                        // effect there, and other codes do nothing.
                                        handleErrorResponse(responseData2.getError(), 1, responseData2.getErrorDesc());
                                    }
                                } else {
                                    FileLogger.logToFileOnly("ADHOCActivity", "GetVendorDataFromServer RESPONSE body is -> " + response.body());
                                    ADHOCActivity.this.showToast("Please try again !!!");
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            } finally {
                                ADHOCActivity.this.showProgress(false,
                                        11);
                            }
                        }
                    });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Acts only when the code equals AppCommon.statusCode310 ignoring case. It calls
     * forceCheckoutProcessOrder, then, if the user is no longer checked in, logs out, posts 37 on
     * the event bus and finishes; otherwise it just finishes. A null code throws inside the try
     * and is only printed.
     */
    public void handleErrorResponse(String errorCode, int source, String errorDesc) {
        try {
            if (errorCode.equalsIgnoreCase(AppCommon.statusCode310)) {
                AppCommon.getInstance().forceCheckoutProcessOrder(errorCode, this.getApplicationContext(), errorDesc, 90);
                if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(this.getApplicationContext())) {
                    FileLogger.logToFileOnly("shifttime", "90 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                    AppCommon.getInstance().
                            logoutFromCheckin(this.getApplicationContext(), 3);
                    // The event is posted as a boxed Integer, so by EventBus type matching only
                    // subscribers taking Integer or a supertype receive it.
                    this.eventBus.post(37);
                    this.finish();
                } else {
                    this.finish();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Clears the photo, the flag, the vehicle fields and the vendor text, then deletes the
     * directory's entries. The inner finally makes the activity finish on every inner path,
     * including when the listing returns null or throws.
     */
    public void resetFormAndFinish() {
        try {
            // Setting the camera drawable afterwards replaces the submitted photo with the
            // placeholder shown before any capture.
            capturedimage.setImageResource(android.R.color.transparent);
            capturedimage.setImageResource(R.drawable.camera512);
            // Resetting the flag means another save from this screen needs a new photo.
            isImageCaptured = false;
            motornumbertext.setText("");
            motornumbertext2.setText("");
            motornumbertext3.setText("");
            motornumbertext4.setText("");
            SelectClientSpinner.setText("");
            try {
                ArrayList<File> inFiles = this.getBillImageFiles();
                if (inFiles != null) {
                    File[] imageFiles = inFiles.toArray(new File[inFiles.size()]);
                    if (imageFiles.length > 0) {
                        DebugLog.log("ADHOCActivity", "Bill Image Count = " + imageFiles.length, 2);
                        // Deletes from the last entry back to the first. A failed delete is logged
                        // and the loop goes on, so one file that cannot be removed does not stop
                        // the rest. Example: three entries give n = 2, 1, 0, then the loop ends at
                        // -1.
                        int n = imageFiles.length - 1;
                        while (n >= 0) {
                            if (imageFiles[n].delete()) {
                                DebugLog.log("ADHOCActivity", "SYNCER - Signature - Image deleted : ", 2);
                            } else {
                                DebugLog.log("ADHOCActivity", "SYNCER - Signature - Image Not deleted : ", 2);
                            }
                            imageFiles[n] = null;
                            --n;
                        }
                    } else {
                        DebugLog.log("ADHOCActivity", "Bill Image Count = 0", 2);
                    }
                    // Returning here still runs the finally below, so the activity finishes
                    // whether or not any files existed.
                    return;
                }
                DebugLog.log("ADHOCActivity", "No images found.", 2);
                return;
            } catch (Exception exception) {
                exception.printStackTrace();
                return;
            } finally {
                this.finish();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Builds the dialog through AppCommon on first use, then shows it as non-cancellable or
     * dismisses it. The caller number is only written to the debug log to tell call sites apart.
     * If the factory returns null, both show and hide do nothing, and creation is tried again on
     * the next call.
     */
    public void showProgress(boolean show, int caller) {
        DebugLog.log("showDialogue", "Showing ..." + show + " where = " + caller, 2);
        try {
            if (this.progressdialog == null) {
                this.progressdialog = AppCommon.getInstance().createProgressDialog(this);
            }
            if (this.progressdialog != null) {
                if (show) {
                    // Non-cancellable, so a back press cannot close the dialog while a request is
                    // in flight; only a callback's dismiss removes it.
                    this.progressdialog.setCancelable(false);
                    this.progressdialog.show();
                } else {
                    this.progressdialog.dismiss();
                }
            }
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Posts the toast to the main looper, so it can be called from any thread, and drops it if the
     * activity is already finishing at call time. Concatenating with a string literal turns a null
     * message into the text null instead of throwing.
     */
    public void showToast(final String message) {
        try {
            if (!this.isFinishing()) {
                new Handler(this.getMainLooper()).post(new Runnable() {

                    public void run() {
                        try {
                            Toast.makeText(ADHOCActivity.this, "" + message, Toast.LENGTH_LONG).show();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                });
                return;
            }
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Starts the camera activity with the file name to use, adding the .jpg suffix, and records in
     * preferences that the image view was tapped. Example: AdhocVanImage becomes
     * AdhocVanImage.jpg, the same name uploadCapturedImage later reads from the ad-hoc van
     * directory.
     */
    public void openCamera(String imageName) {
        if (!this.isFinishing()) {
            Intent intent = new Intent(this, CameraLauncherActivity.class);
            imageName = imageName + ".jpg";

            savePreference("Imageview_Clicked", "YES");
            intent.putExtra("BillImageName", imageName);
            // The request code travels as a string extra; startActivity is used rather than a
            // result call, so nothing comes back to this method.
            intent.putExtra("RequestCode", "" + AppCommon.codeTwelveTwo);
            this.startActivity(intent);
        }
    }

    /**
     * Sends the van details with the server file name from the upload. On success it shows the
     * server message and resets the form, which also finishes the activity. It shows the progress
     * dialog again, which the upload left open, and whichever callback runs dismisses it.
     */
    public void submitVanDetails(String vendorName, String vendorId, String vehicleNo, String mobileNo, String imageId) {
        try {

            String userName = UserSession.getInstance().getUserName(getApplicationContext());
            String deviceImei = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            String deviceSessionId = AppCommon.getInstance().
                    loadSessionId(getApplicationContext());
            String requestBody = JsonRequestDataCreator.getInstance().
                    GetJSONSubmitAdhocVanDetails(userName, "" + AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().getAppVersion(getApplicationContext()),
                            deviceImei, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), deviceSessionId, vendorId, vehicleNo,
                            mobileNo, imageId);

            if (requestBody == null) {
                this.showToast("submitAdhocVanDetails request data is null.");
                this.finish();
                return;
            }
            this.showProgress(true, 10);
            String genericRoad = this.getResources().getString(R.string.generic_road);
            String specificRoad = this.getResources().getString(R.string.specific_road);
            // Signed the same way as the vendor request, over this request's own body.
            String hash = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestBody);
            String contentType = AppCommon.getInstance().getContentType();
            String acceptHeader = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);
            SafeRetrofitClient.getInstance().getApi().submitAdhocVanDetails(genericRoad, hash, contentType, acceptHeader, userAgent, requestBody).
                    enqueue(new Callback<String>() {

                        public void onFailure(Call<String> call, Throwable throwable) {
                            try {
                                FileLogger.logToFileOnly("ADHOCActivity", "submitAdhocVanDetails RESPONSE Exception -> " + throwable.toString());
                                if (throwable instanceof UnknownHostException) {
                                    ADHOCActivity.this.showToast("Please check your internet connection. ");
                                } else if (throwable instanceof SocketTimeoutException) {
                                    ADHOCActivity.this.showToast("Please check your internet connection. ");
                                } else if (throwable instanceof SocketException) {
                                    ADHOCActivity.this.showToast("Please check your internet connection. ");
                                } else if (ViewUtils.isCancellation(throwable)) {
                                    FileLogger.
                                            logMessage("submitAdhocVanDetails cancelled " + CertPinnedClient.useTimeout);
                                } else {
                                    ADHOCActivity.this.
                                            showToast("Unknown Error. Please Retry.");
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            } finally {
                                ADHOCActivity.this.showProgress(false,
                                        9);
                            }
                        }

                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                SubmitResponse responseData2;
                                FileLogger.logToFileOnly("ADHOCActivity", "submitAdhocVanDetails RESPONSE DATA-> " + response.body());
                                if (response.body() != null) {
                                    Gson gson = new Gson();
                                    Type listType = new TypeToken<SubmitResponse>() {
                                    }.getType();
                                    responseData2 = gson.fromJson(response.body(), listType);
                                    // Only a success reply resets and closes the screen. Any other
                                    // reply goes to handleErrorResponse with the message as its
                                    // description and leaves the form as filled.
                                    if (responseData2.getResponse().equalsIgnoreCase("success")) {

                                        ADHOCActivity.this.showToast(responseData2.getMessage());
                                        // The toast is posted before the reset. Because showToast
                                        // checks isFinishing at call time, the message is queued
                                        // before resetFormAndFinish calls finish.
                                        ADHOCActivity.this.resetFormAndFinish();

                                    } else {

                                        handleErrorResponse(responseData2.getError(), 1, responseData2.getMessage());
                                    }
                                } else {
                                    FileLogger.logToFileOnly("ADHOCActivity", "submitAdhocVanDetails RESPONSE body is -> " + response.body());
                                    ADHOCActivity.this.showToast("Please try again !!!");
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            } finally {
                                // Also runs after resetFormAndFinish, so the dialog is dismissed
                                // even though the activity is already finishing.
                                ADHOCActivity.this.showProgress(false,
                                        11);
                            }
                        }
                    });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Uploads AdhocVanImage.jpg from the ad-hoc van directory and, on success, chains into
     * submitVanDetails with the file name from the reply. A missing file is only logged and the
     * dialog hidden, with no toast. On upload failure the dialog is dismissed here; on success it
     * stays up through the submit.
     */
    public void uploadCapturedImage(final String VendorName, final String VendorId, final String VehicleNo, final String MobileNumber) {

        String fileName = "AdhocVanImage.jpg";
        try {

            showProgress(true, 1043);

            String filePath = AppCommon.getAdhocVanDir() + "/" + fileName;
            File file;
            boolean exists;
            try {
                file = new File(filePath);
                exists = file.exists();
            } catch (Exception e) {
                e.printStackTrace();
                showProgress(false, 31);
                return;
            }
            if (exists) {
                final String userName = UserSession.getInstance().getUserName(this);
                final String sessionId = AppCommon.getInstance().loadSessionId(this);
                FileLogger.logToFileOnly("ADHOCActivity", "Path : " + filePath);

                // The whole file becomes the part body, tagged with the media type
                // multipart/form-data.
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                Map<String, RequestBody> imagemap = new HashMap<>();

                String aFileName = file.getName();
                DebugLog.log("ADHOCActivity", "aFileName = " + aFileName, 2);

                aFileName = AppCommon.getInstance().ensureJpgExtension(aFileName);

                imagemap.put("fileToUpload", requestBody);
                // The map key carries the multipart file name for the upload part.
                String key_new = "fileToUpload\";" + "  filename=\"" + sessionId + "|" + userName + "-32-" + AppCommon.getInstance().getLastSyncTime() + aFileName + "\"";

                // Example: with session id S, user U, sync time T and final name N, key_new reads
                // fileToUpload"; filename="S|U-32-TN". The quote and semicolon close the field
                // name so that the rest forms a filename parameter.
                FileLogger.logToFileOnly("ADHOCActivity", "key - fileToUpload ORDER REQUEST DATA -> " + imagemap + "key_new  " + key_new);

                AppCommon.getInstance().getLastSyncTime();

                String acceptHeader = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);
                // The map goes out together with key_new and the name pieces as separate
                // arguments. The content type here is text/plain, not the value from
                // getContentType used by the other two calls.
                SafeRetrofitClient.getInstance().getApi().uploadImage(imagemap, "text/plain", acceptHeader, userAgent, sessionId, userName, AppCommon.jpegExt, AppCommon.getInstance().getLastSyncTime() + aFileName, AppCommon.stringTwentyTwoM, key_new).
                        enqueue(new Callback<String>() {

                            // A null body makes Gson return null, so the status check throws. The
                            // catch then dismisses the dialog and shows the generic message.
                            public void onResponse(Call<String> call, Response<String> response) {

                                try {
                                    FileLogger.logToFileOnly("ADHOCActivity", "UPLOAD IMAGE FOR  ORDER Response DATA -> " + response.body());
                                    Gson gson = new Gson();
                                    Type listType = new TypeToken<UploadResponse>() {
                                    }.getType();
                                    UploadResponse sendResponseData = gson.fromJson(response.body(), listType);
                                    if (sendResponseData.getResponse().equalsIgnoreCase("success")) {
                                        String name = sendResponseData.getFileName();
                                        // The dialog is not dismissed on this path;
                                        // submitVanDetails shows it again and its own callback
                                        // closes it.
                                        ADHOCActivity.this.submitVanDetails(VendorName,VendorId, VehicleNo,MobileNumber, name);

                                    } else {
                                        ADHOCActivity.this.showProgress(false, 1044);
                                        ADHOCActivity.this.showToast(sendResponseData.getMessage());
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    FileLogger.logToFileOnly("ADHOCActivity", "FILE123 -> " + fileName + " -> Exception = " + e2.toString());
                                    ADHOCActivity.this.showProgress(false, 1044);
                                    ADHOCActivity.this.showToast("Something went wrong.Please try again later.");
                                }
                            }

                            public void onFailure(Call<String> call, Throwable e1) {
                                try {
                                    FileLogger.logToFileOnly("ADHOCActivity", "FILE -> " + fileName + " -> Exception = " + e1.toString());
                                    ADHOCActivity.this.showProgress(false, 1045);
                                    // Only unknown host and timeout count as connectivity problems
                                    // here; a plain SocketException gets the generic message.
                                    if ((e1 instanceof UnknownHostException) || (e1 instanceof SocketTimeoutException)) {
                                        ADHOCActivity.this.showToast("Please check your internet connection.");

                                    } else if (ViewUtils.isCancellation(e1)) {
                                        FileLogger.logMessage("UploadCapturedImage cancelled " + CertPinnedClient.useTimeout);

                                    } else {
                                        ADHOCActivity.this.showToast("Something went wrong.");

                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        });
                // This return skips the block below, which is reached only when the file does not
                // exist.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            FileLogger.logToFileOnly("ADHOCActivity", "UploadCapturedImage() - file does not exists, return - fileName : " + fileName);
            showProgress(false, 300);
        } catch (Exception e) {
            e.printStackTrace();
            showProgress(false, 31);
        }
    }

    /**
     * Needs sharedPreferences, which is null until initViews has run; calling this earlier throws.
     */
    public void savePreference(String key, String value) {
        this.sharedPreferences.edit().putString(key, value).apply();
        this.sharedPreferences.edit().commit();
    }

    /**
     * Binds every view and loads preferences. It must run after setContentView and before any
     * method that uses these fields, since they stay null until then.
     */
    public void initViews() {
        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.sharedPreferences = PreferenceHelper.getPreferences(this);
        backarrow = (ImageView) this.findViewById(R.id.backarrow);
        SelectClientSpinner = (AutoCompleteTextView) this.findViewById(R.id.SelectClientSpinner);
        SelectClientTitle = (TextView) this.findViewById(R.id.SelectClientTitle);
        tv_vehicleno = (TextView) this.findViewById(R.id.tv_vehicleno);
        tvcaptureimage = (TextView) this.findViewById(R.id.tvcaptureimage);
        saveButtonLead = (Button) this.findViewById(R.id.saveButtonLead);
        motornolinear = (LinearLayout) this.findViewById(R.id.motornolinear);
        motornumbertext = (EditText) this.findViewById(R.id.motornumbertext1);
        motornumbertext2 = (EditText) this.findViewById(R.id.motornumbertext2);
        motornumbertext3 = (EditText) this.findViewById(R.id.motornumbertext3);
        motornumbertext4 = (EditText) this.findViewById(R.id.motornumbertext4);
        mobile_no_title = (TextView) this.findViewById(R.id.mobile_title);
        mobilenuberedittext = (EditText) this.findViewById(R.id.mobilenuberedittext);
        capturedimage = (ImageView) this.findViewById(R.id.capturedimage);

        // Appends an AllCaps filter to each vehicle field's existing filters instead of replacing
        // them, so filters from the layout still apply. Typing ab shows AB.
        try {
            InputFilter[] filter1 = motornumbertext.getFilters();
            InputFilter[] newFilters1 = new InputFilter[filter1.length + 1];
            System.arraycopy(filter1, 0, newFilters1, 0, filter1.length);
            newFilters1[filter1.length] = new InputFilter.AllCaps();
            motornumbertext.setFilters(newFilters1);

            InputFilter[] filter2 = motornumbertext2.getFilters();
            InputFilter[] newFilters2 = new InputFilter[filter2.length + 1];
            System.arraycopy(filter2, 0, newFilters2, 0, filter2.length);
            newFilters2[filter2.length] = new InputFilter.AllCaps();
            motornumbertext2.setFilters(newFilters2);

            InputFilter[] filter3 = motornumbertext3.getFilters();
            InputFilter[] newFilters3 = new InputFilter[filter3.length + 1];
            System.arraycopy(filter3, 0, newFilters3, 0, filter3.length);
            newFilters3[filter3.length] = new InputFilter.AllCaps();
            motornumbertext3.setFilters(newFilters3);

            InputFilter[] filter4 = motornumbertext4.getFilters();
            InputFilter[] newFilters4 = new InputFilter[filter4.length + 1];
            System.arraycopy(filter4, 0, newFilters4, 0, filter4.length);
            newFilters4[filter4.length] = new InputFilter.AllCaps();
            motornumbertext4.setFilters(newFilters4);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Moves focus to the next vehicle number field once the current one is full.
            class Watcher_pallet implements TextWatcher {

                /**
                 * The field this watcher serves; its id selects the branch in afterTextChanged.
                 */
                private View view;

                private Watcher_pallet(View view) {
                    this.view = view;
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String text = editable.toString();
                    // Example: the second character in the first field moves focus to the second
                    // field; the second and third fields move on at three characters. The fourth
                    // field has no branch, so its watcher never moves focus.
                    switch (view.getId()) {


                        case R.id.motornumbertext1:
                            // The length must equal the limit exactly, so pasting a longer text
                            // into the field does not move focus.
                            if (text.length() == 2)
                                motornumbertext2.requestFocus();
                            break;
                        case R.id.motornumbertext2:
                            if (text.length() == 3)
                                motornumbertext3.requestFocus();
                            break;
                        case R.id.motornumbertext3:
                            if (text.length() == 3)
                                motornumbertext4.requestFocus();
                            break;
                    }
                }
            }
            motornumbertext.addTextChangedListener(new Watcher_pallet(motornumbertext));
            motornumbertext2.addTextChangedListener(new Watcher_pallet(motornumbertext2));
            motornumbertext3.addTextChangedListener(new Watcher_pallet(motornumbertext3));
            motornumbertext4.addTextChangedListener(new Watcher_pallet(motornumbertext4));

        } catch (
                Exception e) {
            e.printStackTrace();
        }
        // Fonts are applied after binding, because these calls need the bound views.
        AppCommon.applyBoldFontToTextView(ADHOCActivity.this, SelectClientSpinner);

        AppCommon.applyBoldFontToTextView(ADHOCActivity.this, SelectClientTitle);
        AppCommon.applyBoldFontToTextView(ADHOCActivity.this, tv_vehicleno);
        AppCommon.applyBoldFontToTextView(ADHOCActivity.this, tvcaptureimage);
        AppCommon.applyBoldFontToTextView(ADHOCActivity.this, mobile_no_title);
        AppCommon.applyBoldFontToButton(ADHOCActivity.this, saveButtonLead);

    }

    /**
     * Clears the shared vendor list before finishing, so the next screen to fill it starts empty,
     * and uses a push-up transition.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();

        try {
            if (AppCommon.getInstance().orderDetails != null) {
                AppCommon.getInstance().orderDetails.clear();
            }
            this.finish();
            this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The context checks protect a newer instance: if a new ADHOCActivity has already assigned the
     * statics, this older one leaves them alone.
     */
    @Override
    protected void onDestroy() {
        if (capturedimage != null && capturedimage.getContext() == this) {
            capturedimage = null;
        }
        if (backarrow != null && backarrow.getContext() == this) {
            backarrow = null;
        }
        super.onDestroy();
    }

    /**
     * Order matters here: layout, then binding, then toolbar, then the vendor request, whose
     * callback writes to SelectClientSpinner, then listeners on the bound views.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A null bundle means a fresh start, so the photo flag is cleared; on recreation the
        // static flag keeps its value.
        if (bundle == null) {
            isImageCaptured = false;
        }
        this.setContentView(R.layout.activity_adhoc);
        this.initViews();
        this.setSupportActionBar(this.toolbar);
        // Adjust-resize makes the form shrink above the keyboard instead
        // of being covered.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Sent before the listeners are attached; the adapter is set only when the reply arrives
        // on the main thread.
        this.getVendorDataFromServer();
        this.SelectClientSpinner.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
            }

            // Any change to the vendor text, whether picked or typed, sets the title color to
            // black.
            public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
                try {

                    ADHOCActivity.this.SelectClientTitle.setTextColor(ADHOCActivity.this.getResources().getColor(R.color.blackcolor));
                } catch (Resources.NotFoundException notFoundException) {
                    notFoundException.printStackTrace();
                }
            }
        });
        this.capturedimage.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                try {
                    // The permission check receives request code 7. Without permission only a
                    // toast is shown and the camera does not open.
                    if (AppCommon.getInstance().checkCameraPermission(ADHOCActivity.this, 7)) {
                        ADHOCActivity.this.openCamera("AdhocVanImage");
                    } else {
                        ADHOCActivity.this.showToast("Please enable camera permission from App settings.");
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        // Same cleanup of the shared vendor list as onBackPressed, but without the transition.
        this.backarrow.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                try {
                    if (AppCommon.getInstance().orderDetails != null) {
                        AppCommon.getInstance().orderDetails.clear();
                    }
                    ADHOCActivity.this.finish();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        // Validates in a fixed order and shows only the first problem: vehicle fields two to four,
        // then the photo, the vendor text, a vendor id match, and a mobile number. When all pass
        // it hides the keyboard and starts the upload, which continues through its callbacks.
        this.saveButtonLead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    String VendorId = "";
                    String VendorName = "";

                    String Vendor = SelectClientSpinner.getText().toString();
                    FileLogger.logToFileOnly("ADHOCActivity", "Vendor Name  " + Vendor);
                    // Finds the id by a case-insensitive name match, taking the first match.
                    // Example: typing north depot matches a vendor named North Depot. With no
                    // match VendorId stays empty and the save is refused below.
                    for (int i = 0; i < AppCommon.getInstance().orderDetails.size(); i++) {
                        VendorName = AppCommon.getInstance().orderDetails.get(i).getVendorName();
                        FileLogger.logToFileOnly("ADHOCActivity", "Vendor Name inside for loop " + VendorName);
                        if (VendorName.equalsIgnoreCase(Vendor)) {
                            VendorId = AppCommon.getInstance().orderDetails.get(i).getVendorId();
                            FileLogger.logToFileOnly("ADHOCActivity", "Vendor Id  " + VendorId);
                            break;
                        }
                    }

                    String motornumberText2 = motornumbertext2.getText().toString();
                    String motornumberText3 = motornumbertext3.getText().toString();
                    String motornumberText4 = motornumbertext4.getText().toString();
                    String mobilenumberText = mobilenuberedittext.getText().toString().trim();

                    if (motornumberText2 == null || motornumberText2.isEmpty()) {
                        ADHOCActivity.this.showToast("Please Enter Proper Vehicle Number.");

                    } else if (motornumberText3 == null || motornumberText3.isEmpty()) {
                        ADHOCActivity.this.showToast("Please Enter Proper Vehicle Number.");

                    } else if (motornumberText4 == null || motornumberText4.isEmpty()) {
                        ADHOCActivity.this.showToast("Please Enter Proper Vehicle Number.");

                    } else {
                        // Joins the four fields with hyphens in order, e.g. XY, 123, ABC and 4567
                        // give XY-123-ABC-4567.
                        String Vehicleno = motornumbertext.getText().toString() + "-" + motornumbertext2.getText().toString() + "-" + motornumbertext3.getText().toString() + "-" + motornumbertext4.getText().toString();


                        if (Vehicleno == null || Vehicleno.isEmpty()) {
                            ADHOCActivity.this.showToast("Please Enter Vehicle Number.");
                        } else if (!isImageCaptured) {

                            FileLogger.logToFileOnly("ADHOCActivity", "ValidateData Return - Please take Adhoc van picture.");

                            ADHOCActivity.this.showToast("Please Take A Picture Of Adhoc Van");
                        } else if (Vendor == null || Vendor.isEmpty()) {
                            ADHOCActivity.this.showToast("Please Select Vendor Name.");
                        } else if (VendorId.equalsIgnoreCase("")) {
                            ADHOCActivity.this.showToast("Please Select Proper Vendor Name");
                        } else if (mobilenumberText == null || mobilenumberText.isEmpty()) {

                            ADHOCActivity.this.showToast("Please Enter Mobile Number.");
                        } else {
                            // Only exactly ten characters after trimming pass; 9 or 11 are
                            // rejected. The check counts characters only.
                            if (mobilenumberText.length() < 10 || mobilenumberText.length() > 10) {

                                ADHOCActivity.this.showToast("Please Enter Valid  Mobile Number.");
                            } else {

                                AppCommon.getInstance().hideSoftKeyboardFromView(ADHOCActivity.this, mobilenuberedittext);
                                ADHOCActivity.this.uploadCapturedImage(Vendor, VendorId,  Vehicleno,  mobilenumberText);
                            }
                        }

                    }

                } catch (Exception e) {
                    FileLogger.logToFileOnly("ADHOCActivity", " Exception in save button clicked.. - " + e.toString());
                    e.printStackTrace();
                }
            }

        });
    }
}
