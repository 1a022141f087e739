/*
 * Warns that a driver is already on a trip and offers one of two actions, chosen by
 * isEndTripAllowed. When it is 1, the dialog is in close-trip mode: the title is italic, the
 * button reads as closing the trip, the optional warning message is shown, and cancel reports
 * onCancel. Proceed then calls onCloseTrip without dismissing. Any other value gives
 * proceed-anyway mode: proceed calls onProceedAnyway with the stored phone number and dismisses,
 * and cancel only dismisses.
 */
package app.trip.dialogs;

import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pridatro.drarotro.R;

import app.log.FileLogger;
import errors.ViewUtils;

public class DriverOnTripDialog extends DialogFragment implements View.OnClickListener {
    private TripDialogListener listener;
    private Button cancel, proceedButton;
    private ImageView imageViewCancel;
    private String warningMessage;
    private TextView titletextview, titletextmessage;
    private String driverPhone;
    /**
     * Any value other than 1, including this default of 2 kept by the no-argument constructor,
     * selects proceed-anyway mode.
     */
    private int isEndTripAllowed = 2;

    public DriverOnTripDialog(TripDialogListener listener, String driverPhone, int isEndTripAllowed, String warningMessage) {
        this.listener = listener;
        this.driverPhone = driverPhone;
        this.isEndTripAllowed = isEndTripAllowed;
        this.warningMessage = warningMessage;
    }

    private void bindViews(View dialogView) {
        try {
            cancel = dialogView.findViewById(R.id.cancel);
            proceedButton = dialogView.findViewById(R.id.proceed_anyway);
            imageViewCancel = dialogView.findViewById(R.id.image_view_cancel);
            titletextview = dialogView.findViewById(R.id.titletextview);
            titletextmessage = dialogView.findViewById(R.id.titletextmessage);
            String title;
            // The title text, title style and button label all come from the mode, so one layout
            // serves both cases.
            if(isEndTripAllowed == 1) {
                title = dialogView.getContext().getString(R.string.this_driver_is_already_on_trip_already);
                titletextview.setTypeface(titletextview.getTypeface(), Typeface.ITALIC);
                proceedButton.setText((proceedButton.getContext().getString(R.string.btn_close_trip)));
            } else {
                title = dialogView.getContext().getString(R.string.this_driver_is_already_on_trip);
                titletextview.setTypeface(titletextview.getTypeface(), Typeface.NORMAL);
                proceedButton.setText((proceedButton.getContext().getString(R.string.proceed_anyway)));
            }
            // The warning line appears only in close-trip mode and only when the message is
            // non-empty; in every other case it is removed from the layout.
            if (!TextUtils.isEmpty(warningMessage) && isEndTripAllowed == 1) {
                titletextmessage.setVisibility(View.VISIBLE);
                titletextmessage.setText(warningMessage);
            } else {
                titletextmessage.setVisibility(View.GONE);
            }
            titletextview.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setClickListeners() {
        try {
            cancel.setOnClickListener(this);
            proceedButton.setOnClickListener(this);
            imageViewCancel.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {

            int id = view.getId();
            if (id == R.id.cancel) {
                // Only close-trip mode reports cancellation to the listener; in proceed-anyway
                // mode closing the dialog is silent.
                if(isEndTripAllowed == 1) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
                dismiss();
            } else if (id == R.id.image_view_cancel) {
                if(isEndTripAllowed == 1) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
                dismiss();
            } else if (id == R.id.proceed_anyway) {
                ViewUtils.handleViewClick(view);
                if (listener != null) {
                    if(isEndTripAllowed == 1) {
                        // No dismiss follows here, so the dialog stays open after onCloseTrip.
                        listener.onCloseTrip();
                    } else {
                        listener.onProceedAnyway(driverPhone);
                        dismiss();
                    }
                } else {
                    // With no listener, proceed only logs and the dialog stays open in either
                    // mode.
                    FileLogger.logToFileOnly("DriverAlreadyOnTripDial", "CallBack is null please use different constructor");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View dialogView = inflater.inflate(R.layout.driver_on_trip_dialog_view, container, false);
        return dialogView;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Window window = getDialog().getWindow();
            Point size = new Point();
            Display display = window.getWindowManager().getDefaultDisplay();
            display.getSize(size);
            // Same sizing as the checkout dialog: 95% of the display width, for example 720 px
            // gives 684 px, with the height wrapping the content.
            int width = (int) (size.x * 0.95);
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setLayout(width, height);
            window.setGravity(Gravity.CENTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            bindViews(view);
            // Runs after bindViews, which fills the button fields used here.
            setClickListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when the framework recreates the fragment; the listener and phone stay null and the
     * mode is proceed-anyway.
     */
    public DriverOnTripDialog() {
    }
}
