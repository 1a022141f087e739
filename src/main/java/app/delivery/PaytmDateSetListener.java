/*
 * Checks a date chosen in the picker against the start of the current day, then either writes it
 * to the label through the click listener or rejects it with a toast. The picked year, month and
 * day are stored into the fragment's shared calendar before the check, so a rejected date still
 * remains in that calendar.
 */
package app.delivery;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;

import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;

import java.util.Calendar;

class PaytmDateSetListener implements DatePickerDialog.OnDateSetListener {

    final PaytmDateClickListener clickListener;
    /**
     * Becomes true after the first accepted date, and later onDateSet calls on this instance then
     * do nothing. The click listener replaces the instance on every click.
     */
    boolean dateApplied = false;


    PaytmDateSetListener(PaytmDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year,
                          int monthOfYear, int dayOfMonth) {
        try {

            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "OnDateSet : " + year + " , " + monthOfYear + " , " + dayOfMonth);
            if (!dateApplied) {
                // Only the date fields change. The calendar's existing hour, minute and second
                // carry into the millisecond value compared below.
                clickListener.fragment.calendar.set(Calendar.YEAR, year);
                clickListener.fragment.calendar.set(Calendar.MONTH, monthOfYear);
                clickListener.fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                final Calendar currentDate = Calendar.getInstance();

                // Subtracts AppCommon's hour, minute and second counts, as milliseconds, from the
                // last sync time. For example, 10, 30 and 15 remove 36,000,000 + 1,800,000 +
                // 15,000 = 37,815,000 ms.
                long currentDayStartTimeStamp = AppCommon.getInstance().getLastSyncTime() -
                        ((AppCommon.getInstance().getHours() * 60 * 60 * 1000) + (AppCommon.getInstance().getMinutes() * 60 * 1000) + (AppCommon.getInstance().getSeconds() * 1000));

                long selectedDateInMiliseconds = clickListener.fragment.calendar.getTimeInMillis();

                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "selectedDateInMiliseconds : " + selectedDateInMiliseconds + " currentDayStartTimeStamp " + currentDayStartTimeStamp);

                // A time exactly at that boundary, or any later time, is accepted.
                if (selectedDateInMiliseconds < currentDayStartTimeStamp) {
                    // NOT Valid Date, Dispaly Toast
                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "past date selected " + selectedDateInMiliseconds);
                    clickListener.fragment.orderActivity.showToast("Invalid date. Please select valid date.");
                    clickListener.dateView.setText("");

                } else {
                    clickListener.updateDateLabel(clickListener.fragment.calendar);
                    // Set only on acceptance, so a rejected pick leaves this listener able to
                    // apply a later one.
                    dateApplied = true;
                    DebugLog.log("RenderPaytmSpecificFgmt", "UpdateExpiryDateLabel(), month : " + clickListener.fragment.calendar.get(Calendar.MONTH), Log.DEBUG);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Exception  : " + ex.toString());
            // Any failure clears the label so that no unchecked date is shown.
            clickListener.dateView.setText("");

        }
    }
}
