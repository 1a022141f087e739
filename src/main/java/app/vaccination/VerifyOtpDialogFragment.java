/*
 * Shows a six-box OTP entry dialog, sends OTP and verify requests, and routes the user onward
 * based on the reply. onCreate reads the flags, identifiers, referenceId and displayName from the
 * arguments; onViewCreated binds the boxes, the focus-moving watchers and the buttons. requestOtp
 * and verifyOtp build a JSON body, sign it with HmacSigner and enqueue it. ResendOtpCallback and
 * VerifyOtpCallback report back through showToast, showProgress and the success or failure
 * dialogs. The flags mIsCallGetVaccinationOtp and isVerifying block overlapping calls until those
 * callbacks clear them. Back, retry and proceed reopen this dialog, open
 * VaccinationCertificateDialog or continue check-in.
 */
package app.vaccination;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.request.JsonRequestDataCreator;

import com.pridatro.drarotro.Activity.CheckIn;
import com.pridatro.drarotro.R;

import errors.ViewUtils;

public class VerifyOtpDialogFragment extends DialogFragment
{
    /**
     * Tag for DebugLog and FileLogger output; both callbacks also read it, and it serves as the
     * fragment manager tag when follow-on dialogs are shown.
     */
    final String logTag= VerifyOtpDialogFragment.class.getSimpleName();

    /**
     * Read from the arguments in onCreate and passed on unchanged to every dialog this one opens;
     * proceedFlag also decides what the success dialog's Proceed button does.
     */
    private boolean proceedFlag = false,retryFlag,finishFlag;

    /**
     * The six single-digit boxes, read left to right and concatenated into the code in
     * onVerifyClicked.
     */
    EditText otpFirst,otpSecond,otpThird,otpFourth,otpFifth,otpSixth;
    /**
     * Watchers of the first five boxes, kept so that a later box can detach and reattach them when
     * it moves focus back. The sixth watcher is not stored because no box moves focus back to the
     * sixth.
     */
    private OtpTextWatcher firstWatcher,secondWatcher,thirdWatcher,fourthWatcher,fifthWatcher;

    TextView verifyOtpButton,proceedButton,resendOtpView;
    ImageView backButton;

    /**
     * Progress dialog created lazily by showProgress, then reused for later shows and hides.
     */
    Dialog pDialog;

    /**
     * Sent with OTP requests, handed to ResendOtpCallback for retries, and carried into reopened
     * copies of this dialog; identifierTwo also goes into each verify request.
     */
    private String identifierOne,identifierTwo;

    private String displayName = "";

    /**
     * Guards verifyOtp against overlapping requests; the callbacks and verifyOtp's failure paths
     * reset it to false.
     */
    boolean isVerifying = false;
    /**
     * Starts as the argument value, is replaced by the client id from a successful OTP request,
     * and is sent with each verify request.
     */
    String referenceId;
    /**
     * A non-null builder marks a success dialog as open; the builder is reset to null when that
     * dialog is dismissed, so the next call builds afresh.
     */
    AlertDialog.Builder showSuccessDialogBuilder =null;
    AlertDialog showSuccessDialog =null;

    /**
     * Same convention as the success pair: a non-null builder means a failure dialog is open.
     */
    AlertDialog.Builder showFailureDialogBuilder = null;
    AlertDialog showFailureDialog =null;

    /**
     * True while an OTP request is in flight. requestOtp refuses to send while it is set, and
     * ResendOtpCallback or requestOtp's own exception path clears it.
     */
    public boolean mIsCallGetVaccinationOtp = false;

    /**
     * Builds a non-cancelable instance carrying the given arguments; keys missing from the bundle
     * give Bundle defaults in onCreate, false for flags and null for strings.
     */
    public static VerifyOtpDialogFragment newInstance(Bundle bundle) {
        VerifyOtpDialogFragment vaccinationOtpDialog = new VerifyOtpDialogFragment();
        vaccinationOtpDialog.setCancelable(false);
        vaccinationOtpDialog.setArguments(bundle);
        return vaccinationOtpDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            // Without arguments, every flag stays false, the identifiers and referenceId stay
            // null, and displayName keeps its empty default.
            if (getArguments() != null)
            {
                proceedFlag = getArguments().getBoolean(AppCommon.KEY_PROCEED_FLAG);
                retryFlag = getArguments().getBoolean(AppCommon.KEY_RETRY_FLAG);
                finishFlag = getArguments().getBoolean(AppCommon.KEY_FINISH_FLAG);
                identifierOne = getArguments().getString(AppCommon.KEY_IDENTIFIER_ONE);
                identifierTwo = getArguments().getString(AppCommon.KEY_IDENTIFIER_TWO);
                referenceId = getArguments().getString(AppCommon.KEY_REFERENCE_ID);
                displayName = getArguments().getString(AppCommon.KEY_DISPLAY_NAME);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Binding happens here, after onCreateView has inflated the layout, so that every
        // looked-up id exists.
        bindViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null && getDialog().getWindow() != null)
        {
            // Sizes the window to 90% of screen width and 85% of height on each resume; for
            // example, a 1080x2400 display gives 972x2040. The window background is replaced with
            // a transparent one.
            getDialog().getWindow().setLayout((int)(Resources.getSystem().getDisplayMetrics().widthPixels * 0.90f),(int)(Resources.getSystem().getDisplayMetrics().heightPixels * 0.85f));
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Blocks closing by back press or outside touch, matching the non-cancelable setting made
        // in newInstance.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the DialogFragment places the returned view
        // into its dialog itself.
        return inflater.inflate(R.layout.fragment_verify_otp_vaccine_status, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Finds the six boxes and gives each a focus-moving watcher, then wires the sixth box's Done
     * key to Verify and sets up the buttons and touch handlers. A watcher failure is printed and
     * binding continues; any other failure skips the rest.
     */
    public void bindViews(View view)
    {
        try
        {
            otpFirst = view.findViewById(R.id.et_first);
            otpSecond = view.findViewById(R.id.et_second);
            otpThird = view.findViewById(R.id.et_third);
            otpFourth = view.findViewById(R.id.et_fourth);
            otpFifth = view.findViewById(R.id.et_fifth);
            otpSixth = view.findViewById(R.id.et_sixth);

            try
            {
                // The assignment inside the call keeps each watcher so that the next box's
                // afterTextChanged can remove it and add it back.
                otpFirst.addTextChangedListener(firstWatcher = new OtpTextWatcher(otpFirst));
                otpSecond.addTextChangedListener(secondWatcher = new OtpTextWatcher(otpSecond));
                otpThird.addTextChangedListener(thirdWatcher = new OtpTextWatcher(otpThird));
                otpFourth.addTextChangedListener(fourthWatcher = new OtpTextWatcher(otpFourth));
                otpFifth.addTextChangedListener(fifthWatcher = new OtpTextWatcher(otpFifth));
                otpSixth.addTextChangedListener(new OtpTextWatcher(otpSixth));

                otpSixth.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Done on the last box acts as a tap on Verify, so the same empty-box
                        // check applies.
                        if (actionId == EditorInfo.IME_ACTION_DONE)
                        {
                            verifyOtpButton.performClick();
                            return true;
                        }
                        return false;
                    }
                });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            proceedButton = view.findViewById(R.id.tv_proceed_upload);
            resendOtpView = view.findViewById(R.id.tv_resend_otp);
            verifyOtpButton = view.findViewById(R.id.tv_verify_otp);
            backButton = view.findViewById(R.id.iv_back);

            // Button lookups must come before setupClickListeners, which dereferences each of
            // them.
            setupClickListeners();

            setupTouchListeners();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void setupClickListeners()
    {
        try
        {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.handleClick(v);
                    // Back opens a fresh copy of this dialog with the same arguments and then
                    // closes this one, so the user returns to an OTP screen with empty boxes.
                    showStatusDialog(proceedFlag,retryFlag,finishFlag);
                    dismiss();
                }
            });

            resendOtpView.setOnClickListener(this::onResendClicked);
            proceedButton.setOnClickListener(this::onProceedClicked);
            verifyOtpButton.setOnClickListener(this::onVerifyClicked);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void onResendClicked(@NonNull View v) {
        ViewUtils.handleClick(v);
        // Uses the identifiers from the arguments; requestOtp ignores the tap while an earlier
        // request is still pending.
        requestOtp(identifierOne, identifierTwo);
    }

    private void onProceedClicked(@NonNull View v) {
        ViewUtils.handleClick(v);
        // Only the three flags go to the certificate dialog, which is shown on the activity's
        // fragment manager before this one is dismissed.
        Bundle bundle = new Bundle();
        bundle.putBoolean(AppCommon.KEY_PROCEED_FLAG, proceedFlag);
        bundle.putBoolean(AppCommon.KEY_RETRY_FLAG, retryFlag);
        bundle.putBoolean(AppCommon.KEY_FINISH_FLAG, finishFlag);
        VaccinationCertificateDialog.newInstance(bundle).show(getActivity().getSupportFragmentManager(), logTag);
        dismiss();
    }

    private void onVerifyClicked(@NonNull View v) {
        ViewUtils.handleClick(v);
        // Any empty box stops submission with a toast. Otherwise the boxes join in order; for
        // example, 1,2,3,4,5,6 becomes "123456".
        if (otpFirst.getText().toString().isEmpty() || otpSecond.getText().toString().isEmpty() ||
                otpThird.getText().toString().isEmpty() || otpFourth.getText().toString().isEmpty() ||
                otpFifth.getText().toString().isEmpty() || otpSixth.getText().toString().isEmpty()) {
            showToast("Please Enter OTP");
        } else {
            String otp = otpFirst.getText().toString() + otpSecond.getText().toString() +
                    otpThird.getText().toString() + otpFourth.getText().toString() +
                    otpFifth.getText().toString() + otpSixth.getText().toString();
            verifyOtp(otp);
        }
    }

    /**
     * Each box's touch handler reapplies the soft-input mode and requests a relayout, then returns
     * false so the touch still reaches the EditText for focus and cursor placement.
     */
    private void setupTouchListeners()
    {
        otpFirst.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                try
                {
                    adjustSoftInputMode();
                    otpFirst.requestLayout();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                return false;
            }
        });

        otpSecond.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                try
                {
                    adjustSoftInputMode();
                    otpSecond.requestLayout();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                return false;
            }
        });

        otpThird.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                try
                {
                    adjustSoftInputMode();
                    otpThird.requestLayout();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                return false;
            }
        });

        otpFourth.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                try
                {
                    adjustSoftInputMode();
                    otpFourth.requestLayout();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                return false;
            }
        });

        otpFifth.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                try
                {
                    adjustSoftInputMode();
                    otpFifth.requestLayout();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                return false;
            }
        });

        otpSixth.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                try
                {
                    adjustSoftInputMode();
                    otpSixth.requestLayout();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    // Applies pan, then resize, then keeps the keyboard state hidden for the dialog window
    private void adjustSoftInputMode()
    {
        try
        {
            // Once the dialog is gone, getDialog() returns null, and the resulting exception is
            // logged here instead of crashing the touch handler.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag,"Exception - "+e.toString());
        }

    }

    // Moves focus forward on input and back to the previous box when a digit is deleted
    public class OtpTextWatcher implements TextWatcher
    {
        private final View attachedView;
        /**
         * Length just before the edit, captured in beforeTextChanged and compared in
         * afterTextChanged to detect a deletion.
         */
        private int previousLength = 0;
        private OtpTextWatcher(View attachedView) {
            this.attachedView = attachedView;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) { }
        public void beforeTextChanged(CharSequence s,
                                      int start, int count, int after) {
            previousLength = s.length();
        }
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            int textlength = text.length();
            // Dispatches on the attached box's id. A box reaching exactly one character moves
            // focus forward, and a shrinking box moves focus back one box. For example, deleting
            // the third box's digit goes from length 1 to 0, so focus returns to the second box.
            switch(attachedView.getId())
            {
                case R.id.et_first:
                {
                    // The first box only moves focus forward, because there is no box before it.
                    if (text.length() == 1)
                    {
                        otpSecond.requestFocus();
                    }
                    break;
                }

                case R.id.et_second:
                {
                    if (text.length() == 1)
                    {
                        otpThird.requestFocus();
                    }

                    if (textlength < previousLength)
                    {
                        // The previous box's own watcher is taken off while focus moves back and
                        // then put back, so it keeps exactly one.
                        otpFirst.removeTextChangedListener(firstWatcher);
                        otpFirst.requestFocus();
                        otpFirst.addTextChangedListener(firstWatcher);
                    }
                    break;
                }

                case R.id.et_third:
                {
                    if (text.length() == 1)
                    {
                        otpFourth.requestFocus();
                    }

                    if (textlength < previousLength)
                    {
                        otpSecond.removeTextChangedListener(secondWatcher);
                        otpSecond.requestFocus();
                        otpSecond.addTextChangedListener(secondWatcher);
                    }
                    break;
                }

                case R.id.et_fourth:
                {
                    if (text.length() == 1)
                    {
                        otpFifth.requestFocus();
                    }

                    if (textlength < previousLength)
                    {
                        otpThird.removeTextChangedListener(thirdWatcher);
                        otpThird.requestFocus();
                        otpThird.addTextChangedListener(thirdWatcher);
                    }
                    break;
                }

                case R.id.et_fifth:
                {
                    if (text.length() == 1)
                    {
                        otpSixth.requestFocus();
                    }

                    if (textlength < previousLength)
                    {   // delete char
                        otpFourth.removeTextChangedListener(fourthWatcher);
                        otpFourth.requestFocus();
                        otpFourth.addTextChangedListener(fourthWatcher);
                    }
                    break;
                }

                case R.id.et_sixth:
                {
                    // The last box only moves focus back; a digit typed here leaves focus in
                    // place, and Done then triggers Verify.
                    if (textlength < previousLength)
                    {    // delete char
                        otpFifth.removeTextChangedListener(fifthWatcher);
                        otpFifth.requestFocus();
                        otpFifth.addTextChangedListener(fifthWatcher);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Shows or hides the shared progress dialog; where is only a caller label written to the debug
     * log. Nothing happens when the activity is null or finishing. Hiding dismisses pDialog if it
     * exists. Showing reuses pDialog, or creates it through AppCommon on first use.
     */
    public void showProgress(boolean show, int where)
    {
        try
        {
            DebugLog.log(logTag, "" + show + " where: "+where,1);
            if(getActivity() == null || getActivity().isFinishing())
            {
                DebugLog.log(logTag, "Cannot display dialog activity is null or isFinishing",1);
                return;
            }
            if(!show)
            {
                if(pDialog != null)
                    pDialog.dismiss();
                else
                    DebugLog.log(logTag, "pDialog is null: " + where,1);
                return;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "Exception: " + e.toString());
            return;
        }

        try
        {
            if(pDialog != null)
                pDialog.show();
            else
            {
                DebugLog.log(logTag, "pDialog is null: " + where,1);
                pDialog = AppCommon.getInstance().createProgressDialog(getActivity());
                pDialog.setCancelable(false);
                pDialog.show();
            }
        }
        catch (Exception e)
        {
            try
            {
                e.printStackTrace();
                if(!(getActivity() == null || getActivity().isFinishing()))
                {
                    // If showing throws, a fresh dialog replaces the failed one while the activity
                    // is still alive; a second failure is only logged.
                    pDialog = AppCommon.getInstance().createProgressDialog(getActivity());
                    pDialog.setCancelable(false);
                    pDialog.show();
                }
                else
                    DebugLog.log(logTag, "Catch, getActivity is null: " + where,1);

            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                FileLogger.logToFileOnly(logTag, "Exception: " + ex.toString());
            }
        }

    }

    /**
     * Posts the toast to the activity's main looper so that callbacks can call it from any thread.
     * A null message shows as the text "null" because of the empty-string prefix. A detached
     * fragment makes getActivity() null, which is caught and logged.
     */
    public void showToast(String toastMsg)
    {
        try
        {
            String message = toastMsg;

            if(!getActivity().isFinishing())
            {
                new Handler(getActivity().getMainLooper()).post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            FileLogger.logToFileOnly(logTag, "Exception: " + e.toString());
                        }
                    }
                });
            }

        }
        catch (Exception e1)
        {
            e1.printStackTrace();
            FileLogger.logToFileOnly(logTag, "Exception: " + e1.toString());
        }
    }

    /**
     * Builds and shows a non-cancelable error dialog over this one with the given title and
     * message. Retry reopens a fresh copy of this OTP dialog and closes both dialogs. Proceed
     * closes this fragment, opens VaccinationCertificateDialog with the three flags, and closes
     * the error dialog.
     */
    public void showFailureDialog(String statusMsg,String title)
    {
        try
        {
            // A non-null builder means an earlier failure dialog is still open; it is dismissed
            // and forgotten before the new one is built.
            if (showFailureDialogBuilder != null)
            {
                FileLogger.logToFileOnly(logTag,  "showFailureDialogBuilder is not null, hence return from showing dialog");
                showFailureDialog.dismiss();
                showFailureDialogBuilder = null;
            }

            showFailureDialogBuilder = new AlertDialog.Builder(getContext());
            View view = getLayoutInflater().inflate(R.layout.vaccination_status_response_error, null);

            TextView proceedView = view.findViewById(R.id.tv_proceed);
            TextView retryView = view.findViewById(R.id.tv_retry);

            TextView statustitle = view.findViewById(R.id.tv_msgTitle);
            TextView statusmsg = view.findViewById(R.id.tv_msg);

            statustitle.setText(title);
            statusmsg.setText(statusMsg);

            showFailureDialogBuilder.setView(view);
            showFailureDialogBuilder.setCancelable(false);
            //NOTE : Instead of calling AlertDialog.Builder.show() , here instantiate
            showFailureDialog = showFailureDialogBuilder.create();
            showFailureDialog.setCancelable(false);

            showFailureDialog.show();

            // Retry's finally closes this fragment and the error dialog and clears the builder
            // even when reopening throws.
            retryView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    try
                    {
                        showStatusDialog(proceedFlag,retryFlag,finishFlag);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }finally
                    {
                        dismiss();
                        showFailureDialog.dismiss();
                        showFailureDialogBuilder = null;
                    }
                }
            });

            proceedView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    try
                    {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean(AppCommon.KEY_PROCEED_FLAG,proceedFlag);
                        bundle.putBoolean(AppCommon.KEY_RETRY_FLAG,retryFlag);
                        bundle.putBoolean(AppCommon.KEY_FINISH_FLAG,finishFlag);
                        dismiss();
                        VaccinationCertificateDialog.newInstance(bundle).show(getActivity().getSupportFragmentManager(),logTag);
                        showFailureDialog.dismiss();
                        showFailureDialogBuilder = null;
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag,"Exception in ShowVaccinationFailureDialogue: "+e.toString());
        }
    }

    /**
     * Builds and shows a non-cancelable success dialog with the given title and message, first
     * dismissing any earlier one. Its Proceed button closes the success dialog. It then just
     * dismisses this fragment when proceedFlag is set, or calls handleCheckInResult(true) to
     * continue check-in on the activity.
     */
    public void showSuccessDialog(String statusMsg,String title)
    {
        try
        {
            if (showSuccessDialogBuilder != null)
            {
                FileLogger.logToFileOnly(logTag,  "showSuccessDialogBuilder is not null, Hence return from showing dialog");
                showSuccessDialog.dismiss();
                showSuccessDialogBuilder = null;
            }

            showSuccessDialogBuilder = new AlertDialog.Builder(getContext());
            View view = getLayoutInflater().inflate(R.layout.vaccination_status_response_success, null);

            TextView proceedView = view.findViewById(R.id.tv_proceed);

            TextView statustitle = view.findViewById(R.id.tv_msgTitle);
            TextView statusmsg = view.findViewById(R.id.tv_msg);

            statustitle.setText(title);
            statusmsg.setText(statusMsg);

            showSuccessDialogBuilder.setView(view);
            showSuccessDialogBuilder.setCancelable(false);
            //NOTE : Instead of calling AlertDialog.Builder.show() , here instantiate
            showSuccessDialog = showSuccessDialogBuilder.create();
            showSuccessDialog.setCancelable(false);

            showSuccessDialog.show();

            proceedView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    try
                    {
                        // The builder is cleared before branching, so a later success builds a new
                        // dialog instead of dismissing this one again.
                        showSuccessDialog.dismiss();
                        showSuccessDialogBuilder = null;
                        if(proceedFlag)
                            dismiss();
                            else
                                handleCheckInResult(true);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag,"Exception in ShowVaccinationSuccessDialogue: "+e.toString());
        }
    }

    /**
     * Acts only when the host activity is CheckIn: it sets that activity's dutyOn to the argument,
     * then starts its checkInServerCall2 with the display name from the arguments. This fragment
     * is dismissed afterwards in a separate try, so it closes even if the activity call throws.
     */
    private void handleCheckInResult(boolean isDuty) {
        try {
            if(getActivity() != null && getActivity() instanceof CheckIn){
                ((CheckIn) getActivity()).dutyOn = isDuty;
                ((CheckIn) getActivity()).checkInServerCall2(displayName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag,"Exception: handleOnClick: "+e.toString());
        }
        try{
            dismiss();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends an OTP request for the two identifiers unless one is already pending, in which case it
     * only logs. It sets the pending flag and shows progress first. The JsonRequestDataCreator
     * body is signed by HmacSigner as an HMAC-SHA256 hex using the specific_road string. That
     * body, the signature, the generic_road string and the header values go to
     * requestVaccinationOtp.
     */
    public void requestOtp(String identifierOne,String identifierTwo) {
        try {
            if (mIsCallGetVaccinationOtp) {
                FileLogger.logToFileOnly(logTag, "getVaccinationOtp mIsCallGetVaccinationOtp: " + mIsCallGetVaccinationOtp);
            } else {
                mIsCallGetVaccinationOtp = true;
                showProgress(true, 1);
                String sessionId = AppCommon.getInstance().loadSessionId(getContext());
                String userName = UserSession.getInstance().getUserName(getContext());
                String deviceImei = AppCommon.getInstance().readStringOrImei(getContext(), "DeviceIMEI", "NONE");
                String requestHeaderData = JsonRequestDataCreator.getInstance().buildVaccinationOtp(userName, "" + AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().getAppVersion(getContext()), deviceImei, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),"2",identifierOne,identifierTwo, sessionId);
                String genericRoad = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);
                String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestHeaderData);
                String ContentType = AppCommon.getInstance().getContentType();
                String AcceptHeader = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());
                // The callback keeps both identifiers so that its retry action can repeat this
                // exact request.
                CertPinnedClient.getTimeoutInstance().getApi().requestVaccinationOtp(genericRoad, signature, ContentType, AcceptHeader, userAgent, requestHeaderData).enqueue(new ResendOtpCallback(this, identifierOne, identifierTwo));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Cleared here because a failure before enqueue leaves no callback to clear it.
            mIsCallGetVaccinationOtp = false;
            FileLogger.logToFileOnly(logTag, "Exception: " + e.toString());
        }
    }

    /**
     * Submits the entered code for verification unless one is already in flight. The body carries
     * the code, referenceId and identifierTwo, and is signed the same way as requestOtp's. A null
     * body aborts with the flag cleared and progress hidden. Otherwise the call goes to
     * verifyVaccinationOtp with a VerifyOtpCallback that later clears isVerifying.
     */
    public void verifyOtp(String otpString) {

            try {
                showProgress(true, 1);
                FileLogger.logToFileOnly(logTag, "verifyVaccinationStatusOTP() " + referenceId);
                if (isVerifying) {
                    FileLogger.logToFileOnly(logTag, "verifyVaccinationStatusOTP mIsCallVaccinationVerifyOTP: " + isVerifying);
                } else {
                    isVerifying = true;

                    String sessionId = AppCommon.getInstance().loadSessionId(getContext());
                    String userName = UserSession.getInstance().getUserName(getContext());
                    String deviceImei = AppCommon.getInstance().readStringOrImei(getContext(), "DeviceIMEI", "NONE");
                    String requestHeaderData = JsonRequestDataCreator.getInstance().buildVerifyVaccinationOtpRequest(userName, AppCommon.getInstance().getAppVersion(getContext()), "" + AppCommon.getInstance().getLastSyncTime(), deviceImei, otpString, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), referenceId, identifierTwo, sessionId);
                    if(requestHeaderData == null)
                    {
                        isVerifying = false;
                        showProgress(false, 3);
                        return;
                    }

                    try
                    {
                        // Shows the progress dialog again; if that throws, showProgress(true) runs
                        // again and may build a new dialog.
                        if(pDialog != null)
                        {
                            pDialog.setCancelable(false);
                            pDialog.show();
                        }
                    }catch (Exception e)

                    {
                        e.printStackTrace();
                        showProgress(true, 2);
                    }

                    String genericRoad = getResources().getString(R.string.generic_road);
                    String specificRoad = getResources().getString(R.string.specific_road);
                    String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestHeaderData);
                    String ContentType = AppCommon.getInstance().getContentType();
                    String AcceptHeader = AppCommon.getInstance().getAcceptHeader();
                    String userAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());
                    CertPinnedClient.getTimeoutInstance().getApi().verifyVaccinationOtp(genericRoad, signature, ContentType, AcceptHeader, userAgent, requestHeaderData).enqueue(new VerifyOtpCallback(this, otpString));
                }

            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly(logTag, "Exception main verifyVaccinationStatusOTP: " + e.toString());
                // Cleared here because no callback exists yet when building or enqueuing the
                // request throws.
                isVerifying = false;
                showProgress(false, 7);
            }
    }

    /**
     * Opens a new instance of this same dialog through the activity's fragment manager, carrying
     * all current arguments, including the latest referenceId. Both callers dismiss the current
     * instance right after, so the user sees a fresh OTP screen. Exceptions, such as a null
     * activity, are printed and no dialog opens.
     */
    private void showStatusDialog(boolean proceedFlag, boolean retryFlag, boolean finishFlag) {
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean(AppCommon.KEY_PROCEED_FLAG, proceedFlag);
            bundle.putBoolean(AppCommon.KEY_RETRY_FLAG, retryFlag);
            bundle.putBoolean(AppCommon.KEY_FINISH_FLAG, finishFlag);
            bundle.putString(AppCommon.KEY_IDENTIFIER_ONE, identifierOne);
            bundle.putString(AppCommon.KEY_IDENTIFIER_TWO, identifierTwo);
            bundle.putString(AppCommon.KEY_REFERENCE_ID, referenceId);
            bundle.putString(AppCommon.KEY_DISPLAY_NAME, displayName);
            VerifyOtpDialogFragment.newInstance(bundle).show(getActivity().getSupportFragmentManager(), logTag);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
