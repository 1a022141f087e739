/*
 * Downloads the rider's profile image over HTTPS into the external data directory as a background
 * IntentService. Each intent handled on the worker thread loads shared preferences and then runs
 * downloadProfileImage. That method deletes any earlier file for the current user, resolves the
 * stored image address, streams the body to Profile_Image_<user>.jpg and tracks progressPercent.
 * The static flags isDownloading and downloadSucceeded expose the state to other code, and the
 * success flag is set afterwards on the main thread from the final percent. On API 26 and above,
 * onCreate holds a wake lock and a foreground notification that onDestroy releases.
 */
package com.pridatro.drarotro.Services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import address.AddressResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import app.common.AppCommon;
import app.common.DebugLog;
import app.device.UserSession;
import app.log.FileLogger;
import preference.PreferenceHelper;

public class RiderProfileImageDownloadService extends IntentService {
    /**
     * Connection and streams are kept in fields so the finally block in downloadProfileImage can
     * close them whichever step failed.
     */
    HttpURLConnection connection = null;
    InputStream inputStream = null;
    FileOutputStream outputStream = null;
    URL url = null;
    /**
     * Holds the stored address, then the resolved one; static, so it is shared by every instance
     * of the service.
     */
    private static String imageUrl;
    SharedPreferences preferences;
    String logTag = "RiderProfileImageDownloadService";
    /**
     * True while downloadProfileImage runs and cleared in its outer finally; public and static so
     * it can be read without a service instance.
     */
    public static boolean isDownloading;
    Bitmap bitmap = null;
    File imageFile = null;
    public NotificationManager notificationManager;
    /**
     * Set on the main thread after each run: false when the final percent is below 100, true when
     * it reached 100 and the image file exists.
     */
    public static boolean downloadSucceeded;
    /**
     * Percent of the body received; every failure path resets it to 0, which the posted check
     * treats as a failed run.
     */
    int progressPercent = 0;
    private PowerManager.WakeLock wakeLock;
    /**
     * User name used to build the file name; empty when the session lookup throws, giving
     * Profile_Image_.jpg.
     */
    String profileId="";

    /**
     * The name passed to super names the worker thread. On API 26 and above intent redelivery is
     * enabled, so an intent whose onHandleIntent did not finish before the process was killed is
     * delivered again.
     */
    public RiderProfileImageDownloadService() {
        super("AnnouncementDownloadService");
        if (Build.VERSION.SDK_INT >= 26) {
            setIntentRedelivery(true);
        }
    }

    public void downloadProfileImage() {
        isDownloading = true;
        try {
            try {
                DebugLog.log(this.logTag, "StartDownload Rider Profile called successfully!!!", 2);
                try {
                    profileId= UserSession.getInstance().getUserName(getApplicationContext());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    profileId="";
                }
                // The old image is deleted first, so a failed download leaves no earlier file for
                // this user and the success check cannot find one.
                File profile_file = new File(AppCommon.getExternalDataDir() + "/DebugLog/Profile_Image_" + profileId  + ".jpg");
                if (profile_file.exists()) {
                    profile_file.delete();
                    DebugLog.log(this.logTag, "Rider Profile File deleted successfully!!!", 2);
                }
            } catch (Exception exe) {
                exe.printStackTrace();
            }
            try {
                // With no stored value the address is "none", which has no protocol, so new URL
                // throws a MalformedURLException and the IOException branch sets progress to 0.
                String file_url = this.preferences.getString("RiderProfileImage", "none");
                imageUrl = file_url;
                if (file_url != null && !file_url.isEmpty()) {
                    try {
                        // If resolving throws, imageUrl keeps the stored value and the download is
                        // attempted with it.
                        imageUrl = AddressResolver.resolve(getApplicationContext(), imageUrl);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                try {
                    this.progressPercent = 0;
                    FileLogger.logToFileOnly(this.logTag, "Rider Profile Download file_url - " + imageUrl);
                    URL url = new URL(imageUrl);
                    // The cast needs an https address; an http one throws ClassCastException,
                    // which the general Exception branch below catches with progress 0.
                    HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                    connection = urlConnection;
                    try {
                        SSLContext sslContext = AppCommon.getInstance().createSslContext(getApplicationContext());
                        if (sslContext == null) {
                            FileLogger.logToFileOnly(this.logTag, "Rider Profile 1 exception found");
                            this.progressPercent = 0;
                            // Returning here still runs the finally blocks, so streams are closed
                            // and the posted check sets downloadSucceeded to false because
                            // progress is 0.
                            return;
                        }
                        urlConnection.setSSLSocketFactory(sslContext.getSocketFactory());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        FileLogger.logToFileOnly(this.logTag, "Rider Profile 2 exception = " + ex.toString());
                        this.progressPercent = 0;
                        return;
                    }

                    // Reading InputStream
                    urlConnection.setDoInput(true);
                    urlConnection.connect();
                    InputStream input = urlConnection.getInputStream();
                    inputStream = input;
                    int connectLength = urlConnection.getContentLength();
                    imageFile = new File(AppCommon.getExternalDataDir() + "/DebugLog/Profile_Image_" + profileId  + ".jpg");
                    // The preference naming the file is written before any byte arrives, so it is
                    // set even when the transfer later fails.
                    AppCommon.getInstance().writeStringPref(getApplicationContext(), "Login_Profile_Image", "Profile_Image_" + profileId + ".jpg");

                    outputStream = new FileOutputStream(imageFile);
                    byte[] buffer = new byte[4096];
                    long total = 0;
                    int readBytes = 0;
                    while ((readBytes = input.read(buffer)) != -1) {
                        total += readBytes;
                        // Progress is a percentage of the Content-Length header. For example, 2048
                        // of 4096 bytes gives 50, and only a complete body gives 100. With no
                        // Content-Length, a read that got any bytes reaches 100 once it ends.
                        progressPercent = connectLength > 0 ? (int) (total * 100 / connectLength) : 0;
                        outputStream.write(buffer, 0, readBytes);
                    }
                    if (connectLength <= 0 && total > 0) {
                        progressPercent = 100;
                    }
                    // Prepare bitmap
                    bitmap = BitmapFactory.decodeStream(input);
                } catch (IOException e) {
                    e.printStackTrace();
                    this.progressPercent = 0;
                    FileLogger.logToFileOnly(this.logTag, "Rider Profile Download exception - " + e.toString());
                } catch (Exception e2) {
                    e2.printStackTrace();
                    this.progressPercent = 0;
                    FileLogger.logToFileOnly(this.logTag, "Exception Rider Profile Download exception - " + e2.toString());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Streams are closed and the connection dropped before the result is posted, so
                // the file is fully flushed when the main thread checks it.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }

                try {
                    // The result is decided on the main looper after this method returns and after
                    // isDownloading is cleared, so a caller that sees isDownloading false may
                    // still read the previous downloadSucceeded.
                    new Handler(getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            DebugLog.log(logTag, "Rider Profile image percent : " + progressPercent, 2);

                            if (progressPercent < 100) {
                                downloadSucceeded = false;
                            } else {
                                // When the percent reached 100 but the file is missing,
                                // downloadSucceeded keeps its earlier value.
                                File file = new File(AppCommon.getExternalDataDir() + "/DebugLog/Profile_Image_" + profileId + ".jpg");
                                AppCommon.getInstance().writeStringPref(getApplicationContext(), "Login_Profile_Image", "Profile_Image_" + profileId + ".jpg");
                                if (file.exists()) {
                                    downloadSucceeded = true;
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit path, including the early returns after the SSL setup.
            isDownloading = false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                // Held from creation until onDestroy so the CPU stays awake while the download
                // loop runs.
                this.wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(1, "DraroTro:Wakelock");
                this.wakeLock.acquire();
                FileLogger.logToFileOnly(logTag, "RiderProfileImageDownloadService Wakelock acquired");
                this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notification = new NotificationCompat.Builder(this, "CHANNEL_ID_RIDER_PROFILE_INTENT_SERVICE").setContentTitle("Rider Profile Image Downloaing").setSmallIcon(AppCommon.getInstance().getLogoResource()).build();
                // The channel must exist before notify and startForeground post to it on API 26
                // and above; its id matches the one given to the builder above.
                NotificationChannel mChannel = new NotificationChannel("CHANNEL_ID_RIDER_PROFILE_INTENT_SERVICE", "RiderProfile", 2);
                if (this.notificationManager != null) {
                    this.notificationManager.createNotificationChannel(mChannel);
                }
                if (this.notificationManager != null) {
                    this.notificationManager.notify(1018, notification);
                }
                // The same id 1018 is used by notify, startForeground and the cancel in onDestroy.
                startForeground(1018, notification);
            }
        } catch (Exception exe) {
            exe.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Mirrors onCreate: the wake lock and foreground state exist only on API 26 and above.
            if (Build.VERSION.SDK_INT >= 26) {
                if (this.wakeLock != null) {
                    this.wakeLock.release();
                }
                if (Build.VERSION.SDK_INT >= 26) {
                    try {
                        // stopForeground(true) removes the foreground notification; cancel clears
                        // the copy posted with notify.
                        stopForeground(true);
                        if (this.notificationManager != null) {
                            this.notificationManager.cancel(1018);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        FileLogger.logToFileOnly("timer", "RiderprofileImageIntentService onDestroy error : " + ex.toString());
                    }
                }
            }
            super.onDestroy();
        } catch (Exception exe) {
            exe.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // Preferences must be loaded before the download, since downloadProfileImage reads the
            // image address from this.preferences. Intents are handled one at a time on the worker
            // thread.
            preferences = PreferenceHelper.getPreferences(this);
            downloadProfileImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
