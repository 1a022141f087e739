/*
 * Opens a date picker for the to-return date and shows the chosen date in a text view. A click
 * hides the keyboard and stops with a warning when the fragment reports that automatic time is
 * off. Otherwise it puts a new ToReturnDateSetListener into the fragment's dateListener and then
 * builds the dialog from that field, so this order of calls matters. The fragment's datePicker and
 * dateListener are the same fields ExpiryDateClickListener uses, so the last click decides which
 * label a picked date reaches.
 */
package app.pendingorder;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;
import errors.ViewUtils;

class ToReturnDateClickListener implements View.OnClickListener {
    final PendingOrderFragment fragment;
    final TextView dateText;

    ToReturnDateClickListener(PendingOrderFragment pendingOrderFragment, TextView dateText) {
        this.fragment = pendingOrderFragment;
        this.dateText = dateText;
    }

    /**
     * The argument is only logged. A new set listener per click gives each opened picker a fresh
     * applied flag.
     */
    private void createToReturnDateSetListener(int datePickedFor) {
        try {
            DebugLog.log("pendingorderF", "PendingOrderFragment - DatePick " + datePickedFor, 3);
            FileLogger.logToFileOnly("pendingorderF", "> lollipop........");
            try {
                this.fragment.dateListener = new ToReturnDateSetListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Called back by ToReturnDateSetListener once a date passes its check. The output has
     * two-digit day and month (MM counts months from 1) and a four-digit year joined by dashes. If
     * formatting fails, the label is emptied.
     */
    final void updateToReturnLabel(Calendar calendar) {
        try {
            String formattedDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());
            this.dateText.setText(formattedDate);
            FileLogger.logToFileOnly("pendingorderF", "to-return Selected Expiry Date : " + formattedDate);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("pendingorderF", "to-return - UpdateExpiryDateLabel excep : " + e.toString());
            this.dateText.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        try {
            ViewUtils.preventDoubleClick(view);
            try {
                AppCommon.getInstance().hideSoftKeyboardFromView(this.fragment.getActivity(), view);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An exception from the auto-time check is swallowed, so the picker opens anyway.
            try {
                if (!this.fragment.isAutoTimeEnabled()) {
                    this.fragment.showMessage(AppCommon.dateTimeWarning);
                    FileLogger.logToFileOnly("pendingorderF", "Pending order - on click - " + AppCommon.dateTimeWarning);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            createToReturnDateSetListener(1);
            showToReturnDatePicker();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public void showToReturnDatePicker() {
        try {
            DebugLog.log("pendingorderF", "SetDate() called", 3);
            // Closing the previous dialog first keeps a single picker showing.
            if (this.fragment.datePicker != null) {
                this.fragment.datePicker.dismiss();
            }
            // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the picker starts on
            // today's device date.
            this.fragment.datePicker = new DatePickerDialog(this.fragment.getActivity(), this.fragment.dateListener, Calendar.getInstance().get(1), Calendar.getInstance().get(2), Calendar.getInstance().get(5));
            this.fragment.datePicker.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
