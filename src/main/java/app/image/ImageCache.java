/*
 * Saves camera bitmaps as image files in per-feature folders under AppCommon.getExternalDataDir(),
 * and keeps a bill image name in shared preferences. Each public save method fixes the file
 * extension, asks a private get…File helper for the target, and that helper asks a get…Directory
 * helper, which creates the folder when needed; the bitmap is written last. Every JPEG saver
 * lowers quality in steps of 5 until the encoded bytes drop under 512000, while saveSelfieImage
 * writes PNG and may mirror the file afterwards. The static bitmap, billImageName, context and
 * prefs fields are shared by all callers, and the bill-name methods rebind context and prefs
 * whenever they get a non-null Context. Save failures are caught and printed or logged; only
 * saveHrmImage reports one to its caller, through a null result.
 */
package app.image;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;
import preference.PreferenceHelper;

/**
 * One eager instance, from getInstance, carries the save methods; the name, context, preferences
 * and bitmap state is static, so every reference to this class sees the same values.
 */
public class ImageCache {

    /**
     * Built when the class loads, so getInstance never returns null and needs no lazy set-up.
     */
    private static ImageCache instance = new ImageCache();
    /**
     * A single Bitmap handed over by setBitmap and read back by getBitmap; no other code in this
     * class reads or clears it, so the last one set stays referenced.
     */
    private static Bitmap bitmap = null;
    /**
     * Rebound to the preferences of the latest non-null Context each time the bill name is saved
     * or read; it is public, so other code can read or replace it.
     */
    public static SharedPreferences prefs;
    /**
     * In-memory copy of the bill image name; getBillImageName overwrites it with the stored value
     * or with "NONE".
     */
    private static String billImageName;
    /**
     * The last non-null Context seen by the bill-name methods; later calls made with a null
     * Context fall back on it.
     */
    public static Context context;

    /**
     * Debug log tag for the bill-name messages and for the bill and no-bill file paths.
     */
    private static final String BillImage = "BillImage";

    /**
     * Private, so the static instance above is the only one.
     */
    private ImageCache() {
    }


    /**
     * Only the reference is stored; the Bitmap is not copied or recycled here.
     */
    public static void setBitmap(Bitmap bitmap) {
        ImageCache.bitmap = bitmap;
    }

    /**
     * The name is kept in memory even when nothing reaches disk. For example, a call with a null
     * Context before any Context was ever seen only logs, so the preferences keep whatever name
     * they held before.
     */
    public static void saveBillImageName(String name, Context givenContext) {
        billImageName = name;

        DebugLog.log(BillImage, "Trying to billimage name = " + billImageName, 2);

        // Caching the Context here lets later calls that pass null still reach the same
        // preferences.
        if (givenContext != null) context = givenContext;

        if (givenContext != null) {
            prefs = PreferenceHelper.getPreferences(givenContext);

            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a getBillImageName right after this call already sees the new name.
            prefs.edit().putString("BillImageName", billImageName).apply();
            prefs.edit().commit();

        } else if (context != null) {
            // With a null argument, the Context cached by an earlier call is used, under the same
            // "BillImageName" key.
            prefs = PreferenceHelper.getPreferences(context);

            prefs.edit().putString("BillImageName", billImageName).apply();
            prefs.edit().commit();

        } else {
            // With no Context at all, the name exists only in the static field until another call
            // replaces it.
            DebugLog.log(BillImage, "Trying to billimage name = " + billImageName + " But not saved Context is null.", 2);
        }
    }



    /**
     * Resolves fileName inside the adhocVanDir folder and creates an empty file when none exists.
     * A failed createNewFile is only printed and the File is still returned, so it is the caller's
     * FileOutputStream that decides whether the save goes on.
     */
    private File getAdhocVanImageFile(String fileName) {
        File mediaStorageDir = new File(getAdhocVanDirectory());
        File imageFile = new File(mediaStorageDir, fileName);
        if (!imageFile.exists()) {
            try {
                // This branch runs only for a missing file, and length() of a missing file is 0,
                // so the filesize shown here is always 0.
                FileLogger.logToFileOnly("scale", "createAdhocVanFile() - creating file : " + fileName + " , filesize : " + imageFile.length());
                // An existing file is left untouched here; its old content stays until the saver
                // opens and overwrites it.
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        DebugLog.log("createAdhocVanFile", " is set...." + imageFile.getAbsolutePath().toString(), 2);
        return imageFile;
    }

    /**
     * The same create-if-missing lookup, under the assetDirName folder; saveAssetImage is its
     * caller.
     */
    private File getImageAssetFile(String fileName) {
        File mediaStorageDir = new File(getAssetDirectory());
        File imageFile = new File(mediaStorageDir, fileName);
        if (!imageFile.exists()) {
            try {
                FileLogger.logToFileOnly("scale", "createImageAssetFile() - creating file : " + fileName + " , filesize : " + imageFile.length());
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        DebugLog.log("createImageAssetFile", " is set...." + imageFile.getAbsolutePath().toString(), 2);
        return imageFile;
    }

    /**
     * Looks up fileName under the faceImagesDir folder and creates an empty file if needed;
     * saveGrievanceImageAlt is the only caller shown.
     */
    private File getGrievanceImageFile(String fileName) {
        File mediaStorageDir = new File(getGrievanceDirectory());
        File imageFile = new File(mediaStorageDir, fileName);
        if (!imageFile.exists()) {
            try {
                FileLogger.logToFileOnly("scale", "createImageFileGrievance() - creating file : " + fileName + " , filesize : " + imageFile.length());
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        DebugLog.log("GrievanceImageFile", " is set...." + imageFile.getAbsolutePath().toString(), 2);
        return imageFile;
    }

    /**
     * Looks up the target in the onBoardingDocsDir folder for saveSelfieImage; unlike the other
     * helpers it writes no debug log after the lookup.
     */
    private File getImageFile(String fileName) {
        File mediaStorageDir = new File(getImageDirectory());
        File imageFile = new File(mediaStorageDir, fileName);
        if (!imageFile.exists()) {
            try {
                FileLogger.logToFileOnly("scale", "createImageFile() - creating file: " + fileName + ", fileSize: " + imageFile.length());
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return imageFile;
    }

    /**
     * Resolves imageName in the imagesDir folder for saveBillImage; caller is passed on only so
     * the directory helper can log it.
     */
    private File getBillImageFile(String imageName, int caller) {
        File mediaStorageDir = new File(getBillDirectory(caller));
        File imageFile = new File(mediaStorageDir, imageName);
        if (!imageFile.exists()) {
            try {
                FileLogger.logToFileOnly("scale", "createImageFile() - creating file : " + imageName);
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The size is read before the save writes anything, so an older bill image shows its
        // previous length and a newly created file shows 0.
        DebugLog.log(BillImage, "nobill is set...." + imageFile.getAbsolutePath() + " , size : " + imageFile.length(), 2);
        return imageFile;
    }


    /**
     * Looks up the target under the cnImagesDir folder; savePushOrderImageAlt is its caller.
     */
    private File getPushOrderImageFile(String fileName) {
        File mediaStorageDir = new File(getPushOrderDirectory());
        File imageFile = new File(mediaStorageDir, fileName);
        if (!imageFile.exists()) {
            try {
                FileLogger.logToFileOnly("scale", "createImageFileGrievance() - creating file : " + fileName + " , filesize : " + imageFile.length());
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        DebugLog.log("GrievanceImageFile", " is set...." + imageFile.getAbsolutePath().toString(), 2);
        return imageFile;
    }


    /**
     * Looks up the target under the deliveryUploadSheetDir folder; saveDefaultImage, and through
     * it both upload-sheet methods, use it.
     */
    private File getDefaultImageFile(String fileName) {
        File mediaStorageDir = new File(getDefaultImageDirectory());
        File imageFile = new File(mediaStorageDir, fileName);
        if (!imageFile.exists()) {
            try {
                FileLogger.logToFileOnly("scale", "createImageFile() - creating file : " + fileName + " , filesize : " + imageFile.length());
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        DebugLog.log("createImageFile", " is set...." + imageFile.getAbsolutePath().toString(), 2);
        return imageFile;
    }

    /**
     * Looks up the target under the vaccinationCertificateDir folder for saveVaccinationImage.
     */
    private File getVaccinationImageFile(String fileName) {
        File mediaStorageDir = new File(getVaccinationDirectory());
        File imageFile = new File(mediaStorageDir, fileName);
        if (!imageFile.exists()) {
            try {
                FileLogger.logToFileOnly("scale", "createImageFileForVaccination() - creating file : " + fileName + " , filesize : " + imageFile.length());
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        DebugLog.log("createImageFileForVaccination", " is set...." + imageFile.getAbsolutePath().toString(), 2);
        return imageFile;
    }


    /**
     * Looks up the target under the grievanceDir folder; saveGrievanceImageFile is its caller.
     */
    private File getGrievanceFormImageFile(String fileName) {
        File mediaStorageDir = new File(getGrievanceFormDirectory());
        File imageFile = new File(mediaStorageDir, fileName);
        if (!imageFile.exists()) {
            try {
                FileLogger.logToFileOnly("scale", "createImageFileGrievance() - creating file : " + fileName + " , filesize : " + imageFile.length());
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        DebugLog.log("GrievanceImageFile", " is set...." + imageFile.getAbsolutePath().toString(), 2);
        return imageFile;
    }


    /**
     * Looks up the target under the hrmImagesDir folder for saveHrmImage, whose null-on-failure
     * result starts from this File.
     */
    private File getHrmImageFile(String fileName) {
        File mediaStorageDir = new File(getHrmDirectory());
        File imageFile = new File(mediaStorageDir, fileName);
        if (!imageFile.exists()) {
            try {
                FileLogger.logToFileOnly("scale", "createImageFileHRM() - creating file : " + fileName + " , filesize : " + imageFile.length());
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        DebugLog.log("HRMImageFile", " is set...." + imageFile.getAbsolutePath().toString(), 2);
        return imageFile;
    }

    /**
     * Looks up the target under the odometerDir folder; savePushOrderImage is its caller.
     */
    private File getPushOrderImageFileAlt(String fileName) {
        File mediaStorageDir = new File(getPushOrderDirectoryAlt());
        File imageFile = new File(mediaStorageDir, fileName);
        if (!imageFile.exists()) {
            try {
                FileLogger.logToFileOnly("scale", "createImageFileGrievance() - creating file : " + fileName + " , filesize : " + imageFile.length());
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        DebugLog.log("GrievanceImageFile", " is set...." + imageFile.getAbsolutePath().toString(), 2);
        return imageFile;
    }

    /**
     * Looks up the target under the signatureDebugDir folder for saveNoBillImage; caller only
     * reaches the directory helper's log.
     */
    private File getNoBillImageFile(String imageName,int caller) {
        File mediaStorageDir = new File(getNoBillDirectory(caller));
        File imageFile = new File(mediaStorageDir, imageName);
        if (!imageFile.exists()) {
            try {
                FileLogger.logToFileOnly("scale", "createImageFile() - creating file : " + imageName);
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        DebugLog.log(BillImage, "nobill is set...." + imageFile.getAbsolutePath() + " , size : " + imageFile.length(), 2);
        return imageFile;
    }

    /**
     * The whole lookup sits in a catch-all, so an exception from the directory helper or from
     * building the File leaves imageFile null and that null is returned. savePickOrderImage then
     * fails as it opens the stream and goes to its catch.
     */
    private File getPickOrderImageFile(String fileName) {
        File imageFile = null;
        try {
            File mediaStorageDir = new File(getPickOrderDirectory());
            imageFile = new File(mediaStorageDir, fileName);
            if (!imageFile.exists()) {
                try {
                    FileLogger.logToFileOnly("scale", "createImageFilePickOrder() - creating file : " + fileName + " , filesize : " + imageFile.length());
                    imageFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            DebugLog.log("PickOrderImageFile", " is set...." + imageFile.getAbsolutePath().toString(), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageFile;
    }


    /**
     * Looks up the target under the pushOrderImagesDir folder; saveGrievanceImage is its caller.
     */
    private File getGrievanceImageFileAlt(String fileName) {
        File mediaStorageDir = new File(getGrievanceDirectoryAlt());
        File imageFile = new File(mediaStorageDir, fileName);
        if (!imageFile.exists()) {
            try {
                FileLogger.logToFileOnly("scale", "createImageFileGrievance() - creating file : " + fileName + " , filesize : " + imageFile.length());
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        DebugLog.log("GrievanceImageFile", " is set...." + imageFile.getAbsolutePath().toString(), 2);
        return imageFile;
    }

    /**
     * Looks up the target under the openToteDeliveryDir folder for saveOpenTotedeliveryImage.
     */
    private File getOpenTotedeliveryImageFile(String fileName) {
        File mediaStorageDir = new File(getOpenTotedeliveryDirectory());
        File imageFile = new File(mediaStorageDir, fileName);
        if (!imageFile.exists()) {
            try {
                FileLogger.logToFileOnly("scale", "createImageOpenTOteDeliveryFile() - creating file : " + fileName + " , filesize : " + imageFile.length());
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        DebugLog.log("OpenDelivery", " is set...." + imageFile.getAbsolutePath().toString(), 2);
        return imageFile;
    }

    /**
     * Save methods need this instance; the bitmap and bill-name accessors are static and do not.
     */
    public static ImageCache getInstance() {
        return instance;
    }

    /**
     * Returns whatever setBitmap stored last, or null before any call.
     */
    public static Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Reads the name stored under "BillImageName", with "NONE" when the key is absent, and copies
     * it into billImageName. A non-null Context is cached here too, just as saveBillImageName
     * does.
     */
    public static String getBillImageName(Context givenContext) {

        if (givenContext != null) context = givenContext;

        if (givenContext != null) {
            prefs = PreferenceHelper.getPreferences(givenContext);
            billImageName = prefs.getString("BillImageName", "NONE");
        } else if (context != null) {
            prefs = PreferenceHelper.getPreferences(context);
            billImageName = prefs.getString("BillImageName", "NONE");
        } else {
            // The in-memory name is replaced as well, so with no Context the result is "NONE" even
            // right after saveBillImageName set a name without one.
            billImageName = "NONE";
            FileLogger.logToFileOnly("BillImage", "Trying to read billimage But not as Context is null.");
        }

        return billImageName;
    }



    private String getImageDirectory() {
        // The folder is AppCommon.getExternalDataDir()/onBoardingDocsDir; mkdirs also creates
        // missing parents.
        File mediaStorageDir = new File(AppCommon.getExternalDataDir(), AppCommon.onBoardingDocsDir);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        // The path is returned even when mkdirs failed, so that failure only shows up when the
        // file helper tries to create the file.
        return mediaStorageDir.getAbsolutePath();
    }


    private String getDefaultImageDirectory() {
        // The folder is the external data directory plus deliveryUploadSheetDir, created on first
        // use.
        File mediaStorageDir = new File(AppCommon.getExternalDataDir(), AppCommon.deliveryUploadSheetDir);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        return mediaStorageDir.getAbsolutePath();
    }


    private String getVaccinationDirectory() {
        // The folder is the external data directory plus vaccinationCertificateDir, created on
        // first use.
        File mediaStorageDir = new File(AppCommon.getExternalDataDir(), AppCommon.vaccinationCertificateDir);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        return mediaStorageDir.getAbsolutePath();
    }

    /**
     * caller only tags the debug line below and never changes the path; the shown calls always
     * pass 1 through getBillImageFile.
     */
    private String getBillDirectory(int caller) {

        File mediaStorageDir = new File(AppCommon.getExternalDataDir(), AppCommon.imagesDir);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        DebugLog.log("tag", "GetExternalStoragePath() called from : " + caller, 2);
        return mediaStorageDir.getAbsolutePath();
    }


    /**
     * Public and static, unlike the other directory helpers, so other code can get the ad-hoc van
     * folder path without an instance; it still creates the folder as a side effect.
     */
    public static String getAdhocVanDirectory() {
        File mediaStorageDir = new File(AppCommon.getExternalDataDir(), AppCommon.adhocVanDir);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        return mediaStorageDir.getAbsolutePath();
    }


    private String getAssetDirectory() {
        // The folder is the external data directory plus assetDirName, created on first use.
        File mediaStorageDir = new File(AppCommon.getExternalDataDir(), AppCommon.assetDirName);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        return mediaStorageDir.getAbsolutePath();
    }


    private String getPushOrderDirectory() {
        // The folder is the external data directory plus cnImagesDir, read by
        // getPushOrderImageFile.
        File mediaStorageDir = new File(AppCommon.getExternalDataDir(), AppCommon.cnImagesDir);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        return mediaStorageDir.getAbsolutePath();
    }

    private String getGrievanceDirectory() {
        // The folder is the external data directory plus faceImagesDir, read by
        // getGrievanceImageFile.
        File mediaStorageDir = new File(AppCommon.getExternalDataDir(), AppCommon.faceImagesDir);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        return mediaStorageDir.getAbsolutePath();
    }

    private String getGrievanceFormDirectory() {
        // The folder is the external data directory plus grievanceDir, read by
        // getGrievanceFormImageFile.
        File mediaStorageDir = new File(AppCommon.getExternalDataDir(), AppCommon.grievanceDir);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        return mediaStorageDir.getAbsolutePath();
    }


    private String getHrmDirectory() {
        // The folder is the external data directory plus hrmImagesDir, read by getHrmImageFile.
        File mediaStorageDir = new File(AppCommon.getExternalDataDir(), AppCommon.hrmImagesDir);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        return mediaStorageDir.getAbsolutePath();
    }

    private String getPushOrderDirectoryAlt() {
        // The folder is the external data directory plus odometerDir, read by
        // getPushOrderImageFileAlt.
        File mediaStorageDir = new File(AppCommon.getExternalDataDir(), AppCommon.odometerDir);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        return mediaStorageDir.getAbsolutePath();
    }

    private String getOpenTotedeliveryDirectory() {
        // The folder is the external data directory plus openToteDeliveryDir, read by
        // getOpenTotedeliveryImageFile.
        File mediaStorageDir = new File(AppCommon.getExternalDataDir(), AppCommon.openToteDeliveryDir);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        return mediaStorageDir.getAbsolutePath();
    }

    /**
     * The folder is the external data directory plus signatureDebugDir; like the bill folder,
     * caller only tags the log line.
     */
    private String getNoBillDirectory(int caller) {

        File mediaStorageDir = new File(AppCommon.getExternalDataDir(), AppCommon.signatureDebugDir);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        DebugLog.log("tag", "GetExternalStoragePath() called from : " + caller, 2);
        return mediaStorageDir.getAbsolutePath();
    }


    /**
     * The lookup and mkdirs run inside a catch-all, and any exception there is printed.
     */
    private String getPickOrderDirectory() {
        File mediaStorageDir = null;
        try {
            mediaStorageDir = new File(AppCommon.getExternalDataDir(), AppCommon.debugImagesTempDir);
            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mediaStorageDir.getAbsolutePath();
    }


    private String getGrievanceDirectoryAlt() {
        // The folder is the external data directory plus pushOrderImagesDir, read by
        // getGrievanceImageFileAlt.
        File mediaStorageDir = new File(AppCommon.getExternalDataDir(), AppCommon.pushOrderImagesDir);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        return mediaStorageDir.getAbsolutePath();
    }

    /**
     * Unlike the other JPEG saves, this one returns the target File. The result is null when the
     * file could not be resolved, opened or written.
     */
    public File saveHrmImage(Bitmap originalBitmap, String fileName) {
        // outStream is opened before compression, which truncates the target early and keeps a
        // stream ready for the fallback write further down.
        FileOutputStream outStream = null;
        File imageFile = null;
        try {
            // Examples: "hrm_1" becomes "hrm_1.jpg", and "a.jpg" is kept; "a.jpg.bak" is kept too,
            // because contains matches anywhere in the name.
            if (!fileName.contains(".jpg") && !fileName.contains(".JPG")) {
                fileName = fileName + ".jpg";
            }

            // "a.jpg.jpg" is cut to "a.jpg". The replace matches only the lower-case pair, so
            // "a.JPG.JPG" passes the check and comes out unchanged.
            if (fileName.contains(".jpg.jpg") || fileName.contains(".JPG.JPG")) {
                fileName = fileName.replace(".jpg.jpg", ".jpg");
            }

            FileLogger.logToFileOnly("scale", "SaveImageToFileHRM a_ImageName after .jpg check => " + fileName);
            imageFile = getHrmImageFile(fileName);
            outStream = new FileOutputStream(imageFile);

            try {
                // finding the jpeg quality which gives lesser than 500KB file size
                int compressQuality = 105; // quality decreases from 100
                // Starting at 105 makes the first pass encode at 100. Example: 100 gives 700000
                // bytes, 95 gives 520000, 90 gives 480000; the loop stops at 90 and those 480000
                // bytes are written.
                int streamLength = 512000;

                ByteArrayOutputStream bmpStream = new ByteArrayOutputStream();
                // The floor is 5: after the pass at 5 the check 5 > 5 fails, so at most 20 encodes
                // run, and the last one is written even if it is still 512000 bytes or more.
                while (streamLength >= 512000 && compressQuality > 5) {
                    try {
                        // reset empties the buffer, so each pass measures one encode and not the
                        // total of every earlier one.
                        bmpStream.flush();
                        bmpStream.reset();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    compressQuality -= 5;

                    // Every pass encodes the untouched original bitmap, so sizes come from one
                    // JPEG step each, never from a re-encoded earlier result.
                    originalBitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, bmpStream);
                    // The length of this copy is the encoded size that the loop condition compares
                    // against 512000.
                    byte[] bmpPicByteArray = bmpStream.toByteArray();
                    streamLength = bmpPicByteArray.length;

                    FileLogger.logToFileOnly("scale", "SaveImageToFileHRM() - MAX_IMAGE_SIZE: 512000 , compressQuality reduced to " + compressQuality);
                    FileLogger.logToFileOnly("scale", "SaveImageToFileHRM() - Quality: " + compressQuality);
                    FileLogger.logToFileOnly("scale", "SaveImageToFileHRM() - Size in bytes: " + streamLength);
                }
                // The final buffer is written through a second stream on the same file, which
                // try-with-resources closes; outStream stays open for the fallback and is closed
                // in finally.
                try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                    outputStream.write(bmpStream.toByteArray());
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    // A failed write makes the method return null; the file keeps whatever was
                    // written before the failure.
                    imageFile = null;
                }
            } catch (Exception e) {
                // Reached when the encode loop itself throws: the full-quality JPEG goes straight
                // to outStream with no size limit, and imageFile is still returned.
                try {
                    FileLogger.logToFileOnly("scale", "SaveImageToFileHRM - exception : " + e);
                    e.printStackTrace();

                    try {
                        originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    } catch (Exception exe) {
                        exe.printStackTrace();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures before the loop end here, for example a null fileName failing at contains,
            // so the result is null.
            imageFile = null;
        } finally {
            // outStream has been written to only if the fallback ran; it is closed on every path
            // here.
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The returned file is null if opening or writing it failed.
        return imageFile;
    }

    /**
     * The same name rules and size search as saveHrmImage, into the signatureDebugDir folder, but
     * nothing is returned, so the only sign of failure is in the printed traces and the log.
     */
    public void saveNoBillImage(Bitmap originalBitmap, String fileName,int caller) {
        FileOutputStream outStream = null;
        try {
            if (!fileName.contains(".jpg") && !fileName.contains(".JPG")) {
                fileName = fileName + ".jpg";
            }

            if (fileName.contains(".jpg.jpg") || fileName.contains(".JPG.JPG")) {
                fileName = fileName.replace(".jpg.jpg", ".jpg");
            }

            FileLogger.logToFileOnly("scale", "SaveImageToFile a_ImageName after .jpg check => " + fileName);
            // The literal 1 only tags the directory helper's log; the caller argument is not used
            // for the path.
            File imageFile = getNoBillImageFile(fileName,1);
            outStream = new FileOutputStream(imageFile);


            try {
                // finding the jpeg quality which gives lesser than 500KB file size
                int compressQuality = 105; // quality decreases from 100
                int streamLength = 512000;

                ByteArrayOutputStream bmpStream = new ByteArrayOutputStream();
                // Example of a small image: if quality 100 already gives 200000 bytes, the loop
                // runs only once and writes those bytes.
                while (streamLength >= 512000 && compressQuality > 5) {
                    try {
                        bmpStream.flush();
                        bmpStream.reset();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    compressQuality -= 5;

                    originalBitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, bmpStream);
                    byte[] bmpPicByteArray = bmpStream.toByteArray();
                    streamLength = bmpPicByteArray.length;

                    FileLogger.logToFileOnly("scale", "SaveImageToFile() - MAX_IMAGE_SIZE: 512000 , compressQuality reduced to " + compressQuality);
                    FileLogger.logToFileOnly("scale", "SaveImageToFile() - Quality: " + compressQuality);
                    FileLogger.logToFileOnly("scale", "SaveImageToFile() - Size in bytes: " + streamLength);
                }
                // Only the bytes of the last pass reach the file; earlier attempts stay in memory
                // and are discarded by reset.
                try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                    outputStream.write(bmpStream.toByteArray());
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } catch (Exception e) {
                try {
                    FileLogger.logToFileOnly("scale", "SaveImageToFile - exception : " + e);
                    e.printStackTrace();

                    try {
                        // This fallback writes quality 100 with no size check, so the file can end
                        // up above 512000 bytes.
                        originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    } catch (Exception exe) {
                        exe.printStackTrace();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs after finally, so the caller is logged whether the save worked or not.
        DebugLog.log("SaveImageToFile", "SaveImageToFile() called from : " + caller, 2);
    }

    /**
     * Unlike the other JPEG savers, the encode loop and the write share one try with the name
     * checks and the file lookup, so any exception from them goes to the full-quality fallback
     * below. The target folder is debugImagesTempDir.
     */
    public void savePickOrderImage(Bitmap originalBitmap, String fileName) {
        FileOutputStream outStream = null;
        try {
            if (!fileName.contains(".jpg") && !fileName.contains(".JPG")) {
                fileName = fileName + ".jpg";
            }

            if (fileName.contains(".jpg.jpg") || fileName.contains(".JPG.JPG")) {
                fileName = fileName.replace(".jpg.jpg", ".jpg");
            }

            FileLogger.logToFileOnly("scale", "SaveImageToFilePickOrder a_ImageName after .jpg check => " + fileName);
            // May be null when the lookup failed; the FileOutputStream constructor then throws and
            // control moves to the catch.
            File imageFile = getPickOrderImageFile(fileName);
            outStream = new FileOutputStream(imageFile);


            // finding the jpeg quality which gives lesser than 500KB file size
            int compressQuality = 105; // quality decreases from 100
            int streamLength = 512000;

            ByteArrayOutputStream bmpStream = new ByteArrayOutputStream();
            // Each pass adds three lines to the file log, so an image that needs all 20 passes
            // adds 60 lines per save.
            while (streamLength >= 512000 && compressQuality > 5) {
                try {
                    bmpStream.flush();
                    bmpStream.reset();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                compressQuality -= 5;

                originalBitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, bmpStream);
                byte[] bmpPicByteArray = bmpStream.toByteArray();
                streamLength = bmpPicByteArray.length;

                FileLogger.logToFileOnly("scale", "SaveImageToFilePickOrder - MAX_IMAGE_SIZE: 512000 , compressQuality reduced to " + compressQuality);
                FileLogger.logToFileOnly("scale", "SaveImageToFilePickOrder - Quality: " + compressQuality);
                FileLogger.logToFileOnly("scale", "SaveImageToFilePickOrder - Size in bytes: " + streamLength);
            }
            try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                outputStream.write(bmpStream.toByteArray());
                outputStream.flush();
                outputStream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            FileLogger.logToFileOnly("scale", "SaveImageToFilePickOrder - exception : " + e);
            e.printStackTrace();

            // outStream is still null when the exception came before it was opened; compress then
            // throws on the null stream, and that is printed.
            try {
                originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            } catch (Exception exe) {
                exe.printStackTrace();
            }
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes into the odometerDir folder through getPushOrderImageFileAlt, with the same name
     * rules and size search as the other JPEG savers.
     */
    public void savePushOrderImage(Bitmap originalBitmap, String fileName) {
        FileOutputStream outStream = null;
        File imageFile = null;
        try {
            if (!fileName.contains(".jpg") && !fileName.contains(".JPG")) {
                fileName = fileName + ".jpg";
            }

            if (fileName.contains(".jpg.jpg") || fileName.contains(".JPG.JPG")) {
                fileName = fileName.replace(".jpg.jpg", ".jpg");
            }

            FileLogger.logToFileOnly("scale", "SavePushOrderImageToFile a_ImageName after .jpg check => " + fileName);
            // The Alt helper is the odometerDir one; the helper without Alt serves
            // savePushOrderImageAlt and cnImagesDir.
            imageFile = getPushOrderImageFileAlt(fileName);
            outStream = new FileOutputStream(imageFile);

            try {
                // finding the jpeg quality which gives lesser than 500KB file size
                int compressQuality = 105; // quality decreases from 100
                int streamLength = 512000;

                ByteArrayOutputStream bmpStream = new ByteArrayOutputStream();
                // Quality runs 100, 95, 90 and so on, and the loop stops at the first encode under
                // 512000 bytes, so the highest quality that fits is kept.
                while (streamLength >= 512000 && compressQuality > 5) {
                    try {
                        bmpStream.flush();
                        bmpStream.reset();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    compressQuality -= 5;

                    originalBitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, bmpStream);
                    byte[] bmpPicByteArray = bmpStream.toByteArray();
                    streamLength = bmpPicByteArray.length;

                    FileLogger.logToFileOnly("scale", "SavePushOrderImageToFile() - MAX_IMAGE_SIZE: 512000 , compressQuality reduced to " + compressQuality);
                    FileLogger.logToFileOnly("scale", "SavePushOrderImageToFile() - Quality: " + compressQuality);
                    FileLogger.logToFileOnly("scale", "SavePushOrderImageToFile() - Size in bytes: " + streamLength);
                }
                // The second stream overwrites from the start of the file that outStream already
                // truncated, so no old bytes are left after the new JPEG.
                try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                    outputStream.write(bmpStream.toByteArray());
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } catch (Exception e) {
                // Only failures inside the encode loop or the write reach this fallback; a failed
                // file open goes to the outer catch and nothing is written.
                try {
                    FileLogger.logToFileOnly("scale", "SavePushOrderImageToFile - exception : " + e);
                    e.printStackTrace();

                    try {
                        originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    } catch (Exception exe) {
                        exe.printStackTrace();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes into the openToteDeliveryDir folder with the same name rules and size search as the
     * other JPEG savers.
     */
    public void saveOpenTotedeliveryImage(Bitmap originalBitmap, String fileName) {
        FileOutputStream outStream = null;
        try {
            if (!fileName.contains(".jpg") && !fileName.contains(".JPG")) {
                fileName = fileName + ".jpg";
            }

            if (fileName.contains(".jpg.jpg") || fileName.contains(".JPG.JPG")) {
                fileName = fileName.replace(".jpg.jpg", ".jpg");
            }

            FileLogger.logToFileOnly("scale", "SaveOpenTotedeliveryImageToFile a_ImageName after .jpg check => " + fileName);
            File imageFile = getOpenTotedeliveryImageFile(fileName);
            outStream = new FileOutputStream(imageFile);

            try {
                // finding the jpeg quality which gives lesser than 500KB file size
                int compressQuality = 105; // quality decreases from 100
                int streamLength = 512000;

                ByteArrayOutputStream bmpStream = new ByteArrayOutputStream();
                // The loop has two exits: a size under 512000, or a quality no longer above 5. An
                // encode of 511999 bytes ends it, while exactly 512000 bytes goes round again.
                while (streamLength >= 512000 && compressQuality > 5) {
                    try {
                        bmpStream.flush();
                        bmpStream.reset();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    compressQuality -= 5;

                    originalBitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, bmpStream);
                    byte[] bmpPicByteArray = bmpStream.toByteArray();
                    streamLength = bmpPicByteArray.length;

                    FileLogger.logToFileOnly("scale", "SaveOpenTotedeliveryImageToFile() - MAX_IMAGE_SIZE: 512000 , compressQuality reduced to " + compressQuality);
                    FileLogger.logToFileOnly("scale", "SaveOpenTotedeliveryImageToFile() - Quality: " + compressQuality);
                    FileLogger.logToFileOnly("scale", "SaveOpenTotedeliveryImageToFile() - Size in bytes: " + streamLength);
                }
                // Only the last pass's bytes reach disk, through this second stream.
                try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                    outputStream.write(bmpStream.toByteArray());
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } catch (Exception e) {
                try {
                    FileLogger.logToFileOnly("scale", "SaveOpenTotedeliveryImageToFile - exception : " + e);
                    e.printStackTrace();

                    try {
                        // Like the other fallbacks, this writes quality 100 with no size check.
                        originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    } catch (Exception exe) {
                        exe.printStackTrace();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Writes into the pushOrderImagesDir folder through getGrievanceImageFileAlt; its log lines
     * use the push order labels, so search the "scale" log by file name when tracing it.
     */
    public void saveGrievanceImage(Bitmap originalBitmap, String fileName) {
        FileOutputStream outStream = null;
        File imageFile = null;
        try {
            if (!fileName.contains(".jpg") && !fileName.contains(".JPG")) {
                fileName = fileName + ".jpg";
            }

            if (fileName.contains(".jpg.jpg") || fileName.contains(".JPG.JPG")) {
                fileName = fileName.replace(".jpg.jpg", ".jpg");
            }

            FileLogger.logToFileOnly("scale", "SavePushOrderImageToFile a_ImageName after .jpg check => " + fileName);
            imageFile = getGrievanceImageFileAlt(fileName);
            outStream = new FileOutputStream(imageFile);

            try {
                // finding the jpeg quality which gives lesser than 500KB file size
                int compressQuality = 105; // quality decreases from 100
                int streamLength = 512000;

                ByteArrayOutputStream bmpStream = new ByteArrayOutputStream();
                // streamLength starts at 512000 only so that the first check passes; the first
                // encode replaces it with a real size.
                while (streamLength >= 512000 && compressQuality > 5) {
                    try {
                        bmpStream.flush();
                        bmpStream.reset();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    compressQuality -= 5;

                    // compress reads the bitmap without changing it, so the caller's Bitmap is the
                    // same after every pass.
                    originalBitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, bmpStream);
                    byte[] bmpPicByteArray = bmpStream.toByteArray();
                    streamLength = bmpPicByteArray.length;

                    FileLogger.logToFileOnly("scale", "SavePushOrderImageToFile() - MAX_IMAGE_SIZE: 512000 , compressQuality reduced to " + compressQuality);
                    FileLogger.logToFileOnly("scale", "SavePushOrderImageToFile() - Quality: " + compressQuality);
                    FileLogger.logToFileOnly("scale", "SavePushOrderImageToFile() - Size in bytes: " + streamLength);
                }
                // The bytes written here are those of the last pass, the first one under the limit
                // or the quality-5 one.
                try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                    outputStream.write(bmpStream.toByteArray());
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } catch (Exception e) {
                try {
                    FileLogger.logToFileOnly("scale", "SavePushOrderImageToFile - exception : " + e);
                    e.printStackTrace();

                    try {
                        originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    } catch (Exception exe) {
                        exe.printStackTrace();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * Reads the saved file back, flips it left to right and writes it over the same path as PNG at
     * quality 100. Every exception, including one from closing the stream in the inner finally, is
     * caught by the outer catch, so the declared IOException does not leave this body.
     */
    public void mirrorSelfieImage(String path) throws IOException {
        Bitmap bitMap = null;
        try {
            // decodeFile returns null for a missing or undecodable file; getWidth below then
            // throws, and the outer catch ends the method with nothing written.
            bitMap = BitmapFactory.decodeFile(path);
            File f = null;
            try {
                new ExifInterface(path);
            } catch (IOException e) {
                e.printStackTrace();
            }


            // flip horizontally
            Matrix m = new Matrix();
            // preScale(-1, 1) negates x only; createBitmap moves the result back into view, so a
            // pixel at x = 0 of a 640-wide image ends up at x = 639.
            m.preScale(-1, 1);
            // The mirrored copy replaces the local reference; the decoded bitmap is not recycled
            // here.
            bitMap = Bitmap.createBitmap(bitMap, 0, 0, bitMap.getWidth(), bitMap.getHeight(), m, true);

            f = new File(path);
            if (f.exists()) {
                f.deleteOnExit();
                f = new File(path);
            }

            FileOutputStream fos = null;
            try {
                // Opening the stream truncates the old file before the mirrored PNG is written
                // into it.
                fos = new FileOutputStream(f);
                bitMap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                FileLogger.logToFileOnly("CameraClass", "Image Mirrored correctly");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("CameraClass", "FileNotFoundException: " + e);
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("CameraClass", "Exception: " + e);

            } finally {
                if (fos != null) {
                    fos.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes into the adhocVanDir folder with the same name rules and size search as the other
     * JPEG savers; saveAdhocImage calls this too. Its per-pass log lines carry the push order
     * labels.
     */
    public void saveAdhocVanImage(Bitmap originalBitmap, String fileName) {
        FileOutputStream outStream = null;
        try {
            if (!fileName.contains(".jpg") && !fileName.contains(".JPG")) {
                fileName = fileName + ".jpg";
            }

            if (fileName.contains(".jpg.jpg") || fileName.contains(".JPG.JPG")) {
                fileName = fileName.replace(".jpg.jpg", ".jpg");
            }

            FileLogger.logToFileOnly("scale", "SaveAdhocVanImageToFile a_ImageName after .jpg check => " + fileName);
            File imageFile = getAdhocVanImageFile(fileName);
            outStream = new FileOutputStream(imageFile);

            try {
                // finding the jpeg quality which gives lesser than 500KB file size
                int compressQuality = 105; // quality decreases from 100
                int streamLength = 512000;

                ByteArrayOutputStream bmpStream = new ByteArrayOutputStream();
                // Example: 100 gives 900000 bytes, 95 gives 650000, 90 gives 540000 and 85 gives
                // 470000; four passes run and the 470000 bytes at quality 85 are written.
                while (streamLength >= 512000 && compressQuality > 5) {
                    try {
                        bmpStream.flush();
                        bmpStream.reset();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    compressQuality -= 5;

                    originalBitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, bmpStream);
                    byte[] bmpPicByteArray = bmpStream.toByteArray();
                    streamLength = bmpPicByteArray.length;

                    FileLogger.logToFileOnly("scale", "SavePushOrderImageToFile() - MAX_IMAGE_SIZE: 512000 , compressQuality reduced to " + compressQuality);
                    FileLogger.logToFileOnly("scale", "SavePushOrderImageToFile() - Quality: " + compressQuality);
                    FileLogger.logToFileOnly("scale", "SavePushOrderImageToFile() - Size in bytes: " + streamLength);
                }
                // The bytes written here are those of the last pass only.
                try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                    outputStream.write(bmpStream.toByteArray());
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } catch (Exception e) {
                try {
                    FileLogger.logToFileOnly("scale", "SavePushOrderImageToFile - exception : " + e);
                    e.printStackTrace();

                    try {
                        originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    } catch (Exception exe) {
                        exe.printStackTrace();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes into the assetDirName folder through getImageAssetFile, with the same name rules and
     * size search as the other JPEG savers.
     */
    public void saveAssetImage(Bitmap originalBitmap, String fileName) {
        FileOutputStream outStream = null;
        try {
            if (!fileName.contains(".jpg") && !fileName.contains(".JPG")) {
                fileName = fileName + ".jpg";
            }

            if (fileName.contains(".jpg.jpg") || fileName.contains(".JPG.JPG")) {
                fileName = fileName.replace(".jpg.jpg", ".jpg");
            }

            // The name line uses the push order label, while the per-pass lines below say
            // SaveAssetImageToFile.
            FileLogger.logToFileOnly("scale", "SavePushOrderImageToFile a_ImageName after .jpg check => " + fileName);
            File imageFile = getImageAssetFile(fileName);
            outStream = new FileOutputStream(imageFile);

            try {
                // finding the jpeg quality which gives lesser than 500KB file size
                int compressQuality = 105; // quality decreases from 100
                int streamLength = 512000;

                ByteArrayOutputStream bmpStream = new ByteArrayOutputStream();
                // Encoding stops at the first quality whose JPEG is under 512000 bytes, or after
                // the pass at 5.
                while (streamLength >= 512000 && compressQuality > 5) {
                    try {
                        bmpStream.flush();
                        bmpStream.reset();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    compressQuality -= 5;

                    originalBitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, bmpStream);
                    byte[] bmpPicByteArray = bmpStream.toByteArray();
                    streamLength = bmpPicByteArray.length;

                    FileLogger.logToFileOnly("scale", "SaveAssetImageToFile() - MAX_IMAGE_SIZE: 512000 , compressQuality reduced to " + compressQuality);
                    FileLogger.logToFileOnly("scale", "SaveAssetImageToFile() - Quality: " + compressQuality);
                    FileLogger.logToFileOnly("scale", "SaveAssetImageToFile() - Size in bytes: " + streamLength);
                }
                try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                    outputStream.write(bmpStream.toByteArray());
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } catch (Exception e) {
                try {
                    FileLogger.logToFileOnly("scale", "SaveAssetImageToFile - exception : " + e);
                    e.printStackTrace();

                    try {
                        originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    } catch (Exception exe) {
                        exe.printStackTrace();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes into the cnImagesDir folder through getPushOrderImageFile, the helper without Alt,
     * unlike savePushOrderImage.
     */
    public void savePushOrderImageAlt(Bitmap originalBitmap, String fileName) {
        FileOutputStream outStream = null;
        try {
            if (!fileName.contains(".jpg") && !fileName.contains(".JPG")) {
                fileName = fileName + ".jpg";
            }

            if (fileName.contains(".jpg.jpg") || fileName.contains(".JPG.JPG")) {
                fileName = fileName.replace(".jpg.jpg", ".jpg");
            }

            FileLogger.logToFileOnly("scale", "SavePushOrderImageToFile a_ImageName after .jpg check => " + fileName);
            File imageFile = getPushOrderImageFile(fileName);
            outStream = new FileOutputStream(imageFile);

            try {
                // finding the jpeg quality which gives lesser than 500KB file size
                int compressQuality = 105; // quality decreases from 100
                int streamLength = 512000;

                ByteArrayOutputStream bmpStream = new ByteArrayOutputStream();
                // Every pass starts from an empty buffer and the original bitmap, so the size
                // check always sees one fresh encode.
                while (streamLength >= 512000 && compressQuality > 5) {
                    try {
                        bmpStream.flush();
                        bmpStream.reset();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    compressQuality -= 5;

                    originalBitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, bmpStream);
                    byte[] bmpPicByteArray = bmpStream.toByteArray();
                    streamLength = bmpPicByteArray.length;

                    FileLogger.logToFileOnly("scale", "SavePushOrderImageToFile() - MAX_IMAGE_SIZE: 512000 , compressQuality reduced to " + compressQuality);
                    FileLogger.logToFileOnly("scale", "SavePushOrderImageToFile() - Quality: " + compressQuality);
                    FileLogger.logToFileOnly("scale", "SavePushOrderImageToFile() - Size in bytes: " + streamLength);
                }
                // A failed write here is only printed; the method returns normally, and the file
                // is left truncated or partly written.
                try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                    outputStream.write(bmpStream.toByteArray());
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } catch (Exception e) {
                try {
                    FileLogger.logToFileOnly("scale", "SavePushOrderImageToFile - exception : " + e);
                    e.printStackTrace();

                    try {
                        originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    } catch (Exception exe) {
                        exe.printStackTrace();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Writes into the faceImagesDir folder through getGrievanceImageFile, the helper without Alt,
     * unlike saveGrievanceImage.
     */
    public void saveGrievanceImageAlt(Bitmap originalBitmap, String fileName) {
        FileOutputStream outStream = null;
        try {
            if (!fileName.contains(".jpg") && !fileName.contains(".JPG")) {
                fileName = fileName + ".jpg";
            }

            if (fileName.contains(".jpg.jpg") || fileName.contains(".JPG.JPG")) {
                fileName = fileName.replace(".jpg.jpg", ".jpg");
            }

            FileLogger.logToFileOnly("scale", "SavePushOrderImageToFile a_ImageName after .jpg check => " + fileName);
            File imageFile = getGrievanceImageFile(fileName);
            outStream = new FileOutputStream(imageFile);

            try {
                // finding the jpeg quality which gives lesser than 500KB file size
                int compressQuality = 105; // quality decreases from 100
                int streamLength = 512000;

                ByteArrayOutputStream bmpStream = new ByteArrayOutputStream();
                // The same descending search: at most 20 encodes, from quality 100 down to 5.
                while (streamLength >= 512000 && compressQuality > 5) {
                    try {
                        bmpStream.flush();
                        bmpStream.reset();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    compressQuality -= 5;

                    originalBitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, bmpStream);
                    byte[] bmpPicByteArray = bmpStream.toByteArray();
                    streamLength = bmpPicByteArray.length;

                    FileLogger.logToFileOnly("scale", "SavePushOrderImageToFile() - MAX_IMAGE_SIZE: 512000 , compressQuality reduced to " + compressQuality);
                    FileLogger.logToFileOnly("scale", "SavePushOrderImageToFile() - Quality: " + compressQuality);
                    FileLogger.logToFileOnly("scale", "SavePushOrderImageToFile() - Size in bytes: " + streamLength);
                }
                try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                    outputStream.write(bmpStream.toByteArray());
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } catch (Exception e) {
                try {
                    FileLogger.logToFileOnly("scale", "SavePushOrderImageToFile - exception : " + e);
                    e.printStackTrace();

                    try {
                        // This fallback writes quality 100 to the early stream with no size check.
                        originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    } catch (Exception exe) {
                        exe.printStackTrace();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Saves as PNG in the onBoardingDocsDir folder with no size search: PNG is lossless, and the
     * quality 100 argument does not change its output.
     */
    public void saveSelfieImage(Bitmap originalBitmap, String fileName) {
        FileOutputStream outStream = null;
        try {
            // Examples: "selfie" becomes "selfie.png", and "SelfieImage.png.png" is cut to
            // "SelfieImage.png"; as with the JPEG savers, only the lower-case doubled suffix is
            // rewritten.
            if (!fileName.contains(".png") && !fileName.contains(".PNG")) {
                fileName = fileName + ".png";
            }

            if (fileName.contains(".png.png") || fileName.contains(".PNG.PNG")) {
                fileName = fileName.replace(".png.png", ".png");
            }

            FileLogger.logToFileOnly("CameraClass", "SaveImageToFile a_ImageName after .png check -> " + fileName);
            File imageFile = getImageFile(fileName);
            outStream = new FileOutputStream(imageFile);

            try {
                originalBitmap.compress(Bitmap.CompressFormat.PNG, 100,outStream);
                outStream.flush();
                // The stream is closed before mirroring, so mirrorSelfieImage decodes a complete
                // file; the close in finally then runs on a stream that is already closed.
                outStream.close();
                // equals is case-sensitive: "SelfieImage" becomes "SelfieImage.png" and is
                // mirrored, but "selfieimage" becomes "selfieimage.png" and is not.
                if (fileName.equals("SelfieImage.png")) {
                    mirrorSelfieImage(imageFile.getAbsolutePath());
                }
            } catch (Exception e) {
                try {
                    FileLogger.logToFileOnly("scale", "SaveImageToFile - exception: " + e);
                    e.printStackTrace();

                    try {
                        // The retry uses the same outStream; if that stream was already closed
                        // above, the retry's error is just printed.
                        originalBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    } catch (Exception exe) {
                        exe.printStackTrace();

                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed after every save attempt. Only a successful first write of the
            // fixed selfie "SelfieImage.png" is mirrored; other images saved here, such as the
            // odometer photo, are kept as taken.
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The same JPEG size search, into the imagesDir folder, with the name passed through
     * AppCommon's ensureJpgExtension instead of the inline suffix checks the other savers use.
     * saveEcomDeliveryImage, saveCheckInImage and saveEodImage all end here.
     */
    public void saveBillImage(Bitmap originalBitmap, String fileName,int caller) {
        FileOutputStream outStream = null;
        try {

            // The literal 1 tags the directory helper's log line; the caller argument is not used
            // for the path.
            File imageFile = getBillImageFile(AppCommon.getInstance().ensureJpgExtension(fileName),1);
            outStream = new FileOutputStream(imageFile);

            try {
                // finding the jpeg quality which gives lesser than 500KB file size
                int compressQuality = 105; // quality decreases from 100
                int streamLength = 512000;

                ByteArrayOutputStream bmpStream = new ByteArrayOutputStream();
                // The lowest quality reached is 5: after the pass at 10 the check 10 > 5 holds,
                // the pass at 5 runs, and then 5 > 5 ends the loop.
                while (streamLength >= 512000 && compressQuality > 5) {
                    try {
                        bmpStream.flush();
                        bmpStream.reset();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    compressQuality -= 5;

                    originalBitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, bmpStream);
                    byte[] bmpPicByteArray = bmpStream.toByteArray();
                    streamLength = bmpPicByteArray.length;

                    FileLogger.logToFileOnly("scale", "SaveImageToFile() - MAX_IMAGE_SIZE: 512000 , compressQuality reduced to " + compressQuality);
                    FileLogger.logToFileOnly("scale", "SaveImageToFile() - Quality: " + compressQuality);
                    FileLogger.logToFileOnly("scale", "SaveImageToFile() - Size in bytes: " + streamLength);
                }
                // The bytes written are those of the last pass; the size loop never writes to disk
                // itself.
                try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                    outputStream.write(bmpStream.toByteArray());
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } catch (Exception e) {
                try {
                    FileLogger.logToFileOnly("scale", "SaveImageToFile - exception : " + e);
                    e.printStackTrace();

                    try {
                        originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    } catch (Exception exe) {
                        exe.printStackTrace();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs after finally, so the caller tag is logged whether the bill image was written or
        // not.
        DebugLog.log("SaveImageToFile","SaveImageToFile() called from : "+caller,2);
    }



    /**
     * Writes into the deliveryUploadSheetDir folder through getDefaultImageFile;
     * saveUploadSheetImage and saveUploadSheetImageFile both end here.
     */
    public void saveDefaultImage(Bitmap originalBitmap, String fileName) {
        FileOutputStream outStream = null;
        try {
            if (!fileName.contains(".jpg") && !fileName.contains(".JPG")) {
                fileName = fileName + ".jpg";
            }

            if (fileName.contains(".jpg.jpg") || fileName.contains(".JPG.JPG")) {
                fileName = fileName.replace(".jpg.jpg", ".jpg");
            }

            FileLogger.logToFileOnly("scale", "SaveImageToFile a_ImageName after .jpg check => " + fileName);
            File imageFile = getDefaultImageFile(fileName);
            outStream = new FileOutputStream(imageFile);

            try {
                // finding the jpeg quality which gives lesser than 500KB file size
                int compressQuality = 105; // quality decreases from 100
                int streamLength = 512000;

                ByteArrayOutputStream bmpStream = new ByteArrayOutputStream();
                // A null Bitmap throws on the first compress; the catch below tries the fallback
                // compress, which fails on the same null and is printed, leaving the file empty.
                while (streamLength >= 512000 && compressQuality > 5) {
                    try {
                        bmpStream.flush();
                        bmpStream.reset();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    compressQuality -= 5;

                    originalBitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, bmpStream);
                    byte[] bmpPicByteArray = bmpStream.toByteArray();
                    streamLength = bmpPicByteArray.length;

                    FileLogger.logToFileOnly("scale", "SaveImageToFile() - MAX_IMAGE_SIZE: 512000 , compressQuality reduced to " + compressQuality);
                    FileLogger.logToFileOnly("scale", "SaveImageToFile() - Quality: " + compressQuality);
                    FileLogger.logToFileOnly("scale", "SaveImageToFile() - Size in bytes: " + streamLength);
                }
                // Only the bytes of the last encode reach the file.
                try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                    outputStream.write(bmpStream.toByteArray());
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } catch (Exception e) {
                try {
                    FileLogger.logToFileOnly("scale", "SaveImageToFile - exception : " + e);
                    e.printStackTrace();

                    try {
                        originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    } catch (Exception exe) {
                        exe.printStackTrace();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes into the vaccinationCertificateDir folder with the same name rules and size search as
     * the other JPEG savers.
     */
    public void saveVaccinationImage(Bitmap originalBitmap, String fileName) {
        FileOutputStream outStream = null;
        try {
            if (!fileName.contains(".jpg") && !fileName.contains(".JPG")) {
                fileName = fileName + ".jpg";
            }

            if (fileName.contains(".jpg.jpg") || fileName.contains(".JPG.JPG")) {
                fileName = fileName.replace(".jpg.jpg", ".jpg");
            }

            FileLogger.logToFileOnly("scale", "SaveImageToFileForVaccination a_ImageName after .jpg check => " + fileName);
            File imageFile = getVaccinationImageFile(fileName);
            outStream = new FileOutputStream(imageFile);

            try {
                // finding the jpeg quality which gives lesser than 500KB file size
                int compressQuality = 105; // quality decreases from 100
                int streamLength = 512000;

                ByteArrayOutputStream bmpStream = new ByteArrayOutputStream();
                // The search favours quality: quality 100 is kept whenever it already fits under
                // 512000 bytes, and each extra pass costs one full encode of the bitmap.
                while (streamLength >= 512000 && compressQuality > 5) {
                    try {
                        bmpStream.flush();
                        bmpStream.reset();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    compressQuality -= 5;

                    originalBitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, bmpStream);
                    byte[] bmpPicByteArray = bmpStream.toByteArray();
                    streamLength = bmpPicByteArray.length;

                    FileLogger.logToFileOnly("scale", "SaveImageToFileForVaccination() - MAX_IMAGE_SIZE: 512000 , compressQuality reduced to " + compressQuality);
                    FileLogger.logToFileOnly("scale", "SaveImageToFileForVaccination() - Quality: " + compressQuality);
                    FileLogger.logToFileOnly("scale", "SaveImageToFileForVaccination() - Size in bytes: " + streamLength);
                }
                try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                    outputStream.write(bmpStream.toByteArray());
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } catch (Exception e) {
                try {
                    FileLogger.logToFileOnly("scale", "SaveImageToFileForVaccination - exception : " + e);
                    e.printStackTrace();

                    try {
                        // The fallback writes quality 100 to the early stream, with no size limit.
                        originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    } catch (Exception exe) {
                        exe.printStackTrace();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Writes into the grievanceDir folder through getGrievanceFormImageFile, with the same name
     * rules and size search as the other JPEG savers.
     */
    public void saveGrievanceImageFile(Bitmap originalBitmap, String fileName) {
        FileOutputStream outStream = null;
        try {
            if (!fileName.contains(".jpg") && !fileName.contains(".JPG")) {
                fileName = fileName + ".jpg";
            }

            if (fileName.contains(".jpg.jpg") || fileName.contains(".JPG.JPG")) {
                fileName = fileName.replace(".jpg.jpg", ".jpg");
            }

            FileLogger.logToFileOnly("scale", "SaveImageToFileGrievance a_ImageName after .jpg check => " + fileName);
            File imageFile = getGrievanceFormImageFile(fileName);
            outStream = new FileOutputStream(imageFile);

            try {
                // finding the jpeg quality which gives lesser than 500KB file size
                int compressQuality = 105; // quality decreases from 100
                int streamLength = 512000;

                ByteArrayOutputStream bmpStream = new ByteArrayOutputStream();
                // The loop runs until an encode is under 512000 bytes or the pass at quality 5 is
                // done, whichever comes first.
                while (streamLength >= 512000 && compressQuality > 5) {
                    try {
                        bmpStream.flush();
                        bmpStream.reset();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    compressQuality -= 5;

                    originalBitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, bmpStream);
                    byte[] bmpPicByteArray = bmpStream.toByteArray();
                    streamLength = bmpPicByteArray.length;

                    FileLogger.logToFileOnly("scale", "SaveImageToFileGrievance() - MAX_IMAGE_SIZE: 512000 , compressQuality reduced to " + compressQuality);
                    FileLogger.logToFileOnly("scale", "SaveImageToFileGrievance() - Quality: " + compressQuality);
                    FileLogger.logToFileOnly("scale", "SaveImageToFileGrievance() - Size in bytes: " + streamLength);
                }
                // The last pass's bytes go through this second stream; outStream is closed in
                // finally.
                try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                    outputStream.write(bmpStream.toByteArray());
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } catch (Exception e) {
                try {
                    FileLogger.logToFileOnly("scale", "SaveImageToFileGrievance - exception : " + e);
                    e.printStackTrace();

                    try {
                        originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    } catch (Exception exe) {
                        exe.printStackTrace();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** The stored bill image name, the same as {@link #getBillImageName(Context)}. */
    public static String getImageName(Context givenContext) {
        return getBillImageName(givenContext);
    }

    /** An e-commerce delivery bill photo: saved like a bill image, in the images folder. */
    public void saveEcomDeliveryImage(Bitmap originalBitmap, String fileName, int caller) {
        saveBillImage(originalBitmap, fileName, caller);
    }

    /** The check-in photo, saved in the images folder like a bill image. */
    public void saveCheckInImage(Bitmap originalBitmap, String fileName) {
        // Caller 0 only shows up in the debug line at the end of saveBillImage.
        saveBillImage(originalBitmap, fileName, 0);
    }

    /** The end-of-day photo, saved in the images folder like a bill image. */
    public void saveEodImage(Bitmap originalBitmap, String fileName) {
        // This uses the same caller tag 0 as the check-in photo, so that log line does not tell
        // the two apart.
        saveBillImage(originalBitmap, fileName, 0);
    }

    /** The ad-hoc van photo, the same as {@link #saveAdhocVanImage(Bitmap, String)}. */
    public void saveAdhocImage(Bitmap originalBitmap, String fileName) {
        saveAdhocVanImage(originalBitmap, fileName);
    }

    /** A delivery upload sheet photo, saved in the upload sheet folder. */
    public void saveUploadSheetImage(Bitmap originalBitmap, String fileName) {
        saveDefaultImage(originalBitmap, fileName);
    }

    /**
     * Behaves exactly like saveUploadSheetImage: both end in saveDefaultImage, with the same name
     * rules and folder.
     */
    public void saveUploadSheetImageFile(Bitmap originalBitmap, String fileName) {
        saveDefaultImage(originalBitmap, fileName);
    }
}
