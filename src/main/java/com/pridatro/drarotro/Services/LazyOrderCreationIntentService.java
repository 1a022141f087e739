/*
 * Runs one background import per start. onStartCommand moves the service to the foreground, then a
 * worker thread calls createOrders. createOrders reads the file's location from preferences,
 * fetches the file through download, unpacks it with unzip when needed, turns each JSON object
 * into a map with toMap and stores it. After each order it broadcasts progress through report.
 * download, unzip and copy all work on whole byte arrays, so the entire file is held in memory at
 * once. The worker always leaves the foreground and stops the service for its own start id,
 * whether createOrders returns or throws.
 */
package com.pridatro.drarotro.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.common.AppCommon;
import app.log.FileLogger;
import broadcast.LocalBroadcastHelper;
import order.Order;
import preference.PreferenceHelper;

/**
 * Creates the orders of an accepted group order in the background. NotificationActivity stores the
 * group's file (fileUrl, fileName, compressedFileName), the group id and the paging values in
 * preferences and starts this service in the foreground with the device and payment settings as
 * extras. The service downloads the file (a JSON array of orders, keyed by the order table's
 * column names; zipped when compressedFileName differs from fileName), stores each order as a
 * pulled order with those settings, and reports on AppCommon.lazyOrderCreationAction:
 * "showLoading" with "lowerLimit"/"higherLimit" while it works, "refreshPage" once every order is
 * stored, and "eventCode" AppCommon.gpsRequestCode when the file could not be had.
 */
public class LazyOrderCreationIntentService extends Service {

    private static final String TAG = "LazyOrderCreation";
    private static final String CHANNEL_ID = "CHANNEL_ID_LAZY_ORDER_CREATION";
    /**
     * A fixed id, so a second start during a run reuses the same notification instead of adding
     * another.
     */
    private static final int NOTIFICATION_ID = 1011;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service is promoted on the calling thread before any work begins, because a service
        // started in the foreground must call startForeground promptly.
        startInForeground();
        // A null intent is replaced by an empty one, so every extra read in createOrders comes
        // back null instead of throwing.
        final Intent request = intent == null ? new Intent() : intent;
        // Download and database writes run off the main thread. Each start gets its own thread, so
        // two starts run two imports side by side.
        new Thread(() -> {
            try {
                createOrders(request);
            } finally {
                // These calls sit in finally, so the notification is removed even when
                // createOrders throws. stopSelf(startId) stops the service only if no later start
                // has arrived, which leaves a newer run alive.
                stopForeground(true);
                stopSelf(startId);
            }
        }, TAG).start();
        // The service is not restarted if its process is killed, so an interrupted import is lost
        // until the service is started again.
        return START_NOT_STICKY;
    }

    private void startInForeground() {
        try {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from Android O on; older versions build the
            // notification without one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Order creation",
                        NotificationManager.IMPORTANCE_LOW));
            }
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(AppCommon.getInstance().getLogoResource())
                    .setContentTitle("Creating orders")
                    .setOngoing(true)
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        } catch (Exception e) {
            // A failure here is only logged; the import still runs, just without foreground
            // status.
            FileLogger.logToFileOnly(TAG, "startForeground exception " + e);
        }
    }

    private void createOrders(Intent request) {
        // The group's file details come from preferences, not from the intent; a missing key reads
        // as an empty string.
        SharedPreferences prefs = PreferenceHelper.getPreferences(this);
        String fileUrl = prefs.getString(AppCommon.fileUrlKey, "");
        String fileName = prefs.getString(AppCommon.fileNameKey, "");
        String compressedFileName = prefs.getString(AppCommon.compressedFileNameKey, "");
        String groupId = prefs.getString(AppCommon.groupIdKey, "");
        FileLogger.logToFileOnly(TAG, "createOrders group " + groupId + " file " + fileUrl);
        // The first broadcast turns on the loading state, with both limits at 0, before the
        // download starts.
        report(true, 0, 0, 0, "Downloading orders ...", false);

        JSONArray orders;
        try {
            // The file is saved under compressedFileName in the app's files directory, replacing
            // any earlier file of that name, and is then read back whole.
            byte[] content = download(fileUrl, new File(getFilesDir(), compressedFileName));
            // Equal names mean the file is plain JSON. Different names mean it is an archive
            // holding an entry named fileName.
            if (!compressedFileName.equals(fileName)) {
                content = unzip(content, fileName);
            }
            // The bytes are decoded as UTF-8 and must form a JSON array; anything else throws and
            // is handled like a failed download.
            orders = new JSONArray(new String(content, "UTF-8"));
        } catch (Exception e) {
            FileLogger.logToFileOnly(TAG, "download failed " + e);
            // Any failure in fetching, unpacking or parsing ends the run here: eventCode is
            // gpsRequestCode, refreshPage is not sent, and no order is stored.
            report(false, AppCommon.gpsRequestCode, 0, 0, "", false);
            return;
        }

        int total = orders.length();
        for (int i = 0; i < total; i++) {
            try {
                // A row that fails here, in a setter or in the database call is logged and
                // skipped, and the loop goes on with the next row.
                Order order = new Order(toMap(orders.getJSONObject(i)), getApplicationContext());
                // Every order of the run receives the same device and payment extras from the
                // start intent; a missing extra is passed on as null.
                order.setDeviceId(request.getStringExtra("deviceId"));
                order.setIsDeviceNeeded(request.getStringExtra("deviceNeeded"));
                order.setIsDeviceMandatory(request.getStringExtra("deviceMandatory"));
                order.setDeviceType(request.getStringExtra("deviceType"));
                order.setIsPartialPaymentAllowed(request.getStringExtra("isPartialPaymentAllowed"));
                order.setTransactionModes(request.getStringExtra("transactionModes"));
                order.setPaymentConfig(request.getStringExtra("paymentConfig"));
                AppCommon.getInstance().getOrderDbHandler().addNewPulledOrder(order);
            } catch (Exception e) {
                FileLogger.logToFileOnly(TAG, "order " + i + " not created " + e);
            }
            // Progress is reported after every row, whether it was stored or not. With 3 orders
            // the receiver sees lowerLimit 1, 2 and 3, each with higherLimit 3 and a message such
            // as "Creating order 2 of 3".
            report(true, 0, i + 1, total, "Creating order " + (i + 1) + " of " + total, false);
        }
        FileLogger.logToFileOnly(TAG, "createOrders done, " + total + " orders");
        // refreshPage is sent even when some rows were skipped, since a single order's failure is
        // only logged.
        report(false, 0, 0, 0, "Orders created", true);
    }

    /**
     * higherLimit is put as a long and lowerLimit as an int, so a receiver must read them with
     * getLongExtra and getIntExtra to get the values back.
     */
    private void report(boolean showLoading, int eventCode, int lowerLimit, long higherLimit, String message,
                        boolean refreshPage) {
        Intent intent = new Intent(AppCommon.lazyOrderCreationAction);
        intent.putExtra("showLoading", showLoading);
        intent.putExtra("eventCode", eventCode);
        intent.putExtra("lowerLimit", lowerLimit);
        intent.putExtra("higherLimit", higherLimit);
        intent.putExtra("message", message);
        intent.putExtra("refreshPage", refreshPage);
        LocalBroadcastHelper.getInstance(this).sendBroadcast(intent);
    }

    private static byte[] download(String fileUrl, File target) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(fileUrl).openConnection();
        // The connection gets up to 30 seconds to connect and 60 seconds between reads. A timeout
        // throws and counts as a failed download.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(60000);
        try {
            // Any status other than 200 is a failure, and the status code is carried in the
            // exception message for the log.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                copy(in, out);
            }
        } finally {
            connection.disconnect();
        }
        // The bytes are read back from the saved file, not from the network, so a copy stays on
        // disk while the whole content is also loaded into memory.
        try (InputStream in = new FileInputStream(target)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            copy(in, bytes);
            return bytes.toByteArray();
        }
    }

    /** The entry named fileName, or the archive's first entry when none has that name. */
    private static byte[] unzip(byte[] zipped, String fileName) throws Exception {
        byte[] first = null;
        try (ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(zipped))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // Directory entries carry no data and are skipped.
                if (entry.isDirectory()) {
                    continue;
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Each entry is read to its end before its name is checked, so the next
                // getNextEntry call starts at the following entry.
                copy(zip, bytes);
                // Only the last part of the entry's path is compared, so an entry
                // "data/orders.json" matches fileName "orders.json".
                if (new File(entry.getName()).getName().equals(fileName)) {
                    return bytes.toByteArray();
                }
                if (first == null) {
                    first = bytes.toByteArray();
                }
            }
        }
        // An archive with no file entries throws, and createOrders reports that like a failed
        // download.
        if (first == null) {
            throw new Exception("empty archive");
        }
        return first;
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buffer = new byte[8192];
        int read;
        // The loop copies until end of stream. Neither stream is closed here; the callers own
        // both.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Every value becomes text through optString. The LinkedHashMap keeps the keys in the order
     * the JSON object yields them, so Order receives each row as column name to string.
     */
    private static LinkedHashMap<String, String> toMap(JSONObject json) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        return map;
    }
}
