/*
 * Checks the date picked in the to-return dialog against the start of the current day, worked out
 * from AppCommon's last sync time instead of the device clock. An accepted date is stored in the
 * fragment's shared calendar and shown through ToReturnDateClickListener.updateToReturnLabel; an
 * earlier date is rejected with a message.
 */
package app.pendingorder;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;

class ToReturnDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ToReturnDateClickListener clickListener;
    // Set once a date has been accepted so repeated callbacks are ignored
    boolean applied;

    ToReturnDateSetListener(
            ToReturnDateClickListener clickListener) {
        this.clickListener = clickListener;
        this.applied = false;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        try {
            FileLogger.logToFileOnly("pendingorderF", "OnDateSet : " + year + " , " + monthOfYear + " , " + dayOfMonth);
            if (!this.applied) {
                // Only year, 0-based month and day are changed; the remaining calendar fields keep
                // their earlier values, and that time of day affects the comparison below.
                this.clickListener.fragment.calendar.set(1, year);
                this.clickListener.fragment.calendar.set(2, monthOfYear);
                this.clickListener.fragment.calendar.set(5, dayOfMonth);
                Calendar.getInstance();
                // The sync time minus its hours, minutes and seconds; for example 8 h 15 m 20 s
                // removes 28,800,000 + 900,000 + 20,000 = 29,720,000 ms.
                long currentDayStartTimeStamp = AppCommon.getInstance().getLastSyncTime() - (AppCommon.getInstance().getHours() * 60 * 60 * 1000 + AppCommon.getInstance().getMinutes() * 60 * 1000 + AppCommon.getInstance().getSeconds() * 1000);
                long selectedDateInMiliseconds = this.clickListener.fragment.calendar.getTimeInMillis();
                FileLogger.logToFileOnly("pendingorderF", "toreturn selectedDateInMiliseconds : " + selectedDateInMiliseconds + " currentDayStartTimeStamp " + currentDayStartTimeStamp);
                // On rejection the label is cleared and applied stays false, though the shared
                // calendar already holds the rejected date.
                if (selectedDateInMiliseconds < currentDayStartTimeStamp) {
                    FileLogger.logToFileOnly("pendingorderF", "past date selected " + selectedDateInMiliseconds);
                    this.clickListener.fragment.showMessage("Invalid date. Please select valid date.");
                    this.clickListener.dateText.setText("");
                    return;
                }
                this.clickListener.updateToReturnLabel(this.clickListener.fragment.calendar);
                this.applied = true;
                DebugLog.log("pendingorderF", "UpdateExpiryDateLabel(), month : " + this.clickListener.fragment.calendar.get(2), 3);
            }
        } catch (Exception e) {
            // Any exception empties the label so no date that skipped the check stays visible.
            e.printStackTrace();
            FileLogger.logToFileOnly("pendingorderF", "to-return Exception  : " + e.toString());
            this.clickListener.dateText.setText("");
        }
    }
}
