/*
 * Captures one photo for a lead document with the device camera app and stores it as a size-capped
 * JPEG. onCreate takes the document name and request code from the launching intent, keeps the
 * name in shared preferences and calls startCamera, which picks the target file in the lead images
 * folder and hands its URI to the capture intent. onActivityResult decodes the captured file,
 * downsampled when it is large, rewrites it through saveImageToFile and reports on the default
 * EventBus: the request code on success, 103 on cancel and on caught errors. fileUri and
 * currentPhotoPath carry the target between these steps and are kept in the saved instance state,
 * and the activity finishes itself once a result has been handled.
 */
package com.pridatro.drarotro.Lead;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;
import preference.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;

public class LeadCameraLauncher extends BaseActivity {
    private static final String TAG7 = "LeadCameraLauncher";
    /**
     * Target passed as EXTRA_OUTPUT; on API 23 and below onActivityResult reads the photo back
     * from its path, so it must survive activity recreation.
     */
    private Uri fileUri;
    /**
     * Created lazily in onActivityResult and then reused; once inSampleSize has been set to 6 it
     * stays set for any later decode in this instance.
     */
    BitmapFactory.Options options = null;
    private SharedPreferences prefs;
    EventBus eventBus = EventBus.getDefault();
    /**
     * Set by createFile as a file: URI string of the target; the API 24+ result path parses it
     * back into a File.
     */
    String currentPhotoPath;
    /**
     * Parsed from the RequestCode extra in onCreate; onActivityResult posts its own parameter of
     * the same name, which is the code given to startActivityForResult.
     */
    public  int requestCode = 0;
    public String documentName = "";

    /**
     * Builds the path external data dir / lead images dir / name, creating the folder when it is
     * missing, and records it in currentPhotoPath as a side effect. The file itself is not created
     * here; the camera app or saveImageToFile writes it. Returns null only when an exception is
     * thrown.
     */
    private File createFile(String incomingFileName) {
        File mediaFile;
        try {
            String aSelectedFolder = AppCommon.leadImagesDir;
            File mediaStorageDir = new File(AppCommon.getExternalDataDir(), aSelectedFolder);
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + incomingFileName);
            // The file: prefix lets Uri.parse in onActivityResult give the absolute path back
            // through getPath.
            currentPhotoPath = "file:"+mediaFile.getAbsolutePath();
            FileLogger.logToFileOnly("imgsc", "mCurrentPhotoPath " + currentPhotoPath  );
            return mediaFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reached from startCamera on API 23 and below. The name comes from the DocumentName
     * preference written in onCreate, falling back to NONE; only type 1 yields a file, any other
     * type returns null, as do a failed mkdirs and any exception.
     */
    private File getOutputMediaFile(int type, int requestode) {
        File mediaFile = null;
        try {
            String methodName = "getOutputMediaFile";
            DebugLog.log(TAG7, methodName + " Called 4", 2);
            // Relies on prefs having been set in onCreate; a null prefs throws here and ends in
            // the catch, returning null.
            String aDocName = prefs.getString("DocumentName", "NONE");
            DebugLog.log(TAG7, "aDocName = " + aDocName, 2);
            DebugLog.log(TAG7, "After replacing aDocName = " + aDocName, 2);
            String aSelectedFolder = AppCommon.leadImagesDir;
            DebugLog.log(TAG7, "aSelectedFolder =" + aSelectedFolder, 2);
            File mediaStorageDir = new File(AppCommon.getExternalDataDir(), aSelectedFolder);
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    DebugLog.log(TAG7, "Oops! Failed create " + aSelectedFolder + " directory", 2);
                    return null;
                }
            }
            if (type == 1) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + aDocName);
                DebugLog.log(TAG7, "media file = " + mediaFile.getAbsolutePath() + " , size : " + mediaFile.length(), 2);
            }
            return mediaFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Re-encodes the bitmap as JPEG into createFile(a_ImageName), which also moves
     * currentPhotoPath to that file. Returns the target File even when writing failed; it is null
     * only when createFile itself failed.
     */
    public File saveImageToFile(Bitmap a_ImageBitmap, String a_ImageName){
        FileOutputStream fOut = null;
        ByteArrayOutputStream byteArrayOutputStream;
        byte[] byteArray;
        File extFile = null;
        try{
            FileLogger.logToFileOnly(TAG7, "SaveImageToFile a_ImageName after .jpg check => " + a_ImageName);

            extFile = createFile(a_ImageName);
            // Opening fOut truncates the file at once; this stream is written only by the fallback
            // in the catch below, while the normal path writes through fos.
            fOut =  new FileOutputStream(extFile);
            try {
                int MAX_IMAGE_SIZE = 500 * 1024; // 500kb
                // Starts at 105 because the loop subtracts 5 before compressing, so its first pass
                // tries quality 100.
                int maxQ = 105;

                byteArrayOutputStream = new ByteArrayOutputStream();

                // Lower the JPEG quality in steps of 5 until the output fits MAX_IMAGE_SIZE
                int streamLength = MAX_IMAGE_SIZE;
                // streamLength starts at the limit to force the first pass. Example: 800,000 bytes
                // at 100, 600,000 at 95 and 450,000 at 90 ends the loop at quality 90; the lowest
                // quality tried is 5, after which the loop stops even if the output is still at or
                // above 512,000 bytes.
                while (streamLength >= MAX_IMAGE_SIZE && maxQ > 5) {
                    try {
                        byteArrayOutputStream.flush();
                        // Emptying the buffer keeps only the latest encoding, so the length check
                        // and the final write see that pass alone.
                        byteArrayOutputStream.reset();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    maxQ -= 5;
                    a_ImageBitmap.compress(Bitmap.CompressFormat.JPEG, maxQ, byteArrayOutputStream);
                    byteArray = byteArrayOutputStream.toByteArray();
                    streamLength = byteArray.length;
                    FileLogger.logToFileOnly(TAG7, "SaveImageToFile - " + "MAX_IMAGE_SIZE: " + MAX_IMAGE_SIZE + " , compressQuality reduced to " + maxQ);
                    FileLogger.logToFileOnly(TAG7, "SaveImageToFile - " + "Quality: " + maxQ);
                    FileLogger.logToFileOnly(TAG7, "SaveImageToFile - " + "Size in bytes: " + streamLength);
                }

                // Writes the encoding that ended the loop through a second stream to the same
                // file; an IOException here is only printed.
                try (FileOutputStream fos = new FileOutputStream(extFile)) {
                    fos.write(byteArrayOutputStream.toByteArray());
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }catch (Exception e){
                FileLogger.logToFileOnly(TAG7, "SaveImageToFile - exception : " + e);
                e.printStackTrace();
                // Fallback when the loop throws: the bitmap is written at quality 100 through
                // fOut, with no size cap.
                try{ a_ImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut); } catch (Exception hex){ hex.printStackTrace(); }
            }finally {
                try {
                    if(fOut !=null) fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return extFile;
    }

    /**
     * Launches the system image-capture intent with EXTRA_OUTPUT so the camera app writes the
     * full-size photo to fileUri; the result returns to onActivityResult under requestode. Any
     * exception while building or starting the intent posts 103 and finishes the activity.
     */
    public void startCamera(String incomingFileName, int requestode) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT > 23) {
                // When no camera app resolves the intent, this block is skipped and fileUri keeps
                // whatever value it had.
                if (intent.resolveActivity(this.getPackageManager()) != null) {
                    // Create the file where the photo should go
                    File photoFile = createFile(incomingFileName);
                    if(photoFile == null){
                        FileLogger.logToFileOnly(TAG7, "Not able to create file return.");
                        return;
                    }
                    // The authority string has to match a FileProvider declared for this app, or
                    // getUriForFile fails and the outer catch posts 103.
                    fileUri = FileProvider.getUriForFile(this,
                        "com.pridatro.drarotro.provider", photoFile);
                }
            } else {
                try {
                    DebugLog.log(TAG7, "StartCamera - " + incomingFileName, 2);
                    // The legacy file is named from the DocumentName preference rather than from
                    // incomingFileName; onCreate stores the same name there before calling this
                    // method.
                    fileUri = getOutputMediaUri(1, requestode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            intent.putExtra("DocumentName", incomingFileName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent, requestode);
        } catch (Exception e) {
            e.printStackTrace();
            eventBus.post(103);
            finish();
        }
    }

    /**
     * Wraps getOutputMediaFile in a file URI; a null file makes Uri.fromFile throw, which the
     * legacy branch of startCamera catches and prints.
     */
    public Uri getOutputMediaUri(int type, int requestode) {
        return Uri.fromFile(getOutputMediaFile(type, requestode));
    }

    /**
     * The finally block finishes the activity on every path, early returns included. A result code
     * other than OK or CANCELED finishes without posting anything, and so does a null decoded
     * bitmap on API 24+.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (resultCode == RESULT_CANCELED) {
                eventBus.post(103);
                return;
            }
            if (resultCode != RESULT_OK) {
                return;
            }
            // Re-read here so the stored document name can still be found when onCreate did not
            // get as far as assigning prefs.
            if (prefs == null) {
                prefs = PreferenceHelper.getPreferences(getApplicationContext());
            }
            // The photo is saved under this stored name, the same name startCamera used for the
            // camera's target, so the re-encoded copy overwrites the captured file in the lead
            // images folder.
            String aDocName = prefs.getString("DocumentName", "NONE");
            if (Build.VERSION.SDK_INT > 23) {
                try {
                    // currentPhotoPath is saved in onSaveInstanceState along with fileUri, as the
                    // camera is not started again when the activity is recreated.
                    Uri uri = Uri.parse(currentPhotoPath);
                    File file = new File(uri.getPath());
                    FileInputStream ims = new FileInputStream(file);
                    if(options ==null) {
                        options = new BitmapFactory.Options();
                    }
                    // Files over 512,000 bytes decode with inSampleSize 6, shrinking each side by
                    // the sample factor; a 4000x3000 photo comes out near 1000x750 or smaller
                    // before the quality loop runs.
                    if(file.length() > 500 * 1024){
                        options.inSampleSize = 6;
                    }
                    Bitmap bm;
                    try {
                        bm = BitmapFactory.decodeStream(ims,null,options);
                    } finally {
                        ims.close();
                    }
                    if(bm == null) {
                        FileLogger.logToFileOnly("imgsc", "Bitmap is null");
                        return;
                    }
                    FileLogger.logToFileOnly("imgsc", "Bitmap is valid " + file.getAbsolutePath() );

                    try {
                        // This encoding goes to standard output only; the file on disk is written
                        // by saveImageToFile on the next line.
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
                        saveImageToFile(bm, aDocName);
                        // Subscribers receive the request code as the success signal, while 103 is
                        // the failure signal in this class.
                        eventBus.post(requestCode);
                        return;
                    } catch (Exception e) {
                        eventBus.post(103);
                        e.printStackTrace();
                        return;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    eventBus.post(103);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    eventBus.post(103);
                    return;
                }
            } else {
                    DebugLog.log(TAG7, "Express = 1", 2);
                    if(options ==null) {
                        options = new BitmapFactory.Options();
                    }
                    try {
                        File f = new File(fileUri.getPath());
                        long fsize = f.length();
                        // Same 500 KB threshold as the API 24+ branch, measured on the file at
                        // fileUri; if reading the size throws, the catch forces sampling at 6.
                        if(fsize > 500 * 1024){
                            FileLogger.logToFileOnly(TAG7,"Before Hrm() - file is greater than 500Kb : "+fsize +" , sampling to 6..");
                            options.inSampleSize = 6;
                        }else{
                            FileLogger.logToFileOnly(TAG7,"Before Hrm() - file is less than 500Kb : "+fsize +" , sampling not done.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        options.inSampleSize = 6;
                    }
                    try {
                        // decodeFile can return null, in which case 103 is posted and nothing is
                        // saved.
                        Bitmap bmp = BitmapFactory.decodeFile(fileUri.getPath(), options);
                        if (bmp == null) {
                            eventBus.post(103);
                            return;
                        }
                        saveImageToFile(bmp, aDocName);
                        eventBus.post(requestCode);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        eventBus.post(103);
                        return;
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
            eventBus.post(103);
        }
        finally {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; the slide-down animation then replaces
        // the default exit transition.
        super.onBackPressed();
        String methodName = "onBackPressed";
        DebugLog.log(TAG7, methodName + " called", 3);
        try {
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        } catch (Exception er) {
            er.printStackTrace();
        }
    }

	/*=================================================================================================================
	OverRiding Methods of Activity Starts Here
	=================================================================================================================*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_camera_launcher);
        try {
            System.gc();
            prefs = PreferenceHelper.getPreferences(this);
            String documentName = getIntent().getStringExtra("DocumentName");
            String requestCodeStr = getIntent().getStringExtra("RequestCode");
            // Both extras must be non-empty; RequestCode arrives as a string, and a non-numeric
            // value makes parseInt throw into the catch below, so the camera is never started and
            // the activity stays open.
            if(requestCodeStr != null && !requestCodeStr.isEmpty() &&
                documentName != null && !documentName.isEmpty() ){
                requestCode = Integer.parseInt(requestCodeStr);
                this.documentName = documentName;
                // The name is stored in preferences because getOutputMediaFile and
                // onActivityResult read it from there rather than from the field.
                prefs.edit().putString("DocumentName",documentName).apply();
                prefs.edit().commit();
                FileLogger.logToFileOnly("Camera", "requestCode = " +requestCodeStr
                + " name = " + documentName);
                // A non-null state means the activity was recreated while the camera was open, so
                // only the pending result is awaited instead of opening the camera again.
                if (savedInstanceState == null) {
                    startCamera(documentName,requestCode);
                }
            }else{
                FileLogger.logToFileOnly("Camera", "Could not launch camera as requestCode = " +requestCodeStr
                    + " name = " + documentName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // fileUri and currentPhotoPath are kept across recreation because the result paths
            // read them back.
            outState.putParcelable("file_uri", fileUri);
            outState.putString("current_photo_path", currentPhotoPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            // A missing key leaves the field null, which the matching result branch then fails on
            // and reports as 103.
            fileUri = savedInstanceState.getParcelable("file_uri");
            currentPhotoPath = savedInstanceState.getString("current_photo_path");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/*=================================================================================================================
	OverRiding Methods of Activity Finishes Here
	=================================================================================================================*/


}
