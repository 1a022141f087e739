/*
 * Opens a date picker when its view is clicked and writes the chosen date into a TextView as
 * dd-MM-yyyy. Each click hides the keyboard and stops with a toast when automatic time is off.
 * Otherwise it installs a fresh date-set listener on the fragment and only then builds the dialog,
 * because showDatePicker reads fragment.dateSetListener. The set-listener validates the picked
 * date and calls back into updateDateLabel, so the fragment's calendar, datePicker and
 * dateSetListener are shared by all three objects.
 */
package app.delivery;

import android.app.DatePickerDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;
import errors.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class PaytmDateClickListener implements View.OnClickListener {


    /**
     * Shared state lives on the fragment: its calendar, dateSetListener, datePicker and
     * orderActivity are read and written here and by the set-listener.
     */
    final RenderPaytmSpecificFragment fragment;
    final TextView dateView;

    PaytmDateClickListener(RenderPaytmSpecificFragment fragment, TextView dateView) {
        this.fragment = fragment;
        this.dateView = dateView;
    }


    @Override
    public void onClick(View v) {
        try {
            ViewUtils.preventDoubleClick(v);
            try {
                AppCommon.getInstance().hideSoftKeyboardFromView(fragment.getActivity(), v);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // If the auto-time check itself throws, the exception is only printed and the picker
            // still opens.
            try {
                if (!AppCommon.getInstance().isAutoTimeEnabled(fragment.getActivity())) {
                    fragment.orderActivity.showToast(AppCommon.dateTimeWarning);
                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Pending order - on click - " + AppCommon.dateTimeWarning);
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // A new set-listener on each click resets its dateApplied flag, so a date can be
            // applied again after an earlier picker accepted one.
            setupDateListener(1);
            showDatePicker();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setupDateListener(int from) {
        try {
            DebugLog.log("RenderPaytmSpecificFgmt", "PAYTM - PendingOrderFragment - DatePick " + from, Log.DEBUG);

            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "> lollipop........");
            try {
                // Stored on the fragment rather than passed directly, so showDatePicker must run
                // after this.
                fragment.dateSetListener = new PaytmDateSetListener(this);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    final void updateDateLabel(Calendar calendar) {
        try {

            // Locale.US keeps the digits Western whatever the device locale. MM is one-based, so
            // calendar month index 2 prints as 03.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

            String yourSelectedDate = sdf.format(calendar.getTime());
            dateView.setText(yourSelectedDate);
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Selected Expiry Date : " + yourSelectedDate);


        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "UpdateExpiryDateLabel excep : " + ex.toString());
            // A failed format clears the label rather than leaving a stale date.
            dateView.setText("");
        }
    }


    public void showDatePicker() {
        try {
            DebugLog.log("RenderPaytmSpecificFgmt", "SetDate() called", Log.DEBUG);

            // Dismissing the previous dialog keeps at most one picker held in fragment.datePicker
            // on screen.
            if (fragment.datePicker != null) {
                fragment.datePicker.dismiss();
            }
            // The picker starts on the device's current date; Calendar.MONTH is zero-based,
            // matching DatePickerDialog's month argument.
            fragment.datePicker = new DatePickerDialog(
                    fragment.getActivity(),
                    fragment.dateSetListener, Calendar.getInstance().get(Calendar.YEAR),
                    Calendar.getInstance().get(Calendar.MONTH),
                    Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            );
            fragment.datePicker.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
