package com.pridatro.drarotro.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Grievance.GrievanceActivities.GrievanceChatActivity;
import com.pridatro.drarotro.R;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import app.common.AppCommon;
import app.common.DebugLog;
import app.image.ImageCache;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.vaccination.ApiResponse;
import callbacks.ResignationListener;
import app.device.UserSession;
import errors.ViewUtils;
import preference.PreferenceHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.os.Handler;
import android.widget.Toast;
import com.pridatro.drarotro.HrmModule.HRMClasses.HrmConstants;
import response.UploadAttachmentResponse;
import android.app.Activity;
import app.valtavia.ValtaViaDialog;
import com.pridatro.drarotro.AuditModule.Actvities.RecordRiderFeedActivity;
import com.pridatro.drarotro.TLModule.Activities.ADHOCActivity;
import com.pridatro.drarotro.ui.OrderProcessActivity;
import app.delivery.RenderPaytmSpecificFragment;
import app.delivery.OrderDeliveryManager;
import app.delivery.RenderRelianceSpecificFragment;
import app.pendingorder.PendingOrderFragment;
import app.pendingorder.RiderNewOrderFragment;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Objects;

/**
 * BaseActivity supplies showTransactionProgressDialog and showProgressDialog, which the upload
 * methods use to show and hide a busy indicator; showToast is overridden below. One instance
 * serves one camera launch. onCreate fills the fields, the camera app writes the photo, and
 * onActivityResult reads the same fields back, so those fields must not be reset between the
 * launch and the result.
 */
public class CameraLauncherActivity extends BaseActivity {

    private static boolean isCameraLaunched;
    /**
     * Raw "BillImageName" extra as read in onCreate, with no extension added; on API 24 and up
     * startCamera uses it as the photo's file name. It is null when the caller sent no such extra:
     * the camera intent then carries "nobill", while the file name becomes the text "null".
     */
    public String billImageName = "";
    /**
     * Default EventBus instance. uploadFile posts plain Integer events on it: 40 after the server
     * reply was parsed, whatever its status, and 41 after an exception or a non-cancelled network
     * failure.
     */
    EventBus eventBus = EventBus.getDefault();
    private Uri fileUri;
    /**
     * Preferences from PreferenceHelper. onCreate loads them before it calls startCamera, which
     * reads the "Imageview_Clicked_RejectionReason" flag from them. createEcommerceImageFile
     * reloads them before it reads "BillImageName".
     */
    private SharedPreferences preferences;
    /**
     * extraBillName through extraFifth hold the extras stored under orderIdKey, clientIdKey,
     * tripIdKey, customerIdKey and viaToteViseKey, filled in that order by readIntentExtras. Only
     * the upload-sheet branch of onActivityResult reads them. There, extraFifth equal to "1"
     * selects the trip form of the upload and any other value selects the order form.
     */
    private String extraBillName = "";
    private String extraSecond = "";
    private String extraThird = "";
    private String extraFourth = "";
    private String extraFifth = "";
    /**
     * Photo file. startCamera sets this field only on releases up to M, from fileUri; on newer
     * releases it declares a local of the same name, so this field is left untouched there. The
     * older-release decode paths pass this field to correctImageOrientation or rotateBitmapByExif,
     * and uploadFile reassigns it to the vaccination file it sends.
     */
    File photoFile;
    public String billId = "";
    public String imageSubDir = "";
    /**
     * Page id parsed from the "RequestCode" extra; it stays 0 when the extra is missing or not a
     * number. startCamera uses it to pick the storage folder and also as the request code, so it
     * is the requestCode that onActivityResult later branches on.
     */
    public int selectedPageId = 0;
    /**
     * Location of the camera's photo as a "file:" URI string, set by createMediaFile or
     * createRejectionImageFile on API 24 and up. The newer-release decode paths turn it back into
     * a path with Uri.parse(...).getPath(). It is saved and restored with the instance state,
     * because the result can arrive after the activity was recreated.
     */
    String currentPhotoPath;
    /**
     * Upload file name, always ending in ".jpg". It is a field rather than a local because the
     * Retrofit callbacks in uploadFile and uploadHrmDocument read it after the request returns.
     * Starting a second upload before the first one answers would overwrite it.
     */
    String imageFileName;
    /**
     * BitmapFactory options created by the first decode and reused after that. Once a branch sets
     * inSampleSize to 6 for a large file, the value stays for any later decode by this instance,
     * even of a small file. A fresh instance starts at 0, which the decoder treats like 1, so the
     * image is decoded at full size.
     */
    BitmapFactory.Options decodeOptions = null;
    public ResignationListener config;

    /**
     * Uploads the vaccination photo for page 31 or 32 and closes the activity when the server
     * answers. It rebuilds the path from the intent's "BillImageName" extra inside
     * vaccinationCertificateDir, attaches the file as the "fileToUpload" part and enqueues the
     * call. The reply handler deletes the local copy only on a "success" status. Every outcome
     * except a cancelled call finishes the activity, and pageToNavigate goes both to the server
     * and to the progress dialog.
     */
    private void uploadFile(int pageToNavigate) {
        try {
            // The extension is added here: an extra of "cert1" gives "cert1.jpg", and a missing
            // extra gives "null.jpg", which then fails the existence check below.
            imageFileName = getIntent().getStringExtra("BillImageName") + ".jpg";

            String aFilePath = AppCommon.getExternalDataDir() + File.separator + AppCommon.vaccinationCertificateDir + File.separator + imageFileName;
            String userName = UserSession.getInstance().getUserName(getApplicationContext());

            // The dialog appears before any check, so every exit below, including the missing-file
            // return, must hide it again with the same pageToNavigate.
            showTransactionProgressDialog(true, pageToNavigate);
            photoFile = new File(aFilePath);
            DebugLog.log("UploadVaccinationFileToServer", "uploadFile path = " + photoFile.getAbsolutePath(), 1);

            // When the saved photo is absent, the method shows a toast, hides the dialog and
            // returns. Unlike the failure paths further down, it posts no event and does not
            // finish, so the activity stays open.
            if (!photoFile.exists()) {
                DebugLog.log("UploadVaccinationFileToServer", "File does not exist!!!", 1);
                showToast("Attachment does not exist.");
                showTransactionProgressDialog(false, pageToNavigate);
                return;
            }

            // The session id is used twice: as its own request argument and as the first field of
            // the file name built into key.
            String sId = AppCommon.getInstance().loadSessionId(getApplicationContext());

            Map<String, RequestBody> map = new HashMap<>();
            // okhttp builds this body straight from the File and reads the bytes from disk only
            // when the request is written. The file must therefore still exist when the enqueued
            // call actually runs, not just now.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), photoFile);
            map.put("fileToUpload", requestBody);

            // The multipart part name carries the file name sent to the server
            String key = "fileToUpload\";  filename=\"" + sId + "|" + userName + "-" + pageToNavigate + "-" + imageFileName + "\"";
            // Example of the key built above: session "S1", user "u7", page 31 and image "c.jpg"
            // give fileToUpload";  filename="S1|u7-31-c.jpg", with two spaces after the semicolon.
            DebugLog.log("UploadVaccinationFileToServer", "key 2 - " + "fileToUpload", 1);
            FileLogger.logMessage("UploadVaccinationFileToServer REQUEST DATA -> " + map );

            // Both header values come from AppCommon; getWebviewUserAgent needs this activity as a
            // context.
            String accept = AppCommon.getInstance().getAcceptHeader();
            String agent = AppCommon.getInstance().getWebviewUserAgent(this);

            // The arguments are positional, in this order: parts, the content type "text/plain",
            // Accept, user agent, session id, user name, the page number as text (31 gives "31"),
            // getLastSyncTime() prefixed to imageFileName, AppCommon.png_ext, an empty string and
            // key.
            Call<String> call = SafeRetrofitClient.getInstance().getApi().uploadVaccinationFile(map, "text/plain", accept, agent, sId, userName, String.valueOf(pageToNavigate), AppCommon.getInstance().getLastSyncTime() + imageFileName, AppCommon.png_ext, "", key);

            // enqueue sends the request off the main thread and returns at once. On Android,
            // Retrofit delivers onResponse and onFailure on the main thread, so the callbacks can
            // call finish and update dialogs directly.
            call.enqueue(new Callback<String>() {
                // Runs for any HTTP reply, including error statuses. For a non-2xx reply
                // response.body() is null; Gson then returns null for the null string, getStatus()
                // throws, and the catch below handles it as a failure that posts event 41.
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        DebugLog.log("UploadVaccinationFileToServer", "Response: " + response.body(), 1);
                        Type type = new TypeToken<ApiResponse>() {
                        }.getType();
                        ApiResponse apiResponse = new Gson().fromJson(response.body(), type);

                        FileLogger.logMessage("UploadVaccinationFileToServer GOT RESPONSE -> " +response.body());


                        DebugLog.log("UploadVaccinationFileToServer", "Response : " + response.body(), 1);
                        // The status must equal "success" exactly, case included. Any other value,
                        // even "Success", goes to the else branch, which logs the code and still
                        // shows the server's message.
                        if (apiResponse.getStatus().equals("success")) {
                            FileLogger.logToFileOnly("CameraLauncherActivity", "Success In  UploadVaccinationFileToServer");
                            showToast(apiResponse.getMessage());

                            // The photo is removed only after a success status. A rejected upload
                            // leaves the file on disk under the same name, where the existence
                            // check would find it again.
                            String billImageFilePath = AppCommon.getExternalDataDir() + File.separator + AppCommon.vaccinationCertificateDir + File.separator + imageFileName;
                            File file = new File(billImageFilePath);
                            if (file.exists()) {
                                file.delete();
                            }
                        } else {
                            FileLogger.logToFileOnly("CameraLauncherActivity", "ERROR In  UploadVaccinationFileToServer code : " + apiResponse.getCode() + " desc : " + apiResponse.getMessage());
                            showToast(apiResponse.getMessage());
                        }

                        // This event and finish run for both status outcomes, so a reply that was
                        // parsed but rejected still posts 40 rather than 41.
                        eventBus.post(40);
                        // finish() only schedules the close, so the dialog call after it still
                        // runs on this same callback.
                        finish();
                        showTransactionProgressDialog(false, pageToNavigate);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly("CameraLauncherActivity", "UploadVaccinationFileToServer FAILURE -> " + e.toString());
                        showToast("Failure while uploading file..!!");
                        eventBus.post(41);
                        finish();
                        showTransactionProgressDialog(false, pageToNavigate);
                    }
                }

                // Runs for transport errors and for cancelled calls. A cancellation only logs and
                // hides the dialog, passing its own fixed number instead of pageToNavigate; it
                // shows no toast, posts no event and does not finish. Every other failure shows a
                // toast, posts 41 and finishes.
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        if (ViewUtils.isCancelled(t)) {
                            FileLogger.logMessage("UploadVaccinationFileToServer cancelled" + CertPinnedClient.useTimeout);
                            showTransactionProgressDialog(false, 21);
                        } else {
                            FileLogger.logToFileOnly("CameraLauncherActivity", "UploadVaccinationFileToServer FAILURE -> " + t.toString());
                            showToast("Failure while uploading file..!!");
                            eventBus.post(41);
                            finish();
                            showTransactionProgressDialog(false, pageToNavigate);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Catches anything thrown while the request is built or enqueued. Its handling matches
            // a non-cancelled onFailure: toast, event 41, finish, then hide the dialog.
            e.printStackTrace();
            FileLogger.logToFileOnly("CameraLauncherActivity", "Final Exception in UploadVaccinationFileToServer : " + e.toString());
            showToast("Failure while uploading file..!!");
            eventBus.post(41);
            finish();
            showTransactionProgressDialog(false, pageToNavigate);
        }
    }

     /**
      * Puts uploadFile(page) on the main thread after the current onActivityResult call has
      * returned. doInBackground does no work, and onPostExecute runs on the UI thread. page is the
      * request code, 31 or 32, which uploadFile passes on as pageToNavigate.
      */
     class RequestCodeTask extends AsyncTask<Void, Void, Void> {
        int page = 0;

        public RequestCodeTask(int page) {
            this.page = page;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            uploadFile(page);
        }
     }

    /**
     * Returns the File the camera writes to on API 24 and up. The file sits in a folder chosen by
     * page id under the external data dir, and its path is recorded in currentPhotoPath. Only the
     * folder is created here, not the file. Any exception yields null, and startCamera then logs
     * and returns without opening the camera.
     */
    private File createMediaFile(String fileName, int iPageId) {

        try {

            // The storage folder depends on the page that asked for the photo
            File mediaStorageDir = null;
            // Page ids are tested in this order and the first match wins. An id that matches none,
            // including 0 when RequestCode was missing, falls through to hrmImagesDir. Ids 31 and
            // 32 share vaccinationCertificateDir, the folder uploadFile reads from.
            if (iPageId == AppCommon.code160 ) {
                mediaStorageDir = new File(AppCommon.getExternalDataDir(), AppCommon.openToteDeliveryDir);
            } else if (iPageId == AppCommon.code163){
                mediaStorageDir = new File(AppCommon.getExternalDataDir(), AppCommon.openToteSwapDir);
            } else if(iPageId == AppCommon.codeTwelveTwo) {
                mediaStorageDir = new File(AppCommon.getExternalDataDir(), AppCommon.adhocVanDir);
            } else if(iPageId == AppCommon.code165) {
                mediaStorageDir = new File(AppCommon.getExternalDataDir(), AppCommon.assetDirName);
            } else if (iPageId == 31 || iPageId == 32) {
                mediaStorageDir = new File(AppCommon.getExternalDataDir(), AppCommon.vaccinationCertificateDir);
            } else if (iPageId == AppCommon.code162){
                mediaStorageDir = new File(AppCommon.getExternalDataDir() + File.separator + AppCommon.faceImagesDir);
            } else  if (iPageId == AppCommon.code312 || iPageId == AppCommon.code313 || iPageId == AppCommon.alertNotificationId || iPageId == AppCommon.code316) {
                mediaStorageDir = new File(AppCommon.getExternalDataDir(), AppCommon.deliveryUploadSheetDir);
            } else {
                mediaStorageDir = new File(AppCommon.getExternalDataDir() + File.separator + AppCommon.hrmImagesDir);
            }


            // mkdirs also creates missing parent folders. Its boolean result is not checked, so
            // the File below is returned whether or not the folder now exists.
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }

            // A null fileName is joined in as the text "null", which gives a file named null.
            File mediaFile = new File(mediaStorageDir.getPath() + File.separator + fileName);
            // The "file:" prefix lets later code call Uri.parse(currentPhotoPath).getPath():
            // "/d/x/a.jpg" is stored as "file:/d/x/a.jpg" and parsed back to "/d/x/a.jpg".
            currentPhotoPath = "file:" + mediaFile.getAbsolutePath();
            FileLogger.logToFileOnly("imgsc", "mCurrentPhotoPath " + currentPhotoPath);
            return mediaFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Used instead of createMediaFile when the rejection flag is "YES". The folder is always
     * signatureDebugDir, whatever the page id. currentPhotoPath is set the same way, so the
     * newer-release result handlers read the photo from that folder.
     */
    private File createRejectionImageFile(String fileName) {

        try {

            File mediaStorageDir = null;
            mediaStorageDir = new File(AppCommon.getExternalDataDir(), AppCommon.signatureDebugDir);

            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }

            File mediaFile = new File(mediaStorageDir.getPath() + File.separator + fileName);
            currentPhotoPath = "file:" + mediaFile.getAbsolutePath();
            FileLogger.logToFileOnly("imgsc", "mCurrentPhotoPath " + currentPhotoPath);
            return mediaFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Opens the phone's camera for the page named by the caller's "RequestCode" extra (a number as
     * a string), saving the photo under the "BillImageName" extra; onActivityResult handles it.
     */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        // Order matters here: preferences and the extras are read before startCamera, which needs
        // both the preferences and selectedPageId. On recreation (savedInstanceState not null) the
        // camera is not launched again, because the earlier launch's result will still arrive in
        // onActivityResult. Only currentPhotoPath and fileUri are restored for that result.
        super.onCreate(savedInstanceState);
        preferences = PreferenceHelper.getPreferences(this);
        readIntentExtras();
        billImageName = getIntent().getStringExtra("BillImageName");
        try {
            // Integer.parseInt throws NumberFormatException for a null or non-numeric extra such
            // as "31a". selectedPageId then stays 0, and the camera still starts with request code
            // 0.
            selectedPageId = Integer.parseInt(getIntent().getStringExtra("RequestCode"));
        } catch (NumberFormatException e) {
            FileLogger.logToFileOnly("CameraLauncherActivity", "no RequestCode: " + e);
        }
        // savedInstanceState is null only on a fresh start, so each launch of this activity opens
        // the camera at most once.
        if (savedInstanceState == null) {
            startCamera(billImageName, selectedPageId);
        } else {
            currentPhotoPath = savedInstanceState.getString("currentPhotoPath");
            fileUri = savedInstanceState.getParcelable("fileUri");
        }
    }

    /**
     * Saves the two values the result handlers need to find the photo. The extras are read again
     * from the intent in onCreate, and decodeOptions is rebuilt the first time it is needed.
     */
    @Override
    public void onSaveInstanceState(android.os.Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentPhotoPath", currentPhotoPath);
        outState.putParcelable("fileUri", fileUri);
    }

    /**
     * Copies five string extras into fields for the upload-sheet branch. getStringExtra returns
     * null for an absent key, so a field can end up null rather than keeping its "" default.
     */
    private void readIntentExtras() {
        try {
            extraBillName = getIntent().getStringExtra(AppCommon.orderIdKey);
            extraSecond = getIntent().getStringExtra(AppCommon.clientIdKey);
            extraThird = getIntent().getStringExtra(AppCommon.tripIdKey);
            extraFourth = getIntent().getStringExtra(AppCommon.customerIdKey);
            extraFifth = getIntent().getStringExtra(AppCommon.viaToteViseKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the output File for releases up to M, called through getImageUri. Unlike
     * createMediaFile, it takes the file name from the "BillImageName" preference rather than the
     * intent. It does not set currentPhotoPath, so those paths decode from fileUri instead. It
     * returns null when a folder cannot be created or when type is not 1, and also after a caught
     * exception.
     */
    private File createEcommerceImageFile(int type, int iPageId) {

        File mediaFile = null;
        try {
            DebugLog.log("CameraLauncherActivity", "Ecommerce Called 4", 1);

            preferences = PreferenceHelper.getPreferences(this);

            // "NONE" is the fallback when the preference is unset; the photo is then named after
            // that default text.
            String aBillImageNameEcomm = preferences.getString("BillImageName", "NONE");
            DebugLog.log("CameraLauncherActivity", "aBillImageNameEcomm = " + aBillImageNameEcomm, 1);

            // The name passes through ensureJpgExtension before it is used; the two log lines
            // around it record the name before and after.
            aBillImageNameEcomm = AppCommon.getInstance().ensureJpgExtension(aBillImageNameEcomm);

            DebugLog.log("CameraLauncherActivity", "After replacing aBillImageNameEcomm = " + aBillImageNameEcomm, 1);

            String aSelectedFolder;
            File mediaStorageDir = null;

            // The debug page id is handled first and returns early, so it never reaches the folder
            // choice below. Here a failed mkdirs returns null.
            if (iPageId == AppCommon.debugImagesPageId) {
                aSelectedFolder = AppCommon.debugImagesTempDir;
                DebugLog.log("CameraLauncherActivity", "aSelectedFolder =" + aSelectedFolder, 1);

                mediaStorageDir = new File(AppCommon.getExternalDataDir(), aSelectedFolder);
                // Create the storage directory if it does not exist
                if (!mediaStorageDir.exists()) {
                    if (!mediaStorageDir.mkdirs()) {
                        DebugLog.log("CameraLauncherActivity", "Oops! Failed create " + aSelectedFolder + " directory", 1);
                        return null;
                    }
                }

                if (type == 1) {
                    mediaFile = new File(mediaStorageDir.getPath() + File.separator + aBillImageNameEcomm);

                    DebugLog.log("CameraLauncherActivity", "media file = " + mediaFile.getAbsolutePath() + " , size : " + mediaFile.length(), 1);
                }

                return mediaFile;
            }

            // Six HRM page ids share hrmImagesDir, the folder that uploadHrmDocument reads from.
            // Unmatched ids use imagesDir, whereas createMediaFile falls back to hrmImagesDir.
            if (iPageId == AppCommon.hrmFirstPageId || iPageId == AppCommon.hrmSecondPageId || iPageId == AppCommon.hrmThirdPageId || iPageId == AppCommon.hrmFourthPageId || iPageId == AppCommon.hrmFifthPageId || iPageId == AppCommon.hrmSixthPageId) {
                aSelectedFolder = AppCommon.hrmImagesDir;
            } else if (iPageId == AppCommon.grievancePageId) {
                aSelectedFolder = AppCommon.grievanceDir;
            } else if (iPageId == 31 || iPageId == 32) {
                aSelectedFolder = AppCommon.vaccinationCertificateDir;
            }
            else if (iPageId == AppCommon.code162) {
              aSelectedFolder = AppCommon.faceImagesDir;
            }else {
                aSelectedFolder = AppCommon.imagesDir;
            }

            DebugLog.log("CameraLauncherActivity", "aSelectedFolder: " + aSelectedFolder, 2);

            mediaStorageDir = new File(AppCommon.getExternalDataDir(), aSelectedFolder);
            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists()) {
                // Unlike createMediaFile, this method checks the result of mkdirs and returns null
                // to getImageUri when the folder could not be made.
                if (!mediaStorageDir.mkdirs()) {
                    DebugLog.log("CameraLauncherActivity", "Oops! Failed create: " + aSelectedFolder + " directory", 2);
                    return null;
                }
            }

            // Only type 1 produces a File, and startCamera always passes 1 through getImageUri.
            if (type == 1) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + aBillImageNameEcomm);
                DebugLog.log("CameraLauncherActivity", "Media File: " + mediaFile.getAbsolutePath(), 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mediaFile;
    }

    /**
     * Rotate the bitmap by EXIF data
     */
    public static Bitmap rotateBitmapByExif(Bitmap bitmap, File photoFile) {
        // Reads the EXIF "Orientation" attribute as text and turns the image: "6" rotates 90
        // degrees clockwise, "8" 90 degrees counterclockwise and "3" 180 degrees. If the attribute
        // is absent, getAttribute returns null and the first equalsIgnoreCase throws. The inner
        // catch then logs it, the matrix stays identity, and the bitmap comes back unturned. Any
        // outer exception returns the input bitmap as it is.
        try {
            Matrix matrix;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            matrix = new Matrix();
            try {
                ExifInterface exif = new ExifInterface(photoFile.toString());
                FileLogger.logToFileOnly("CameraLauncherActivity", "EXIF value - " + exif.getAttribute("Orientation"));
                if (exif.getAttribute("Orientation").equalsIgnoreCase("6")) {
                    matrix.setRotate(90);
                    FileLogger.logToFileOnly("CameraLauncherActivity", "EXIF value - rotate by 90 "  + exif.getAttribute("Orientation"));                } else if (exif.getAttribute("Orientation").equalsIgnoreCase("8")) {
                    matrix.setRotate(-90);
                    FileLogger.logToFileOnly("CameraLauncherActivity", "EXIF value - rotate by -90 "  + exif.getAttribute("Orientation"));
                } else if (exif.getAttribute("Orientation").equalsIgnoreCase("3")) {
                    matrix.setRotate(180);
                    FileLogger.logToFileOnly("CameraLauncherActivity", "EXIF value - rotate by 180 "  + exif.getAttribute("Orientation"));
                } else if (exif.getAttribute("Orientation").equalsIgnoreCase("0")) {
                    matrix.setRotate(90);
                    FileLogger.logToFileOnly("CameraLauncherActivity", "EXIF value - rotate by 90 "  + exif.getAttribute("Orientation"));
                } else {
                    FileLogger.logToFileOnly("CameraLauncherActivity", "EXIF value - not rotation");

                }
            }catch (Exception e) {
                FileLogger.logToFileOnly("CameraLauncherActivity", "Exceptionm value - "  + e.toString());

            }

            // createBitmap applies the matrix to the whole image. A 4000x3000 input turned 90
            // degrees comes back 3000x4000, and filter true smooths the resampled pixels.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Same goal as rotateBitmapByExif, but it reads TAG_ORIENTATION as an int with
     * ORIENTATION_NORMAL as the default, so a missing tag means no rotation rather than an
     * exception. Only the three plain rotations are applied; flipped and transposed values fall to
     * default and leave the image as it is. A null bitmap or an unreadable file makes it return
     * the input unchanged, which is null for a null input.
     */
    public static Bitmap correctImageOrientation(Bitmap original, File file) {
        try {
            int w = original.getWidth();
            int h = original.getHeight();
            android.graphics.Matrix mtx = new android.graphics.Matrix();
            ExifInterface ei = new ExifInterface(file.toString());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Example: a portrait photo stored as 4000x3000 and tagged ORIENTATION_ROTATE_90 is
            // turned 90 degrees clockwise and returned as 3000x4000.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    mtx.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    mtx.setRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    mtx.setRotate(270);
                    break;
                default:
                    break;
            }

            return Bitmap.createBitmap(original, 0, 0, w, h, mtx, true);
        } catch (Exception e) {
            e.printStackTrace();
            return original;
        }
    }

    /**
     * Called when the grievance capture is cancelled. It removes the folder named by the
     * "BillImageName" extra inside grievanceDir, then opens GrievanceChatActivity and finishes
     * with the push-up animation.
     */
    public void discardImageAndReturn() {
        try {

            String aSelectedFolder;
            File mediaStorageDir;
            aSelectedFolder = getIntent().getStringExtra("BillImageName");
            FileLogger.logToFileOnly("CameraLauncherActivity", "Delete Empty HR Image folder => " + aSelectedFolder);
            // Example: an extra of "g12" points to grievanceDir/g12 under the external data dir; a
            // missing extra points to a folder named "null".
            aSelectedFolder = AppCommon.grievanceDir + File.separator + aSelectedFolder;
            FileLogger.logToFileOnly("CameraLauncherActivity", "Activity.RESULT_CANCELED aSelectedFolder : " + aSelectedFolder);
            mediaStorageDir = new File(AppCommon.getExternalDataDir(), aSelectedFolder);
            // File.delete removes a directory only when it is empty, so a folder that still holds
            // files stays in place and no error is raised.
            if (mediaStorageDir.exists()) {
                mediaStorageDir.delete();
            }

            // A new chat activity is started rather than returning to an existing one; calling
            // overridePendingTransition right after finish sets the animation for this close.
            Intent intent = new Intent(this, GrievanceChatActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same navigation as discardImageAndReturn without the delete. The grievance upload callbacks
     * call it on every outcome except a cancelled call and the statusCode310 error.
     */
    public void returnToChat() {
        try {
            Intent intent = new Intent(this, GrievanceChatActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when aReason equals AppCommon.statusCode310, ignoring case; any other reason does
     * nothing at all. It forces a check-out through AppCommon, then posts event 37 and finishes in
     * both branches. When the user turns out not to be checked in, it also logs out from check-in
     * first.
     */
    public void performCheckOut(String aReason, int iActivityStatus, String role) {
        try {
            if (aReason.equalsIgnoreCase(AppCommon.statusCode310)) {
                AppCommon.getInstance().forceCheckoutProcessOrder(aReason, this, role, 90);
                // isCheckedIn is read after forceCheckoutProcessOrder, so it sees whatever state
                // that call left behind.
                if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                    FileLogger.logToFileOnly("shifttime", "90 CheckOutIntentService - User is not checked in, hence do not make Checkout call");

                    AppCommon.getInstance().logoutFromCheckin(getApplicationContext(), 3);
                    eventBus.post(37);
                    finish();

                } else {
                    eventBus.post(37);
                    finish();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startCamera(String aBillImageName, int iPageNumber) {
        try {
            DebugLog.log("CameraLauncherActivity", "StartCamera - " + aBillImageName, 1);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            //Save Bill Image Name
            ImageCache.saveBillImageName(aBillImageName, getApplicationContext());

            // The camera intent's own "BillImageName" extra gets "nobill" in place of null. The
            // name passed to createMediaFile below is still the raw value.
            if (aBillImageName == null)
                intent.putExtra("BillImageName", "nobill");
            else
                intent.putExtra("BillImageName", aBillImageName);

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {

            // resolveActivity returns null when no app can take a capture intent. fileUri then
            // keeps its earlier value (null on a first launch), and startActivityForResult below
            // throws, which the outer catch turns into finish.
            if (intent.resolveActivity(getPackageManager()) != null) {

                File photoFile;

                // The rejection flag is a stored preference, not an extra. "YES" in any case sends
                // the photo to the rejection folder; anything else, including the default "NO",
                // uses the page's folder.
                String isRejectionImageviewClicked = preferences.getString("Imageview_Clicked_RejectionReason", "NO");
                DebugLog.log("CameraLauncherActivity", "isRejectionImageviewClicked -> " + isRejectionImageviewClicked ,2);

                if (isRejectionImageviewClicked != null && isRejectionImageviewClicked.equalsIgnoreCase("YES")) {
                    photoFile = createRejectionImageFile(aBillImageName);
                } else {
                    photoFile = createMediaFile(aBillImageName, iPageNumber);
                }


                // Without a File there is no URI to give the camera, so the method returns before
                // starting it and does not finish the activity.
                if (photoFile == null) {
                    FileLogger.logToFileOnly("CameraLauncherActivity", "Not able to create file return.");
                    return;
                }

                 // The authority must match a provider declared for the app, and that provider's
                 // path configuration must cover the chosen folder. Otherwise getUriForFile throws
                 // IllegalArgumentException, which the outer catch handles by finishing.
                 fileUri = FileProvider.getUriForFile(
                        this,
                        "com.pridatro.drarotro.provider",
                        photoFile);
            }

            } else

            {
                try {
                    DebugLog.log("CameraLauncherActivity", "StartCamera - " + aBillImageName, 1);
                    // getImageUri builds the File with type 1. Here photoFile is the field rather
                    // than a local, so the older decode paths can read EXIF from it later.
                    fileUri = getImageUri(1, iPageNumber);
                    photoFile = new File(fileUri.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // With EXTRA_OUTPUT set, the camera writes the full photo into that location instead
            // of returning a thumbnail in the result intent. That is why the result handlers
            // ignore the Intent argument and read the file instead.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            try {
                // These pages ask for the front camera
                if(iPageNumber == AppCommon.code153 || iPageNumber == AppCommon.code162) {
                    // These extras are not part of the documented capture intent, so whether the
                    // front lens actually opens depends on the camera app that receives them.
                    intent.putExtra("android.intent.extras.CAMERA_FACING", android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT);
                    intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                    intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                } else {
                    intent.putExtra("android.intent.extras.CAMERA_FACING", android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK);

                }
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("CameraLauncherActivity", "CameraLauncher - error on front facing = " + e.toString());
            }
            // A negative page id would start the camera without a result ever coming back, because
            // only request codes of zero or more are returned to onActivityResult.
            startActivityForResult(intent, iPageNumber);

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
    /**
     * File being sent by uploadGrievanceImage or uploadHrmDocument; each sets it just before its
     * existence check.
     */
    File imageFile;

    /**
     * Create a file Uri for saving an image or video
     */
    public Uri getImageUri(int mediaType, int imageType) {
        return Uri.fromFile(createEcommerceImageFile(mediaType, imageType));
    }

    /**
     * Works like RequestCodeTask: nothing runs in the background, and onPostExecute calls
     * uploadHrmDocument on the main thread with the document name given to the constructor.
     */
    class HrmDocUploadTask extends AsyncTask<Void, Void, Void> {

        String documentName;

        HrmDocUploadTask(String documentName) {
            this.documentName = documentName;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            uploadHrmDocument(documentName);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {


            return null;
        }

    }

    /**
     * Uploads the grievance photo saved by onActivityResult and then returns to the chat screen.
     * It reads grievanceDir/<BillImageName>.jpg and puts the "GrievanceId" preference into the
     * file name in key1 before enqueueing the call. A reply with status "success" and error code
     * "0" returns to chat, and error code statusCode310 goes to performCheckOut instead. Any other
     * reply, a parse error or a non-cancelled failure shows a toast and returns to chat.
     */
    public void uploadGrievanceImage() {
        try {
            imageFileName = getIntent().getStringExtra("BillImageName") + ".jpg";
            String fileNameWithPath = AppCommon.getExternalDataDir() + File.separator + AppCommon.grievanceDir + File.separator + imageFileName;

            String aUserName = UserSession.getInstance().getUserName(getApplicationContext());
            // GrievanceId must already be stored in preferences when the upload runs; it goes into
            // key1 after the user name.
            String mGrievanceId = AppCommon.getInstance().readPrefString(getApplicationContext(), "GrievanceId");
            showProgressDialog(true, 1);

            imageFile = new File(fileNameWithPath);
            DebugLog.log("UploadGrievanceFile", "uploadFile path = " + imageFile.getAbsolutePath(), 1);
            // A missing file shows a toast and hides the dialog but neither finishes nor returns
            // to chat, so the activity stays open.
            if (!imageFile.exists()) {
                DebugLog.log("UploadGrievanceFile", "File does not exist!!!", 1);
                showToast("Attachment does not exist.");
                showProgressDialog(false, 7);
                return;
            }


            String contentType = "text/plain";

            final String QUESTION_MESSAGE_CATEGORY_TYPE = "fileToUpload";

            String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
            Map<String, RequestBody> fileToUpload = new HashMap<>();
            RequestBody filedata = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);

            fileToUpload.put(QUESTION_MESSAGE_CATEGORY_TYPE, filedata);
            // Part name with the target filename appended to it
            String key1 = QUESTION_MESSAGE_CATEGORY_TYPE + "\";" + "  filename=\"" + sessionId + "|" + aUserName + "_" + mGrievanceId + "-2" + "-" + imageFileName + "\"";
            // Example of key1: session "S1", user "u7", grievance "88" and image "g.jpg" give
            // fileToUpload";  filename="S1|u7_88-2-g.jpg". The "-2" is a fixed part of every
            // grievance name.
            DebugLog.log("UploadGrievanceImageFile", "key 2 - " + QUESTION_MESSAGE_CATEGORY_TYPE, 1);

            FileLogger.logMessage("UPLOAD GRIEVANCE IMAGE FILE REQUEST DATA -> " + fileToUpload);

            AppCommon.getInstance().getLastSyncTime();

            String accept_header = AppCommon.getInstance().getAcceptHeader();
            String mWebviewUserAgent = AppCommon.getInstance().getWebviewUserAgent(this);
            // The arguments are positional, in this order: parts, "text/plain", Accept, user
            // agent, session id, user name, AppCommon.stringTwoM, getLastSyncTime() prefixed to
            // the image name, AppCommon.jpegExt and key1.
            Call<String> registerCall = SafeRetrofitClient.getInstance().getApi().uploadGrievanceFile(fileToUpload, contentType, accept_header, mWebviewUserAgent, sessionId, aUserName, AppCommon.stringTwoM, AppCommon.getInstance().getLastSyncTime() + imageFileName, AppCommon.jpegExt, key1);


            registerCall.enqueue(new Callback<String>() {
                // Checks the status first and then the error code. A "success" status with any
                // code other than "0" is not a success. For a null body Gson returns null, the
                // first getter throws, and the catch shows the failure toast and returns to chat.
                @Override

                public void onResponse(Call<String> call, Response<String> response) {
                    try {

                        DebugLog.log("UploadGrievanceImageFile", "uploadLogFile-////. = " + response.body(), 1);
                        Gson gson = new Gson();
                        Type type = new TypeToken<UploadAttachmentResponse>() {
                        }.getType();
                        String aResponse = response.body();
                        UploadAttachmentResponse upLoadAttachmentResponse = gson.fromJson(aResponse, type);
                        String successStatus = "success";

                        FileLogger.logMessage("UPLOAD GRIEVANCE IMAGE FILE GOT RESPONSE -> " + response.body());
                        DebugLog.log("UploadGrievanceImageFile", "Response : " + response.body(), 1);
                        DebugLog.log("UploadGrievanceImageFile", "Error code : " + upLoadAttachmentResponse.getErrorCode(), 1);
                        // Both checks use equals, so case counts here, while the statusCode310
                        // test below ignores case.
                        if (upLoadAttachmentResponse.getStatus().equals(successStatus) && upLoadAttachmentResponse.getErrorCode().equals("0")) {
                            FileLogger.logToFileOnly("CameraLauncherActivity", "Success In  UploadGrievanceImageFileToServer");
                            returnToChat();
                        } else if (upLoadAttachmentResponse.getErrorCode().equalsIgnoreCase(AppCommon.statusCode310)) {
                            performCheckOut(upLoadAttachmentResponse.getErrorCode(), 2, upLoadAttachmentResponse.getErrorDescription());
                        } else {
                            showToast("Failure while uploading file..!!");
                            FileLogger.logToFileOnly("CameraLauncherActivity", "ERROR In  UploadGrievanceImageFileToServer code : " + upLoadAttachmentResponse.getErrorCode() + " desc : " + upLoadAttachmentResponse.getErrorDescription());
                            returnToChat();
                        }
                        // Runs after every branch above. returnToChat has already called finish,
                        // but that only schedules the close, so the dialog is still hidden.
                        showProgressDialog(false, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly("CameraLauncherActivity", "UPLOAD GRIEVANCE IMAGE FILE FAILURE -> " + e.toString());
                        showToast("Failure while uploading file..!!");
                        returnToChat();
                        showProgressDialog(false, 2);
                    }
                }


                // A cancellation, detected here with ViewUtils.isCancellation, hides the dialog
                // and leaves the activity open. Any other failure shows a toast and returns to
                // chat.
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        if (ViewUtils.isCancellation(t)) {
                            FileLogger.logMessage("UPLOAD GRIEVANCE cancelled" + CertPinnedClient.useTimeout);
                            showProgressDialog(false, 10);


                        } else {
                            FileLogger.logToFileOnly("CameraLauncherActivity", "UPLOAD GRIEVANCE IMAGE FILE FAILURE -> " + t.toString());
                            showToast("Failure while uploading file..!!");
                            returnToChat();
                            showProgressDialog(false, 3);


                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            });

        } catch (Exception E) {
            // Exceptions thrown while the request is built show a toast and hide the dialog, but
            // the activity neither returns to chat nor finishes.
            E.printStackTrace();
            FileLogger.logToFileOnly("CameraLauncherActivity", "Final Exception  in UploadGrievanceImageFileToServer : " + E.toString());

            showToast("Failure while uploading file..!!");
            showProgressDialog(false, 4);
        }
    }

    /**
     * Uploads the HRM document photo from hrmImagesDir/<BillImageName>.jpg. On a reply with status
     * "success" and error code "0", it writes two preferences and then finishes: an "Is...Taken"
     * flag set to "YES" and the uploaded file name. The pair is chosen by matching documentName
     * against HrmConstants values. Other replies and non-cancelled failures show a toast and
     * finish; a cancellation only hides the dialog.
     */
    public void uploadHrmDocument(final String documentName) {
        try {
            imageFileName = getIntent().getStringExtra("BillImageName") + ".jpg";
            String fileNameWithPath = AppCommon.getExternalDataDir() + File.separator + AppCommon.hrmImagesDir + File.separator + imageFileName;


            showProgressDialog(true, 1);

            imageFile = new File(fileNameWithPath);
            DebugLog.log("UploadHrmDocImageFileToServer", "uploadFile path = " + imageFile.getAbsolutePath(), 1);
            // As in the grievance upload, a missing file shows a toast and hides the dialog
            // without finishing.
            if (!imageFile.exists()) {
                DebugLog.log("UploadHrmDocImageFileToServer", "File does not exist!!!", 1);
                showToast("Attachment does not exist.");
                showProgressDialog(false, 7);
                return;
            }


            String contentType = "text/plain";
            String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
            String aUserName = UserSession.getInstance().getUserName(getApplicationContext());


            final String QUESTION_MESSAGE_CATEGORY_TYPE = "fileToUpload";

            Map<String, RequestBody> fileToUpload = new HashMap<>();
            RequestBody filedata = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);

            fileToUpload.put(QUESTION_MESSAGE_CATEGORY_TYPE, filedata);

            // Part name with the target filename appended to it
            String key1 = QUESTION_MESSAGE_CATEGORY_TYPE + "\";" + " filename=\"" + sessionId + "|" + imageFileName + "\"";
            // Example of key1 here: session "S1" and image "d.jpg" give fileToUpload";
            // filename="S1|d.jpg". It has one space after the semicolon and no user name, unlike
            // the grievance key.
            DebugLog.log("UploadHrmDocImageFileToServer", "key -" + QUESTION_MESSAGE_CATEGORY_TYPE, 1);


            FileLogger.logMessage("UPLOAD HRM DOCUMENT IMAGE FILE REQUEST DATA -> " + fileToUpload + "Key new " + key1);


            String accept_header = AppCommon.getInstance().getAcceptHeader();
            String mWebviewUserAgent = AppCommon.getInstance().getWebviewUserAgent(this);
            // The seventh argument is an empty string where uploadGrievanceImage passes
            // AppCommon.stringTwoM; the other arguments keep the same order.
            Call<String> registerCall = SafeRetrofitClient.getInstance().getApi().uploadHrmDocumentFile(fileToUpload, contentType, accept_header, mWebviewUserAgent, sessionId, aUserName, "", AppCommon.getInstance().getLastSyncTime() + imageFileName, AppCommon.jpegExt, key1);


            registerCall.enqueue(new Callback<String>() {
                // documentName is declared final because this anonymous callback reads it after
                // uploadHrmDocument has returned.
                @Override

                public void onResponse(Call<String> call, Response<String> response) {
                    try {

                        DebugLog.log("UploadHrmDocImageFileToServer", "uploadLogFile-////. = " + response.body(), 1);
                        Gson gson = new Gson();
                        Type type = new TypeToken<UploadAttachmentResponse>() {
                        }.getType();
                        String aResponse = response.body();
                        UploadAttachmentResponse upLoadAttachmentResponse = gson.fromJson(aResponse, type);
                        String successStatus = "success";

                        FileLogger.logMessage("UPLOAD HRM DOCUMENT IMAGE FILE GOT RESPONSE -> " + response.body());
                        FileLogger.logMessage("UPLOAD HRM DOCUMENT IMAGE FILE GOT RESPONSE -> " + response.body());
                        DebugLog.log("UploadHrmDocImageFileToServer", "Response : " + response.body(), 1);
                        DebugLog.log("UploadHrmDocImageFileToServer", "Error code : " + upLoadAttachmentResponse.getErrorCode(), 1);
                        if (upLoadAttachmentResponse.getStatus().equals(successStatus) && upLoadAttachmentResponse.getErrorCode().equals("0")) {
                            FileLogger.logToFileOnly("CameraLauncherActivity", "Success In  UploadHrmDocImageFileToServer");

                            FileLogger.logToFileOnly("CameraLauncherActivity", "document name : " + documentName);
                            // documentName is compared, ignoring case, with each HrmConstants
                            // value turned into text by the "" + prefix; the first match picks the
                            // preferences to write. onActivityResult passes hrmValueI, hrmValueO,
                            // hrmValueJ, hrmValueK, hrmValueM or hrmValueN. Which branch runs
                            // therefore depends on how those values compare with the constants
                            // tested here.
                            if (documentName.equalsIgnoreCase("" + HrmConstants.drivingLicence)) {

                                // Both entries of each pair are written with the imageFileName
                                // field, so the stored name is the file just uploaded, ".jpg"
                                // included.
                                AppCommon.getInstance().writeStringPref(getApplicationContext(), "IsDrivingLicenceTaken", "YES");
                                AppCommon.getInstance().writeStringPref(getApplicationContext(), "DL_ImageName", imageFileName);

                            } else if (documentName.equalsIgnoreCase("" + HrmConstants.selfie)) {

                                AppCommon.getInstance().writeStringPref(getApplicationContext(), "IsSelfieTaken", "YES");
                                AppCommon.getInstance().writeStringPref(getApplicationContext(), "Selfie_Image", imageFileName);

                            } else if (documentName.equalsIgnoreCase("" + HrmConstants.panCard)) {

                                AppCommon.getInstance().writeStringPref(getApplicationContext(), "IsPanCardTaken", "YES");
                                AppCommon.getInstance().writeStringPref(getApplicationContext(), "PanCard_ImageName", imageFileName);

                            } else if (documentName.equalsIgnoreCase("" + HrmConstants.aadhaarFront)) {

                                AppCommon.getInstance().writeStringPref(getApplicationContext(), "IsAadhaarCardTaken", "YES");
                                AppCommon.getInstance().writeStringPref(getApplicationContext(), "Aadhaar_ImageName", imageFileName);

                            } else if (documentName.equalsIgnoreCase("" + HrmConstants.aadhaarBack)) {
                                AppCommon.getInstance().writeStringPref(getApplicationContext(), "IsAadhaarBackCardTaken", "YES");
                                AppCommon.getInstance().writeStringPref(getApplicationContext(), "Aadhaar_BackImageName", imageFileName);

                            } else if (documentName.equalsIgnoreCase("" + HrmConstants.addressProof)) {

                                AppCommon.getInstance().writeStringPref(getApplicationContext(), "IsAddressProofTaken", "YES");
                                AppCommon.getInstance().writeStringPref(getApplicationContext(), "Address_ImageName1", imageFileName);

                            } else if (documentName.equalsIgnoreCase("" + HrmConstants.otherDocument)) {

                                AppCommon.getInstance().writeStringPref(getApplicationContext(), "IsOtherDocumentTaken", "YES");
                                AppCommon.getInstance().writeStringPref(getApplicationContext(), "Other_ImageName", imageFileName);

                            } else {
                                // A name that matches nothing writes no preference, but the upload
                                // still counts as a success and the activity finishes below.
                                FileLogger.logToFileOnly("CameraLauncherActivity", "Pick frm Gallery - invalid document name : " + documentName);
                            }

                            // Finishing here closes the capture screen; no result is set, so the
                            // calling screen has to read the stored preferences itself.
                            finish();

                        } else {
                            showToast("Failure while uploading file..!!");
                            FileLogger.logToFileOnly("CameraLauncherActivity", "ERROR In  UploadHrmDocImageFileToServer code : " + upLoadAttachmentResponse.getErrorCode() + " desc : " + upLoadAttachmentResponse.getErrorDescription());
                            finish();

                        }
                        showProgressDialog(false, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly("CameraLauncherActivity", "UPLOAD HRM DOCUMENT IMAGE FAILURE -> " + e.toString());
                        showToast("Failure while uploading file..!!");
                        finish();
                        showProgressDialog(false, 2);
                    }
                }


                @Override
                public void onFailure(Call<String> call, Throwable t) {

                    try {
                        // A cancellation leaves the activity open with the dialog hidden; any
                        // other failure shows a toast and finishes.
                        if (ViewUtils.isCancellation(t)) {

                            FileLogger.logMessage("UPLOAD HRM DOCUMENT IMAGE FILE cancelled" + CertPinnedClient.useTimeout);

                            showProgressDialog(false, 2);


                        } else {
                            FileLogger.logToFileOnly("CameraLauncherActivity", "UPLOAD HRM DOCUMENT IMAGE FILE FAILURE -> " + t.toString());

                            showToast("Failure while uploading file..!!");
                            finish();
                            showProgressDialog(false, 3);


                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }


            });
        } catch (Exception E) {
            // Exceptions thrown while the request is built only show a toast and hide the dialog;
            // the activity is not finished here.
            E.printStackTrace();
            FileLogger.logToFileOnly("CameraLauncherActivity", "Final Exception  in UploadGrievanceImageFileToServer : " + E.toString());
            showToast("Failure while uploading file..!!");
            showProgressDialog(false, 4);
        }


    }

    /**
     * Used by the six HRM request codes. It decodes the camera file at full size, without
     * decodeOptions, and hands the bitmap to ImageCache.saveHrmImage as <BillImageName>.jpg. It
     * then starts HrmDocUploadTask, whose upload looks for that same name in hrmImagesDir. The two
     * steps sit in separate try blocks, so the upload starts even when decoding or saving failed.
     * header only labels the log lines.
     */
    public void saveImageAndUpload(String header, String documentName) {
        try {

            try {

                String aImageFileName = getIntent().getStringExtra("BillImageName") + ".jpg";
                // The path follows the same release split as startCamera: currentPhotoPath on API
                // 24 and up, fileUri on older releases. decodeFile returns null for a missing or
                // undecodable file instead of throwing.
                Bitmap imageB = BitmapFactory.decodeFile(Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? Uri.parse(currentPhotoPath).getPath() : fileUri.getPath());
                FileLogger.logToFileOnly("CameraLauncherActivity", header + " image bitmap = " + imageB + " path =" + fileUri.getPath());
                ImageCache.getInstance().saveHrmImage(imageB, aImageFileName);
            } catch (NullPointerException e) {
                e.printStackTrace();
                DebugLog.log("CameraLauncherActivity", "NullPointerException in " + header + " " + e.toString(), 3);
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.log("CameraLauncherActivity", "Exception in " + header + " " + e.toString(), 3);
            }

            try {

                // aSelectedFolder is only logged here; uploadHrmDocument rebuilds its own path
                // from the extra.
                String aBillImageName = getIntent().getStringExtra("BillImageName");
                String aSelectedFolder = AppCommon.getExternalDataDir() + File.separator + AppCommon.hrmImagesDir + File.separator + aBillImageName;
                DebugLog.log("CameraLauncherActivity", header + " aSelectedFolder  on Ok click : " + aSelectedFolder, 3);
                // AsyncTask.execute must be called on the main thread; onActivityResult runs
                // there, and the task's onPostExecute runs only after this handler has returned.
                new HrmDocUploadTask(documentName).execute();
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("CameraLauncherActivity", "Exception in UploadHrmDocOnClick " + header + " " + e.toString());

            }


        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("CameraLauncherActivity", "Exception in UploadHrmDocOnClick " + header + " " + e.toString());

        }

    }


    /**
     * Posts the toast to the main looper, so it can be called from any thread. It is skipped once
     * isFinishing() is true. For that reason the callers in this class show their toast before
     * calling finish(); a toast asked for after finish is dropped.
     */
    @Override
    public void showToast(final String message) {
        try {
            if (!isFinishing()) {
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The "" + prefix turns a null message into the text "null" instead of
                            // passing null to makeText.
                            Toast.makeText(CameraLauncherActivity.this, "" + message, Toast.LENGTH_LONG).show();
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
     * Static, so it belongs to the class rather than to one instance and keeps its value across
     * launches. onActivityResult sets it to true after many of the results it handles.
     */
    private static boolean cameraFlag;

    /**
     * Handling happens in two stages. The bill-image block below runs first, for the bill image
     * request only. The request-code chain runs after it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        // System.gc() is only a request to the runtime; the decoding below works the same whether
        // or not a collection happens.
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            FileLogger.logToFileOnly("CameraLauncherActivity", "CameraLauncher - onActivityResult = " + requestCode + " resultCode = " + resultCode);
            // A cancel finishes for every request code; an OK result is handled here only for the
            // bill image request, which no branch below handles
            if (resultCode == Activity.RESULT_CANCELED) {
                finish();
            } else if (resultCode == Activity.RESULT_OK && requestCode == AppCommon.billImageRequestCode) {
                try {
                    // The file name comes from ImageCache here, while the grievance and HRM paths
                    // take it from the "BillImageName" extra instead.
                    String ecomBillNo = ImageCache.getImageName(getApplicationContext());
                    // Release split, repeated in every branch below. API 24 and up read the file
                    // at currentPhotoPath through a stream; older releases decode fileUri's path
                    // directly.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        try {
                            Uri uri = Uri.parse(currentPhotoPath);
                            File file = new File(uri.getPath());
                            // FileInputStream throws FileNotFoundException when no photo was
                            // written at that path. The matching catch below logs it, and the
                            // block ends without saving anything.
                            FileInputStream ins = new FileInputStream(file);

                            if (decodeOptions == null)
                                decodeOptions = new BitmapFactory.Options();
                            // The threshold is 500 * 1024 = 512,000 bytes. A 2,400,000-byte photo
                            // gets inSampleSize 6, which the decoder rounds down to the power of
                            // two 4, so a 4000x3000 image decodes to 1000x750, one sixteenth of
                            // the pixels. A 300,000-byte file keeps whatever inSampleSize the
                            // shared options already hold.
                            if (file.length() > 500 * 1024) {
                                decodeOptions.inSampleSize = 6;
                            }
                            // decodeStream returns null, rather than throwing, when the bytes are
                            // not a decodable image; the null check below handles that case.
                            Bitmap post = BitmapFactory.decodeStream(ins, null, decodeOptions);
                            ins.close();

                            if (post == null) {
                                FileLogger.logToFileOnly("CameraLauncherActivity", "Bitmap is null");
                            } else {
                                FileLogger.logToFileOnly("CameraLauncherActivity", "CameraLauncher Bitmap is valid " + file.getAbsolutePath());
                                try {
                                    post.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
                                    ImageCache.getInstance().saveBillImage(post, ecomBillNo, 3);
                                    // setBitmap runs before the fragment is told the camera
                                    // finished, so the bitmap is already in ImageCache when that
                                    // call happens.
                                    ImageCache.setBitmap(post);
                                    PendingOrderFragment.onCameraFinished();
                                } catch (Exception e) {
                                    FileLogger.logToFileOnly("CameraLauncherActivity", "CameraLauncher exception onActivityResult 1 : " + e.toString());
                                    e.printStackTrace();
                                }
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly("CameraLauncherActivity", "CameraLauncher exception onActivityResult 2 : " + e.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly("CameraLauncherActivity", "CameraLauncher exception onActivityResult 3 : " + e.toString());
                        }
                    } else {
                        try {
                            // On releases up to M the path comes from fileUri, which startCamera
                            // set or the saved state restored. If reading the size throws, the
                            // catch sets inSampleSize to 6, treating an unknown size like a large
                            // file.
                            if (decodeOptions == null)
                                decodeOptions = new BitmapFactory.Options();
                            try {
                                File ROTATION_FILE = new File(fileUri.getPath());
                                // File.length() returns 0 for a missing file instead of throwing,
                                // so a missing photo takes the no-sampling branch, and the decode
                                // that follows returns null.
                                long size = ROTATION_FILE.length();
                                if (size > (500 * 1024)) {
                                    FileLogger.logToFileOnly("CameraLauncherActivity", "CameraLauncher - file is greater than 500Kb : " + size + " , sampling to 6..");
                                    decodeOptions.inSampleSize = 6;
                                } else {
                                    FileLogger.logToFileOnly("CameraLauncherActivity", "CameraLauncher - file is less than 500Kb : " + size + " , sampling not done.");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                decodeOptions.inSampleSize = 6;
                            }
                            Bitmap post = BitmapFactory.decodeFile(fileUri.getPath(), decodeOptions);
                            ImageCache.getInstance().saveBillImage(post, ecomBillNo, 3);
                            ImageCache.setBitmap(post);
                            PendingOrderFragment.onCameraFinished();
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly("CameraLauncherActivity", "CameraLauncher exception onActivityResult else : " + e.toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.log("CameraLauncherActivity", "" + e.toString(), 1);
                }
                // Set even when decoding or saving failed, because none of the catches above
                // rethrow.
                cameraFlag = true;
            }

            // Each branch from here on handles its own request code.
            if (requestCode == AppCommon.REQUEST_NEW_ORDER_IMAGE) {
                // A cancel arrives here after the first block has already called finish; calling
                // finish a second time has no further effect.
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                } else if (resultCode == Activity.RESULT_OK) {
                    // New-order capture: the bare ImageCache name is kept without ".jpg", and the
                    // bitmap is stored with saveGrievanceImageAlt.
                    // RiderNewOrderFragment.updateBillImage then runs. Neither release path
                    // corrects orientation. The branch finishes the activity whatever happened
                    // during decoding.
                    try {
                        String ecomBillNo = ImageCache.getImageName(getApplicationContext());
                        DebugLog.log("CameraLauncherActivity", "Express = 1", 1);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            try {
                                Uri uri = Uri.parse(currentPhotoPath);
                                File file = new File(uri.getPath());
                                FileInputStream ins = new FileInputStream(file);

                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();
                                if (file.length() > 500 * 1024) {
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeStream(ins, null, decodeOptions);
                                ins.close();

                                if (post == null) {
                                    FileLogger.logToFileOnly("imgsc", "RiderNewOrderFragment Bitmap is null");
                                } else {
                                    FileLogger.logToFileOnly("imgsc", "RiderNewOrderFragment CameraLauncher Bitmap is valid " + file.getAbsolutePath());
                                    try {
                                        post.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
                                        // The save comes first, then setBitmap, then the fragment
                                        // callback, so the fragment is only notified after the
                                        // image is stored.
                                        ImageCache.getInstance().saveGrievanceImageAlt(post, ecomBillNo);
                                        ImageCache.setBitmap(post);
                                        RiderNewOrderFragment.updateBillImage();
                                    } catch (Exception e) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "RiderNewOrderFragment CameraLauncher exception onactivityresult 1 : " + e.toString());
                                        e.printStackTrace();
                                    }
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "RiderNewOrderFragment CameraLauncher exception onactivityresult 2 : " + e.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "RiderNewOrderFragment CameraLauncher exception onactivityresult 3 : " + e.toString());
                            }
                        } else {
                            try {
                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();
                                try {
                                    File ROTATION_FILE = new File(fileUri.getPath());
                                    long size = ROTATION_FILE.length();
                                    if (size > (500 * 1024)) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "RiderNewOrderFragment CameraLauncher - file is greater than 500Kb : " + size + " , sampling to 6..");
                                        decodeOptions.inSampleSize = 6;
                                    } else {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "RiderNewOrderFragment CameraLauncher - file is less than 500Kb : " + size + " , sampling not done.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeFile(fileUri.getPath(), decodeOptions);
                                ImageCache.getInstance().saveGrievanceImageAlt(post, ecomBillNo);
                                ImageCache.setBitmap(post);
                                RiderNewOrderFragment.updateBillImage();
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "RiderNewOrderFragment CameraLauncher exception onactivityresult else : " + e.toString());
                            }
                        }
                    } catch (NullPointerException e) {
                        // The NullPointerException catch comes before the general one only so it
                        // logs a different marker. Both fall through to setting cameraFlag and
                        // finishing.
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Called 8.1", 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Called 8", 1);
                    }
                    cameraFlag = true;
                    finish();
                }
            } else if (requestCode == AppCommon.REQUEST_BILL_IMAGE) {
                // Bill capture for order flows. On API 24 and up the bitmap is corrected by
                // correctImageOrientation and saved with saveBillImage mode 1; the screen to
                // refresh is then chosen from the "RequestSource" extra. On older releases there
                // is no orientation correction, and PendingOrderFragment is always the screen
                // refreshed.
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                } else if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The ".jpg" suffix is added here, so the file name reaching saveBillImage
                        // differs from the one the bill-image block above passes.
                        String ecomBillNo = ImageCache.getImageName(getApplicationContext()) + ".jpg";
                        // Example: an ImageCache name "B42" becomes "B42.jpg" here, while the
                        // bill-image block and the rejection and QR branches pass "B42" unchanged.
                        DebugLog.log("CameraLauncherActivity", "ECom = 1", 1);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            try {
                                Uri uri = Uri.parse(currentPhotoPath);
                                File file = new File(uri.getPath());
                                FileInputStream ins = new FileInputStream(file);

                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();
                                if (file.length() > 500 * 1024) {
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeStream(ins, null, decodeOptions);
                                ins.close();
                                try {
                                    // Orientation is corrected before the null check.
                                    // correctImageOrientation hands a null input back unchanged
                                    // through its catch, so a failed decode still reaches the
                                    // "Bitmap is null" log.
                                    post = correctImageOrientation(post, file);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (post == null) {
                                    FileLogger.logToFileOnly("imgsc", "BillImageEcomDeliver Bitmap is null");
                                } else {
                                    FileLogger.logToFileOnly("imgsc", "BillImageEcomDeliver CameraLauncher Bitmap is valid " + file.getAbsolutePath());
                                    try {
                                        post.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
                                        ImageCache.getInstance().saveBillImage(post, ecomBillNo, 1);
                                        ImageCache.setBitmap(post);
                                        // With no "RequestSource" extra, PendingOrderFragment is
                                        // refreshed. A source equal to OrderProcessActivity's
                                        // simple class name refreshes one of two order-process
                                        // fragments, picked by whether the tagged fragment is
                                        // found. Any other source refreshes RiderMainActivity.
                                        if (getIntent().getStringExtra("RequestSource") != null) {
                                            if (Objects.equals(getIntent().getStringExtra("RequestSource"), OrderProcessActivity.class.getSimpleName())) {
                                                // If AppCommon holds no OrderProcessActivity,
                                                // nothing is refreshed and only a log line is
                                                // written; the image is already saved by then.
                                                if (AppCommon.getOrderProcessActivity() != null) {
                                                    if (AppCommon.getOrderProcessActivity().getSupportFragmentManager().findFragmentByTag("RenderRelianceSpecificFragment") != null)
                                                        RenderRelianceSpecificFragment.updateCameraImageView();
                                                    else RenderPaytmSpecificFragment.updateCameraImageView();
                                                }
                                                else {
                                                    FileLogger.logToFileOnly("CameraLauncherActivity", "getOrderProcessActivity is null");
                                                }
                                            }
                                            else RiderMainActivity.refreshCapturedImage2();
                                        } else {
                                            PendingOrderFragment.updateCameraImageView();
                                        }
                                    } catch (Exception e) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult 1 : " + e.toString());
                                        e.printStackTrace();
                                    }
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult 2 : " + e.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult 3 : " + e.toString());
                            }
                        } else {
                            try {
                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();
                                try {
                                    File ROTATION_FILE = new File(fileUri.getPath());
                                    long size = ROTATION_FILE.length();
                                    if (size > (500 * 1024)) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher - file is greater than 500Kb : " + size + " , sampling to 6..");
                                        decodeOptions.inSampleSize = 6;
                                    } else {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher - file is less than 500Kb : " + size + " , sampling not done.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    decodeOptions.inSampleSize = 6;
                                }
                                // On this path no "RequestSource" routing takes place;
                                // PendingOrderFragment is refreshed whatever screen asked for the
                                // photo.
                                Bitmap post = BitmapFactory.decodeFile(fileUri.getPath(), decodeOptions);
                                ImageCache.getInstance().saveBillImage(post, ecomBillNo, 1);
                                ImageCache.setBitmap(post);
                                PendingOrderFragment.updateCameraImageView();
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult else : " + e.toString());
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Non Express 9.1", 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Non Express 9", 1);
                    }
                    cameraFlag = true;
                    finish();
                }
            } else if (requestCode == AppCommon.REQUEST_ECOM_DELIVER_IMAGE) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                } else if (resultCode == Activity.RESULT_OK) {
                    // Delivery-proof capture: the name gets ".jpg", the bitmap is stored with
                    // saveEcomDeliveryImage, and no screen is notified. The newer path passes 1 to
                    // saveEcomDeliveryImage and the older path 2. The "isFromReschedule"
                    // preference is only logged.
                    try {
                        DebugLog.log("CameraLauncherActivity", "isFromReschedule -> " + preferences.getString("isFromReschedule", "NO"), 2);
                        String ecomBillNo = ImageCache.getImageName(getApplicationContext()) + ".jpg";
                        DebugLog.log("CameraLauncherActivity", "ECom = " + ecomBillNo, 2);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            try {
                                Uri uri = Uri.parse(currentPhotoPath);
                                File file = new File(uri.getPath());
                                FileInputStream ins = new FileInputStream(file);

                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();
                                if (file.length() > 500 * 1024) {
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeStream(ins, null, decodeOptions);
                                ins.close();

                                if (post == null) {
                                    FileLogger.logToFileOnly("imgsc", "BillImageEcomDeliver Bitmap is null");
                                } else {
                                    FileLogger.logToFileOnly("imgsc", "BillImageEcomDeliver CameraLauncher Bitmap is valid " + file.getAbsolutePath());
                                    try {
                                        post.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
                                        // The bitmap is stored and kept in ImageCache, but no
                                        // screen method is called here; any refresh is left to the
                                        // screen that launched the camera.
                                        ImageCache.getInstance().saveEcomDeliveryImage(post, ecomBillNo, 1);
                                        ImageCache.setBitmap(post);
                                    } catch (Exception e) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult 1 : " + e.toString());
                                        e.printStackTrace();
                                    }
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult 2 : " + e.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult 3 : " + e.toString());
                            }
                        } else {
                            try {
                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();
                                try {
                                    File ROTATION_FILE = new File(fileUri.getPath());
                                    FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher && - " + ROTATION_FILE.getAbsolutePath());
                                    long size = ROTATION_FILE.length();
                                    if (size > (500 * 1024)) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher - file is greater than 500Kb : " + size + " , sampling to 6..");
                                        decodeOptions.inSampleSize = 6;
                                    } else {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher - file is less than 500Kb : " + size + " , sampling not done.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeFile(fileUri.getPath(), decodeOptions);
                                // The older path passes 2 where the newer one passes 1, so the two
                                // release paths can call saveEcomDeliveryImage differently for the
                                // same request.
                                ImageCache.getInstance().saveEcomDeliveryImage(post, ecomBillNo, 2);
                                ImageCache.setBitmap(post);
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult else : " + e.toString());
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Non Express 9.1", 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Non Express 9", 2);
                    }
                    cameraFlag = true;
                    finish();
                }
            } else if (requestCode == AppCommon.REQUEST_REJECTION_IMAGE) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                } else if (resultCode == Activity.RESULT_OK) {
                    // Rejection capture: bare ImageCache name, saveBillImage mode 2, then
                    // PendingOrderFragment.onRejectionImageCaptured. When the rejection preference
                    // was "YES" at launch, currentPhotoPath points into signatureDebugDir, and the
                    // newer path reads the photo from there.
                    try {
                        String ecomBillNo = ImageCache.getImageName(getApplicationContext());
                        DebugLog.log("CameraLauncherActivity", "Express - Rejection = 1", 1);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            try {
                                Uri uri = Uri.parse(currentPhotoPath);
                                File file = new File(uri.getPath());
                                FileInputStream ins = new FileInputStream(file);

                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();
                                if (file.length() > 500 * 1024) {
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeStream(ins, null, decodeOptions);
                                ins.close();

                                if (post == null) {
                                    FileLogger.logToFileOnly("imgsc", "BillImageRejection Bitmap is null");
                                } else {
                                    FileLogger.logToFileOnly("imgsc", "BillImageRejection CameraLauncher Bitmap is valid " + file.getAbsolutePath());
                                    try {
                                        post.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
                                        // Mode 2 sets this save apart from the bill-image block's
                                        // mode 3 and the photo branches' mode 1, even though the
                                        // bitmap has the same type.
                                        ImageCache.getInstance().saveBillImage(post, ecomBillNo, 2);
                                        ImageCache.setBitmap(post);
                                        PendingOrderFragment.onRejectionImageCaptured();
                                    } catch (Exception e) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageRejection CameraLauncher exception onactivityresult 1 : " + e.toString());
                                        e.printStackTrace();
                                    }
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageRejection CameraLauncher exception onactivityresult 2 : " + e.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageRejection CameraLauncher exception onactivityresult 3 : " + e.toString());
                            }
                        } else {
                            try {
                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();
                                try {
                                    File ROTATION_FILE = new File(fileUri.getPath());
                                    long size = ROTATION_FILE.length();
                                    if (size > (500 * 1024)) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageRejection CameraLauncher - file is greater than 500Kb : " + size + " , sampling to 6..");
                                        decodeOptions.inSampleSize = 6;
                                    } else {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageRejection CameraLauncher - file is less than 500Kb : " + size + " , sampling not done.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeFile(fileUri.getPath(), decodeOptions);
                                ImageCache.getInstance().saveBillImage(post, ecomBillNo, 2);
                                ImageCache.setBitmap(post);
                                PendingOrderFragment.onRejectionImageCaptured();
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageRejection CameraLauncher exception onactivityresult else : " + e.toString());
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Called 8.1", 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Called 8", 1);
                    }
                    cameraFlag = true;
                    finish();
                }
            } else if (requestCode == AppCommon.REQUEST_QR_IMAGE) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                } else if (resultCode == Activity.RESULT_OK) {
                    // QR capture, handled like the bill-image block: bare name, saveBillImage mode
                    // 3 and PendingOrderFragment.onCameraFinished. Unlike that block, this branch
                    // finishes the activity afterwards.
                    try {
                        String ecomBillNo = ImageCache.getImageName(getApplicationContext());
                        DebugLog.log("CameraLauncherActivity", "Express - Rejection = 1", 1);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            try {
                                Uri uri = Uri.parse(currentPhotoPath);
                                File file = new File(uri.getPath());
                                FileInputStream ins = new FileInputStream(file);

                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();
                                if (file.length() > 500 * 1024) {
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeStream(ins, null, decodeOptions);
                                ins.close();

                                if (post == null) {
                                    FileLogger.logToFileOnly("imgsc", "QrImageOnReach Bitmap is null");
                                } else {
                                    FileLogger.logToFileOnly("imgsc", "QrImageOnReach CameraLauncher Bitmap is valid " + file.getAbsolutePath());
                                    try {
                                        post.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
                                        // Same save mode and callback as the bill-image block, so
                                        // PendingOrderFragment cannot tell a QR photo from a bill
                                        // photo by the callback alone.
                                        ImageCache.getInstance().saveBillImage(post, ecomBillNo, 3);
                                        ImageCache.setBitmap(post);
                                        PendingOrderFragment.onCameraFinished();
                                    } catch (Exception e) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "QrImageOnReach CameraLauncher exception onactivityresult 1 : " + e.toString());
                                        e.printStackTrace();
                                    }
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "QrImageOnReach CameraLauncher exception onactivityresult 2 : " + e.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "QrImageOnReach CameraLauncher exception onactivityresult 3 : " + e.toString());
                            }
                        } else {
                            try {
                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();
                                try {
                                    File ROTATION_FILE = new File(fileUri.getPath());
                                    long size = ROTATION_FILE.length();
                                    if (size > (500 * 1024)) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "QrImageOnReach CameraLauncher - file is greater than 500Kb : " + size + " , sampling to 6..");
                                        decodeOptions.inSampleSize = 6;
                                    } else {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "QrImageOnReach CameraLauncher - file is less than 500Kb : " + size + " , sampling not done.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeFile(fileUri.getPath(), decodeOptions);
                                ImageCache.getInstance().saveBillImage(post, ecomBillNo, 3);
                                ImageCache.setBitmap(post);
                                PendingOrderFragment.onCameraFinished();
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "QrImageOnReach CameraLauncher exception onactivityresult else : " + e.toString());
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Called 8.1", 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Called 8", 1);
                    }
                    cameraFlag = true;
                    finish();
                }
            } else if (requestCode == AppCommon.REQUEST_GRIEVANCE_IMAGE) {
                // Cancelling a grievance capture does not call finish() here. Closing is left to
                // discardImageAndReturn.
                if (resultCode == Activity.RESULT_CANCELED) {
                    try {
                        discardImageAndReturn();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == Activity.RESULT_OK) {
                    // Grievance capture. The name is the "BillImageName" extra plus ".jpg", not
                    // the ImageCache name; uploadGrievanceImage rebuilds the name from the same
                    // extra, so the two must agree. saveGrievanceImageFile receives the bitmap
                    // without orientation correction, and ImageCache.setBitmap is not called.
                    try {
                        String ecomBillNo = getIntent().getStringExtra("BillImageName") + ".jpg";
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            try {
                                Uri uri = Uri.parse(currentPhotoPath);
                                File file = new File(uri.getPath());
                                FileInputStream ins = new FileInputStream(file);

                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();
                                if (file.length() > 500 * 1024) {
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeStream(ins, null, decodeOptions);
                                ins.close();

                                if (post == null) {
                                    FileLogger.logToFileOnly("imgsc", "Grievance Bitmap is null");
                                } else {
                                    FileLogger.logToFileOnly("imgsc", "Grievance CameraLauncher Bitmap is valid " + file.getAbsolutePath());
                                    try {
                                        post.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
                                        DebugLog.log("CameraLauncherActivity", "Grievance image bitmap = " + post + " path =" + fileUri.getPath(), 1);
                                        // The log line reads fileUri, which on this release path
                                        // is the FileProvider URI, not the file that was just
                                        // decoded.
                                        ImageCache.getInstance().saveGrievanceImageFile(post, ecomBillNo);
                                    } catch (Exception e) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "Grievance CameraLauncher exception onactivityresult 1 : " + e.toString());
                                        e.printStackTrace();
                                    }
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "Grievance CameraLauncher exception onactivityresult 2 : " + e.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "Grievance CameraLauncher exception onactivityresult 3 : " + e.toString());
                            }
                        } else {
                            try {
                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();
                                try {
                                    File ROTATION_FILE = new File(fileUri.getPath());
                                    long size = ROTATION_FILE.length();
                                    if (size > (500 * 1024)) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "Grievance CameraLauncher - file is greater than 500Kb : " + size + " , sampling to 6..");
                                        decodeOptions.inSampleSize = 6;
                                    } else {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "Grievance CameraLauncher - file is less than 500Kb : " + size + " , sampling not done.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeFile(fileUri.getPath(), decodeOptions);
                                DebugLog.log("CameraLauncherActivity", "Grievance image bitmap = " + post + " path =" + fileUri.getPath(), 1);
                                ImageCache.getInstance().saveGrievanceImageFile(post, ecomBillNo);
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "Grievance CameraLauncher exception onactivityresult else : " + e.toString());
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Called 8.1", 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Called 8", 1);
                    }
                    // These lines only build and log a folder path. The upload is started next, by
                    // CompletionTask.
                    String stringExtra = getIntent().getStringExtra("BillImageName");
                    String basePath = AppCommon.getBaseFolderPath();
                    String separator = File.separator;
                    String selectedFolder = basePath + separator + AppCommon.imageFolderName + separator + stringExtra;
                    DebugLog.log("CameraLauncherActivity", "aSelectedFolder  on Ok click : " + selectedFolder, 3);
                    // CompletionTask runs uploadGrievanceImage after this handler returns, even if
                    // the save above failed; the upload then reports the missing file. This branch
                    // never finishes the activity itself; finishing comes from returnToChat or
                    // performCheckOut once the server answers.
                    new CompletionTask().execute();
                }
            } else if (requestCode == AppCommon.REQUEST_ODOMETER_IMAGE) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                } else if (resultCode == Activity.RESULT_OK) {
                    // Odometer capture: ".jpg" is added, the orientation is corrected after a
                    // successful decode, and the image is stored with saveSelfieImage and kept
                    // through setBitmap. No screen is notified.
                    try {
                        String ecomBillNo = ImageCache.getImageName(getApplicationContext()) + ".jpg";
                        DebugLog.log("CameraLauncherActivity", "ECom = 1", 2);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            try {
                                Uri uri = Uri.parse(currentPhotoPath);
                                File file = new File(uri.getPath());
                                FileInputStream ins = new FileInputStream(file);

                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();

                                if (file.length() > 500 * 1024) {
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeStream(ins, null, decodeOptions);
                                ins.close();

                                if (post == null) {
                                    FileLogger.logToFileOnly("imgsc", "BillImageOdometer Bitmap is null");
                                } else {
                                    FileLogger.logToFileOnly("imgsc", "BillImageOdometer CameraLauncher Bitmap is valid " + file.getAbsolutePath());
                                    try {
                                        post.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
                                        try {
                                            post = correctImageOrientation(post, file);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // saveSelfieImage receives the corrected bitmap, because
                                        // post is replaced by correctImageOrientation's result
                                        // just above.
                                        ImageCache.getInstance().saveSelfieImage(post, ecomBillNo);
                                        ImageCache.setBitmap(post);
                                    } catch (Exception e) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageOdometer CameraLauncher exception onactivityresult 1 : " + e.toString());
                                        e.printStackTrace();
                                    }
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageOdometer CameraLauncher exception onactivityresult 2 : " + e.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageOdometer CameraLauncher exception onactivityresult 3 : " + e.toString());
                            }
                        } else {
                            try {
                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();
                                try {
                                    File ROTATION_FILE = new File(fileUri.getPath());
                                    long size = ROTATION_FILE.length();
                                    if (size > (500 * 1024)) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageOdometer CameraLauncher - file is greater than 500Kb : " + size + " , sampling to 6..");
                                        decodeOptions.inSampleSize = 6;
                                    } else {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageOdometer CameraLauncher - file is less than 500Kb : " + size + " , sampling not done.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeFile(fileUri.getPath(), decodeOptions);

                                try {
                                    // Here photoFile is the field; on this release path
                                    // startCamera set it from fileUri, so the EXIF data comes from
                                    // the photo just taken.
                                    post = correctImageOrientation(post, photoFile);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ImageCache.getInstance().saveSelfieImage(post, ecomBillNo);
                                ImageCache.setBitmap(post);
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageOdometer CameraLauncher exception onactivityresult else : " + e.toString());
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Non Express 9.1", 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Non Express 9", 2);
                    }
                    cameraFlag = true;
                    finish();
                }
            } else if (requestCode == AppCommon.REQUEST_ECOM_DELIVER_IMAGE) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                } else if (resultCode == Activity.RESULT_OK) {
                    try {
                        DebugLog.log("CameraLauncherActivity", "isFromReschedule -> " + preferences.getString("isFromReschedule", "NO"), 2);
                        String ecomBillNo = ImageCache.getImageName(getApplicationContext()) + ".jpg";
                        DebugLog.log("CameraLauncherActivity", "ECom = " + ecomBillNo, 2);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            try {
                                Uri uri = Uri.parse(currentPhotoPath);
                                File file = new File(uri.getPath());
                                FileInputStream ins = new FileInputStream(file);

                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();
                                if (file.length() > 500 * 1024) {
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeStream(ins, null, decodeOptions);
                                ins.close();

                                if (post == null) {
                                    FileLogger.logToFileOnly("imgsc", "BillImageEcomDeliver Bitmap is null");
                                } else {
                                    FileLogger.logToFileOnly("imgsc", "BillImageEcomDeliver CameraLauncher Bitmap is valid " + file.getAbsolutePath());
                                    try {
                                        post.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
                                        ImageCache.getInstance().saveEcomDeliveryImage(post, ecomBillNo, 1);
                                        ImageCache.setBitmap(post);
                                    } catch (Exception e) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult 1 : " + e.toString());
                                        e.printStackTrace();
                                    }
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult 2 : " + e.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult 3 : " + e.toString());
                            }
                        } else {
                            try {
                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();
                                try {
                                    File ROTATION_FILE = new File(fileUri.getPath());
                                    FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher && - " + ROTATION_FILE.getAbsolutePath());
                                    long size = ROTATION_FILE.length();
                                    if (size > (500 * 1024)) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher - file is greater than 500Kb : " + size + " , sampling to 6..");
                                        decodeOptions.inSampleSize = 6;
                                    } else {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher - file is less than 500Kb : " + size + " , sampling not done.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeFile(fileUri.getPath(), decodeOptions);
                                ImageCache.getInstance().saveEcomDeliveryImage(post, ecomBillNo, 2);
                                ImageCache.setBitmap(post);
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult else : " + e.toString());
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Non Express 9.1", 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Non Express 9", 2);
                    }
                    cameraFlag = true;
                    finish();
                }
            } else if (requestCode == AppCommon.REQUEST_HRM_DRIVING_LICENSE) {
                // HRM document captures use six request codes, and each passes its own log label
                // and HrmConstants value to saveImageAndUpload, which saves and then uploads. The
                // activity is finished later by the upload callback, not here. A cancel calls
                // finish inside a try that guards only that call.
                if (resultCode == Activity.RESULT_CANCELED) {
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == Activity.RESULT_OK) {
                    // The "" + prefix turns the HrmConstants value into a String whatever its
                    // type, for the text comparison inside uploadHrmDocument.
                    saveImageAndUpload("HRM Driving license", "" + HrmConstants.hrmValueI);
                }
            } else if (requestCode == AppCommon.REQUEST_HRM_RC_BOOK) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == Activity.RESULT_OK) {
                    // Same flow as above, with hrmValueO as the document name.
                    saveImageAndUpload("HRM R.C book", "" + HrmConstants.hrmValueO);
                }
            } else if (requestCode == AppCommon.REQUEST_HRM_PAN_CARD) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == Activity.RESULT_OK) {
                    // Same flow, with hrmValueJ as the document name.
                    saveImageAndUpload("HRM pan card", "" + HrmConstants.hrmValueJ);
                }
            } else if (requestCode == AppCommon.REQUEST_HRM_AADHAAR_CARD) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == Activity.RESULT_OK) {
                    // Same flow, with hrmValueK as the document name.
                    saveImageAndUpload("HRM aadhaar card", "" + HrmConstants.hrmValueK);
                }
            } else if (requestCode == AppCommon.REQUEST_HRM_ADDRESS_PROOF) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == Activity.RESULT_OK) {
                    // Same flow, with hrmValueM as the document name.
                    saveImageAndUpload("HRM address proof", "" + HrmConstants.hrmValueM);
                }
            } else if (requestCode == AppCommon.REQUEST_HRM_OTHER_DOCUMENT) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == Activity.RESULT_OK) {
                    // Same flow, with hrmValueN as the document name.
                    saveImageAndUpload("HRM other document", "" + HrmConstants.hrmValueN);
                }
            } else if (requestCode == AppCommon.REQUEST_AUDIT_RIDER_PHOTO) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                } else if (resultCode == Activity.RESULT_OK) {
                    // Audit rider photo: the name goes through ensureJpgExtension instead of the
                    // plain ".jpg" append the other branches use. The image is saved with
                    // saveBillImage mode 1, then RecordRiderFeedActivity.updateCapturedImageView
                    // runs. No orientation correction is applied.
                    try {
                        String ecomBillNo = AppCommon.getInstance().ensureJpgExtension(ImageCache.getImageName(getApplicationContext()));
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            try {
                                Uri uri = Uri.parse(currentPhotoPath);
                                File file = new File(uri.getPath());
                                FileInputStream ins = new FileInputStream(file);

                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();
                                if (file.length() > 500 * 1024) {
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeStream(ins, null, decodeOptions);
                                ins.close();

                                if (post == null) {
                                    FileLogger.logToFileOnly("imgsc", "AuditRiderPhoto Bitmap is null");
                                } else {
                                    FileLogger.logToFileOnly("imgsc", "AuditRiderPhoto CameraLauncher Bitmap is valid " + file.getAbsolutePath());
                                    try {
                                        post.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
                                        // The activity callback runs after setBitmap, so the
                                        // shared bitmap is already in place when
                                        // RecordRiderFeedActivity is told to update.
                                        ImageCache.getInstance().saveBillImage(post, ecomBillNo, 1);
                                        ImageCache.setBitmap(post);
                                        RecordRiderFeedActivity.updateCapturedImageView();
                                    } catch (Exception e) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "AuditRiderPhoto CameraLauncher exception onactivityresult 1 : " + e.toString());
                                        e.printStackTrace();
                                    }
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "AuditRiderPhoto CameraLauncher exception onactivityresult 2 : " + e.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult 3 : " + e.toString());
                            }
                        } else {
                            try {
                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();
                                try {
                                    File ROTATION_FILE = new File(fileUri.getPath());
                                    long size = ROTATION_FILE.length();
                                    if (size > (500 * 1024)) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "AuditRiderPhoto CameraLauncher - file is greater than 500Kb : " + size + " , sampling to 6..");
                                        decodeOptions.inSampleSize = 6;
                                    } else {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "AuditRiderPhoto CameraLauncher - file is less than 500Kb : " + size + " , sampling not done.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeFile(fileUri.getPath(), decodeOptions);
                                ImageCache.getInstance().saveBillImage(post, ecomBillNo, 1);
                                ImageCache.setBitmap(post);
                                RecordRiderFeedActivity.updateCapturedImageView();
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "AuditRiderPhoto CameraLauncher exception onactivityresult else : " + e.toString());
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cameraFlag = true;
                    finish();
                }
            } else if (requestCode == AppCommon.REQUEST_RIDER_SELFIE) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                } else if (resultCode == Activity.RESULT_OK) {
                    // Rider selfie: ".jpg" is added, the image is turned with rotateBitmapByExif
                    // and saved with saveBillImage mode 1, then
                    // JoiningHotspotActivity.onSelfieCaptured runs.
                    try {
                        String ecomBillNo = ImageCache.getImageName(getApplicationContext()) + ".jpg";
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            try {
                                Uri uri = Uri.parse(currentPhotoPath);
                                File file = new File(uri.getPath());
                                FileInputStream ins = new FileInputStream(file);

                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();
                                if (file.length() > 500 * 1024) {
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeStream(ins, null, decodeOptions);
                                ins.close();

                                if (post == null) {
                                    FileLogger.logToFileOnly("imgsc", "RiderSelfie Bitmap is null");
                                } else {
                                    FileLogger.logToFileOnly("imgsc", "RiderSelfie CameraLauncher Bitmap is valid " + file.getAbsolutePath());
                                    try {
                                        post.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
                                        try {
                                            // Selfies use rotateBitmapByExif, not
                                            // correctImageOrientation.
                                            post = rotateBitmapByExif(post, file);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The rotated bitmap is what gets saved, because post was
                                        // replaced by rotateBitmapByExif's result just above.
                                        ImageCache.getInstance().saveBillImage(post, ecomBillNo, 1);
                                        ImageCache.setBitmap(post);
                                        JoiningHotspotActivity.onSelfieCaptured();
                                    } catch (Exception e) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "AuditRiderPhoto CameraLauncher exception onactivityresult 1 : " + e.toString());
                                        e.printStackTrace();
                                    }
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "AuditRiderPhoto CameraLauncher exception onactivityresult 2 : " + e.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult 3 : " + e.toString());
                            }
                        } else {
                            try {
                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();
                                try {
                                    File ROTATION_FILE = new File(fileUri.getPath());
                                    long size = ROTATION_FILE.length();
                                    if (size > (500 * 1024)) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "RiderSelfiePhoto CameraLauncher - file is greater than 500Kb : " + size + " , sampling to 6..");
                                        decodeOptions.inSampleSize = 6;
                                    } else {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "RiderSelfiePhoto CameraLauncher - file is less than 500Kb : " + size + " , sampling not done.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeFile(fileUri.getPath(), decodeOptions);
                                try {
                                    // The EXIF source on this path is the photoFile field. If it
                                    // is null, the exception is caught inside rotateBitmapByExif,
                                    // the matrix stays identity, and the bitmap comes back
                                    // unturned.
                                    post = rotateBitmapByExif(post, photoFile);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ImageCache.getInstance().saveBillImage(post, ecomBillNo, 1);
                                ImageCache.setBitmap(post);
                                JoiningHotspotActivity.onSelfieCaptured();
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "RiderSelfiePhoto CameraLauncher exception onactivityresult else : " + e.toString());
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cameraFlag = true;
                    finish();
                }
            } else if (requestCode == AppCommon.REQUEST_RIDER_MAIN_IMAGE) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                } else if (resultCode == Activity.RESULT_OK) {
                    // Rider main-screen capture: ".jpg" is added, the orientation is corrected,
                    // the image is stored with saveDefaultImage, and
                    // RiderMainActivity.refreshCapturedImage2 runs on both release paths.
                    try {
                        String ecomBillNo = ImageCache.getImageName(getApplicationContext()) + ".jpg";
                        DebugLog.log("CameraLauncherActivity", "ECom = 1", 1);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            try {
                                Uri uri = Uri.parse(currentPhotoPath);
                                File file = new File(uri.getPath());
                                FileInputStream ins = new FileInputStream(file);

                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();

                                if (file.length() > 500 * 1024) {
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeStream(ins, null, decodeOptions);
                                ins.close();

                                if (post == null) {
                                    FileLogger.logToFileOnly("imgsc", "BillImageEcomDeliver Bitmap is null");
                                } else {
                                    FileLogger.logToFileOnly("imgsc", "BillImageEcomDeliver CameraLauncher Bitmap is valid " + file.getAbsolutePath());
                                    try {
                                        post.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
                                        try {
                                            post = correctImageOrientation(post, file);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The image is saved before setBitmap and the refresh, so
                                        // the refreshed screen sees an image that is already
                                        // stored.
                                        ImageCache.getInstance().saveDefaultImage(post, ecomBillNo);
                                        ImageCache.setBitmap(post);
                                        RiderMainActivity.refreshCapturedImage2();
                                    } catch (Exception e) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult 1 : " + e.toString());
                                        e.printStackTrace();
                                    }
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult 2 : " + e.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult 3 : " + e.toString());
                            }
                        } else {
                            try {
                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();
                                try {
                                    File ROTATION_FILE = new File(fileUri.getPath());
                                    long size = ROTATION_FILE.length();
                                    if (size > (500 * 1024)) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher - file is greater than 500Kb : " + size + " , sampling to 6..");
                                        decodeOptions.inSampleSize = 6;
                                    } else {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher - file is less than 500Kb : " + size + " , sampling not done.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeFile(fileUri.getPath(), decodeOptions);
                                try {
                                    // As in the other older-release branches, the orientation is
                                    // read from the photoFile field, which names the same file as
                                    // fileUri.
                                    post = correctImageOrientation(post, photoFile);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ImageCache.getInstance().saveDefaultImage(post, ecomBillNo);
                                ImageCache.setBitmap(post);
                                RiderMainActivity.refreshCapturedImage2();
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult else : " + e.toString());
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Non Express 9.1", 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Non Express 9", 1);
                    }
                    cameraFlag = true;
                    finish();
                }
            } else if (requestCode == AppCommon.REQUEST_OPEN_TOTE_IMAGE) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                } else if (resultCode == Activity.RESULT_OK) {
                    // Open-tote capture: the orientation is corrected and the image stored with
                    // saveOpenTotedeliveryImage; no screen callback follows.
                    try {
                        String ecomBillNo = ImageCache.getImageName(getApplicationContext()) + ".jpg";
                        DebugLog.log("CameraLauncherActivity", "ECom = 1", 2);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            try {
                                Uri uri = Uri.parse(currentPhotoPath);
                                File file = new File(uri.getPath());
                                FileInputStream ins = new FileInputStream(file);

                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();

                                if (file.length() > 500 * 1024) {
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeStream(ins, null, decodeOptions);
                                ins.close();

                                if (post == null) {
                                    FileLogger.logToFileOnly("imgsc", "BillImageEcomDeliver Bitmap is null");
                                } else {
                                    FileLogger.logToFileOnly("imgsc", "BillImageEcomDeliver CameraLauncher Bitmap is valid " + file.getAbsolutePath());
                                    try {
                                        post.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
                                        try {
                                            post = correctImageOrientation(post, file);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Only the save and setBitmap happen here; this branch has
                                        // no screen hook.
                                        ImageCache.getInstance().saveOpenTotedeliveryImage(post, ecomBillNo);
                                        ImageCache.setBitmap(post);
                                    } catch (Exception e) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult 1 : " + e.toString());
                                        e.printStackTrace();
                                    }
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult 2 : " + e.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult 3 : " + e.toString());
                            }
                        } else {
                            try {
                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();
                                try {
                                    File ROTATION_FILE = new File(fileUri.getPath());
                                    long size = ROTATION_FILE.length();
                                    if (size > (500 * 1024)) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher - file is greater than 500Kb : " + size + " , sampling to 6..");
                                        decodeOptions.inSampleSize = 6;
                                    } else {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher - file is less than 500Kb : " + size + " , sampling not done.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeFile(fileUri.getPath(), decodeOptions);
                                try {
                                    post = correctImageOrientation(post, photoFile);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ImageCache.getInstance().saveOpenTotedeliveryImage(post, ecomBillNo);
                                ImageCache.setBitmap(post);
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult else : " + e.toString());
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Non Express 9.1", 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Non Express 9", 2);
                    }
                    cameraFlag = true;
                    finish();
                }
            } else if (requestCode == AppCommon.REQUEST_EOD_IMAGE) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                } else if (resultCode == Activity.RESULT_OK) {
                    // EOD capture: the image is stored with saveEodImage after orientation
                    // correction, then PendingOrderFragment.onEodImageCaptured runs.
                    try {
                        String ecomBillNo = ImageCache.getImageName(getApplicationContext()) + ".jpg";
                        DebugLog.log("CameraLauncherActivity", "ECom = 1", 1);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            try {
                                Uri uri = Uri.parse(currentPhotoPath);
                                File file = new File(uri.getPath());
                                FileInputStream ins = new FileInputStream(file);

                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();

                                if (file.length() > 500 * 1024) {
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeStream(ins, null, decodeOptions);
                                ins.close();

                                if (post == null) {
                                    FileLogger.logToFileOnly("imgsc", "BillImageEcomDeliver Bitmap is null");
                                } else {
                                    FileLogger.logToFileOnly("imgsc", "BillImageEcomDeliver CameraLauncher Bitmap is valid " + file.getAbsolutePath());
                                    try {
                                        post.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
                                        try {
                                            post = correctImageOrientation(post, file);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The save precedes the fragment callback, so
                                        // onEodImageCaptured runs only after the image is stored.
                                        ImageCache.getInstance().saveEodImage(post, ecomBillNo);
                                        ImageCache.setBitmap(post);
                                        PendingOrderFragment.onEodImageCaptured();
                                    } catch (Exception e) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult 1 : " + e.toString());
                                        e.printStackTrace();
                                    }
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult 2 : " + e.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult 3 : " + e.toString());
                            }
                        } else {
                            try {
                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();
                                try {
                                    File ROTATION_FILE = new File(fileUri.getPath());
                                    long size = ROTATION_FILE.length();
                                    if (size > (500 * 1024)) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher - file is greater than 500Kb : " + size + " , sampling to 6..");
                                        decodeOptions.inSampleSize = 6;
                                    } else {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher - file is less than 500Kb : " + size + " , sampling not done.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeFile(fileUri.getPath(), decodeOptions);
                                try {
                                    post = correctImageOrientation(post, photoFile);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ImageCache.getInstance().saveEodImage(post, ecomBillNo);
                                ImageCache.setBitmap(post);
                                PendingOrderFragment.onEodImageCaptured();
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult else : " + e.toString());
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Non Express 9.1", 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Non Express 9", 1);
                    }
                    cameraFlag = true;
                    finish();
                }
            } else if (requestCode == AppCommon.REQUEST_CHECK_IN_IMAGE) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                } else if (resultCode == Activity.RESULT_OK) {
                    // Check-in capture: the image is stored with saveCheckInImage after
                    // orientation correction, then two hooks run in order, CheckIn.onImageCaptured
                    // and PendingOrderFragment.onCheckInImageCaptured.
                    try {
                        String ecomBillNo = ImageCache.getImageName(getApplicationContext()) + ".jpg";
                        DebugLog.log("CameraLauncherActivity", "ECom = 1", 1);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            try {
                                Uri uri = Uri.parse(currentPhotoPath);
                                File file = new File(uri.getPath());
                                FileInputStream ins = new FileInputStream(file);

                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();

                                if (file.length() > 500 * 1024) {
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeStream(ins, null, decodeOptions);
                                ins.close();

                                if (post == null) {
                                    FileLogger.logToFileOnly("imgsc", "BillImageEcomDeliver Bitmap is null");
                                } else {
                                    FileLogger.logToFileOnly("imgsc", "BillImageEcomDeliver CameraLauncher Bitmap is valid " + file.getAbsolutePath());
                                    try {
                                        post.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
                                        try {
                                            post = correctImageOrientation(post, file);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        ImageCache.getInstance().saveCheckInImage(post, ecomBillNo);
                                        ImageCache.setBitmap(post);
                                        // Both hooks share one catch, so if the first throws, the
                                        // second is skipped.
                                        CheckIn.onImageCaptured();
                                        PendingOrderFragment.onCheckInImageCaptured();
                                    } catch (Exception e) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult 1 : " + e.toString());
                                        e.printStackTrace();
                                    }
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult 2 : " + e.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult 3 : " + e.toString());
                            }
                        } else {
                            try {
                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();
                                try {
                                    File ROTATION_FILE = new File(fileUri.getPath());
                                    long size = ROTATION_FILE.length();
                                    if (size > (500 * 1024)) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher - file is greater than 500Kb : " + size + " , sampling to 6..");
                                        decodeOptions.inSampleSize = 6;
                                    } else {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher - file is less than 500Kb : " + size + " , sampling not done.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeFile(fileUri.getPath(), decodeOptions);
                                try {
                                    post = correctImageOrientation(post, photoFile);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ImageCache.getInstance().saveCheckInImage(post, ecomBillNo);
                                ImageCache.setBitmap(post);
                                CheckIn.onImageCaptured();
                                PendingOrderFragment.onCheckInImageCaptured();
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult else : " + e.toString());
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Non Express 9.1", 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Non Express 9", 1);
                    }
                    cameraFlag = true;
                    finish();
                }
            } else if (requestCode == AppCommon.REQUEST_ADHOC_IMAGE) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                } else if (resultCode == Activity.RESULT_OK) {
                    // ADHOC capture: the image is stored with saveAdhocImage after orientation
                    // correction, then ADHOCActivity.displayCapturedImage runs.
                    try {
                        String ecomBillNo = ImageCache.getImageName(getApplicationContext()) + ".jpg";
                        DebugLog.log("CameraLauncherActivity", "ECom = 1", 1);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            try {
                                Uri uri = Uri.parse(currentPhotoPath);
                                File file = new File(uri.getPath());
                                FileInputStream ins = new FileInputStream(file);

                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();

                                if (file.length() > 500 * 1024) {
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeStream(ins, null, decodeOptions);
                                ins.close();

                                if (post == null) {
                                    FileLogger.logToFileOnly("imgsc", "BillImageEcomDeliver Bitmap is null");
                                } else {
                                    FileLogger.logToFileOnly("imgsc", "BillImageEcomDeliver CameraLauncher Bitmap is valid " + file.getAbsolutePath());
                                    try {
                                        post.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
                                        try {
                                            post = correctImageOrientation(post, file);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Unlike most branches, the save uses a dedicated
                                        // ImageCache method for this request code rather than
                                        // saveBillImage.
                                        ImageCache.getInstance().saveAdhocImage(post, ecomBillNo);
                                        ImageCache.setBitmap(post);
                                        ADHOCActivity.displayCapturedImage();
                                    } catch (Exception e) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult 1 : " + e.toString());
                                        e.printStackTrace();
                                    }
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult 2 : " + e.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult 3 : " + e.toString());
                            }
                        } else {
                            try {
                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();
                                try {
                                    File ROTATION_FILE = new File(fileUri.getPath());
                                    long size = ROTATION_FILE.length();
                                    if (size > (500 * 1024)) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher - file is greater than 500Kb : " + size + " , sampling to 6..");
                                        decodeOptions.inSampleSize = 6;
                                    } else {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher - file is less than 500Kb : " + size + " , sampling not done.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeFile(fileUri.getPath(), decodeOptions);
                                try {
                                    post = correctImageOrientation(post, photoFile);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ImageCache.getInstance().saveAdhocImage(post, ecomBillNo);
                                ImageCache.setBitmap(post);
                                ADHOCActivity.displayCapturedImage();
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult else : " + e.toString());
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Non Express 9.1", 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Non Express 9", 1);
                    }
                    cameraFlag = true;
                    finish();
                }
            } else if (requestCode == AppCommon.REQUEST_ASSET_IMAGE) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                } else if (resultCode == Activity.RESULT_OK) {
                    // Asset capture: the image is stored with saveAssetImage after orientation
                    // correction. The newer path then calls ValtaViaDialog.clearCapturedImage, and
                    // the older path RiderMainActivity.refreshAssetImage.
                    try {
                        String ecomBillNo = ImageCache.getImageName(getApplicationContext()) + ".jpg";
                        DebugLog.log("CameraLauncherActivity", "ECom = 1", 1);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            try {
                                Uri uri = Uri.parse(currentPhotoPath);
                                File file = new File(uri.getPath());
                                FileInputStream ins = new FileInputStream(file);

                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();

                                if (file.length() > 500 * 1024) {
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeStream(ins, null, decodeOptions);
                                ins.close();

                                if (post == null) {
                                    FileLogger.logToFileOnly("imgsc", "AssetImage Bitmap is null");
                                } else {
                                    FileLogger.logToFileOnly("imgsc", "AssetImage CameraLauncher Bitmap is valid " + file.getAbsolutePath());
                                    try {
                                        post.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
                                        try {
                                            post = correctImageOrientation(post, file);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        ImageCache.getInstance().saveAssetImage(post, ecomBillNo);
                                        ImageCache.setBitmap(post);
                                        ValtaViaDialog.clearCapturedImage();
                                    } catch (Exception e) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "AssetImage CameraLauncher exception onactivityresult 1 : " + e.toString());
                                        e.printStackTrace();
                                    }
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "AssetImage CameraLauncher exception onactivityresult 2 : " + e.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "AssetImage CameraLauncher exception onactivityresult 3 : " + e.toString());
                            }
                        } else {
                            try {
                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();
                                try {
                                    File ROTATION_FILE = new File(fileUri.getPath());
                                    long size = ROTATION_FILE.length();
                                    if (size > (500 * 1024)) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "AssetImage CameraLauncher - file is greater than 500Kb : " + size + " , sampling to 6..");
                                        decodeOptions.inSampleSize = 6;
                                    } else {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "AssetImage CameraLauncher - file is less than 500Kb : " + size + " , sampling not done.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeFile(fileUri.getPath(), decodeOptions);
                                try {
                                    post = correctImageOrientation(post, photoFile);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ImageCache.getInstance().saveAssetImage(post, ecomBillNo);
                                ImageCache.setBitmap(post);
                                // This older-release hook differs from the ValtaViaDialog call on
                                // the newer path, so which screen reacts depends on the Android
                                // version.
                                RiderMainActivity.refreshAssetImage();
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "AssetImage CameraLauncher exception onactivityresult else : " + e.toString());
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Non Express 9.1", 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Non Express 9", 1);
                    }
                    // The branch finishes without setting cameraFlag, unlike the neighbouring
                    // capture branches.
                    finish();
                }
            } else if (requestCode == AppCommon.REQUEST_RIDER_PHOTO) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                } else if (resultCode == Activity.RESULT_OK) {
                    // Rider photo: saveBillImage mode 1 with no orientation correction. The newer
                    // path then calls PendingOrderFragment.onRiderPhotoCaptured, and the older
                    // path updateCameraImageView.
                    try {
                        String ecomBillNo = ImageCache.getImageName(getApplicationContext()) + ".jpg";
                        DebugLog.log("CameraLauncherActivity", "ECom = 1", 1);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            try {
                                Uri uri = Uri.parse(currentPhotoPath);
                                File file = new File(uri.getPath());
                                FileInputStream ins = new FileInputStream(file);

                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();
                                if (file.length() > 500 * 1024) {
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeStream(ins, null, decodeOptions);
                                ins.close();

                                if (post == null) {
                                    FileLogger.logToFileOnly("imgsc", "BillImageEcomDeliver Bitmap is null");
                                } else {
                                    FileLogger.logToFileOnly("imgsc", "BillImageEcomDeliver CameraLauncher Bitmap is valid " + file.getAbsolutePath());
                                    try {
                                        post.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
                                        ImageCache.getInstance().saveBillImage(post, ecomBillNo, 1);
                                        ImageCache.setBitmap(post);
                                        // The newer path notifies through onRiderPhotoCaptured,
                                        // while the older path further down uses
                                        // updateCameraImageView.
                                        PendingOrderFragment.onRiderPhotoCaptured();
                                    } catch (Exception e) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult 1 : " + e.toString());
                                        e.printStackTrace();
                                    }
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult 2 : " + e.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult 3 : " + e.toString());
                            }
                        } else {
                            try {
                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();
                                try {
                                    File ROTATION_FILE = new File(fileUri.getPath());
                                    long size = ROTATION_FILE.length();
                                    if (size > (500 * 1024)) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher - file is greater than 500Kb : " + size + " , sampling to 6..");
                                        decodeOptions.inSampleSize = 6;
                                    } else {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher - file is less than 500Kb : " + size + " , sampling not done.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeFile(fileUri.getPath(), decodeOptions);
                                ImageCache.getInstance().saveBillImage(post, ecomBillNo, 1);
                                ImageCache.setBitmap(post);
                                PendingOrderFragment.updateCameraImageView();
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "BillImageEcomDeliver CameraLauncher exception onactivityresult else : " + e.toString());
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Non Express 9.1", 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Non Express 9", 1);
                    }
                    cameraFlag = true;
                    finish();
                }
            } else if (requestCode == 31 || requestCode == 32) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                } else if (resultCode == Activity.RESULT_OK) {
                    // Vaccination pages 31 and 32: the photo is oriented and stored with
                    // saveVaccinationImage, then RequestCodeTask uploads it. uploadFile looks for
                    // <BillImageName>.jpg in vaccinationCertificateDir, while this save is named
                    // from ImageCache plus ".jpg", so the two names must match. This branch does
                    // not finish; uploadFile does that once the server answers.
                    try {
                        String ecomBillNo = ImageCache.getImageName(getApplicationContext()) + ".jpg";
                        DebugLog.log("CameraLauncherActivity", "ECom = 1", 1);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            try {
                                Uri uri = Uri.parse(currentPhotoPath);
                                File file = new File(uri.getPath());
                                FileInputStream ins = new FileInputStream(file);

                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();

                                if (file.length() > 500 * 1024) {
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeStream(ins, null, decodeOptions);
                                ins.close();

                                if (post == null) {
                                    FileLogger.logToFileOnly("imgsc", "VaccinationCertificate Bitmap is null");
                                } else {
                                    FileLogger.logToFileOnly("imgsc", "VaccinationCertificate CameraLauncher Bitmap is valid " + file.getAbsolutePath());
                                    try {
                                        post.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
                                        try {
                                            post = correctImageOrientation(post, file);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // No ImageCache.setBitmap call follows here; the image
                                        // only reaches the server through the upload started
                                        // below.
                                        ImageCache.getInstance().saveVaccinationImage(post, ecomBillNo);
                                    } catch (Exception e) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "VaccinationCertificate CameraLauncher exception onactivityresult 1 : " + e.toString());
                                        e.printStackTrace();
                                    }
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "VaccinationCertificate CameraLauncher exception onactivityresult 2 : " + e.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "VaccinationCertificate CameraLauncher exception onactivityresult 3 : " + e.toString());
                            }
                        } else {
                            try {
                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();
                                try {
                                    File ROTATION_FILE = new File(fileUri.getPath());
                                    long size = ROTATION_FILE.length();
                                    if (size > (500 * 1024)) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "VaccinationCertificate CameraLauncher - file is greater than 500Kb : " + size + " , sampling to 6..");
                                        decodeOptions.inSampleSize = 6;
                                    } else {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "VaccinationCertificate CameraLauncher - file is less than 500Kb : " + size + " , sampling not done.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeFile(fileUri.getPath(), decodeOptions);
                                try {
                                    post = correctImageOrientation(post, photoFile);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ImageCache.getInstance().saveVaccinationImage(post, ecomBillNo);
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "VaccinationCertificate CameraLauncher exception onactivityresult else : " + e.toString());
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Non Express 9.1", 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.log("CameraLauncherActivity", "Non Express 9", 2);
                    }
                    // The task starts even when decoding or saving failed. uploadFile then finds
                    // no file, shows "Attachment does not exist." and leaves the activity open.
                    new RequestCodeTask(requestCode).execute();
                }
            } else if (requestCode == AppCommon.REQUEST_UPLOAD_SHEET_FIRST || requestCode == AppCommon.REQUEST_UPLOAD_SHEET_SECOND
                    || requestCode == AppCommon.REQUEST_UPLOAD_SHEET_THIRD || requestCode == AppCommon.REQUEST_UPLOAD_SHEET_FOURTH) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                } else if (resultCode == Activity.RESULT_OK) {
                    // Upload-sheet captures cover four request codes. The image is oriented and
                    // stored, then OrderDeliveryManager.uploadSheetImage is called with the
                    // request code. The newer path saves with saveUploadSheetImage and the older
                    // path with saveUploadSheetImageFile. The branch never calls finish on an OK
                    // result.
                    try {
                        String ecomBillNo = ImageCache.getImageName(getApplicationContext()) + ".jpg";
                        DebugLog.log("CameraLauncherActivity", "ECom = 1", 2);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            try {
                                Uri uri = Uri.parse(currentPhotoPath);
                                File file = new File(uri.getPath());
                                FileInputStream ins = new FileInputStream(file);

                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();
                                if (file.length() > 500 * 1024) {
                                    decodeOptions.inSampleSize = 6;
                                }
                                Bitmap post = BitmapFactory.decodeStream(ins, null, decodeOptions);
                                ins.close();

                                if (post == null) {
                                    FileLogger.logToFileOnly("imgsc", "UploadSheet Bitmap is null");
                                } else {
                                    FileLogger.logToFileOnly("imgsc", "UploadSheet CameraLauncher Bitmap is valid " + file.getAbsolutePath());
                                    try {
                                        post.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
                                        try {
                                            post = correctImageOrientation(post, file);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        ImageCache.getInstance().saveUploadSheetImage(post, ecomBillNo);
                                        // extraFifth equal to "1" selects the trip form: id
                                        // extraThird, key extraThird_extraFourth, type "trip",
                                        // client extraSecond and extraBillName. For trip "T9" and
                                        // customer "C4" the key is "T9_C4". The order form passes
                                        // extraBillName twice, type "order", the client and "0". A
                                        // null extraFifth throws here, and the catch below logs
                                        // it, so no upload starts.
                                        if (extraFifth.equalsIgnoreCase("1")) {
                                            OrderDeliveryManager.getInstance(this).uploadSheetImage(requestCode, extraThird, extraThird + "_" + extraFourth, "trip", extraSecond, extraBillName);
                                        } else {
                                            OrderDeliveryManager manager = OrderDeliveryManager.getInstance(this);
                                            String orderId = extraBillName;
                                            manager.uploadSheetImage(requestCode, orderId, orderId, "order", extraSecond, "0");
                                        }
                                    } catch (Exception e) {
                                        FileLogger.logToFileOnly("CameraLauncherActivity", "UploadSheet CameraLauncher exception onactivityresult 1 : " + e.toString());
                                        e.printStackTrace();
                                    }
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "UploadSheet CameraLauncher exception onactivityresult 2 : " + e.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "UploadSheet CameraLauncher exception onactivityresult 3 : " + e.toString());
                            }
                        } else {
                            try {
                                if (decodeOptions == null)
                                    decodeOptions = new BitmapFactory.Options();
                                try {
                                    new File(fileUri.getPath());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // This path checks no file size, so decodeFile uses the shared
                                // options as they stand: full size on a fresh instance, or
                                // inSampleSize 6 if an earlier decode set it.
                                Bitmap post = BitmapFactory.decodeFile(fileUri.getPath(), decodeOptions);
                                try {
                                    post = correctImageOrientation(post, photoFile);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // This call repeats the same trip-or-order choice as the newer
                                // path, after saving through saveUploadSheetImageFile.
                                ImageCache.getInstance().saveUploadSheetImageFile(post, ecomBillNo);
                                if (extraFifth.equalsIgnoreCase("1")) {
                                    OrderDeliveryManager.getInstance(this).uploadSheetImage(requestCode, extraThird, extraThird + "_" + extraFourth, "trip", extraSecond, extraBillName);
                                } else {
                                    OrderDeliveryManager manager = OrderDeliveryManager.getInstance(this);
                                    String orderId = extraBillName;
                                    manager.uploadSheetImage(requestCode, orderId, orderId, "order", extraSecond, "0");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("CameraLauncherActivity", "UploadSheet CameraLauncher exception onactivityresult else : " + e.toString());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // This line sits outside the OK branch, so it also runs after a cancelled sheet
                // capture.
                cameraFlag = true;
            }
        } catch (Exception e) {
            // Any exception that escapes a branch ends here without finish, so the activity stays
            // open.
            e.printStackTrace();
        }
    }



    /**
     * Starts the grievance upload on the main thread after onActivityResult has returned.
     * doInBackground does no work, and each instance can be executed only once.
     */
    class CompletionTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            uploadGrievanceImage();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

}
