package com.pridatro.drarotro.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.pridatro.drarotro.HrmModule.HRMClasses.HrmConstants;

import app.common.AppCommon;
import app.common.DebugLog;
import app.device.UserSession;
import errors.ViewUtils;
import app.image.ImageCache;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import response.UploadAttachmentResponse;

public class CameraLauncherActivity extends BaseActivity {

    private Uri fileUri;
    String imageFileName;
    File imageFile;

    /**
     * Create a file Uri for saving an image or video
     */
    public Uri getImageUri(int mediaType, int imageType) {
        // Wraps the created file in a file-scheme Uri; fileUri is later read back through
        // getPath() for decoding.
        return Uri.fromFile(createEcommerceImageFile(mediaType, imageType));
    }

    /**
     * doInBackground does nothing, so this task only defers uploadFile(page) to onPostExecute on
     * the main thread.
     */
    class RequestCodeTask extends AsyncTask<Void, Void, Void> {


        int page = 0;

        public RequestCodeTask(int page) {
            this.page = page;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            uploadFile(page);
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
     * doInBackground does nothing, so this task only defers uploadHrmDocument to onPostExecute on
     * the main thread. documentName is kept so the success handler can choose which preference
     * keys to write.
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
     * Uploads the grievance image named by the "BillImageName" extra from grievanceDir. Every
     * outcome returns to chat, except a missing file, a cancellation, an exception before enqueue,
     * or the statusCode310 branch.
     */
    public void uploadGrievanceImage() {
        try {
            // If the extra is absent, string concatenation yields "null.jpg", so the existence
            // check below fails and the upload stops with a toast.
            imageFileName = getIntent().getStringExtra("BillImageName") + ".jpg";
            String fileNameWithPath = AppCommon.getExternalDataDir() + File.separator + AppCommon.grievanceDir + File.separator + imageFileName;

            String aLogEventId = UserSession.getInstance().getUserName(getApplicationContext());
            String mGrievanceId = AppCommon.getInstance().readPrefString(getApplicationContext(), "GrievanceId");
            setUploadInProgress(true, 1);

            imageFile = new File(fileNameWithPath);
            DebugLog.log("UploadGrievanceFile", "uploadFile path = " + imageFile.getAbsolutePath(), 1);
            if (!imageFile.exists()) {
                DebugLog.log("UploadGrievanceFile", "File does not exist!!!", 1);
                showToast("Attachment does not exist.");
                setUploadInProgress(false, 7);
                return;
            }


            String contentType = "text/plain";

            final String QUESTION_MESSAGE_CATEGORY_TYPE = "fileToUpload";

            String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
            Map<String, RequestBody> fileToUpload = new HashMap<>();
            RequestBody filedata = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);

            fileToUpload.put(QUESTION_MESSAGE_CATEGORY_TYPE, filedata);
            // Part name with the target filename appended to it
            String key1 = QUESTION_MESSAGE_CATEGORY_TYPE + "\";" + "  filename=\"" + sessionId + "|" + aLogEventId + "_" + mGrievanceId + "-2" + "-" + imageFileName + "\"";
            DebugLog.log("UploadGrievanceImageFile", "key 2 - " + QUESTION_MESSAGE_CATEGORY_TYPE, 1);

            FileLogger.logMessage("UPLOAD GRIEVANCE IMAGE FILE REQUEST DATA -> " + fileToUpload);

            AppCommon.getInstance().getLastSyncTime();

            String accept_header = AppCommon.getInstance().getAcceptHeader();
            String mWebviewUserAgent = AppCommon.getInstance().getWebviewUserAgent(this);
            Call<String> registerCall = SafeRetrofitClient.getInstance().getApi().uploadGrievanceFile(fileToUpload, contentType, accept_header, mWebviewUserAgent, sessionId, aLogEventId, AppCommon.stringTwoM, AppCommon.getInstance().getLastSyncTime() + imageFileName, AppCommon.jpegExt, key1);


            registerCall.enqueue(new Callback<String>() {
                @Override

                public void onResponse(Call<String> call, Response<String> response) {
                    try {

                        DebugLog.log("UploadGrievanceImageFile", "uploadLogFile-////. = " + response.body(), 1);
                        Gson gson = new Gson();
                        Type type = new TypeToken<UploadAttachmentResponse>() {
                        }.getType();
                        String aResponse = response.body();
                        // Gson returns null for a null body, so the status check below throws. The
                        // catch block then handles it as a failed upload.
                        UploadAttachmentResponse upLoadAttachmentResponse = gson.fromJson(aResponse, type);
                        String successStatus = "success";

                        FileLogger.logMessage("UPLOAD GRIEVANCE IMAGE FILE GOT RESPONSE -> " + response.body());
                        DebugLog.log("UploadGrievanceImageFile", "Response : " + response.body(), 1);
                        DebugLog.log("UploadGrievanceImageFile", "Error code : " + upLoadAttachmentResponse.getErrorCode(), 1);
                        // Success needs both status "success" and error code "0". Any other code
                        // falls through to the failure toast, except statusCode310, which goes to
                        // checkout instead of back to chat.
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
                        // This runs after every branch above, including the checkout branch.
                        setUploadInProgress(false, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly("CameraLauncherActivity", "UPLOAD GRIEVANCE IMAGE FILE FAILURE -> " + e.toString());
                        showToast("Failure while uploading file..!!");
                        returnToChat();
                        setUploadInProgress(false, 2);
                    }
                }


                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        // A cancelled call only clears the progress state. It shows no toast and
                        // does not return to chat.
                        if (ViewUtils.isCancellation(t)) {
                            FileLogger.logMessage("UPLOAD GRIEVANCE cancelled" + CertPinnedClient.useTimeout);
                            setUploadInProgress(false, 10);


                        } else {
                            FileLogger.logToFileOnly("CameraLauncherActivity", "UPLOAD GRIEVANCE IMAGE FILE FAILURE -> " + t.toString());
                            showToast("Failure while uploading file..!!");
                            returnToChat();
                            setUploadInProgress(false, 3);


                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            });

        } catch (Exception E) {
            E.printStackTrace();
            FileLogger.logToFileOnly("CameraLauncherActivity", "Final Exception  in UploadGrievanceImageFileToServer : " + E.toString());

            showToast("Failure while uploading file..!!");
            setUploadInProgress(false, 4);
        }
    }

    /**
     * Uploads the HRM document image named by the "BillImageName" extra from hrmImagesDir. The
     * success, server-failure and network-failure paths finish the activity.
     */
    public void uploadHrmDocument(final String documentName) {
        try {
            // The name is rebuilt from the intent here, not passed in, so it must match what
            // saveImageAndUpload wrote under hrmImagesDir.
            imageFileName = getIntent().getStringExtra("BillImageName") + ".jpg";
            String fileNameWithPath = AppCommon.getExternalDataDir() + File.separator + AppCommon.hrmImagesDir + File.separator + imageFileName;


            setUploadInProgress(true, 1);

            imageFile = new File(fileNameWithPath);
            DebugLog.log("UploadHrmDocImageFileToServer", "uploadFile path = " + imageFile.getAbsolutePath(), 1);
            if (!imageFile.exists()) {
                DebugLog.log("UploadHrmDocImageFileToServer", "File does not exist!!!", 1);
                showToast("Attachment does not exist.");
                setUploadInProgress(false, 7);
                return;
            }


            String contentType = "text/plain";
            String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
            String aLogEventId = UserSession.getInstance().getUserName(getApplicationContext());


            final String QUESTION_MESSAGE_CATEGORY_TYPE = "fileToUpload";

            Map<String, RequestBody> fileToUpload = new HashMap<>();
            RequestBody filedata = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);

            fileToUpload.put(QUESTION_MESSAGE_CATEGORY_TYPE, filedata);

            // Part name with the target filename appended to it
            String key1 = QUESTION_MESSAGE_CATEGORY_TYPE + "\";" + " filename=\"" + sessionId + "|" + imageFileName + "\"";
            DebugLog.log("UploadHrmDocImageFileToServer", "key -" + QUESTION_MESSAGE_CATEGORY_TYPE, 1);


            FileLogger.logMessage("UPLOAD HRM DOCUMENT IMAGE FILE REQUEST DATA -> " + fileToUpload + "Key new " + key1);


            String accept_header = AppCommon.getInstance().getAcceptHeader();
            String mWebviewUserAgent = AppCommon.getInstance().getWebviewUserAgent(this);
            // This call passes an empty string where the grievance upload passes
            // AppCommon.stringTwoM. The next argument prefixes the file name with the last sync
            // time.
            Call<String> registerCall = SafeRetrofitClient.getInstance().getApi().uploadHrmDocumentFile(fileToUpload, contentType, accept_header, mWebviewUserAgent, sessionId, aLogEventId, "", AppCommon.getInstance().getLastSyncTime() + imageFileName, AppCommon.jpegExt, key1);


            registerCall.enqueue(new Callback<String>() {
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
                        // Both the status and the "0" error code are required. Any other result
                        // finishes the activity without writing the document preferences.
                        if (upLoadAttachmentResponse.getStatus().equals(successStatus) && upLoadAttachmentResponse.getErrorCode().equals("0")) {
                            FileLogger.logToFileOnly("CameraLauncherActivity", "Success In  UploadHrmDocImageFileToServer");

                            FileLogger.logToFileOnly("CameraLauncherActivity", "document name : " + documentName);
                            // Comparison is case-insensitive, and the "" + prefix converts each
                            // constant to a String before comparing. Each match stores a "YES"
                            // flag plus the uploaded file name under that document's own keys.
                            if (documentName.equalsIgnoreCase("" + HrmConstants.drivingLicence)) {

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
                                FileLogger.logToFileOnly("CameraLauncherActivity", "Pick frm Gallery - invalid document name : " + documentName);
                            }

                            finish();

                        } else {
                            showToast("Failure while uploading file..!!");
                            FileLogger.logToFileOnly("CameraLauncherActivity", "ERROR In  UploadHrmDocImageFileToServer code : " + upLoadAttachmentResponse.getErrorCode() + " desc : " + upLoadAttachmentResponse.getErrorDescription());
                            finish();

                        }
                        setUploadInProgress(false, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly("CameraLauncherActivity", "UPLOAD HRM DOCUMENT IMAGE FAILURE -> " + e.toString());
                        showToast("Failure while uploading file..!!");
                        finish();
                        setUploadInProgress(false, 2);
                    }
                }


                @Override
                public void onFailure(Call<String> call, Throwable t) {

                    try {
                        // Cancellation leaves the activity open and silent; only a real failure
                        // toasts and finishes.
                        if (ViewUtils.isCancellation(t)) {

                            FileLogger.logMessage("UPLOAD HRM DOCUMENT IMAGE FILE cancelled" + CertPinnedClient.useTimeout);

                            setUploadInProgress(false, 2);


                        } else {
                            FileLogger.logToFileOnly("CameraLauncherActivity", "UPLOAD HRM DOCUMENT IMAGE FILE FAILURE -> " + t.toString());

                            showToast("Failure while uploading file..!!");
                            finish();
                            setUploadInProgress(false, 3);


                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }


            });
        } catch (Exception E) {
            E.printStackTrace();
            FileLogger.logToFileOnly("CameraLauncherActivity", "Final Exception  in UploadGrievanceImageFileToServer : " + E.toString());
            showToast("Failure while uploading file..!!");
            setUploadInProgress(false, 4);
        }


    }

    /**
     * Saves the captured photo under the extra's name, then starts the upload. The header is used
     * only in log lines.
     */
    public void saveImageAndUpload(String header, String documentName) {
        try {

            try {

                // The saved name must match the one uploadHrmDocument rebuilds from the same
                // "BillImageName" extra, or the upload will not find the file.
                String aImageFileName = getIntent().getStringExtra("BillImageName") + ".jpg";
                // Decoding failures are caught here so the upload below is still attempted;
                // uploadHrmDocument then reports "Attachment does not exist." if no file was
                // saved. A null fileUri ends up in the NullPointerException branch, and
                // BitmapFactory.decodeFile returns null for a file it cannot decode.
                Bitmap imageB = BitmapFactory.decodeFile(fileUri.getPath());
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

                String aBillImageName = getIntent().getStringExtra("BillImageName");
                String aSelectedFolder = AppCommon.getExternalDataDir() + File.separator + AppCommon.hrmImagesDir + File.separator + aBillImageName;
                DebugLog.log("CameraLauncherActivity", header + " aSelectedFolder  on Ok click : " + aSelectedFolder, 3);
                // aSelectedFolder above is only logged; the upload itself starts from
                // HrmDocUploadTask.onPostExecute on the main thread.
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


    @Override
    public void showToast(final String message) {
        try {
            if (!isFinishing()) {
                // Posting to the main looper lets callbacks on any thread call this method. The
                // isFinishing check skips toasts once the activity is closing.
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The "" + prefix turns a null message into the text "null" rather
                            // than passing null to makeText.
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


}
