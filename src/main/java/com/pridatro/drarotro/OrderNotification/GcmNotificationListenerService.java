/*
 * Receives Firebase Cloud Messaging messages and turns their data payload into one of three
 * outcomes. onMessageReceived copies the data map into a Bundle and parses its body field as JSON.
 * A payload carrying title, description, thumbnail and embedded_url is shown as a training notice
 * that opens ExternalNoticeHandlerActivity. Otherwise a message equal to AppCommon.codeTwentyFive
 * raises a heads-up alarm notification, and anything else is treated as an order for
 * OrderCreaterService, but only for high-priority messages, which also show a notification.
 * Notifications from showNotification take the static counter as their id and are cancelled ten
 * seconds later through the shared notificationManager field.
 */
package com.pridatro.drarotro.OrderNotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.launcher.MainActivity;
import com.pridatro.drarotro.ui.lms.ExternalNoticeHandlerActivity;

import java.util.Map;

import org.json.JSONObject;

import app.common.AppCommon;
import app.common.DebugLog;

import app.log.FileLogger;

public class GcmNotificationListenerService extends FirebaseMessagingService
{
    /**
     * Static, so ids keep rising across service instances within the process. showNotification
     * pre-increments it, so the first id is 1.
     */
    static int notificationCounter = 0;
    /**
     * Assigned by both show methods and read later by dismissNotification.
     */
    private NotificationManager notificationManager;

    /**
     * Returns true only when message equals AppCommon.codeTwentyFive ignoring case, after posting
     * the notification. A missing heading or body becomes an empty string.
     */
    private boolean showHeadsUpNotification(Bundle aBundle)
    {
        boolean showNotification = false;
        if (aBundle.containsKey("message") && aBundle.getString("message") != null && aBundle.getString("message").equalsIgnoreCase(AppCommon.codeTwentyFive))
        {
            String title = "";
            String body = "";

            if (aBundle.containsKey("heading") && aBundle.getString("heading") != null)
            {
                title = aBundle.getString("heading");
            }

            if (aBundle.containsKey("body") && aBundle.getString("body") != null)
            {
                body = aBundle.getString("body");
            }

            showNotification = true;

            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                // Creating a channel with an id that already exists does not change its sound or
                // importance, so edits to these settings only take effect under a new channel id
                // or on a fresh install.
                NotificationChannel mAndroidChannel = new NotificationChannel( "CHANNEL_ID_PUSH_NOTIFICATION", "Heads Up Notification", importance);
                mAndroidChannel.enableLights(true);
                mAndroidChannel.enableVibration(true);
                mAndroidChannel.setLockscreenVisibility(android.app.Notification.VISIBILITY_PUBLIC);
                mAndroidChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
                mAndroidChannel.setSound(Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.alarm),
                        new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT).setLegacyStreamType(AudioManager.STREAM_NOTIFICATION).build());
                notificationManager.createNotificationChannel(mAndroidChannel);
            }
            // A fixed id means each new heads-up notification replaces the previous one instead of
            // stacking.
            notificationManager.notify(1025 , buildNotification(title, body));
        }
        return showNotification;
    }
    /**
     * Posts to the main looper so the dismissal runs 10000 ms later, after onMessageReceived has
     * returned.
     */
    private void scheduleDismissNotification(final int notificationId)
    {
        try
        {
            FileLogger.logToFileOnly(TAG, "dismissNotification " + notificationId);
            Handler handler = new Handler(Looper.getMainLooper());

            handler.postDelayed(() -> dismissNotification(notificationId), 10000);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "dismissNotification exception 2 " + e.toString()+" notificationId "+notificationId);
        }
    }
    /**
     * Builds the tap action for notifications without an embedded URL: tapping broadcasts to
     * CancelNotification, which removes that notification. FLAG_ONE_SHOT lets it fire once, and
     * FLAG_IMMUTABLE is the mutability flag Android 12 requires. Example: with the counter at 4,
     * the extra and request code are both 5, matching the id notify then uses.
     */
    private PendingIntent createCancelPendingIntent()
    {
        int flags;
        // Check if running on Android 12 or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        else
        {
            flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT;
        }

        Intent intent = new Intent(this, CancelNotification.class);
        // showNotification calls this before incrementing notificationCounter, so the id the
        // notification is posted under is the next one.
        intent.putExtra("GCM_Notification_ID",notificationCounter + 1);

        // The id as request code gives each notification its own PendingIntent and extra.
        return PendingIntent.getBroadcast(this, notificationCounter + 1, intent, flags);
    }
    /**
     * If no show method has assigned the manager on this instance, nothing is cancelled and only a
     * log line is written.
     */
    private void dismissNotification(final int notificationId)
    {
        try
        {
            if (notificationManager != null)
            {
                notificationManager.cancel(notificationId);
                FileLogger.logToFileOnly(TAG, "dismissNotification cancelled " + notificationId);
            }
            else
            {
                FileLogger.logToFileOnly(TAG, "dismissNotification can not destroy notification id " + notificationId);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "dismissNotification exception 1 " + e.toString()+" notificationId "+notificationId);
        }
    }
    /**
     * Builds the heads-up notification. The app name is the content title, the HTML-parsed heading
     * is the expanded title and the body is big text, with the raw alarm sound and a tap that
     * opens MainActivity.
     */
    private Notification buildNotification(String aTitle, String aText)
    {
        Intent lIntent = new Intent(this, MainActivity.class);
        lIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent;
// Check if running on Android 12 or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            // Request code 0 with FLAG_UPDATE_CURRENT means every heads-up shares one
            // PendingIntent, refreshed on each build.
            pendingIntent = PendingIntent.getActivity(this, 0, lIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        else
        {
            pendingIntent = PendingIntent.getActivity(this, 0, lIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }


        Spanned summary = Html.fromHtml(aTitle);

        // The vibration pattern alternates off and on durations in milliseconds, starting with a
        // one-second wait.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "CHANNEL_ID_PUSH_NOTIFICATION")
                .setContentTitle(getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(aText).setBigContentTitle(summary))
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setSound(Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.alarm))
                .setOngoing(false).setVibrate(new long[] { 1000, 1000, 1000, 1000, 1000 })
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(AppCommon.getInstance().getLogoResource()).setAutoCancel(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setTicker(("ticker"))
                .setWhen(System.currentTimeMillis())
                .setChannelId("CHANNEL_ID_PUSH_NOTIFICATION");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            builder.setChannelId("CHANNEL_ID_PUSH_NOTIFICATION");
        }
        Notification notification = builder.build();
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        return builder.build();
    }
    /**
     * Posts on the channel named in resources under the next counter id and queues its dismissal.
     * Whether aEmebeddedURL is empty decides the tap action.
     */
    private void showNotification(String aTitle, String aDescription, String aEmebeddedURL)
    {
        try
        {
            Intent intent = new Intent(this, ExternalNoticeHandlerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("LMS_TRAINING_URL", aEmebeddedURL);


            // A training notice (it has an embedded URL) opens it when tapped; an order notice is withdrawn.
            PendingIntent noticeIntent;
            // Request code 0 with FLAG_UPDATE_CURRENT makes all training notices share one
            // PendingIntent, so the URL extra of the latest notice replaces that of earlier ones.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            {
                noticeIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
            else
            {
                noticeIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            }

            String notificationChannelID = getResources().getString(R.string.notification_channel_id);
            String notificationChannelName = getResources().getString(R.string.notification_channel_name);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            int smallIcon;
            try
            {
                smallIcon = AppCommon.getInstance().getLogoResource();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Used when the logo lookup throws, so the notification still has a small icon.
                smallIcon = R.drawable.blackwhitelogo;
            }

            Notification notification = new NotificationCompat.Builder(this, notificationChannelID)
                    .setSmallIcon(smallIcon).setContentTitle(aTitle)
                    .setContentText(aDescription).setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(TextUtils.isEmpty(aEmebeddedURL) ? createCancelPendingIntent() : noticeIntent).build();

            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                NotificationChannel notificationChannel = new NotificationChannel(notificationChannelID, notificationChannelName, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // The incremented value is both the notification id and the id that the finally block
            // dismisses ten seconds later.
            notificationManager.notify(++notificationCounter, notification);

            FileLogger.logToFileOnly(TAG, "notification displayed " + notificationCounter);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs in finally, so a dismissal is queued even when building or posting throws, for
            // whatever id the counter then holds.
            scheduleDismissNotification(notificationCounter);
        }
    }
    private static final String TAG = "GcmNotificationListenerService¬";
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.log(TAG, "GcmNotificationListenerService onDestroy()", 2);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Bundle extrasBundle;
        String strTitle = "";
        String strDescription = "";
        String strThumbnailURL = "";
        String strEmbeddedURL = "";
        boolean isNotificationFromLMSService = false;
        super.onMessageReceived(message);
        try
        {
            DebugLog.setLevel(2);

            DebugLog.log(TAG, "From: " + message.getFrom(), 1);
            // Check if message contains a data payload.
            if (message.getData().size() > 0)
            {
                DebugLog.log(TAG, "FCM Message data payload: " + message.getData(), 1);
            }

            // Check if message contains a notification payload.
            if (message.getNotification() != null)
            {
                DebugLog.log(TAG, "FCM Message Notification Body: " + message.getNotification().getBody(), 1);
            }
            try
            {
                // Create a new Bundle
                extrasBundle = new Bundle();
                // Iterate through each entry in the map
                for (Map.Entry<String, String> entry: message.getData().entrySet())
                {
                    // Data values are strings, so the Bundle holds only strings and later lookups
                    // use getString.
                    extrasBundle.putString(entry.getKey(), entry.getValue());
                    DebugLog.log(TAG,  "Map to bundle conversion : " + entry.getKey() + " => " + entry.getValue(), 1);
                }
                FileLogger.logToFileOnly(TAG, "INCOMING ORDER NOTIFICATION DATA VIA FCM -> "+extrasBundle.toString());

                try
                {
                    // A body that is not valid JSON throws inside this try. Fields parsed so far
                    // keep their values, and the message falls through to the non-training path.
                    if(extrasBundle.containsKey("body") && extrasBundle.getString("body")!=null)
                    {
                        JSONObject jsonObject = new JSONObject(extrasBundle.getString("body"));
                        if (jsonObject.has("title"))
                        {
                            strTitle = jsonObject.getString("title");
                        }
                        if (jsonObject.has("description"))
                        {
                            strDescription = jsonObject.getString("description");
                        }
                        if (jsonObject.has("thumbnail"))
                        {
                            strThumbnailURL = jsonObject.getString("thumbnail");
                        }
                        if (jsonObject.has(("embedded_url")))
                        {
                            strEmbeddedURL = jsonObject.getString("embedded_url");
                        }
                        FileLogger.logToFileOnly(TAG, "strTitle: "+strTitle+", strDescription: "+strDescription+", strThumbnailURL: "+strThumbnailURL+", strEmbeddedURL: "+strEmbeddedURL);
                        // All four fields must be non-empty. Example: a title and description with
                        // no thumbnail leave the flag false, so the message takes the order path,
                        // where that title is still reused.
                        if(!strTitle.isEmpty() && !strDescription.isEmpty() && !strThumbnailURL.isEmpty() && !strEmbeddedURL.isEmpty())
                        {
                            isNotificationFromLMSService = true;
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                if(!isNotificationFromLMSService)
                {
                    // The heads-up check runs first, and a match returns here, so no order service
                    // starts for it.
                    if (showHeadsUpNotification(extrasBundle))
                    {
                        FileLogger.logToFileOnly(TAG, "FCM NOTIFICATION OUTSIDE APP DATA -> "+extrasBundle.toString());
                        return;
                    }
                    try
                    {
                        FileLogger.logToFileOnly(TAG, "ORDER NOTIFICATION DATA -> "+extrasBundle.toString());
                        // Marks the bundle for OrderCreaterService, which receives the whole
                        // payload under the SendOrder extra.
                        extrasBundle.putString("OrderIntimationType", "1");
                        Intent lIntent = new Intent(this, OrderCreaterService.class);
                        lIntent.putExtra("SendOrder", extrasBundle);
                        // Only high-priority messages start the service and show a notification.
                        // Lower priorities are only logged.
                        if (message.getPriority() == RemoteMessage.PRIORITY_HIGH)
                        {
                            // On API 26 and later, a service started from the background must be
                            // started this way, and it then has a few seconds to call
                            // startForeground.
                            ContextCompat.startForegroundService(this, lIntent);
                            FileLogger.logToFileOnly(TAG, "Priority is high " + message.getPriority());
                            // Falls back to a fixed title when the body gave none. With an empty
                            // embedded URL the tap action is the cancel broadcast.
                            showNotification(TextUtils.isEmpty(strTitle) ? "Notification Received" : strTitle, strDescription, strEmbeddedURL);
                        }
                        else
                        {
                            FileLogger.logToFileOnly(TAG, "Priority is not high " + message.getPriority());
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(TAG, "FCM error 1 -> " + e);
                    }
                }
                else
                {
                    // Training notices use their parsed fields as they are, and their non-empty
                    // URL selects the activity intent.
                    showNotification(strTitle, strDescription, strEmbeddedURL);
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
                FileLogger.logToFileOnly(TAG, "FCM error 2 -> " + e);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "FCM error 3 -> " + e);
        }
    }
}
