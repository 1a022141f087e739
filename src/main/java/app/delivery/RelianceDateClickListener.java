/*
 * Opens a date picker when its view is clicked and writes the chosen date into the fragment's
 * expiryDateText as dd-MM-yyyy. Each click hides the keyboard and stops with a toast if automatic
 * time is off. Otherwise it installs a new date-set listener as fragment.dateListener and then
 * builds and shows the dialog from that field. The set-listener checks the date and calls
 * updateDateLabel, and both classes work through the fragment's calendar, datePickerDialog,
 * activity and expiryDateText.
 */
package app.delivery;

import android.app.DatePickerDialog;
import android.util.Log;
import android.view.View;

import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;
import errors.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class RelianceDateClickListener implements View.OnClickListener {

    /**
     * All state is kept on the fragment, so this listener and its set-listener see the same
     * calendar, dialog and label.
     */
    final RenderRelianceSpecificFragment fragment;

    RelianceDateClickListener(RenderRelianceSpecificFragment fragment) {
        this.fragment = fragment;
    }


    private void setupDateListener(int from) {
        try {
            DebugLog.log("RenderRelianceSpecificFragment", "PAYTM - PendingOrderFragment - DatePick " + from, Log.DEBUG);

            FileLogger.logToFileOnly("RenderRelianceSpecificFragment", "> lollipop........");
            try {
                // Replaced on every click, which gives each picker a fresh dateApplied flag.
                // showDatePicker reads this field, so it must be set first.
                fragment.dateListener = new RelianceDateSetListener(this);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    final void updateDateLabel(Calendar calendar) {
        try {

            // MM is one-based, so calendar month index 11 prints as 12. Locale.US keeps the digits
            // Western.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

            String yourSelectedDate = sdf.format(calendar.getTime());
            fragment.expiryDateText.setText(yourSelectedDate);
            FileLogger.logToFileOnly("RenderRelianceSpecificFragment", "Selected Expiry Date : " + yourSelectedDate);


        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logToFileOnly("RenderRelianceSpecificFragment", "UpdateExpiryDateLabel excep : " + ex.toString());
            // Clears the label when formatting fails, so no stale date stays visible.
            fragment.expiryDateText.setText("");
        }
    }


    public void showDatePicker() {
        try {
            DebugLog.log("RenderRelianceSpecificFragment", "SetDate() called", Log.DEBUG);

            // Closing the previous picker keeps at most one dialog held by this field on screen.
            if (fragment.datePickerDialog != null) {
                fragment.datePickerDialog.dismiss();
            }
            // Opens on today's date. DatePickerDialog takes the month zero-based, just as
            // Calendar.MONTH returns it.
            fragment.datePickerDialog = new DatePickerDialog(
                    fragment.getActivity(),
                    fragment.dateListener, Calendar.getInstance().get(Calendar.YEAR),
                    Calendar.getInstance().get(Calendar.MONTH),
                    Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            );
            fragment.datePickerDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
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

            try {
                // If this check throws, the exception is only printed and the picker still opens.
                if (!AppCommon.getInstance().isAutoTimeEnabled(fragment.getActivity())) {
                    fragment.activity.showToast(AppCommon.dateTimeWarning);
                    FileLogger.logToFileOnly("RenderRelianceSpecificFragment", "Pending order - on click - " + AppCommon.dateTimeWarning);
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            setupDateListener(1);
            showDatePicker();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
