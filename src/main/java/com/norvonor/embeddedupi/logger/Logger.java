/*
 * Writes tagged, timestamped log lines to one file per calendar day in an "Acmepay" folder under
 * the app's external files directory, and deletes files from before yesterday. writeLog builds the
 * day's file name from the fields of Date.toString. It appends one line holding the tag, date,
 * time and the source file and line of its caller, found by walking the stack. deleteOldFiles
 * lists the same folder and parses each name back into a date through isOlderThanYesterday, so the
 * name layout written here and the substring positions read there must stay in step. Both need
 * PayByUPI.Init.getApplication() to return a usable application.
 */
package com.norvonor.embeddedupi.logger;

import android.os.Environment;

import com.norvonor.embeddedupi.utils.PayByUPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class Logger {
    /**
     * A tag passed to writeLog opens the bracket of each line, e.g. "[INFO: Mar 05 2024 14:03:11
     * File: ...".
     */
    public static final String LOG_TAG_INFO = "INFO";
    public static final String LOG_TAG_WARN = "WARNING";
    public static final String LOG_TAG_ERROR = "ERROR";
    public static final String SESSION_START_TAG = "SESSION START ============================================>";
    public static final String SESSION_END_TAG = "SESSION END ============================================>";

    /**
     * Deletes log files whose date, held in the file name after the leading "i" (for example
     * "iMar052024..."), is earlier than yesterday.
     */
    public static void deleteOldFiles() {

        //logs file directory.
        File file = PayByUPI.Init.getApplication()
                .getExternalFilesDir(null);


        // Must match the folder writeLog writes to, or old files are never found.
        String directoryPath = file.getAbsoluteFile()
                .getAbsolutePath() + "/" + "Acmepay";

        File directory = new File(directoryPath);

        // listFiles returns null when the directory does not exist, in which case there is nothing
        // to delete.
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }

        for (File file1 : files) {
            String fileName = file1.getName();
            // The full date of the file is compared, so files from earlier months or years are
            // removed too.
            if (isOlderThanYesterday(fileName))
                file1.delete();
        }

    }

    private static boolean isOlderThanYesterday(String fileName) {
        // indexOf finds a three-letter month at 0, 3, 6 and so on, so dividing by 3 gives the
        // Calendar month: "Mar" sits at 6, giving 2. An unmatched abbreviation gives -1, and -1 /
        // 3 is 0, read as January.
        int month = "JanFebMarAprMayJunJulAugSepOctNovDec".indexOf(fileName.substring(1, 4)) / 3;
        Calendar fileDay = Calendar.getInstance();
        // clear() zeroes the time fields, here and for yesterday, so the two dates compare by day
        // alone.
        fileDay.clear();
        // Names follow i + MMM + dd + yyyy, so the day is at 4..6 and the year at 6..10; a file in
        // the folder with a shorter name or non-digits there makes this throw out of
        // deleteOldFiles.
        fileDay.set(Integer.parseInt(fileName.substring(6, 10)), month,
                Integer.parseInt(fileName.substring(4, 6)));
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.clear();
        yesterday.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH));
        // Example: on Mar 07, yesterday is Mar 06 00:00, so a Mar 05 file is deleted while Mar 06
        // and Mar 07 files are kept; add() rolls back across month and year ends.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        return fileDay.before(yesterday);
    }

    private static String getFileName() {
        // Frame 0 is this method and frame 1 is writeLog, so frame 2 is the code that called
        // writeLog; a call from any other depth reports the wrong frame.
        final StackTraceElement[] ste = new Exception().getStackTrace();
        return ste[2].getFileName();
    }

    private static int getLineNumber() {
        // Same frame depth as getFileName, giving the line in writeLog's caller.
        return new Exception().getStackTrace()[2].getLineNumber();
    }

    public static void writeLog(String LOG_TAG, String message) {

        //Creates file name
        String[] parts = Calendar.getInstance().getTime().toString().split(" ");
        // Date.toString gives "EEE MMM dd HH:mm:ss zzz yyyy", so parts 1, 2, 3 and 5 are month,
        // day, time and year, e.g. "/iMar052024.log"; joined with the directory by new
        // File(parent, child), the file's name becomes "iMar052024.log".
        String fileName = "/i" + parts[1] + parts[2] + parts[5] + ".log"; //month - day - year

        //creates logs file directory.
        File file = PayByUPI.Init.getApplication()
                .getExternalFilesDir(null);


        String directoryPath = file.getAbsoluteFile()
                .getAbsolutePath() + "/" + "Acmepay";
        File directory = new File(directoryPath);
        // mkdirs returns false when the folder already exists, so the exists check decides whether
        // to write; if the folder can't be made, the entry is dropped.
        directory.mkdirs();

        if (directory.exists()) {
            File logFile = new File(directory, fileName);
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            //Appends log to the log file.
            try (FileOutputStream fos = new FileOutputStream(logFile, true)) {
                String logMessage = "[" + LOG_TAG + ": " + parts[1] + " " + parts[2] + " " + parts[5] + " " + parts[3] + " File: " + Logger.getFileName() + " Line: " + Logger.getLineNumber() + "]: " + message + "\n";
                // getBytes uses the platform default charset.
                byte[] messageEntry = logMessage.getBytes();
                fos.write(messageEntry);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    private static void writeLogExternal(String LOG_TAG, String message) {

        //Creates file name
        String[] parts = Calendar.getInstance().getTime().toString().split(" ");
        String fileName = "/i" + parts[1] + parts[2] + parts[5] + ".log"; //month - day - year

        //public documents directory.
        File path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS
        );

        File logFile = new File(path, fileName);
        try {
            logFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //Appends log to the log file.
        try (FileOutputStream fos = new FileOutputStream(logFile, true)) {
            String logMessage = "[" + LOG_TAG + ": " + parts[1] + " " + parts[2] + " " + parts[5] + " " + parts[3] + " File: " + Logger.getFileName() + " Line: " + Logger.getLineNumber() + "]: " + message + "\n";
            byte[] messageEntry = logMessage.getBytes();
            fos.write(messageEntry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
