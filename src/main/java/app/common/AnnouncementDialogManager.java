/*
 * Reads everything from the default SharedPreferences, under keys ending in the announcement
 * number taken from Count_Of_Announcement. It builds a plain AlertDialog around either a decoded
 * image view or the stored text. The image branch is chosen by the Got_Image_As_Announcement_N
 * flag, which AppCommon.onAnnouncementDownloaded writes for the same number. Showing the dialog
 * sets Is_Announcement_Shown_N; Cancel also sets isAnnouncementShownOnCancelN; OK only closes.
 */
package app.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.preference.PreferenceManager;

import java.io.File;

import app.log.FileLogger;

/**
 * Shows the latest announcement pushed to the rider (the one numbered "Count_Of_Announcement"):
 * its downloaded image (AnnouncementDownloader's DebugLog/Announcement_N.jpg) when it came as an
 * image, else its text; marks it shown, or shown-and-cancelled when the rider closes it.
 */
public class AnnouncementDialogManager {

    private static final String TAG = "AnnouncementDialog";
    /**
     * Created lazily by getInstance. It holds no state, so the single instance just gives callers
     * one access point.
     */
    private static AnnouncementDialogManager instance;

    public static synchronized AnnouncementDialogManager getInstance() {
        if (instance == null) {
            instance = new AnnouncementDialogManager();
        }
        return instance;
    }

    public void showAnnouncement(Activity activity) {
        // A null or finishing activity gets no dialog, and nothing is marked as shown.
        if (activity == null || activity.isFinishing()) return;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        int count = prefs.getInt("Count_Of_Announcement", 0);
        // A count of zero, or no stored count, means there is no announcement, so nothing is
        // shown.
        if (count <= 0) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if ("YES".equals(prefs.getString("Got_Image_As_Announcement_" + count, "NO"))) {
            File image = new File(AppCommon.getExternalDataDir() + "/" + "DebugLog" + "/" + "Announcement_" + count + ".jpg");
            // A missing image is logged and nothing is shown; there is no fall back to the text.
            // The announcement stays unmarked, so a later call tries again.
            if (!image.exists()) {
                FileLogger.logToFileOnly(TAG, "announcement image missing: " + image);
                return;
            }
            ImageView imageView = new ImageView(activity);
            imageView.setAdjustViewBounds(true);
            // BitmapFactory.decodeFile returns null for a file it cannot decode, which leaves the
            // dialog with an empty image.
            imageView.setImageBitmap(BitmapFactory.decodeFile(image.getAbsolutePath()));
            builder.setView(imageView);
        } else {
            builder.setMessage(prefs.getString("Announcement_Text_" + count, ""));
        }
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .setNegativeButton(android.R.string.cancel, (dialog, which) ->
                        prefs.edit().putString("isAnnouncementShownOnCancel" + count, "YES").apply());
        builder.show();
        // Marked as shown as soon as the dialog is up, before the rider answers. This method never
        // reads the flag back, so calling it again shows the same announcement again.
        prefs.edit().putString("Is_Announcement_Shown_" + count, "YES").apply();
        FileLogger.logToFileOnly(TAG, "announcement " + count + " shown");
    }
}
