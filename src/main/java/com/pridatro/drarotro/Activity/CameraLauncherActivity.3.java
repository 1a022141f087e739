package com.pridatro.drarotro.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import app.valtavia.ValtaViaDialog;
import com.pridatro.drarotro.AuditModule.Actvities.RecordRiderFeedActivity;
import com.pridatro.drarotro.HrmModule.HRMClasses.HrmConstants;
import com.pridatro.drarotro.TLModule.Activities.ADHOCActivity;
import com.pridatro.drarotro.ui.OrderProcessActivity;
import app.common.AppCommon;
import app.common.DebugLog;
import delivery.GenericSpecificFragment;
import app.delivery.OrderDeliveryManager;
import delivery.PartnerSpecificFragment;
import app.image.ImageCache;
import app.log.FileLogger;
import app.pendingorder.PendingOrderFragment;
import app.pendingorder.RiderNewOrderFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Objects;

/**
 * Receives the result of a camera capture and stores the photo according to the request code. The
 * photo is read from currentPhotoPath on API levels above M and from fileUri otherwise, so
 * whichever field matches the running API level must be set before the camera returns.
 */
public class CameraLauncherActivity extends BaseActivity {

    File photoFile;
    /**
     * This field is created lazily and kept for the activity's lifetime. Once inSampleSize is set
     * to 6, it stays 6 for every later decode in the same instance, including decodes of small
     * files.
     */
    BitmapFactory.Options decodeOptions = null;
    private SharedPreferences preferences;

    private String extraBillName = "";
    private String extraSecond = "";
    private String extraThird = "";
    private String extraFourth = "";
    private String extraFifth = "";

    /**
     * This flag is static, so it is shared by every instance of this activity. It is set to true
     * after a capture is handled, and is never reset here.
     */
    private static boolean cameraFlag;
    private Uri fileUri;

    String currentPhotoPath;

    /**
     * Handling happens in two stages. The generic block below runs first for every request code.
     * The request-code chain runs after it, so one OK result is decoded and saved twice, once
     * generically and once in its specific branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        try {
            // Any exception from the collection request is swallowed, so a failure here never
            // stops the capture from being handled.
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            FileLogger.logToFileOnly("CameraLauncherActivity", "CameraLauncher - onActivityResult = " + requestCode + " resultCode = " + resultCode);
            // Every request code first goes through this generic capture handling
            if (resultCode == Activity.RESULT_CANCELED) {
                finish();
            } else if (resultCode == Activity.RESULT_OK) {
                try {
                    String ecomBillNo = ImageCache.getImageName(getApplicationContext());
                    // Above M the capture path is a URI string in currentPhotoPath. At M and below
                    // it is read from fileUri. The same split repeats in every branch below.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        try {
                            Uri uri = Uri.parse(currentPhotoPath);
                            File file = new File(uri.getPath());
                            FileInputStream ins = new FileInputStream(file);

                            if (decodeOptions == null)
                                decodeOptions = new BitmapFactory.Options();
                            // Files over 500 * 1024 = 512000 bytes are decoded at reduced size.
                            // Android rounds inSampleSize down to a power of two, so 6 acts as 4.
                            // For example, a 4000x3000 photo decodes to 1000x750.
                            if (file.length() > 500 * 1024) {
                                decodeOptions.inSampleSize = 6;
                            }
                            // decodeStream returns null for data it cannot decode. The null check
                            // below then only logs, and nothing is saved.
                            Bitmap post = BitmapFactory.decodeStream(ins, null, decodeOptions);

                            if (post == null) {
                                FileLogger.logToFileOnly("CameraLauncherActivity", "Bitmap is null");
                            } else {
                                FileLogger.logToFileOnly("CameraLauncherActivity", "CameraLauncher Bitmap is valid " + file.getAbsolutePath());
                                try {
                                    // The whole bitmap is encoded as JPEG at quality 100 and
                                    // written to standard output before it is saved. If this
                                    // throws, the save and the notification in this block are
                                    // skipped.
                                    post.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
                                    ImageCache.getInstance().saveBillImage(post, ecomBillNo, 3);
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
                            if (decodeOptions == null)
                                decodeOptions = new BitmapFactory.Options();
                            try {
                                // If the file length cannot be read, the code falls back to
                                // sampling by 6, so a photo of unknown size is always reduced.
                                File ROTATION_FILE = new File(fileUri.getPath());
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
                            // This branch has no null check. A null bitmap goes straight to
                            // saveBillImage, and any exception is caught and logged below.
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
                // The flag is set even when the decode or save above failed, because every failure
                // is caught inside this block.
                cameraFlag = true;
            }

            // Each branch from here on handles its own request code, after the generic block above
            // has already run.
            if (requestCode == AppCommon.REQUEST_NEW_ORDER_IMAGE) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                } else if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The name has no ".jpg" suffix, unlike the bill, delivery and most later
                        // branches. Which form the save helper gets depends on the branch.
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

                                if (post == null) {
                                    FileLogger.logToFileOnly("imgsc", "RiderNewOrderFragment Bitmap is null");
                                } else {
                                    FileLogger.logToFileOnly("imgsc", "RiderNewOrderFragment CameraLauncher Bitmap is valid " + file.getAbsolutePath());
                                    try {
                                        post.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
                                        // New-order photos are saved with saveGrievanceImageAlt
                                        // rather than saveBillImage, and the new-order screen is
                                        // refreshed from its static hook.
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
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                } else if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The ".jpg" suffix is added here, so the file name reaching saveBillImage
                        // differs from the generic save of the same photo.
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
                                try {
                                    // Orientation is corrected before the null check, so a failed
                                    // decode still reaches correctImageOrientation. Its exception
                                    // is swallowed, and the null check below then logs.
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
                                        // The refresh target depends on the caller. With no
                                        // RequestSource extra, PendingOrderFragment is refreshed.
                                        // When OrderProcessActivity is the source, the partner or
                                        // generic fragment is chosen by whether the tag
                                        // "RenderRelianceSpecificFragment" is present. Any other
                                        // source refreshes RiderMainActivity.
                                        if (getIntent().getStringExtra("RequestSource") != null) {
                                            if (Objects.equals(getIntent().getStringExtra("RequestSource"), OrderProcessActivity.class.getSimpleName())) {
                                                // If the order process activity is no longer
                                                // registered, the image is saved but no view is
                                                // refreshed. Only a log line records this.
                                                if (AppCommon.getOrderProcessActivity() != null) {
                                                    if (AppCommon.getOrderProcessActivity().getSupportFragmentManager().findFragmentByTag("RenderRelianceSpecificFragment") != null)
                                                        PartnerSpecificFragment.updateCameraImageView();
                                                    else GenericSpecificFragment.updateCameraImageView();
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
                                Bitmap post = BitmapFactory.decodeFile(fileUri.getPath(), decodeOptions);
                                ImageCache.getInstance().saveBillImage(post, ecomBillNo, 1);
                                ImageCache.setBitmap(post);
                                // At M and below, PendingOrderFragment is always refreshed,
                                // whatever RequestSource says.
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
                    try {
                        // This throws if preferences was never assigned. The outer
                        // NullPointerException catch then logs "Non Express 9.1", and nothing is
                        // saved.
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

                                if (post == null) {
                                    FileLogger.logToFileOnly("imgsc", "BillImageEcomDeliver Bitmap is null");
                                } else {
                                    FileLogger.logToFileOnly("imgsc", "BillImageEcomDeliver CameraLauncher Bitmap is valid " + file.getAbsolutePath());
                                    try {
                                        post.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
                                        // The last argument differs by API path: 1 here, and 2 in
                                        // the M-and-below path below.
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
                                // The M-and-below path passes 2 where the newer path passes 1, for
                                // the same kind of image.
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

                                if (post == null) {
                                    FileLogger.logToFileOnly("imgsc", "BillImageRejection Bitmap is null");
                                } else {
                                    FileLogger.logToFileOnly("imgsc", "BillImageRejection CameraLauncher Bitmap is valid " + file.getAbsolutePath());
                                    try {
                                        post.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
                                        // Rejection photos use bill image type 2. Bill and rider
                                        // photos use type 1, and the generic and QR saves use type
                                        // 3.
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
                    try {
                        String ecomBillNo = ImageCache.getImageName(getApplicationContext());
                        // The log text repeats the rejection message, but this branch saves a QR
                        // image with type 3 and the camera-finished callback.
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

                                if (post == null) {
                                    FileLogger.logToFileOnly("imgsc", "QrImageOnReach Bitmap is null");
                                } else {
                                    FileLogger.logToFileOnly("imgsc", "QrImageOnReach CameraLauncher Bitmap is valid " + file.getAbsolutePath());
                                    try {
                                        post.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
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
                // onGrievanceCaptureCancelled.
                if (resultCode == Activity.RESULT_CANCELED) {
                    try {
                        onGrievanceCaptureCancelled();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The name comes from the launching intent. If "BillImageName" is missing,
                        // string concatenation produces "null.jpg".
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

                                if (post == null) {
                                    FileLogger.logToFileOnly("imgsc", "Grievance Bitmap is null");
                                } else {
                                    FileLogger.logToFileOnly("imgsc", "Grievance CameraLauncher Bitmap is valid " + file.getAbsolutePath());
                                    try {
                                        post.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
                                        // fileUri is read here even on the newer path. If it is
                                        // null, this throws, the throw is caught just below, and
                                        // the grievance image is not saved.
                                        DebugLog.log("CameraLauncherActivity", "Grievance image bitmap = " + post + " path =" + fileUri.getPath(), 1);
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
                    // The folder path is only built for the log line. The upload itself is started
                    // by CompletionTask.
                    String stringExtra = getIntent().getStringExtra("BillImageName");
                    String basePath = AppCommon.getBaseFolderPath();
                    String separator = File.separator;
                    String selectedFolder = basePath + separator + AppCommon.imageFolderName + separator + stringExtra;
                    DebugLog.log("CameraLauncherActivity", "aSelectedFolder  on Ok click : " + selectedFolder, 3);
                    // The grievance branch does not call finish(). It does not set cameraFlag
                    // either. The upload runs afterwards on the main thread.
                    new CompletionTask().execute();
                }
            } else if (requestCode == AppCommon.REQUEST_ODOMETER_IMAGE) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                } else if (resultCode == Activity.RESULT_OK) {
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

                                if (post == null) {
                                    FileLogger.logToFileOnly("imgsc", "BillImageOdometer Bitmap is null");
                                } else {
                                    FileLogger.logToFileOnly("imgsc", "BillImageOdometer CameraLauncher Bitmap is valid " + file.getAbsolutePath());
                                    try {
                                        post.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
                                        try {
                                            // Here orientation is corrected after the stdout
                                            // encode and before the save. The M-and-below path
                                            // below reads orientation from photoFile instead of
                                            // the decoded path.
                                            post = correctImageOrientation(post, file);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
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
                                    // Orientation is read from photoFile, not from fileUri. If
                                    // photoFile is null, the correction throws and the uncorrected
                                    // bitmap is saved.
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
                if (resultCode == Activity.RESULT_CANCELED) {
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == Activity.RESULT_OK) {
                    // The HRM document branches delegate everything to saveImageAndUpload, passing
                    // a label and the document value as a string. They do not set cameraFlag or
                    // call finish() here.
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
                    saveImageAndUpload("HRM other document", "" + HrmConstants.hrmValueN);
                }
            } else if (requestCode == AppCommon.REQUEST_AUDIT_RIDER_PHOTO) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                } else if (resultCode == Activity.RESULT_OK) {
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

                                if (post == null) {
                                    FileLogger.logToFileOnly("imgsc", "AuditRiderPhoto Bitmap is null");
                                } else {
                                    FileLogger.logToFileOnly("imgsc", "AuditRiderPhoto CameraLauncher Bitmap is valid " + file.getAbsolutePath());
                                    try {
                                        post.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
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

                                if (post == null) {
                                    FileLogger.logToFileOnly("imgsc", "RiderSelfie Bitmap is null");
                                } else {
                                    FileLogger.logToFileOnly("imgsc", "RiderSelfie CameraLauncher Bitmap is valid " + file.getAbsolutePath());
                                    try {
                                        post.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
                                        try {
                                            // Selfies use correctSelfieOrientation, not
                                            // correctImageOrientation.
                                            post = correctSelfieOrientation(post, file);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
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
                                    post = correctSelfieOrientation(post, photoFile);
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
                                        // Check-in notifies both CheckIn and PendingOrderFragment,
                                        // in that order. If the first call throws, the second is
                                        // skipped.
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
                                        ImageCache.getInstance().saveAdhocImage(post, ecomBillNo);
                                        ImageCache.setBitmap(post);
                                        ADHOCActivity.onImageCaptured();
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
                                ADHOCActivity.onImageCaptured();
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
                                        // The two API paths notify different screens after an
                                        // asset capture: the asset dialog here, and
                                        // RiderMainActivity on the older path.
                                        ValtaViaDialog.onAssetImageCaptured();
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
                    // The asset branch finishes without setting cameraFlag.
                    finish();
                }
            } else if (requestCode == AppCommon.REQUEST_RIDER_PHOTO) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                } else if (resultCode == Activity.RESULT_OK) {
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

                                if (post == null) {
                                    FileLogger.logToFileOnly("imgsc", "BillImageEcomDeliver Bitmap is null");
                                } else {
                                    FileLogger.logToFileOnly("imgsc", "BillImageEcomDeliver CameraLauncher Bitmap is valid " + file.getAbsolutePath());
                                    try {
                                        post.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
                                        ImageCache.getInstance().saveBillImage(post, ecomBillNo, 1);
                                        ImageCache.setBitmap(post);
                                        // The two API paths send different callbacks:
                                        // onRiderPhotoCaptured here, and updateCameraImageView on
                                        // the older path.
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
                    // The request code is carried into the task so that uploadFile receives it as
                    // its page argument.
                    new RequestCodeTask(requestCode).execute();
                }
            } else if (requestCode == AppCommon.REQUEST_UPLOAD_SHEET_FIRST || requestCode == AppCommon.REQUEST_UPLOAD_SHEET_SECOND
                    || requestCode == AppCommon.REQUEST_UPLOAD_SHEET_THIRD || requestCode == AppCommon.REQUEST_UPLOAD_SHEET_FOURTH) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                } else if (resultCode == Activity.RESULT_OK) {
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
                                        // When extraFifth is "1", the sheet is saved as a trip,
                                        // keyed by extraThird plus "_" plus extraFourth. For
                                        // example, extraThird "T9" and extraFourth "2" give
                                        // "T9_2". Otherwise it is saved as an order keyed by
                                        // extraBillName, with "0" as the last argument.
                                        if (extraFifth.equalsIgnoreCase("1")) {
                                            OrderDeliveryManager.getInstance(this).saveSheetDetails(requestCode, extraThird, extraThird + "_" + extraFourth, "trip", extraSecond, extraBillName);
                                        } else {
                                            OrderDeliveryManager manager = OrderDeliveryManager.getInstance(this);
                                            String orderId = extraBillName;
                                            manager.saveSheetDetails(requestCode, orderId, orderId, "order", extraSecond, "0");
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
                                // This path never applies the 512000-byte check, so sampling
                                // depends only on what earlier decodes left in decodeOptions.
                                Bitmap post = BitmapFactory.decodeFile(fileUri.getPath(), decodeOptions);
                                try {
                                    post = correctImageOrientation(post, photoFile);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The older path saves through saveUploadSheetImageFile, while the
                                // newer path uses saveUploadSheetImage.
                                ImageCache.getInstance().saveUploadSheetImageFile(post, ecomBillNo);
                                if (extraFifth.equalsIgnoreCase("1")) {
                                    OrderDeliveryManager.getInstance(this).saveSheetDetails(requestCode, extraThird, extraThird + "_" + extraFourth, "trip", extraSecond, extraBillName);
                                } else {
                                    OrderDeliveryManager manager = OrderDeliveryManager.getInstance(this);
                                    String orderId = extraBillName;
                                    manager.saveSheetDetails(requestCode, orderId, orderId, "order", extraSecond, "0");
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
                // This line sits outside the OK check, so a cancelled upload-sheet capture also
                // sets cameraFlag.
                cameraFlag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The background step does nothing. This task only defers uploadFile to onPostExecute, which
     * runs on the main thread after the current callback returns.
     */
    class RequestCodeTask extends AsyncTask<Void, Void, Void> {

        int page = 0;

        public RequestCodeTask(int i) {
            this.page = i;
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            uploadFile(page);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }



    /**
     * The background step does nothing. The grievance upload runs on the main thread in
     * onPostExecute, after onActivityResult has returned.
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
