/*
 * Lets the user pick an expiry date and shows it in a text view. A click hides the keyboard and
 * stops with a warning when the fragment reports that automatic time is off. Otherwise it stores a
 * new ExpiryDateSetListener in the fragment's dateListener and then builds the dialog from that
 * field, so the listener must be set before the picker is shown. The fragment's datePicker and
 * dateListener fields are shared with ToReturnDateClickListener, so whichever one was clicked last
 * owns them.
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

class ExpiryDateClickListener implements View.OnClickListener {
    final PendingOrderFragment fragment;
    final TextView dateText;

    ExpiryDateClickListener(PendingOrderFragment pendingOrderFragment, TextView dateText) {
        this.fragment = pendingOrderFragment;
        this.dateText = dateText;
    }

    /**
     * The argument only reaches the debug log. Each click makes a new set listener, so every
     * picker opened gets its own applied flag.
     */
    private void createDateSetListener(int datePickedFor) {
        try {
            DebugLog.log("pendingorderF", "PendingOrderFragment - DatePick " + datePickedFor, 3);
            FileLogger.logToFileOnly("pendingorderF", "> lollipop........");
            try {
                this.fragment.dateListener = new ExpiryDateSetListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Called back by ExpiryDateSetListener after a date passes its check. The pattern gives
     * two-digit day and month and a four-digit year; SimpleDateFormat's MM is 1-based although
     * Calendar months are 0-based. On failure the label is cleared instead of keeping an old date.
     */
    final void updateExpiryLabel(Calendar calendar) {
        try {
            String formattedDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());
            this.dateText.setText(formattedDate);
            FileLogger.logToFileOnly("pendingorderF", "Selected Expiry Date : " + formattedDate);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("pendingorderF", "UpdateExpiryDateLabel excep : " + e.toString());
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
            // If the auto-time check itself throws, the exception is swallowed and the picker
            // still opens.
            try {
                if (!this.fragment.isAutoTimeEnabled()) {
                    this.fragment.showMessage(AppCommon.dateTimeWarning);
                    FileLogger.logToFileOnly("pendingorderF", "Pending order - on click - " + AppCommon.dateTimeWarning);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            createDateSetListener(1);
            showDatePicker();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public void showDatePicker() {
        try {
            DebugLog.log("pendingorderF", "SetDate() called", 3);
            // Dismissing any earlier dialog keeps a single picker on screen.
            if (this.fragment.datePicker != null) {
                this.fragment.datePicker.dismiss();
            }
            // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the dialog opens on today's
            // device date.
            this.fragment.datePicker = new DatePickerDialog(this.fragment.getActivity(), this.fragment.dateListener, Calendar.getInstance().get(1), Calendar.getInstance().get(2), Calendar.getInstance().get(5));
            this.fragment.datePicker.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
