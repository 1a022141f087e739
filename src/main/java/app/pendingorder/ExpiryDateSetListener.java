/*
 * Checks the date picked in the expiry dialog against the start of the current day, taken from
 * AppCommon's last sync time rather than the device clock. A date that passes is written into the
 * fragment's shared calendar and shown through ExpiryDateClickListener.updateExpiryLabel; an
 * earlier one is rejected with a message.
 */
package app.pendingorder;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;

class ExpiryDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ExpiryDateClickListener clickListener;
    // Set once a date has been accepted so repeated callbacks are ignored
    boolean applied;

    ExpiryDateSetListener(
            ExpiryDateClickListener clickListener) {
        this.clickListener = clickListener;
        this.applied = false;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        try {
            FileLogger.logToFileOnly("pendingorderF", "OnDateSet : " + year + " , " + monthOfYear + " , " + dayOfMonth);
            if (!this.applied) {
                // Only year, month (0-based, as DatePicker reports it) and day are set; the other
                // calendar fields keep whatever the fragment's calendar held, and that time of day
                // is part of the comparison below.
                this.clickListener.fragment.calendar.set(1, year);
                this.clickListener.fragment.calendar.set(2, monthOfYear);
                this.clickListener.fragment.calendar.set(5, dayOfMonth);
                Calendar.getInstance();
                // Subtracts the hours, minutes and seconds from the last sync time; for example 10
                // h 30 m 0 s removes 36,000,000 + 1,800,000 = 37,800,000 ms.
                long currentDayStartTimeStamp = AppCommon.getInstance().getLastSyncTime() - (AppCommon.getInstance().getHours() * 60 * 60 * 1000 + AppCommon.getInstance().getMinutes() * 60 * 1000 + AppCommon.getInstance().getSeconds() * 1000);
                long selectedDateInMiliseconds = this.clickListener.fragment.calendar.getTimeInMillis();
                FileLogger.logToFileOnly("pendingorderF", "selectedDateInMiliseconds : " + selectedDateInMiliseconds + " currentDayStartTimeStamp " + currentDayStartTimeStamp);
                // A rejected date clears the label and leaves applied false, although the calendar
                // fields were already changed.
                if (selectedDateInMiliseconds < currentDayStartTimeStamp) {
                    FileLogger.logToFileOnly("pendingorderF", "past date selected " + selectedDateInMiliseconds);
                    this.clickListener.fragment.showMessage("Invalid date. Please select valid date.");
                    this.clickListener.dateText.setText("");
                    return;
                }
                this.clickListener.updateExpiryLabel(this.clickListener.fragment.calendar);
                this.applied = true;
                DebugLog.log("pendingorderF", "UpdateExpiryDateLabel(), month : " + this.clickListener.fragment.calendar.get(2), 3);
            }
        } catch (Exception e) {
            // Any exception clears the label so no date that skipped the check stays on screen.
            e.printStackTrace();
            FileLogger.logToFileOnly("pendingorderF", "Exception  : " + e.toString());
            this.clickListener.dateText.setText("");
        }
    }
}
