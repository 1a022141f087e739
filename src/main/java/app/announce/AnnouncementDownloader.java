/*
 * Downloads the image for the newest announcement over HTTPS into the app's external data
 * directory and reports the result. A single application-wide instance holds the preferences,
 * broadcaster, notification and wake lock that the lifecycle callbacks set up and tear down. start
 * hands off to the lifecycle dispatcher and then runs downloadAnnouncement on the caller's thread.
 * That method reads the announcement index and URL from preferences, streams the response to
 * Announcement_N.jpg while tracking a percentage, and posts the outcome to the main thread. There,
 * a complete file is marked downloaded in preferences and triggers a broadcast, a vibration and an
 * AppCommon callback; anything else is marked not downloaded.
 */
package app.announce;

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
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import broadcast.LocalBroadcastHelper;
import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;
import preference.PreferenceHelper;

public class AnnouncementDownloader implements LifecycleCallbacks {
    /**
     * Set true when a download begins and cleared in stopService, so isRunning reports whether a
     * download is under way.
     */
    public static boolean running = false;
    /**
     * Set by sendNotification and nulled by cancelNotification, so a second cancel does nothing
     * until the next send.
     */
    public  NotificationManager notificationManager;
    private PowerManager.WakeLock wakeLock;
    /**
     * The download assigns its connection and streams to these fields so the finally block in
     * downloadAnnouncement can close them after any exit from the inner try.
     */
    HttpURLConnection connection = null;
    InputStream inputStream = null;
    FileOutputStream outputStream = null;
    URL url = null;
    String tag = "AnnouncementDwdSingleton";
    Bitmap bitmap = null;
    File imageFile = null;
    /**
     * Written by the download loop and read later by the runnable posted to the main thread, which
     * uses it alone to decide between success and failure.
     */
    int progress;
    public static boolean imageDownloaded = false;
    LocalBroadcastHelper broadcaster;
    /**
     * Index of the newest announcement, read from "Count_Of_Announcement"; it selects both the URL
     * preference key and the file name Announcement_N.jpg.
     */
    int announcementCount = 0;
    private static String imageUrl;
    /**
     * Action of the broadcast sent once a complete image is on disk; receivers must register for
     * this exact string.
     */
    String downloadAction = "grab.com.thegrabapp.DownloadAnnouncement";
    private final Context context;
    SharedPreferences prefs;

    public static boolean isRunning() {
        return running;
    }

    private static AnnouncementDownloader instance = null;
    /**
     * Synchronized so concurrent first calls create one instance; it stores the application
     * context rather than the caller's, so the static reference does not hold an Activity.
     */
    public static synchronized AnnouncementDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new AnnouncementDownloader(context.getApplicationContext());
        }
        return instance;
    }

    private AnnouncementDownloader(Context context) {
            this.context = context;
    }

    @Override
    public void initialize(){
        // Must run before downloadAnnouncement, which reads prefs and whose posted runnable uses
        // broadcaster; a failure here is only logged, leaving those fields null.
        try{
            broadcaster = LocalBroadcastHelper.getInstance(context);
            prefs = PreferenceHelper.getPreferences(context);
        }catch(Exception e){
            e.printStackTrace();
            FileLogger.logToFileOnly(tag,"initialize exception"+e);
        }
    }

    @Override
    public void releaseWakeLock() {
        try {
            // The isHeld check skips the release when no lock was acquired, as below Android O
            // where setUpWakeLock takes none; nulling the field makes repeated calls no-ops.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                wakeLock = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag,"releaseWakeLock exception" + e.toString());
        }
    }

    @Override
    public void cancelNotification(){
        if(notificationManager != null){
            // Same id 1013 that sendNotification posts under, so this removes exactly that
            // notification.
            notificationManager.cancel(1013);
            notificationManager = null;
            FileLogger.logToFileOnly(tag,"onStop notification cancelled");
        }
    }

    @Override
    public void sendNotification(){
        try {
            FileLogger.logToFileOnly(tag,"sendNotification");
            // This channel id must match the channel created below, since on Android O and later a
            // notification needs an existing channel to be shown.
            Notification notification = new NotificationCompat.Builder(context,
                    "CHANNEL_ID_ANNOUNCEMENT_INTENT_SERVICE")
                    .setContentTitle("Announcement")
                    .setContentText("Running...")
                    .setSmallIcon(AppCommon.getInstance().getLogoResource())
                    .build();

            CharSequence name = "Announcement";
            // Below N the value stays 0, but the channel is only created on O and later, where the
            // N check already holds, so it always gets IMPORTANCE_LOW.
            int importance = 0;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                importance = NotificationManager.IMPORTANCE_LOW;
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mChannel = new NotificationChannel("CHANNEL_ID_ANNOUNCEMENT_INTENT_SERVICE", name, importance);
                if(notificationManager != null)
                    notificationManager.createNotificationChannel(mChannel);
            }
            if(notificationManager!=null) {
                notificationManager.notify(1013, notification);
                DebugLog.log(tag, "Notification send", 1);
            }
        }
        catch(Exception e){
            e.printStackTrace();
            FileLogger.logToFileOnly(tag,"sendNotification exception"+e.toString());
        }
    }

    @Override
    public void setUpWakeLock() {
        try{
            FileLogger.logToFileOnly(tag,"setUpWakeLock");
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        "DraroTro:Wakelock");
                // Acquired with no timeout, so the partial wake lock keeps the CPU running until
                // releaseWakeLock is called.
                wakeLock.acquire();
            }
        }catch(Exception e){
            e.printStackTrace();
            FileLogger.logToFileOnly(tag,"setUpWakeLock exception"+e.toString());
        }
    }

    public void downloadAnnouncement() {
        running = true;
        try{
            DebugLog.log(tag,"StartDownload Announcement called successfully!!!",2);
            announcementCount = prefs.getInt("Count_Of_Announcement",0);
            DebugLog.log(tag,"Announcement count in downloader service : " + announcementCount,
                    3);

            // Deletes the old file for the current index first, so a stale image cannot pass the
            // existence check in the posted result; with a count of 3 this removes
            // Announcement_3.jpg. A count of 0 skips both deletion and download.
            if(announcementCount>0) {
                File file =  new File(AppCommon.getExternalDataDir()+"/" +
                        "DebugLog" + "/" + "Announcement_"+announcementCount+".jpg");
                if(file.exists()){
                    file.delete();
                    DebugLog.log(tag,"Announcement File deleted successfully!!!",2);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            FileLogger.logToFileOnly(tag,"DownloadImage exception 1 "+e);
        }

        try {
            try {
                announcementCount = prefs.getInt("Count_Of_Announcement", 0);
                // With a count of 3 the key is "Announcement_Image_Url_3"; a missing key yields
                // "none".
                imageUrl = prefs.getString("Announcement_Image_Url_"+announcementCount, "none");

                if(announcementCount>0) {
                    try {
                        progress = 0;

                        int count;
                        FileLogger.logToFileOnly(tag, "Announcement Download file_url - " + imageUrl);

                        // The default "none" is not a valid URL, so this throws
                        // MalformedURLException, an IOException caught below with progress at 0.
                        URL url = new URL(imageUrl);
                        // The cast needs an https URL; an http URL fails with a ClassCastException
                        // caught by the generic handler below. The local shadows the field, which
                        // is assigned next so the finally block can disconnect it.
                        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                        this.connection = connection;
                        SSLContext sslContext = null;

                        try {
                            sslContext = AppCommon.getInstance().createSslContext(context);

                            if (sslContext == null) {
                                FileLogger.logToFileOnly(tag, "Announcement exception found");
                                // Returning here still runs the finally block, which closes what
                                // is open and posts the result; progress is still 0, so the
                                // announcement is marked not downloaded.
                                return;
                            }
                            connection.setSSLSocketFactory(sslContext.getSocketFactory());
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly(tag, "Announcement exception = " + e.toString());
                            return;
                        }

                        connection.setDoInput(true);
                        connection.connect();

                        InputStream input = connection.getInputStream();
                        inputStream = input;
                        // Returns -1 when the server sends no Content-Length; the loop uses it
                        // only for the percentage.
                        int lenghtOfFile = connection.getContentLength();


                        // Same path the deletion above and the posted result check, so all three
                        // must stay in step.
                        imageFile = new File(AppCommon.getExternalDataDir()+"/" +
                                "DebugLog" + "/" + "Announcement_"+announcementCount+".jpg");
                        outputStream = new FileOutputStream(imageFile);

                        byte data[] = new byte[4096];
                        long total = 0;

                        // read returns -1 at end of stream, and each pass writes only the count
                        // bytes actually read into the 4096-byte buffer.
                        while ((count = input.read(data)) != -1) {
                            total += count;
                            // Progress is the percentage of the Content-Length received so far.
                            // For example, 2048 of 4096 bytes gives 50, and only a full read
                            // reaches 100. With no Content-Length, a read that got any bytes
                            // reaches 100 once it ends.
                            progress = lenghtOfFile > 0 ? (int) ((total * 100) / lenghtOfFile) : 0;
                            outputStream.write(data, 0, count);
                        }
                        // An empty body with no length leaves progress at 0 and is reported as not
                        // downloaded.
                        if (lenghtOfFile <= 0 && total > 0) {
                            progress = 100;
                        }

                        bitmap = BitmapFactory.decodeStream(input);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Any failure resets progress to 0, so a partly written file is reported
                        // as not downloaded even though it stays on disk.
                        progress = 0;
                        FileLogger.logToFileOnly(tag, "Announcement Download exception - " + e.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                        progress = 0;
                        FileLogger.logToFileOnly(tag, "Exception Announcement Download exception - " + e.toString());
                    }
                }
                else{
                    FileLogger.logToFileOnly(tag, "Cannot download announcement image as count is 0..!!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    // An IOException from this close is not caught here; it goes to the outermost
                    // catch, and the result below is then not posted.
                    outputStream.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
                // Report the download result on the main thread.
                try {
                    // Queued on the main looper, so it may run after this method returns and
                    // stopService has run, reading progress and announcementCount as they stand
                    // then.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            DebugLog.log(tag, "Announcement image percent : " + progress, 2);
                            // Anything short of 100 stores "NO" under
                            // isAnnouncementImageDownloaded plus the index, for example
                            // isAnnouncementImageDownloaded3; reaching 100 with no file on disk
                            // writes nothing.
                            if (progress < 100) {
                                imageDownloaded = false;
                                prefs.edit().putString("isAnnouncementImageDownloaded" + announcementCount, "NO")
                                        .apply();
                                prefs.edit().commit();
                            } else if (new File(AppCommon.getExternalDataDir() + "/DebugLog/Announcement_"
                                    + announcementCount + ".jpg").exists()) {
                                showToast("Download successfully.");
                                imageDownloaded = true;
                                prefs.edit().putString("isAnnouncementImageDownloaded" + announcementCount, "YES")
                                        .apply();
                                prefs.edit().commit();
                                Intent intent = new Intent(downloadAction);
                                broadcaster.sendBroadcast(intent);
                                // A failure in the vibration or the AppCommon callback is caught
                                // without undoing the "YES" and the broadcast already done.
                                try {
                                    ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500L);
                                    AppCommon.getInstance().onAnnouncementDownloaded(context);
                                    FileLogger.logToFileOnly("announce", "Announcement downloaded, send broadcast..");
                                } catch (Exception e) {
                                    e.printStackTrace();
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
            FileLogger.logToFileOnly(tag, "DownloadImage exception 2 " + e);
        }
        stopService();
    }

    /**
     * The intent is not read; start passes null.
     */
    protected void handleIntent(Intent intent) {
        try {
            downloadAnnouncement();
        }catch(Exception e){
            e.printStackTrace();
            FileLogger.logToFileOnly(tag,"onHandleIntent exception "+e);
            // downloadAnnouncement calls stopService at its own end, so this call covers only an
            // exception escaping before that point.
            stopService();
        }
    }

    public void showToast(final String message){
        try {
            // Posting to the main looper lets callers on any thread show a toast; the "" +
            // concatenation turns a null message into the text "null".
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                    }catch(Exception e){
                        e.printStackTrace();
                        FileLogger.logToFileOnly(tag,"showToast run exception"+e.toString());
                    }
                }
            });
        }catch(Exception e){
            e.printStackTrace();
            FileLogger.logToFileOnly(tag,"showToast exception"+e.toString());
        }
    }

    public void start(Intent intent) {
        // Whatever the dispatcher triggers runs before the download, which then runs
        // synchronously, so start returns only after downloadAnnouncement finishes.
        LifecycleCallbacks.LifecycleDispatch.dispatchStart(this, intent);

        FileLogger.logToFileOnly(tag,"start");
        handleIntent(null);
    }

    public void stopService() {
            try {
                // If dispatchStop throws, the exception is logged and running stays true.
                LifecycleCallbacks.LifecycleDispatch.dispatchStop(this);
                running = false;
                FileLogger.logToFileOnly(tag, "onStop");
            }catch(Exception e){
                e.printStackTrace();
                FileLogger.logToFileOnly(tag,"stop exception"+e.toString());
            }
    }

}
