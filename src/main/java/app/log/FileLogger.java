/*
 * Appends timestamped text to log files in the debugLogDir folder under the external data
 * directory, and can zip LogFile.txt into LogFile.zip. The public log, info, logError, logEvent
 * and write methods all funnel into logToFileOnly or logMessage, and those into appendToFile.
 * These write only while DebugLog.isEnabled() returns false. logDebug also needs loggingEnabled
 * and writes to the ping location file. logDirectory is shared static state that appendToFile
 * fills in lazily on first use.
 */
package app.log;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.common.AppCommon;
import app.common.DebugLog;

public class FileLogger {

    /**
     * Package-private switch, false by default; while false logDebug returns before writing
     * anywhere.
     */
    static boolean loggingEnabled = false;
    /**
     * Root folder for appendToFile; when null or empty it is resolved from
     * AppCommon.getExternalDataDir() and kept for later calls.
     */
    public static String logDirectory = "";
    /**
     * Reads LogFile.txt in 2048-byte chunks into a single zip entry named "LogFile.txt", the text
     * after the last slash, replacing any LogFile.zip; returns false on any exception, true
     * otherwise.
     */
    public static boolean compressLogFile() {
        FileOutputStream dest = null;
        ZipOutputStream out = null;
        BufferedInputStream origin = null;
        try {
            String sourcePath = AppCommon.getExternalDataDir() + "/" + AppCommon.debugLogDir + "/" + "LogFile.txt";
            String targetPath = AppCommon.getExternalDataDir() + "/" + AppCommon.debugLogDir + "/" + "LogFile.zip";
            // Opened before the source, so the target file is created or truncated even when
            // reading LogFile.txt then fails.
            dest = new FileOutputStream(targetPath);
            out = new ZipOutputStream(new BufferedOutputStream(dest));

            //create a byte buffer
            byte data[] = new byte[2048];

            DebugLog.log("Compress", "Adding: " + sourcePath, 2);
            FileInputStream fi = new FileInputStream(sourcePath);
            origin = new BufferedInputStream(fi, 2048);

            out.putNextEntry(new ZipEntry(sourcePath.substring(sourcePath.lastIndexOf("/") + 1)));
            int count;
            // read returns up to 2048 bytes, or -1 at end of file; writing only count bytes keeps
            // a short last chunk from carrying stale buffer bytes.
            while ((count = origin.read(data, 0, 2048)) != -1) {
                out.write(data, 0, count);
            }
            origin.close();

            // Closing the zip stream writes the entry's end and the archive directory; the zip is
            // not complete until then.
            out.close();
            DebugLog.log("Compress", "Compressed: " + targetPath, 2);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on success and failure alike; the streams may already be closed, and
            // closeQuietly absorbs any IOException from a second close.
            closeQuietly(origin);
            closeQuietly(out);
            closeQuietly(dest);
        }
        return true;
    }

    /**
     * Accepts null and swallows IOException so cleanup cannot change compressLogFile's result.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }


    /**
     * Formats AppCommon's current time as "yyyy-MM-dd HH:mm:ss"; on any exception the exception
     * text is returned instead, so the entry still gets a header line.
     */
    static String currentTimestamp() {
        try {
            Long currentTime=AppCommon.getInstance().getCurrentTime();
            return AppCommon.getInstance().formatCurrentTime(currentTime,"yyyy-MM-dd HH:mm:ss");
        } catch(Exception e) {
            return e.toString();
        }
    }

    /**
     * The label is not used; exceptions are printed, not thrown.
     */
    public static void logToFileOnly(String label, String message) {
        try {
            if (!DebugLog.isEnabled()) {
                appendToFile("LogFile.txt",  message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Both gates must pass: loggingEnabled true and DebugLog disabled; then the message goes to
     * logcat and to PingLocationLogFile.txt.
     */
    public static void logDebug(String label, String message){
        try {
        if (!loggingEnabled)
            return;
            if (!DebugLog.isEnabled()) {
                Log.d(label, message);
                appendPingLocation("LogFile.txt",  message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Unlike logToFileOnly, has no catch of its own; appendToFile catches only IOException.
     */
    public static void logMessage(String message) {
        if (!DebugLog.isEnabled()) {
            appendToFile("LogFile.txt", message);
        }
    }

    /** The same as logToFileOnly(label, message). */
    public static void log(String label, String message) {
        logToFileOnly(label, message);
    }

    public static void info(String label, String message) {
        logToFileOnly(label, message);
    }

    /** The same as logMessage(message). */
    public static void logError(String message) {
        logMessage(message);
    }

    public static void logEvent(String message) {
        logMessage(message);
    }

    public static void write(String message) {
        logMessage(message);
    }

    /**
     * Appends one entry to fileName under logDirectory/debugLogDir, creating folders as needed;
     * IOExceptions are printed and swallowed.
     */
    public static void appendToFile(String fileName, String text) {
        try {

            if ((logDirectory == null) || (logDirectory.isEmpty())) {
                logDirectory = AppCommon.getExternalDataDir();
                if ((logDirectory == null) || (logDirectory.isEmpty())) {
                    DebugLog.log("FileWrite", "Can not get absolute path.",2);
                    return;
                }
            }
            final File sdCard = new File(logDirectory + "/" + AppCommon.debugLogDir);

            // mkdirs returns false when the folder already exists, so success is judged by
            // exists() instead.
            sdCard.mkdirs();
            if (!sdCard.exists()) {
                DebugLog.log("FileWrite", "Could not create folder or file",2);
                return;
            }
            final File logFile = new File(sdCard, fileName);
            // A directory in the file's place is deleted, which works only if it is empty, and
            // this message is dropped either way; a later call can then create the file.
            if (logFile.isDirectory()) {
                logFile.delete();
                final File fileAfterDelete = new File(sdCard, fileName);

                if (fileAfterDelete.isDirectory()) {
                    DebugLog.log("FileWrite", "Not able to create file " + fileAfterDelete.getAbsolutePath(),2);
                }
                return;
            }

            // Opened in append mode, so earlier entries are kept and the file is created if
            // absent.
            final FileWriter writer = new FileWriter(logFile, true);
            // Each entry is a newline, the timestamp line, then the text with no trailing newline.
            text = "\n" + currentTimestamp() + "\n" + text;
            writer.append(text);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    // Always writes to the ping location log; the given file name is not used.
    public static void appendPingLocation(String fileName, String text) {
        try {

            String pingLogFileName = "PingLocationLogFile.txt";
            // Unlike appendToFile, resolves the folder from AppCommon.getExternalDataDir() on
            // every call and neither reads nor sets logDirectory.
            final File sdCard = new File(AppCommon.getExternalDataDir()+"/"+AppCommon.debugLogDir);
            sdCard.mkdirs();
            if (!sdCard.exists()) {
                DebugLog.log("FileWrite", "Could not create folder or file",2);
                return;
            }
            final File logFile = new File(sdCard, pingLogFileName);
            if (logFile.isDirectory()) {
                logFile.delete();
                final File fileAfterDelete = new File(sdCard, pingLogFileName);

                if (fileAfterDelete.isDirectory()) {
                    DebugLog.log("FileWrite", "Not able to create file " + fileAfterDelete.getAbsolutePath(),2);
                }
                return;
            }

            final FileWriter writer = new FileWriter(logFile, true);
            text = "\n" + currentTimestamp() + "\n" + text;
            writer.append(text);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }





}
