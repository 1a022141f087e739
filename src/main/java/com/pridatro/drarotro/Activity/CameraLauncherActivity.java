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
import helper.PreferenceHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CameraLauncherActivity extends BaseActivity {

    private static boolean isCameraLaunched;
    public String billImageName = "";
    EventBus eventBus3 = EventBus.getDefault();
    private Uri fileUri;
    private SharedPreferences preferences;
    private String extraBillName = "";
    private String extraSecond = "";
    private String extraThird = "";
    private String extraFourth = "";
    private String extraFifth = "";
    File photoFile;
    public String billId = "";
    public String imageSubDir = "";
    public int selectedPageId = 0;
    String currentPhotoPath;
    String imageFileName;
    BitmapFactory.Options decodeOptions = null;
    public ResignationListener config;

    private void uploadFile(int pageToNavigate) {
        try {
            imageFileName = getIntent().getStringExtra("BillImageName") + ".jpg";

            String aFilePath = AppCommon.getExternalDataDir() + File.separator + AppCommon.vaccinationCertificateDir + File.separator + imageFileName;
            String s = UserSession.getInstance().getUserName(getApplicationContext());

            showTransactionProgressDialog(true, pageToNavigate);
            photoFile = new File(aFilePath);
            DebugLog.log("UploadVaccinationFileToServer", "uploadFile path = " + photoFile.getAbsolutePath(), 1);

            if (!photoFile.exists()) {
                DebugLog.log("UploadVaccinationFileToServer", "File does not exist!!!", 1);
                showToast("Attachment does not exist.");
                showTransactionProgressDialog(false, pageToNavigate);
                return;
            }

            String sId = AppCommon.getInstance().loadSessionId(getApplicationContext());

            Map<String, RequestBody> map = new HashMap<>();
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), photoFile);
            map.put("fileToUpload", requestBody);

            // The multipart part name carries the file name sent to the server
            String key = "fileToUpload\";  filename=\"" + sId + "|" + s + "-" + pageToNavigate + "-" + imageFileName + "\"";
            DebugLog.log("UploadVaccinationFileToServer", "key 2 - " + "fileToUpload", 1);
            FileLogger.logMessage("UploadVaccinationFileToServer REQUEST DATA -> " + map );

            String accept = AppCommon.getInstance().getAcceptHeader();
            String agent = AppCommon.getInstance().getWebviewUserAgent(this);

            // The response is read as a plain string and parsed with Gson in onResponse, so a
            // non-JSON body throws there and is handled by the catch below it.
            Call<String> call = SafeRetrofitClient.getInstance().getApi().uploadVaccinationFile(map, "text/plain", accept, agent, sId, s, String.valueOf(pageToNavigate), AppCommon.getInstance().getLastSyncTime() + imageFileName, AppCommon.png_ext, "", key);

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        DebugLog.log("UploadVaccinationFileToServer", "Response: " + response.body(), 1);
                        Type type = new TypeToken<ApiResponse>() {
                        }.getType();
                        ApiResponse apiResponse = new Gson().fromJson(response.body(), type);

                        FileLogger.logMessage("UploadVaccinationFileToServer GOT RESPONSE -> " +response.body());


                        DebugLog.log("UploadVaccinationFileToServer", "Response : " + response.body(), 1);
                        // A null body from Gson makes apiResponse null, and a null status also
                        // throws; both fall into the catch, which posts 41 and finishes instead of
                        // 40.
                        if (apiResponse.getStatus().equals("success")) {
                            FileLogger.logToFileOnly("CameraLauncherActivity", "Success In  UploadVaccinationFileToServer");
                            showToast(apiResponse.getMessage());

                            // This path is built the same way as aFilePath, so the deleted file is
                            // the one just uploaded; it is removed only on success, so a failed
                            // upload keeps it for a retry.
                            String billImageFilePath = AppCommon.getExternalDataDir() + File.separator + AppCommon.vaccinationCertificateDir + File.separator + imageFileName;
                            File file = new File(billImageFilePath);
                            if (file.exists()) {
                                file.delete();
                            }
                        } else {
                            FileLogger.logToFileOnly("CameraLauncherActivity", "ERROR In  UploadVaccinationFileToServer code : " + apiResponse.getCode() + " desc : " + apiResponse.getMessage());
                            showToast(apiResponse.getMessage());
                        }

                        // Both the success and the server-error branches post 40; only exceptions
                        // and network failures post 41.
                        eventBus3.post(40);
                        finish();
                        // The dialog is dismissed after finish(); finish() only schedules the
                        // close, so the activity is still usable here.
                        showTransactionProgressDialog(false, pageToNavigate);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly("CameraLauncherActivity", "UploadVaccinationFileToServer FAILURE -> " + e.toString());
                        showToast("Failure while uploading file..!!");
                        eventBus3.post(41);
                        finish();
                        showTransactionProgressDialog(false, pageToNavigate);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        // A cancelled call dismisses the dialog with page 21 and does not finish
                        // the activity or post an event, so the screen stays open.
                        if (ViewUtils.isCancelled(t)) {
                            FileLogger.logMessage("UploadVaccinationFileToServer cancelled" + CertPinnedClient.useTimeout);
                            showTransactionProgressDialog(false, 21);
                        } else {
                            FileLogger.logToFileOnly("CameraLauncherActivity", "UploadVaccinationFileToServer FAILURE -> " + t.toString());
                            showToast("Failure while uploading file..!!");
                            eventBus3.post(41);
                            finish();
                            showTransactionProgressDialog(false, pageToNavigate);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("CameraLauncherActivity", "Final Exception in UploadVaccinationFileToServer : " + e.toString());
            showToast("Failure while uploading file..!!");
            eventBus3.post(41);
            finish();
            showTransactionProgressDialog(false, pageToNavigate);
        }
    }

     /**
      * Runs nothing in the background; it only defers uploadFile to the main thread once the task
      * is posted, with the page passed in its constructor.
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
     * Returns null on any exception; startCamera treats null as "cannot create file" and does not
     * launch the camera.
     */
    private File createMediaFile(String fileName, int iPageId) {

        try {

            // The storage folder depends on the page that asked for the photo
            File mediaStorageDir = null;
            // Page ids are checked in order and the first match wins, so an id listed in two
            // branches uses the earlier folder. Any id not listed falls back to the HRM image
            // folder.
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
                // Here the folder is joined with File.separator instead of the two-argument File
                // constructor; both give the same path under the external data directory.
                mediaStorageDir = new File(AppCommon.getExternalDataDir() + File.separator + AppCommon.faceImagesDir);
            } else  if (iPageId == AppCommon.code312 || iPageId == AppCommon.code313 || iPageId == AppCommon.alertNotificationId || iPageId == AppCommon.code316) {
                mediaStorageDir = new File(AppCommon.getExternalDataDir(), AppCommon.deliveryUploadSheetDir);
            } else {
                mediaStorageDir = new File(AppCommon.getExternalDataDir() + File.separator + AppCommon.hrmImagesDir);
            }


            // The mkdirs result is ignored; if it fails, the returned file points into a missing
            // folder and the camera cannot write to it.
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }

            File mediaFile = new File(mediaStorageDir.getPath() + File.separator + fileName);
            // The "file:" prefix makes currentPhotoPath a URI-style string, so it must be stripped
            // before it is used as a plain file path.
            currentPhotoPath = "file:" + mediaFile.getAbsolutePath();
            FileLogger.logToFileOnly("imgsc", "mCurrentPhotoPath " + currentPhotoPath);
            return mediaFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Always uses the signature debug folder whatever the page is, and is chosen only when the
     * rejection-reason flag in preferences is "YES".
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
     * Reads the image name from preferences, not from the intent; "NONE" is used when nothing was
     * saved, and it is given a .jpg extension.
     */
    private File createEcommerceImageFile(int type, int iPageId) {

        File mediaFile = null;
        try {
            DebugLog.log("CameraLauncherActivity", "Ecommerce Called 4", 1);

            preferences = PreferenceHelper.getPreferences(this);

            String aBillImageNameEcomm = preferences.getString("BillImageName", "NONE");
            DebugLog.log("CameraLauncherActivity", "aBillImageNameEcomm = " + aBillImageNameEcomm, 1);

            aBillImageNameEcomm = AppCommon.getInstance().ensureJpgExtension(aBillImageNameEcomm);

            DebugLog.log("CameraLauncherActivity", "After replacing aBillImageNameEcomm = " + aBillImageNameEcomm, 1);

            String aSelectedFolder;
            File mediaStorageDir = null;

            // The debug page returns early with its own folder and never reaches the page switch
            // below.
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

                // Only type 1 builds a file; any other type returns null even after the folder was
                // created.
                if (type == 1) {
                    mediaFile = new File(mediaStorageDir.getPath() + File.separator + aBillImageNameEcomm);

                    DebugLog.log("CameraLauncherActivity", "media file = " + mediaFile.getAbsolutePath() + " , size : " + mediaFile.length(), 1);
                }

                return mediaFile;
            }

            // Unlike createMediaFile, the fallback here is the general images folder, so the same
            // page id can map to different folders in the two methods.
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
                if (!mediaStorageDir.mkdirs()) {
                    DebugLog.log("CameraLauncherActivity", "Oops! Failed create: " + aSelectedFolder + " directory", 2);
                    return null;
                }
            }

            if (type == 1) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + aBillImageNameEcomm);
                DebugLog.log("CameraLauncherActivity", "Media File: " + mediaFile.getAbsolutePath(), 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also returns null if an exception happened before mediaFile was set.
        return mediaFile;
    }

    /**
     * Rotate the bitmap by EXIF data
     */
    public static Bitmap rotateBitmapByExif(Bitmap bitmap, File photoFile) {
        try {
            Matrix matrix;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            matrix = new Matrix();
            try {
                // A missing Orientation tag makes getAttribute return null, and the
                // equalsIgnoreCase call then throws; the inner catch logs it and the identity
                // matrix leaves the bitmap unrotated.
                ExifInterface exif = new ExifInterface(photoFile.toString());
                FileLogger.logToFileOnly("CameraLauncherActivity", "EXIF value - " + exif.getAttribute("Orientation"));
                // EXIF orientation 6 means rotate 90 degrees clockwise, 8 means 90
                // counter-clockwise, and 3 means 180.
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

            // With filter true, the bitmap is resampled; when the matrix is identity, the pixels
            // are unchanged.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        } catch (Exception e) {
            // On any failure the input bitmap is returned as it was, so callers always get a
            // non-null result when they pass one in.
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap correctImageOrientation(Bitmap original, File file) {
        try {
            int w = original.getWidth();
            int h = original.getHeight();
            android.graphics.Matrix mtx = new android.graphics.Matrix();
            ExifInterface ei = new ExifInterface(file.toString());
            // A missing tag reads as ORIENTATION_NORMAL, so such images are returned unrotated.
            // Mirrored orientations also fall to the default case.
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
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
            // A missing or unreadable file returns the original bitmap, not null.
            return original;
        }
    }

    public void discardImageAndReturn() {
        try {

            String aSelectedFolder;
            File mediaStorageDir;
            // The intent extra is used as a folder name under the grievance folder. File.delete
            // only removes an empty directory, so one that still holds images stays.
            aSelectedFolder = getIntent().getStringExtra("BillImageName");
            FileLogger.logToFileOnly("CameraLauncherActivity", "Delete Empty HR Image folder => " + aSelectedFolder);
            aSelectedFolder = AppCommon.grievanceDir + File.separator + aSelectedFolder;
            FileLogger.logToFileOnly("CameraLauncherActivity", "Activity.RESULT_CANCELED aSelectedFolder : " + aSelectedFolder);
            mediaStorageDir = new File(AppCommon.getExternalDataDir(), aSelectedFolder);
            if (mediaStorageDir.exists()) {
                mediaStorageDir.delete();
            }

            // Always opens a new chat screen and closes this one, even if nothing was deleted.
            Intent intent = new Intent(this, GrievanceChatActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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

    public void performCheckOut(String aReason, int iActivityStatus, String role) {
        try {
            // Only the status 310 reason does anything; any other reason returns without finishing
            // the activity.
            if (aReason.equalsIgnoreCase(AppCommon.statusCode310)) {
                // The forced checkout runs before the check-in test, so isCheckedIn reflects the
                // state after it.
                AppCommon.getInstance().forceCheckoutProcessOrder(aReason, this, role, 90);
                // Both branches post 37 and finish; the only difference is the extra logout when
                // the user is no longer checked in.
                if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                    FileLogger.logToFileOnly("shifttime", "90 CheckOutIntentService - User is not checked in, hence do not make Checkout call");

                    AppCommon.getInstance().logoutFromCheckin(getApplicationContext(), 3);
                    eventBus3.post(37);
                    finish();

                } else {
                    eventBus3.post(37);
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

            // A null name is sent as "nobill" in the extra, but the null is still passed to the
            // file-creation calls below.
            if (aBillImageName == null)
                intent.putExtra("BillImageName", "nobill");
            else
                intent.putExtra("BillImageName", aBillImageName);

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {

            // When no camera app resolves, fileUri keeps its earlier value, which may be null, and
            // the intent is still started.
            if (intent.resolveActivity(getPackageManager()) != null) {

                File photoFile;

                // preferences is set only in createEcommerceImageFile, so it must have run before
                // this, or this call throws and the outer catch swallows it.
                String isRejectionImageviewClicked = preferences.getString("Imageview_Clicked_RejectionReason", "NO");
                DebugLog.log("CameraLauncherActivity", "isRejectionImageviewClicked -> " + isRejectionImageviewClicked ,2);

                if (isRejectionImageviewClicked != null && isRejectionImageviewClicked.equalsIgnoreCase("YES")) {
                    photoFile = createRejectionImageFile(aBillImageName);
                } else {
                    photoFile = createMediaFile(aBillImageName, iPageNumber);
                }


                // Returning here skips startActivityForResult, so no result comes back for this
                // page.
                if (photoFile == null) {
                    FileLogger.logToFileOnly("CameraLauncherActivity", "Not able to create file return.");
                    return;
                }

                 fileUri = FileProvider.getUriForFile(
                        this,
                        "com.pridatro.drarotro.provider",
                        photoFile);
            }

            } else

            {
                try {
                    DebugLog.log("CameraLauncherActivity", "StartCamera - " + aBillImageName, 1);
                    fileUri = getImageUri(1, iPageNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // With EXTRA_OUTPUT set, the camera writes the full image to this URI and the result
            // intent carries no thumbnail.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            try {
                // These pages ask for the front camera
                if(iPageNumber == AppCommon.code153 || iPageNumber == AppCommon.code162) {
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
            // The page id is used as the request code, so onActivityResult can tell which page
            // asked for the photo. It must fit in the lower 16 bits for FragmentActivity.
            startActivityForResult(intent, iPageNumber);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
