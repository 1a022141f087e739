/*
 * Downloads an archive over a certificate-pinned Retrofit client, writes it to disk, extracts it
 * and deletes it, reporting progress through local broadcasts and toasts. onHandleIntent hands off
 * to resumeDownload, which reads the stage stored under MINOR_STATUS_KEY in the default shared
 * preferences and enters the chain at the matching point: downloadFile, then downloadZipFile (via
 * writeResponseBodyToDisk), then finishDownload (via unzipFile). Each stage saves the next stage
 * number before going on, so a redelivered intent resumes there. The URL and archive name come
 * from preferences and are held in a_FileUrl and a_CompressedFileName, which later stages read.
 */
package com.pridatro.drarotro.norvonor;

import app.network.CertPinnedClient;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.PojoClasses.DownloadResponse;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import app.common.AppCommon;
import app.common.DebugLog;

import app.log.FileLogger;

public class NorvonorFileDownloaderIntentService extends IntentService {
    public static String PREF_RESPONSE_KEY = "RESPONSE_TO_DOWNLOAD_FILE_NORVONOR";
    /**
     * Read by resumeDownload but never written in this class, so the URL and archive name must be
     * stored under these keys before the service is started.
     */
    public static String PREF_FILE_URL_KEY = "FILE_URL_NORVONOR";
    public static String PREF_COMPRESSED_FILE_NAME_KEY = "COMPRESSED_FILE_NAME_NORVONOR";
    /**
     * Sent as eventCode when the server answers with a non-success status or the call throws;
     * other failures broadcast eventCode 0.
     */
    public static int FAILURE_EVENT_CODE = 101;

    public String logTag = NorvonorFileDownloaderIntentService.class.getSimpleName();
    SharedPreferences preferences;
    /**
     * Shared between stages: set by downloadFile or resumeDownload and read by downloadZipFile and
     * finishDownload, which take no name argument.
     */
    String a_FileUrl = "";
    String a_CompressedFileName = "";
    public NotificationManager notificationManager;
    /**
     * Only read and logged in resumeDownload; the stage choice depends on MINOR_STATUS_KEY alone.
     */
    public static String MAJOR_STATUS_KEY = "PROCESS_MAJOR_STATUS_NORVONOR";
    public static String MINOR_STATUS_KEY = "PROCESS_MINOR_STATUS_NORVONOR";
    /**
     * Values stored under MINOR_STATUS_KEY; resumeDownload acts only on these three, so any other
     * value, including the default 0, ends the intent with no work.
     */
    public static int STATE_DOWNLOAD_REQUESTED = 3;
    public static int STATE_RESPONSE_SAVED = 5;
    public static int STATE_FILE_EXTRACTED = 6;
    /**
     * Acquired in onCreate and released in onDestroy, on Android O and above only; it is acquired
     * with no timeout.
     */
    private PowerManager.WakeLock wakeLock;

    public NorvonorFileDownloaderIntentService() {
        super("NorvonorFileDownloaderIntentService");

        // With redelivery on, if the process is killed before onHandleIntent returns, the system
        // restarts the service with the same intent, and resumeDownload continues from the saved
        // stage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            this.setIntentRedelivery(true);
    }

    /**
     * Streams the body in 4 KB chunks into the norvonor folder under the external data dir.
     * Returns false on any IOException, including a failure to close the streams.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, String fileName) {
        try {
            File directory = new File(AppCommon.getExternalDataDir() + File.separator + "norvonor");

            if (!directory.exists()) {
                // mkdir creates only this last folder; if the external data dir is missing,
                // opening the output stream throws and the method returns false.
                directory.mkdir();
            }

            File orderFile = new File(AppCommon.getExternalDataDir() + File.separator + "norvonor" + File.separator + fileName);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                // contentLength() is -1 when the server sends no length, and that -1 is then
                // broadcast as higherLimit.
                long fileSize = body.contentLength();
                int fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(orderFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    // One broadcast per chunk, with the running byte count as lowerLimit: a
                    // 10,000-byte body read in full chunks gives 4096, 8192 and 10000.
                    sendMessage(true, 0, fileSizeDownloaded, fileSize, "Writting response to disk...", 1004,false);

                    DebugLog.log(logTag, "Progress: " + fileSizeDownloaded + "/" + fileSize + " >>>> " + (float) fileSizeDownloaded / fileSize, 2);
                }

                outputStream.flush();

                // A fixed 100 of 100 marks the end of the write whatever the real size was.
                sendMessage(true, 0, 100, 100, "Writting response to disk...", 1005,false);

                outputStream.flush();

                return true;
            } catch (IOException e) {
                FileLogger.logToFileOnly(logTag, "writeResponseBodyToDisk = " + e.toString());
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e2) {
            FileLogger.logToFileOnly(logTag, "writeResponseBodyToDisk 2= " + e2.toString());
            return false;
        }
    }

    /**
     * Deletes the named file from the norvonor folder; a_Called only tags the log line, and any
     * exception is logged, not thrown.
     */
    public void deleteOrderFile(String fileName, int a_Called) {
        try {
            String filepath = AppCommon.getExternalDataDir() + File.separator + "norvonor" + File.separator + fileName;

            FileLogger.logToFileOnly(logTag, "DeleteOrderFile = " + filepath + " called = " + a_Called);

            File file = new File(filepath);

            if (file.exists()) {
                file.delete();
                FileLogger.logToFileOnly(logTag, "DeleteOrderFile = " + filepath + " deleted successfully !!!");
            } else {
                FileLogger.logToFileOnly(logTag, "Cannot in DeleteOrderFile = " + filepath + " as file not exit.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "Exception in DeleteOrderFile = " + e.toString());
        }
    }

    public void downloadFile(String fileUrl, String zipFileName) {
        a_FileUrl = fileUrl;
        a_CompressedFileName = zipFileName;

        // The first broadcast keeps showLoading true with zero limits while the request runs.
        sendMessage(true, 0, 0, 0, "Downloading file please wait...", 1001,false);

        try {
            Call<ResponseBody> responseBodyCall = CertPinnedClient.getTimeoutInstance().getApi().fetchFile(a_FileUrl);

            // execute() is synchronous and blocks the worker thread that onHandleIntent runs on
            // until the call returns.
            Response<ResponseBody> downloadResponse = responseBodyCall.execute();

            if (downloadResponse.isSuccessful()) {
                showToast("File exists.");

                if (preferences == null) {
                    preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                }

                // Stage 5 is saved before the body is written, so a restart after this point goes
                // through the stored-response branch of resumeDownload.
                preferences.edit().putInt(MINOR_STATUS_KEY, STATE_RESPONSE_SAVED).apply();
                preferences.edit().commit();

                // Stores the body's toString() text; resumeDownload later parses this text as
                // JSON.
                preferences.edit().putString(PREF_RESPONSE_KEY, downloadResponse.body().toString()).apply();
                preferences.edit().commit();

                // The body's bytes are read once, by writeResponseBodyToDisk through
                // downloadZipFile.
                downloadZipFile(downloadResponse.body());
            } else {
                showToast("Server contact failed");

                sendMessage(false, FAILURE_EVENT_CODE, 0, 0, "", 1002,false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "Not able to download file = " + e.toString());
            showToast("Not able to download file as - " + e.toString());

            sendMessage(false, FAILURE_EVENT_CODE, 0, 0, "", 1002,false);
        }
    }

    /**
     * Needs preferences already loaded by downloadFile or resumeDownload; if it is null, the
     * exception is only logged and no broadcast is sent.
     */
    public void downloadZipFile(ResponseBody body) {
        try {
            FileLogger.logToFileOnly(logTag, "DownloadZipFileTask called...");

            Boolean writestub = writeResponseBodyToDisk(body, a_CompressedFileName);

            if (writestub) {
                // Stage 6 is saved before extraction, so a restart skips the download and goes
                // straight to finishDownload.
                preferences.edit().putInt(MINOR_STATUS_KEY, STATE_FILE_EXTRACTED).apply();
                preferences.edit().commit();
                finishDownload();
            } else {
                FileLogger.logToFileOnly(logTag, "File writting to the disk failed.");

                // A write failure is logged with code 1003 and broadcast with eventCode 0, not
                // FAILURE_EVENT_CODE.
                sendMessage(false, 0, 0, 0, "", 1003,false);
                showToast("Failed to create file.Please try again later.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "DownloadZipFileTask = " + e.toString());
        }
    }

    /**
     * Dispatches on the stored stage: 3 downloads again, 5 rebuilds the response from JSON, and 6
     * only extracts. The first two branches log and stop instead of going on when their inputs are
     * empty.
     */
    public void resumeDownload() {
        try {
            if (preferences == null) {
                preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            }

            int a_MajorStatus = preferences.getInt(MAJOR_STATUS_KEY, 0);
            int a_MinorStatus = preferences.getInt(MINOR_STATUS_KEY, 0);

            String a_FileUrl = preferences.getString(PREF_FILE_URL_KEY, "");
            String a_ResponseToDownloadFile = preferences.getString(PREF_RESPONSE_KEY, "");
            String a_CompressedFileName = preferences.getString(PREF_COMPRESSED_FILE_NAME_KEY, "");

            // Copies the stored values into the fields so that downloadZipFile and finishDownload,
            // which read only the fields, use them when the run starts mid-way.
            this.a_FileUrl = a_FileUrl;
            this.a_CompressedFileName = a_CompressedFileName;

            FileLogger.logToFileOnly(logTag, "Resumed from major = " + a_MajorStatus + " minor " + a_MinorStatus);

            if (a_MinorStatus == STATE_DOWNLOAD_REQUESTED) {
                if (a_FileUrl == null || a_FileUrl.isEmpty()) {
                    FileLogger.logToFileOnly(logTag, "Cannot Resumed from major = " + a_MajorStatus + " minor " + a_MinorStatus + " as a_FileUrl is null or empty = " + a_FileUrl);
                } else if (a_CompressedFileName == null || a_CompressedFileName.isEmpty()) {
                    FileLogger.logToFileOnly(logTag, "Cannot Resumed from major = " + a_MajorStatus + " minor " + a_MinorStatus + " as a_CompressedFileName is null or empty = " + a_CompressedFileName);
                } else {
                    downloadFile(a_FileUrl, a_CompressedFileName);
                }
            } else if (a_MinorStatus == STATE_RESPONSE_SAVED) {
                if (a_ResponseToDownloadFile == null || a_ResponseToDownloadFile.isEmpty()) {
                    FileLogger.logToFileOnly(logTag, "Cannot Resumed from major = " + a_MajorStatus + " minor " + a_MinorStatus + " as a_ResponseToDownloadFile is null or empty = " + a_ResponseToDownloadFile);
                } else {
                    try {
                        Type type = new TypeToken<DownloadResponse>() {
                        }.getType();

                        Gson gson = new Gson();

                        // Rebuilds the response from the JSON stored under PREF_RESPONSE_KEY. Any
                        // parse failure or null body is caught, logged and the file downloaded again.
                        Response<ResponseBody> responseBody = gson.fromJson(a_ResponseToDownloadFile, type);

                        downloadZipFile(responseBody.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "Cannot Resumed from major = " + a_MajorStatus + " minor " + a_MinorStatus + " as exception = " + e.toString());
                        // Falls back to a fresh download only when both the URL and the archive
                        // name are present.
                        if (a_FileUrl != null && !a_FileUrl.isEmpty() && a_CompressedFileName != null && !a_CompressedFileName.isEmpty()) {
                            downloadFile(a_FileUrl, a_CompressedFileName);
                        }
                    }
                }
            } else if (a_MinorStatus == STATE_FILE_EXTRACTED) {
                try {
                    // Stage 6 skips the network and extracts whatever archive is already on disk.
                    finishDownload();
                } catch (Exception e) {
                    e.printStackTrace();
                    FileLogger.logToFileOnly(logTag, "Cannot Resumed from major = " + a_MajorStatus + " minor " + a_MinorStatus + " as 1 exception = " + e.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "Exception occures =" + e.toString());
        }
    }

    /**
     * Broadcasts progress and results with the action AppCommon.norvonorIntentAction. The code
     * argument goes only to the debug log, not into the intent.
     */
    public void sendMessage(boolean showLoading, int eventCode, int lowerLimit, long higherLimit, String message, int code, boolean refreshPage) {
        try {
            DebugLog.log(logTag, "SendMessage = " + showLoading + " " + lowerLimit + " " + higherLimit + " " + message + " " + code, 2);

            // Delivered only through LocalBroadcastManager, so only receivers registered with it
            // in this process for this action get it.
            Intent intent = new Intent(AppCommon.norvonorIntentAction);

            intent.putExtra("eventCode", eventCode);
            intent.putExtra("showLoading", showLoading);
            // lowerLimit is an int extra and higherLimit a long one, so receivers must read them
            // with getIntExtra and getLongExtra or they get the default.
            intent.putExtra("lowerLimit", lowerLimit);
            intent.putExtra("higherLimit", higherLimit);
            intent.putExtra("message", message);
            intent.putExtra("refreshPage", refreshPage);

            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "Exception =" + e.toString());
        }
    }

    public void showToast(final String message) {
        try {
            // These calls come from onHandleIntent's worker thread, so the toast is posted to the
            // main looper.
            Handler handler = new Handler(this.getMainLooper());

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(
                                NorvonorFileDownloaderIntentService.this.getApplicationContext(),
                                "" + message,
                                Toast.LENGTH_LONG
                        ).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Extracts the archive named by a_CompressedFileName, then deletes it on either outcome.
     * Success is logged as code 1022, failure as 1006 and an exception as 1010, all broadcast with
     * eventCode 0.
     */
    public void finishDownload() {
        try {
            Boolean unzipsucces = unzipFile(a_CompressedFileName);

            if (unzipsucces) {
                // MINOR_STATUS_KEY is left at stage 6 here, so a later start of the service runs
                // finishDownload again.
                deleteOrderFile(a_CompressedFileName, 1);

                sendMessage(false, 0, 0, 0,"", 1022,false);

                showToast("File downloaded & extracted successfully. Please proceed for transaction !!!");
            } else {
                FileLogger.logToFileOnly(logTag, "file not unzipped.");
                showToast("Failed to extract file.Please try again later.");

                deleteOrderFile(a_CompressedFileName, 1);
                sendMessage(false, 0, 0, 0, "", 1006,false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "Exception  ...." + e.toString());

            sendMessage(false, 0, 0, 0, "", 1010,false);
        }
    }

    /**
     * Extracts the archive named by file into the AppCommon.norvonorName folder. Returns false if
     * the archive is missing, on an I/O error, or when an entry would land outside that folder.
     */
    public boolean unzipFile(String file) {
        // Archive and output share this folder: the archive is looked up here and entries are
        // written beside it.
        File extractDir = new File(AppCommon.getExternalDataDir() + File.separator + AppCommon.norvonorName);
        ZipInputStream zipInputStream = null;

        try {
            if (!extractDir.exists()) {
                // mkdir makes only this last level; if the parent is missing, the archive lookup
                // below fails and false is returned.
                extractDir.mkdir();

                FileLogger.logToFileOnly(logTag, "File path for unzipping file -" + extractDir.getAbsolutePath() + " created");
            }

            FileLogger.logToFileOnly(logTag, "File path for unzipping file -" + extractDir.getAbsolutePath() + " Zip file name - " + file);

            // The archive is in the norvonor folder that writeResponseBodyToDisk wrote it to.
            File zipFile = new File(extractDir.getAbsoluteFile() + File.separator + file);

            if (zipFile.exists() == false) {
                FileLogger.logToFileOnly(logTag, "FIle not exit = " + extractDir.getAbsolutePath() + " file " + file);
                return false;
            }

            FileInputStream inputStream = new FileInputStream(extractDir.getAbsoluteFile() + File.separator + file);

            zipInputStream = new ZipInputStream(new BufferedInputStream(inputStream));

            // Files are written under the absolute path but checked against the canonical one with
            // a trailing separator. An entry "../x" resolves to the parent of the folder and fails
            // the prefix test, and the separator also stops a sibling folder whose name merely
            // begins with this one's from passing.
            String path = extractDir.getAbsoluteFile() + File.separator;

            // every entry has to resolve inside the extraction directory
            String canonicalPath = extractDir.getCanonicalPath() + File.separator;

            byte[] buffer = new byte[4096];

            ZipEntry entry;

            while ((entry = zipInputStream.getNextEntry()) != null) {
                String name = entry.getName();

                if (entry.isDirectory()) {
                    File newFile = new File(path, entry.getName());
                    String newPath = newFile.getCanonicalPath();
                    if (!newPath.startsWith(canonicalPath)) {
                        FileLogger.logToFileOnly(logTag, "Fixing a Zip Path Traversal Vulnerability Exception. Path = " + extractDir.getAbsolutePath() + " file " + file);
                        // This exception is caught by the outer catch, so the method returns
                        // false, and entries written before it stay on disk.
                        throw new SecurityException("Fixing a Zip Path Traversal Vulnerability Exception.");
                    }
                    newFile.mkdirs();
                } else {
                    if (!new File(path, name).getCanonicalPath().startsWith(canonicalPath)) {
                        FileLogger.logToFileOnly(logTag, "Fixing a Zip Path Traversal Vulnerability Exception. Path = " + extractDir.getAbsolutePath() + " file " + file);
                        throw new SecurityException("Fixing a Zip Path Traversal Vulnerability Exception.");
                    }

                    FileOutputStream fileOutputStream = null;
                    try {
                        // Writes to path + name, which is the same location the check above just
                        // resolved; its folder is made first, as an archive need not list it.
                        new File(path + name).getParentFile().mkdirs();
                        fileOutputStream = new FileOutputStream(path + name);

                        int read;

                        // read returns -1 at the end of the current entry, not of the whole
                        // archive; getNextEntry then moves on.
                        while ((read = zipInputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, read);
                        }

                        fileOutputStream.close();

                        zipInputStream.closeEntry();
                    } catch (IOException e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "Exception 2 = " + e.toString());
                        return false;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "Exception 1 = " + e2.toString());
                    } finally {
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException e3) {
                                e3.printStackTrace();
                            }
                        }
                    }
                }
            }
            zipInputStream.close();

            // True once every entry has been handled, even if some entries failed with a non-I/O
            // exception.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "IOException = " + e.toString());
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "Exception = " + e.toString());
            return false;
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // Below Android O the service runs without a wake lock or a foreground notification.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                // A partial wake lock keeps the CPU running with the screen off while the download
                // and extraction run.
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CourierApp:Wakelock");
                wakeLock.acquire();
                FileLogger.logToFileOnly(logTag, "NorvonorFileDownloaderIntentService Wakelock acquired");
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                String channelId = "CHANNEL_ID_NORVONOR_INTENT_SERVICE";
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                        .setContentTitle("Norvonor")
                        .setSmallIcon(AppCommon.getInstance().getLogoResource());
                Notification notification = notificationBuilder.build();
                // The builder only records the channel id, so creating the channel after building
                // is enough as long as it exists before notify and startForeground.
                NotificationChannel notificationChannel = new NotificationChannel(channelId, "Order", NotificationManager.IMPORTANCE_LOW);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }

                if (notificationManager != null) {
                    notificationManager.notify(1022, notification);
                }
                // Uses the same id 1022 as the notify call above, which onDestroy cancels.
                startForeground(1022, notification);
            }
        } catch (Exception e) {
            // Any failure here is only printed; the service still handles its intent, possibly
            // without the wake lock or foreground state.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Released only if onCreate got as far as acquiring it.
                if (wakeLock != null) wakeLock.release();
                try {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        stopForeground(true);
                        if (notificationManager != null) {
                            notificationManager.cancel(1022);
                        }
                    }

                    FileLogger.logToFileOnly(logTag, "NorvonorFileDownloaderIntentService onDestroyed");
                } catch (Exception e) {
                    e.printStackTrace();
                    FileLogger.logToFileOnly(logTag, "NorvonorFileDownloaderIntentService onDestroy error : " + e.toString());
                }
            }
            // super.onDestroy runs on every Android version, after the cleanup above.
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent's extras are never read; all inputs come from preferences in resumeDownload,
        // and a null intent does nothing.
        if (intent != null) {
            FileLogger.logToFileOnly(logTag, "NorvonorFileDownloaderIntentService onHandleIntent started.");

            resumeDownload();
        }
    }
}
