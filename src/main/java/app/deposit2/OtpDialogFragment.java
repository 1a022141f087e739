/*
 * Shows a non-cancelable dialog where the user types a six-digit OTP, one digit per box, and sends
 * it with the trip details as a local broadcast. newInstance packs the amount, client id, trip id,
 * position, source and order count into the arguments bundle. onViewCreated reads them back, binds
 * the views and installs the listeners, in that order. A watcher on each box moves focus forward
 * after one character is typed and back after a deletion. The pay button checks that all six boxes
 * are filled and then broadcasts AppCommon.payAllAction. The created dialog is also kept in the
 * static otpDialog until it is dismissed.
 */
package app.deposit2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.log.FileLogger;
import errors.ViewUtils;
import broadcast.LocalBroadcastHelper;
import app.common.AppCommon;

import com.pridatro.drarotro.Activity.DepositsActivity;
import com.pridatro.drarotro.R;

import org.greenrobot.eventbus.EventBus;

public class OtpDialogFragment extends DialogFragment {

    /**
     * The six one-character boxes, in entry order; the pay button joins their texts left to right
     * to build the OTP.
     */
    EditText otpOne, otpTwo, otpThree, otpFour, otpFive, otpSix;
    Button payButton;
    ImageView closeIcon;
    TextView amountTextView, titleTextView, tripIdLabel, tripIdValue, enterOtpText;

    /**
     * Copied from the arguments bundle by readArguments, so they stay null until onViewCreated
     * runs; bindViews and the pay listener read them afterwards.
     */
    String amount, clientId, tripId, isFrom, orderCount;
    /**
     * Static handle to the most recently created dialog, reachable from outside the fragment. It
     * is cleared when that dialog is dismissed.
     */
    public static Dialog otpDialog;

    /**
     * Set at the end of bindViews and used only by the pay button to send the OTP broadcast.
     */
    LocalBroadcastHelper broadcaster;
    /**
     * Host activity cast in onAttach and cleared in onDetach; it stays null when the host is not a
     * DepositsActivity.
     */
    DepositsActivity activity;

    EventBus eventBus = EventBus.getDefault();

    int position = 0;

    /**
     * Puts the inputs in the arguments bundle so they are kept when the fragment is recreated. The
     * keys used here, including the lowercase "clientid" and "ordercount", must match the ones
     * read in readArguments.
     */
    public static OtpDialogFragment newInstance(String amount, String clientId, String tripId, int position, String isFrom, String orderCount) {

        OtpDialogFragment f = new OtpDialogFragment();

        // Covers the fragment's dialog as a whole; onCreateDialog additionally blocks cancelling
        // by a touch outside.
        f.setCancelable(false);

        Bundle args = new Bundle();
        args.putString("amount", amount);
        args.putString("clientid", clientId);
        args.putString("tripId", tripId);
        args.putInt("position", position);
        args.putString("isFrom", isFrom);
        args.putString("ordercount", orderCount);
        f.setArguments(args);

        return f;
    }


    /**
     * Despite the parameter name, onViewCreated passes getArguments() here. A null bundle leaves
     * every field at its default: the strings null and position 0.
     */
    private void readArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            try {
                amount = savedInstanceState.getString("amount");
                clientId = savedInstanceState.getString("clientid");
                tripId = savedInstanceState.getString("tripId");
                position = savedInstanceState.getInt("position");
                isFrom = savedInstanceState.getString("isFrom");
                orderCount = savedInstanceState.getString("ordercount");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Posts the toast through a Handler on the activity's main looper, so it can be called from
     * any thread. getActivity() is read again inside the Runnable when it runs, and a null
     * activity at either point throws and is logged to file. The "" + prefix turns a null message
     * into the text "null" rather than failing.
     */
    public void showToast(final String message) {
        try {
            if (!getActivity().isFinishing()) {
                new Handler(getActivity().getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly("ShowOtpDialogFragment", "Exception " + e.toString());
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("ShowOtpDialogFragment", "Exception " + e.toString());
        }
    }


    /**
     * Looks up every view, sets the label and values, and applies fonts. It must run after
     * readArguments, because the label and values come from orderCount, tripId and amount. Any
     * exception stops binding at that point and is only printed, so the fields after it stay null.
     */
    private void bindViews(View view) {
        try {

            amountTextView = (TextView) view.findViewById(R.id.amount);
            titleTextView = (TextView) view.findViewById(R.id.titletextview);
            tripIdLabel = (TextView) view.findViewById(R.id.tripIdText);
            // Only an orderCount of "0", in any case, shows "Order Id"; null or any other value,
            // such as "3", shows "Trip Id".
            if (orderCount != null && orderCount.equalsIgnoreCase("0")) {
                tripIdLabel.setText("Order Id");
            } else {
                tripIdLabel.setText("Trip Id");
            }
            tripIdValue = (TextView) view.findViewById(R.id.tripIdValue);
            tripIdValue.setText(tripId);
            // Prefixes the raw amount string with the rupee sign, so "250" shows as ₹250; no
            // number formatting is applied.
            amountTextView.setText("\u20B9" + amount);

            closeIcon = (ImageView) view.findViewById(R.id.closeicon);
            enterOtpText = (TextView) view.findViewById(R.id.enterotp);

            otpOne = (EditText) view.findViewById(R.id.et_otp_one);
            otpTwo = (EditText) view.findViewById(R.id.et_otp_two);
            otpThree = (EditText) view.findViewById(R.id.et_otp_three);
            otpFour = (EditText) view.findViewById(R.id.et_otp_four);
            otpFive = (EditText) view.findViewById(R.id.et_otp_five);
            otpSix = (EditText) view.findViewById(R.id.et_otp_six);

            payButton = (Button) view.findViewById(R.id.paybutton);
            AppCommon.applyMediumFontToTextView(getActivity(), amountTextView);
            AppCommon.applyMediumFontToTextView(getActivity(), titleTextView);
            AppCommon.applyRegularFontToTextView(getActivity(), tripIdLabel);
            AppCommon.applyRegularFontToTextView(getActivity(), tripIdValue);
            AppCommon.applyRegularFontToTextView(getActivity(), tripIdValue);
            AppCommon.applyMediumFontToTextView(getActivity(), enterOtpText);


            AppCommon.applyRegularFontToEditText(getActivity(), otpOne);
            AppCommon.applyRegularFontToEditText(getActivity(), otpTwo);
            AppCommon.applyRegularFontToEditText(getActivity(), otpThree);
            AppCommon.applyRegularFontToEditText(getActivity(), otpFour);
            AppCommon.applyRegularFontToEditText(getActivity(), otpFive);
            AppCommon.applyRegularFontToEditText(getActivity(), otpSix);


            AppCommon.applyMediumFontToButton(getActivity(), payButton);

            // Obtained last, so it is set only if every lookup above succeeded.
            broadcaster = LocalBroadcastHelper.getInstance(getActivity());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Gives the dialog window a fully transparent background (color 0), so no default window
        // background is drawn behind the inflated layout.
        if (!(getDialog() == null || getDialog().getWindow() == null))
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return inflater.inflate(R.layout.otp_layout_for_deposit, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            // Unregisters only when this fragment is actually registered, so the call is skipped
            // if it never subscribed.
            if (eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("ShowOtpDialogFragment", "Exception " + e.toString());
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Kept in the static field so that other code can reach the dialog while it is showing.
        otpDialog = super.onCreateDialog(savedInstanceState);

        otpDialog.setCancelable(false);
        // Together with setCancelable(false), neither the back key nor a touch outside closes the
        // dialog. Within this class only the close icon dismisses it.
        otpDialog.setCanceledOnTouchOutside(false);

        return otpDialog;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the static handle only if it still refers to this dialog, so dismissing an older
        // dialog does not drop a newer one created since.
        if (otpDialog == dialog) {
            otpDialog = null;
        }
    }

    /**
     * Must run after bindViews, since it dereferences the box, icon and button fields. The touch
     * and click registrations sit outside the first try, so a null field throws here and the
     * exception is caught in onViewCreated.
     */
    private void setListeners() {

        try {
            // Each watcher records itself as a tag on its box, which is how the backward-focus
            // code later finds it and removes it.
            otpOne.addTextChangedListener(new OtpTextWatcher(otpOne));
            otpTwo.addTextChangedListener(new OtpTextWatcher(otpTwo));
            otpThree.addTextChangedListener(new OtpTextWatcher(otpThree));
            otpFour.addTextChangedListener(new OtpTextWatcher(otpFour));
            otpFive.addTextChangedListener(new OtpTextWatcher(otpFive));
            otpSix.addTextChangedListener(new OtpTextWatcher(otpSix));
        } catch (Exception e) {
            e.printStackTrace();
        }

        otpOne.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, final MotionEvent ev) {
                try {
                    // Changes the host activity's window, not the dialog's window, on each touch.
                    // Returning false below lets the EditText still take focus and place the
                    // cursor.
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    otpOne.requestLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;

            }
        });

        // Same touch handling as the first box; boxes three to six below repeat it, each for
        // itself.
        otpTwo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, final MotionEvent ev) {
                try {
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    otpTwo.requestLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;

            }
        });


        otpThree.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, final MotionEvent ev) {
                try {
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    otpThree.requestLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;

            }
        });

        otpFour.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, final MotionEvent ev) {
                try {
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    otpFour.requestLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;

            }
        });
        otpFive.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, final MotionEvent ev) {
                try {
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    otpFive.requestLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;

            }
        });

        otpSix.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, final MotionEvent ev) {
                try {
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    otpSix.requestLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;

            }
        });


        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ViewUtils.trackClick(view);
                    // Dismisses the dialog and clears the static handle at once. onDismiss also
                    // clears the handle if it still matches.
                    dismiss();
                    otpDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Disables the button for a moment, so a quick second tap does nothing.
                // activity is set in onAttach; if the host is not a DepositsActivity the cast
                // fails, activity stays null, and this line throws before any validation.
                activity.isDoubleClick(view);
                String otp = "";
                try {
                    otp = otpOne.getText().toString() + otpTwo.getText().toString()
                            + otpThree.getText().toString() + otpFour.getText().toString() +
                            otpFive.getText().toString() + otpSix.getText().toString();
                    // True only when all six boxes are empty. For example, boxes
                    // "1","2","","4","5","6" give "12456", which passes this test and is caught by
                    // the next one.
                    if (otp.isEmpty()) {
                        showToast("Enter OTP !!!");
                        return;
                    }

                    // Rejects a partly filled OTP. Each box must hold at least one character, so a
                    // passing OTP has at least six characters.
                    if (otpOne.getText().toString().isEmpty() || otpTwo.getText().toString().isEmpty()
                            || otpThree.getText().toString().isEmpty() || otpFour.getText().toString().isEmpty()
                            || otpFive.getText().toString().isEmpty() || otpSix.getText().toString().isEmpty()) {
                        showToast("Please Enter OTP !!!");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Receivers of payAllAction read these extra names ("amt", "clientId"), which
                    // differ from the bundle keys. The dialog stays open afterwards, because this
                    // listener does not dismiss it.
                    Intent i = new Intent(AppCommon.payAllAction);
                    i.putExtra("tripId", tripId);
                    i.putExtra("amt", amount);
                    i.putExtra("clientId", clientId);
                    i.putExtra("otp", otp);
                    broadcaster.sendBroadcast(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The order matters: arguments first, then the views that show them, then the
            // listeners that use those views. An exception in any step is printed and the
            // remaining steps are skipped.
            readArguments(getArguments());
            bindViews(view);
            setListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Drops the host reference so the fragment does not keep the activity after detaching.
            // The pay button works again only after onAttach sets it on a re-attach.
            activity = null;
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("ShowOtpDialogFragment", "Error casting to BaseActivity " + e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host of any other type throws ClassCastException, which is logged, and activity is
            // left null.
            activity = (DepositsActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("ShowOtpDialogFragment", "Error casting to BaseActivity " + e);
        }
    }

    /**
     * Moves focus between the six boxes as the user types or deletes, choosing its action by the
     * id of the box it was built for.
     */
    class OtpTextWatcher implements TextWatcher {

        private OtpTextWatcher(View view) {
            this.view = view;
            // Stores itself on its box under the box's own id, so getTag(id) returns the watcher
            // most recently added to that box.
            view.setTag(view.getId(), this);
        }

        private View view;
        /**
         * Text lengths before and after each edit; an after length smaller than the before length
         * means a character was deleted.
         */
        int beforeLength = 0;
        int afterLength = 0;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            beforeLength = charSequence.length();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            afterLength = text.length();
            // Focus advances only when the length is exactly one, so pasting "12" into a box keeps
            // focus there. A deletion moves focus one box back: clearing "7" from box three gives
            // before 1 and after 0, so box two gets focus. Box one has no previous box and box six
            // has no next one, so their cases handle only one direction.
            switch (view.getId()) {

                case R.id.et_otp_one:
                    if (text.length() == 1)
                        otpTwo.requestFocus();
                    break;
                case R.id.et_otp_two:
                    if (text.length() == 1)
                        otpThree.requestFocus();
                    if (afterLength < beforeLength) {
                        // The previous box's watcher is replaced each time a deletion moves
                        // focus back to it.
                        otpOne.removeTextChangedListener((TextWatcher) otpOne.getTag(R.id.et_otp_one));
                        otpOne.requestFocus();
                        // The new watcher's constructor overwrites the tag, so the tag keeps
                        // pointing at the watcher now attached.
                        otpOne.addTextChangedListener(new OtpTextWatcher(otpOne));

                    }
                    break;
                case R.id.et_otp_three:
                    if (text.length() == 1)
                        otpFour.requestFocus();
                    if (afterLength < beforeLength) {
                        otpTwo.removeTextChangedListener((TextWatcher) otpTwo.getTag(R.id.et_otp_two));
                        otpTwo.requestFocus();
                        otpTwo.addTextChangedListener(new OtpTextWatcher(otpTwo));

                    }
                    break;
                case R.id.et_otp_four:
                    if (text.length() == 1)
                        otpFive.requestFocus();
                    if (afterLength < beforeLength) {
                        otpThree.removeTextChangedListener((TextWatcher) otpThree.getTag(R.id.et_otp_three));
                        otpThree.requestFocus();
                        otpThree.addTextChangedListener(new OtpTextWatcher(otpThree));

                    }
                    break;

                case R.id.et_otp_five:
                    if (text.length() == 1) {
                        otpSix.requestFocus();
                    }
                    if (afterLength < beforeLength) {
                        otpFour.removeTextChangedListener((TextWatcher) otpFour.getTag(R.id.et_otp_four));
                        otpFour.requestFocus();
                        otpFour.addTextChangedListener(new OtpTextWatcher(otpFour));
                    }
                    break;

                case R.id.et_otp_six:
                    if (afterLength < beforeLength) {
                        otpFive.removeTextChangedListener((TextWatcher) otpFive.getTag(R.id.et_otp_five));
                        otpFive.requestFocus();
                        otpFive.addTextChangedListener(new OtpTextWatcher(otpFive));
                    }
                    break;
            }
        }
    }


}
