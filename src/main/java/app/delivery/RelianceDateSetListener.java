/*
 * Validates a date picked in the dialog. If it is not before the start of the current day, the
 * click listener's updateDateLabel writes it to the fragment's expiry label. A rejected date shows
 * a toast and clears the label, yet the picked year, month and day stay in the shared fragment
 * calendar.
 */
package app.delivery;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;

import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;

import java.util.Calendar;

class RelianceDateSetListener implements DatePickerDialog.OnDateSetListener {

    final RelianceDateClickListener clickListener;
    /**
     * Becomes true after the first accepted date, and this instance then ignores further
     * callbacks. The click listener creates a new instance on each click.
     */
    boolean dateApplied = false;

    RelianceDateSetListener(RelianceDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year,
                          int monthOfYear, int dayOfMonth) {
        try {
            FileLogger.logToFileOnly("RenderRelianceSpecificFragment", "OnDateSet : " + year + " , " + monthOfYear + " , " + dayOfMonth);
            if (!dateApplied) {
                // The calendar's time-of-day fields are left as they were and still affect the
                // comparison below.
                clickListener.fragment.calendar.set(Calendar.YEAR, year);
                clickListener.fragment.calendar.set(Calendar.MONTH, monthOfYear);
                clickListener.fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                final Calendar currentDate = Calendar.getInstance();

                // For example, counts of 9 hours, 0 minutes and 30 seconds subtract 32,400,000 +
                // 30,000 = 32,430,000 ms from the last sync time.
                long currentDayStartTimeStamp = AppCommon.getInstance().getLastSyncTime() -
                        ((AppCommon.getInstance().getHours() * 60 * 60 * 1000) + (AppCommon.getInstance().getMinutes() * 60 * 1000) + (AppCommon.getInstance().getSeconds() * 1000));

                long selectedDateInMiliseconds = clickListener.fragment.calendar.getTimeInMillis();

                FileLogger.logToFileOnly("RenderRelianceSpecificFragment", "selectedDateInMiliseconds : " + selectedDateInMiliseconds + " currentDayStartTimeStamp " + currentDayStartTimeStamp);

                // Equal values are accepted; only a strictly earlier time is rejected.
                if (selectedDateInMiliseconds < currentDayStartTimeStamp) {
                    // NOT Valid Date, Dispaly Toast
                    FileLogger.logToFileOnly("RenderRelianceSpecificFragment", "past date selected " + selectedDateInMiliseconds);
                    clickListener.fragment.activity.showToast("Invalid date. Please select valid date.");
                    clickListener.fragment.expiryDateText.setText("");

                } else {
                    clickListener.updateDateLabel(clickListener.fragment.calendar);
                    // Not set on rejection, so this listener can still apply a later valid pick.
                    dateApplied = true;
                    DebugLog.log("RenderRelianceSpecificFragment", "UpdateExpiryDateLabel(), month : " + clickListener.fragment.calendar.get(Calendar.MONTH), Log.DEBUG);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logToFileOnly("RenderRelianceSpecificFragment", "Exception  : " + ex.toString());
            // On any exception the label is emptied rather than left holding an unchecked date.
            clickListener.fragment.expiryDateText.setText("");

        }
    }
}
