/*
 * Runs the camera app for one document photo and reports the outcome as an integer on the
 * EventBus. onCreate reads the document name and request code from the launching intent, stores
 * the name in preferences and calls startCamera, which points the capture at a file named after
 * the document under the home images directory. onActivityResult decodes that file, downsampling
 * it when it exceeds 512000 bytes, and saveImageToFile rewrites it as a JPEG, lowering quality
 * until it fits. It posts the request code on success, 21 on cancel and 101 from its error
 * handlers, then finishes; fileUri and currentPhotoPath carry state from launch to result.
 */
package com.pridatro.drarotro.AuditModule.HomeVerificationAudit.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;

import com.pridatro.drarotro.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import preference.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Launches the camera to capture a home verification image and posts the result on the EventBus.
 */
public class HomeVerificationCameraLauncher extends AppCompatActivity {
    private static final String TAG = HomeVerificationCameraLauncher.class.getSimpleName();
    EventBus eventBus;
    private SharedPreferences prefs;
    /**
     * Output Uri given to the camera through EXTRA_OUTPUT; on the older-device branch
     * onActivityResult reads the captured file from its path.
     */
    private Uri fileUri;
    public int requestCode = 0;
    public String documentName = "";
    /**
     * Holds "file:" plus an absolute path and is reset by every createImageFile call; on newer
     * devices onActivityResult parses it back to find the capture.
     */
    String currentPhotoPath;
    /**
     * Created lazily and kept on the instance, so an inSampleSize of 6 set for one decode also
     * applies to any later decode by this activity.
     */
    BitmapFactory.Options photoOptions = null;

    /**
     * Uses the default bus, so posts reach whatever subscribers are registered on
     * EventBus.getDefault().
     */
    public HomeVerificationCameraLauncher() {
        eventBus = EventBus.getDefault();
    }

    /**
     * Creates the home images directory if needed and records currentPhotoPath as a side effect;
     * it returns null only when an exception is thrown.
     */
    private File createImageFile(String a_ImageName) {

        try {
            File storageDir = new File(AppCommon.getExternalDataDir(), AppCommon.homeImagesDir);
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }

            File file = new File(storageDir.getPath() + File.separator + a_ImageName);

            // The "file:" scheme lets Uri.parse in onActivityResult produce a file Uri whose
            // getPath is this absolute path.
            currentPhotoPath = "file:" + file.getAbsolutePath();

            FileLogger.logToFileOnly("imgsc", "mCurrentPhotoPath " + currentPhotoPath);

            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Used by the branch for devices at API 23 and below. The file name comes from the
     * "DocumentName" preference, not from the parameters, and only type 1 yields a file; directory
     * creation failure or any exception gives null.
     */
    private File getOutputMediaFile(int a_Type, int a_RequestCode) {
        try {
            DebugLog.log(TAG, "getOutputMediaFile Called 4", 2);

            // prefs must already be set, which onCreate does before startCamera; with no stored
            // name the file is called "NONE".
            String aDocName = prefs.getString("DocumentName", "NONE");

            DebugLog.log(TAG, "aDocName = " + aDocName, 2);
            DebugLog.log(TAG, "After replacing aDocName = " + aDocName, 2);

            String aSelectedFolder = AppCommon.homeImagesDir;
            DebugLog.log(TAG, "aSelectedFolder =" + aSelectedFolder, 2);
            File storageDir = new File(AppCommon.getExternalDataDir(), aSelectedFolder);

            if (!storageDir.exists()) {
                if (!storageDir.mkdirs()) {
                    DebugLog.log(TAG, "Oops! Failed create " + aSelectedFolder + " directory", 2);
                    return null;
                }
            }
            if (a_Type == 1) {
                File mediaFile = new File(storageDir.getPath() + File.separator + aDocName);
                DebugLog.log(TAG, "media file = " + mediaFile.getAbsolutePath() + " , size : " + mediaFile.length(), 2);
                return mediaFile;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Because the name and directory match the capture, the result overwrites the captured photo.
     * The bytes written are the first in-memory JPEG under 512000 bytes, or the quality-5 attempt
     * if none fits.
     */
    public File saveImageToFile(Bitmap bitmap, String a_ImageName) {
        File file = null;
        FileOutputStream fos = null;
        try {
            FileLogger.logToFileOnly("scale", "SaveImageToFileHRM a_ImageName after .jpg check => " + a_ImageName);
            file = createImageFile(a_ImageName);
            // Opening this stream truncates the file and serves only the fallback compress; a null
            // file from createImageFile throws here and the outer catch returns null.
            fos = new FileOutputStream(file);
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                int MAX_IMAGE_SIZE = 512000;
                int streamLength = MAX_IMAGE_SIZE;
                // Starts at 105 so the first pass, after subtracting 5, compresses at quality 100.
                int compressQuality = 105;
                // Example: quality 100 gives 700000 bytes and 95 gives 480000, so the loop stops
                // at 95 and writes 480000 bytes. When quality reaches 5 the condition fails and
                // that last output is written whatever its size.
                while (streamLength >= MAX_IMAGE_SIZE && compressQuality > 5) {
                    try {
                        // Clearing the buffer makes each pass measure only its own compression
                        // output.
                        byteArrayOutputStream.flush();
                        byteArrayOutputStream.reset();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    compressQuality -= 5;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, byteArrayOutputStream);
                    byte[] bmpPicByteArray = byteArrayOutputStream.toByteArray();
                    streamLength = bmpPicByteArray.length;

                    FileLogger.logToFileOnly("scale", "SaveImageToFileHRM() - MAX_IMAGE_SIZE: " + MAX_IMAGE_SIZE + " , compressQuality reduced to " + compressQuality);
                    FileLogger.logToFileOnly("scale", "SaveImageToFileHRM() - Quality: " + compressQuality);
                    FileLogger.logToFileOnly("scale", "SaveImageToFileHRM() - Size in bytes: " + streamLength);
                }

                try {
                    // Reopens the same file and writes the buffered bytes; a write failure makes
                    // the method return null.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        fileOutputStream.write(byteArrayOutputStream.toByteArray());
                        fileOutputStream.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    file = null;
                }

            } catch (Exception a_Ex) {
                FileLogger.logToFileOnly("scale", "SaveImageToFileHRM - exception : " + a_Ex);
                a_Ex.printStackTrace();

                try {
                    // Used when the compression loop throws: writes a quality-100 JPEG through
                    // fos, and the file is still returned.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } catch (Exception a_Ex1) {
                    a_Ex1.printStackTrace();
                }
            }
        } catch (Exception a_Ex) {
            a_Ex.printStackTrace();
            file = null;
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException a_Ex) {
                    a_Ex.printStackTrace();
                }
            }
        }

        // Returns null when the file cannot be written; failures in the fallback compress are
        // only printed.
        return file;
    }

    /**
     * Above API 23 the capture target is a FileProvider content Uri, whose authority string must
     * match a provider the app declares; otherwise a plain file Uri from getOutputMediaUri is
     * used. aUniqueCode comes back to onActivityResult as its request code.
     */
    public void startCamera(String aDocName, int aUniqueCode) {

        try {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                // Ensure that there's a camera activity to handle the intent
                if (cameraIntent.resolveActivity(getPackageManager()) != null) {

                    File photoFile = createImageFile(aDocName);
                    if(photoFile==null) //if photoFile is not created
                    {
                        FileLogger.logToFileOnly(TAG, "Not able to create file return.");
                        return;
                    }
                    fileUri = FileProvider.getUriForFile(this,
                            "com.pridatro.drarotro.provider",
                            photoFile);
                }
            } else {
                try {
                    DebugLog.log(TAG, "StartCamera - " + aDocName, 2);
                    // A null file from getOutputMediaFile makes Uri.fromFile throw; the catch
                    // leaves fileUri unchanged.
                    fileUri = getOutputMediaUri(1, aUniqueCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            cameraIntent.putExtra("DocumentName", aDocName);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(cameraIntent, aUniqueCode);
        } catch (Exception e) {
            e.printStackTrace();
            // Reports failure and closes the activity so the caller is not left waiting for a
            // result.
            eventBus.post(101);
            finish();
        }
    }

    public Uri getOutputMediaUri(int type, int a_RequestCode) {
        return Uri.fromFile(getOutputMediaFile(type, a_RequestCode));
    }

    /**
     * Every exit, including the early returns, passes through the finally block, so the activity
     * finishes after any camera result.
     */
    @Override
    protected void onActivityResult(int a_RequestCode, int resultCode, Intent data) {

        try {

            if (resultCode == RESULT_CANCELED) {
                // A cancel posts 21; any other non-OK result returns without posting an event.
                eventBus.post(21);
                return;
            } else if (resultCode != RESULT_OK) {
                return;
            }

            //  Image captured and saved to fileUri specified in the Intent
            if (null == prefs)
                prefs = PreferenceHelper.getPreferences(getApplicationContext());

            // The name is read from preferences, where onCreate stored it.
            String aDocName = prefs.getString("DocumentName", "NONE");

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                try {
                    // After recreation this value comes from onRestoreInstanceState, since the
                    // camera is not relaunched.
                    String ImageUriString = currentPhotoPath;
                    Uri imageUri = Uri.parse(ImageUriString);
                    File file = new File(imageUri.getPath());
                    InputStream ims = new FileInputStream(file);

                    if (this.photoOptions == null) {
                        this.photoOptions = new BitmapFactory.Options();
                    }

                    // Captures over 512000 bytes are decoded with inSampleSize 6, which shrinks
                    // width and height before saveImageToFile recompresses.
                    if (file.length() > 512000) {
                        photoOptions.inSampleSize = 6;
                    }

                    Bitmap bm;
                    try {
                        bm = BitmapFactory.decodeStream(ims, null, this.photoOptions);
                    } finally {
                        ims.close();
                    }

                    if (bm == null) {
                        FileLogger.logToFileOnly("imgsc", "Bitmap is null");
                        // On this branch a failed decode posts no event.
                        return;
                    } else FileLogger.logToFileOnly("imgsc", "Bitmap is valid " + file.getAbsolutePath());

                    try {

                        bm.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
                        // aDocName matches the name used at capture, so the compressed JPEG
                        // replaces the original file in the same directory.
                        File imageFileAfterCompression = saveImageToFile(bm, aDocName);
                        // The request code is posted only when the rewrite produced a file,
                        // letting subscribers match the result to the document they asked for.
                        eventBus.post(imageFileAfterCompression != null ? a_RequestCode : 101);

                    } catch (Exception ex) {
                        eventBus.post(101);
                        ex.printStackTrace();
                    }

                } catch (FileNotFoundException a_Ex) {
                    a_Ex.printStackTrace();
                    eventBus.post(101);
                } catch (Exception a_Ex) {
                    a_Ex.printStackTrace();
                    eventBus.post(101);
                }
            } else {
                String Express = "1";
                DebugLog.log(TAG, "Express = " + Express, 2);

                try {

                    Bitmap a_Bitmap = null;
                    if (this.photoOptions == null) {
                        this.photoOptions = new BitmapFactory.Options();
                    }

                    try {
                        // On this branch fileUri is a file Uri, so getPath is a filesystem path.
                        File file = new File(fileUri.getPath());
                        int MAX_IMAGE_SIZE = 512000;
                        long fileLength = file.length();
                        if (fileLength > MAX_IMAGE_SIZE) {
                            FileLogger.logToFileOnly(TAG, "Before Hrm() - file is greater than 500Kb : " + fileLength + " , sampling to 6..");
                            photoOptions.inSampleSize = 6;
                        } else {
                            FileLogger.logToFileOnly(TAG, "Before Hrm() - file is less than 500Kb : " + fileLength + " , sampling not done.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // When the size cannot be read, the decode samples anyway to stay on the
                        // small side.
                        photoOptions.inSampleSize = 6;
                    }

                    a_Bitmap = BitmapFactory.decodeFile(fileUri.getPath(), photoOptions);
                    // Unlike the newer branch, a failed decode here posts 101.
                    if (a_Bitmap == null) {
                        eventBus.post(101);
                        return;
                    }

                    try {

                        File imageFileAfterCompression = saveImageToFile(a_Bitmap, aDocName);
                        eventBus.post(imageFileAfterCompression != null ? a_RequestCode : 101);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        eventBus.post(101);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    eventBus.post(101);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            eventBus.post(101);
        } finally {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        DebugLog.log(TAG, "onBackPressed called", 3);
        try {
            // Applies a slide-down animation as the activity closes.
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_verification_camera_launcher);

        try {
            System.gc();
            prefs = PreferenceHelper.getPreferences(this);
            // Both extras arrive as strings; a non-numeric request code makes Integer.parseInt
            // throw, the catch absorbs it and the camera is not started.
            String aDocName = getIntent().getStringExtra("DocumentName");
            String aRequestCode = getIntent().getStringExtra("RequestCode");
            if (aRequestCode == null || aRequestCode.isEmpty() || aDocName == null || aDocName.isEmpty()) {
                FileLogger.logToFileOnly("Camera", "Could not launch camera as requestCode = " + aRequestCode + " name = " + aDocName);
                return;
            }
            requestCode = Integer.parseInt(aRequestCode);
            documentName = aDocName;
            // Stored so onActivityResult and getOutputMediaFile can find the same name; apply
            // updates the in-memory preferences at once and writes to disk later.
            prefs.edit().putString("DocumentName", documentName).apply();
            prefs.edit().commit();
            FileLogger.logToFileOnly("Camera", "requestCode = " + aRequestCode + " name = " + aDocName);
            // Only the first creation starts the camera; a recreated instance waits for the
            // pending result and relies on restored state.
            if (savedInstanceState == null)
                startCamera(aDocName, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            // The keys must match those written in onSaveInstanceState.
            fileUri = savedInstanceState.getParcelable("file_uri");
            currentPhotoPath = savedInstanceState.getString("current_photo_path");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // Keeps the output Uri and photo path across recreation while the camera app is in
            // front, as the camera is not started again then.
            outState.putParcelable("file_uri", fileUri);
            outState.putString("current_photo_path", currentPhotoPath);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
