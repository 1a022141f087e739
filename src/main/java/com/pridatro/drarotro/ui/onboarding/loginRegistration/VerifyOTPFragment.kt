/*
 * Runs the OTP step of login and registration. It reads how it was opened from its arguments,
 * listens for an incoming SMS code through the SMS Retriever API and for an in-app HRM broadcast,
 * and lets the rider submit or resend the code. Submit and resend go through VerifyOTPViewModel,
 * which picks the IMEI-based or the plain calls from the companion flags. Each request is stored
 * in network_runnable so the network-error dialog can replay it. Replies arrive in handleSuccess,
 * keyed by endpoint, which re-arms the SMS listener after a resend, saves verified user data and
 * routes onward, or shows result dialogs that clear the back stack.
 */
package com.pridatro.drarotro.ui.onboarding.loginRegistration

import app.analytics.AppEvent
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.Task
import com.pridatro.drarotro.CustomReceivers.RiderAppSmsReceiver
import com.pridatro.drarotro.HrmModule.HRMClasses.HrmConstants
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.data.model.base.BaseResponse
import com.pridatro.drarotro.data.model.imei.GetOTPIMEIResponse
import com.pridatro.drarotro.data.model.verifyOTP.VerifyOTPResponse
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView
import app.common.AppCommon
import constants.AppConstants
import app.ui.span.CustomTypefaceSpan
import app.databinding.AbstractProgressFormBinding
import app.duty.ViewIds
import app.ui.util.DialogFactory
import app.ui.util.NullSafeUtils
import errors.ViewUtils
import app.log.FileLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import address.AddressResolver
import errors.ViewUtils.resetFocus
import unnamed.ViewVisibilityUtils

/**
 * Gets SMS callbacks through SmsOtpListener, because registerSmsRetriever hands this fragment to
 * each new RiderAppSmsReceiver with setListener.
 */
class VerifyOTPFragment : RegistrationFragmentBase<AbstractProgressFormBinding>(), RiderAppSmsReceiver.SmsOtpListener {

    /**
     * Replaced by a fresh instance on every registerSmsRetriever call, so onStop and onOtpReceived
     * always release whichever instance is current.
     */
    lateinit var smsReceiver: RiderAppSmsReceiver
    lateinit var m_EventBus: EventBus
    /**
     * The only action the HRM receiver is filtered on when onStart registers it.
     */
    private var hrmOtpAction = "grab.com.thegrabapp.SendHrmOtp"
    /**
     * Stays null until setupObservers builds it, so onStart registers it only if setupObservers
     * has already run.
     */
    private var hrmOtpReceiver: BroadcastReceiver? = null
    /**
     * All four digit fields start as the null character and take the first four characters of an
     * auto-read OTP.
     */
    private var otpDigit1 : Char = '\u0000'
    private var otpDigit2 : Char = '\u0000'
    private var otpDigit3 : Char = '\u0000'
    private var otpDigit4 : Char = '\u0000'
    /**
     * Holds the last verify or resend request, assigned on those button paths; dismissAndRetry
     * runs it again from the network-error dialog.
     */
    lateinit var network_runnable: Runnable
    /**
     * Scoped to this fragment by viewModels(), so it is kept across configuration changes for as
     * long as the fragment lives.
     */
    private val otpViewModel: VerifyOTPViewModel by viewModels()

    override fun getViewModel(): VerifyOTPViewModel {
        return otpViewModel
    }

    /**
     * Casts the base-class binding on each access; every view reference in this class goes through
     * it.
     */
    val viewDataBinding: AbstractProgressFormBinding
        get() = this.binding as AbstractProgressFormBinding

    override fun getLogTag(): String {
        return VerifyOTPFragment::class.java.simpleName
    }

    override fun onStart() {
        super.onStart()
        try {
            // Registered with LocalBroadcastManager, so only broadcasts sent inside this app
            // process reach it; onStop undoes this.
            hrmOtpReceiver?.let {
                LocalBroadcastManager.getInstance(baseActivity).registerReceiver(it, IntentFilter(hrmOtpAction))
            }
        } catch (e: Exception) {
            try {
                e.printStackTrace()
            } catch (e2: Exception) {
                FileLogger.logToFileOnly(logTag, "onStart Exception: $e2")
            }
        }
    }

    /**
     * Maps the keyboard Done action to a submit click and returns true only for IME_ACTION_DONE,
     * so other actions keep their default handling.
     */
    private fun onEditorDone(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        var handled = false
        if(actionId == EditorInfo.IME_ACTION_DONE) {
            val button = viewDataBinding.submitButton
            button.performClick()
            handled = true
        }
        return handled
    }

    /**
     * The IMEI flag from the arguments picks the call: when set, a fresh OTP is requested for
     * AppConstants.ImeiNumber; otherwise the plain resend runs.
     */
    private fun resendOtpRequest() {
        if (imeiNotExist) {
            otpViewModel.apiCallGetOTPForIMEI(AppConstants.ImeiNumber)
        } else {
            otpViewModel.apiCallGetResendOTP()
        }
    }

    /**
     * Sends the typed code with the stored mobile number (an empty string when none is set) and
     * the fixed value "2"; imeiNotExist again picks the IMEI or the plain verify call.
     */
    private fun submitOtp(otp: String) {
        if (imeiNotExist) {
            otpViewModel.verifyOTPIMEIApiCall(otp, AppConstants.MobileNo.orEmpty(), "2")
        } else {
            otpViewModel.verifyOTPApiCall(otp, AppConstants.MobileNo.orEmpty(), "2")
        }
    }

    /**
     * Path taken when isVerifyPhoneNo is true; the view model gets the submit button and the
     * activity along with the code.
     */
    private fun verifyOtpWithModel(otp: String) {
        val button = viewDataBinding.submitButton
        otpViewModel.authenticateOTP(otp, button, this.baseActivity)
    }

    /**
     * Example: a received "4821" fills the digit fields and the input, places the cursor at the
     * end, and, because the field length is 4, clicks submit, which runs the verify branch of
     * onClick. A six-character code is entered but not submitted. A code shorter than four
     * characters makes the indexing throw, so the catch logs it and the field stays unfilled.
     */
    override fun onOtpReceived(otp: String) {
        try {
            FileLogger.logToFileOnly(logTag, "OTP received")
            for (i in otp.indices) {
                otpDigit1 = otp[0]
                otpDigit2 = otp[1]
                otpDigit3 = otp[2]
                otpDigit4 = otp[3]
            }
            viewDataBinding.inputField.setText(otp)
            viewDataBinding.inputField.setSelection(viewDataBinding.inputField.text.trim().toString().length)
            if (viewDataBinding.inputField.length() == 4) {
                viewDataBinding.submitButton.performClick()
            }
            // Stops listening once a code has been applied; listening starts again only on the
            // next registerSmsRetriever call.
            LocalBroadcastManager.getInstance(baseActivity).unregisterReceiver(smsReceiver)
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "onOTPReceived Exception: $e")
        }
    }

    /** An SMS came without an OTP: the rider types it in. */
    override fun onOtpEmpty(otp: String) {
    }

    /**
     * A timeout is only logged; the rider can still type the code or ask for a resend.
     */
    override fun onTimeout() {
        try {
            FileLogger.logToFileOnly(logTag, "OTP Timeout")
        }  catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.verify_otp_fragment
    }

    /**
     * Copies the launch flags into the companion fields. Missing keys read as false or null. With
     * no arguments at all, values left by an earlier instance remain, since the fields are shared.
     * The EventBus registration here pairs with the unregister in onDestroyView.
     */
    override fun setupView(savedInstanceState: Bundle?) {
        arguments?.let {
            isVerifyPhoneNo = it.getBoolean("IS_VERIFIED")
            imeiNotExist = it.getBoolean("IMEI_NOT_EXIST")
            isFrom = it.getString("IS_FROM")
        }
        FileLogger.logToFileOnly(logTag, "isFrom: $isFrom")
        FileLogger.logToFileOnly(logTag, "isVerifyPhoneNo: $isVerifyPhoneNo")
        m_EventBus = EventBus.getDefault()
        m_EventBus.register(this)
        registerSmsRetriever()
    }

    private fun registerSmsRetriever() {
        try {
            // This runs on setup and again after every successful OTP resend; the earlier
            // receiver, if still registered, is unregistered first, so only the newest one listens
            // and onStop unregisters it.
            if (::smsReceiver.isInitialized) {
                runCatching { baseActivity.unregisterReceiver(smsReceiver) }
            }
            // Registered on the activity for SMS_RETRIEVED_ACTION, which SMS Retriever broadcasts
            // when a matching message arrives or its wait times out.
            smsReceiver = RiderAppSmsReceiver()
            smsReceiver.setListener(this)
            val intentFilter = IntentFilter()
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
            baseActivity.registerReceiver(smsReceiver, intentFilter)
            val client = SmsRetriever.getClient(baseActivity)
            // Starts a limited wait for a single matching SMS. The listeners below only log
            // whether the start succeeded; the code itself arrives through the receiver.
            val task: Task<Void> = client.startSmsRetriever()

            task.addOnSuccessListener {
                onMailServiceInitialised(it)
            }

            task.addOnFailureListener {
                onMailServiceFailed(it)
            }
        } catch (e : Exception) {
            FileLogger.logToFileOnly(logTag, "registerMailService Exception: $e")
        }
    }

    private fun onMailServiceInitialised(void: Void?) {
        FileLogger.logToFileOnly(logTag, "Mail Service Initialised")
    }

    private fun onMailServiceFailed(e: Exception) {
        FileLogger.logToFileOnly(logTag, "Exception Mail Service Not Initialised: $e")
    }

    /**
     * Hides the keyboard and clears focus first, then dispatches by view id. A null view skips the
     * keyboard step and matches no branch.
     */
    override fun onClick(v: View?) {
        if(v != null) {
            ViewUtils.hideKeyboard(v)
        }
        resetFocus(v)
        when (v?.id) {
            R.id.btn_verify_otp -> {
                try {
                    commonData.logAnalyticsEvent(baseActivity, AppEvent.EVT_N_OBD_VERIFYOTP_PG_VERIFY_OTP_BTN.toString(), resources.getString(R.string.page_name_verify_otp_fragment), isFrom, resources.getString(R.string.event_description_verify_otp_button_on_click))
                } catch (e1 : Exception) {
                    e1.printStackTrace()
                }
                // Example: an input of "  1234 " trims to "1234" and is sent, while an input of
                // only spaces trims to empty and shows the please-enter toast instead.
                if (viewDataBinding.inputField.text.trim().toString().isEmpty()) {
                    DialogFactory.showToast(baseActivity, resources.getString(R.string.please_enter_otp), Toast.LENGTH_SHORT)
                } else {
                    // Comparing with == true sends a null flag down the same submitOtp path as
                    // false.
                    if(isVerifyPhoneNo == true) {
                        val otp = viewDataBinding.inputField.text.trim().toString()
                        // Wrapped and stored before running so that a network failure can replay
                        // the same call with the same code.
                        network_runnable = Runnable {
                            verifyOtpWithModel(otp)
                        }
                        network_runnable.run()
                    } else {
                        val otp = viewDataBinding.inputField.text.trim().toString()
                        network_runnable = Runnable {
                            submitOtp(otp)
                        }
                        network_runnable.run()
                    }
                }
            }
            R.id.btn_resend_otp -> {
                try {
                    commonData.logAnalyticsEvent(baseActivity, AppEvent.EVT_N_OBD_VERIFYOTP_PG_RESEND_OTP_BTN.toString(), resources.getString(R.string.page_name_verify_otp_fragment),
                            isFrom, resources.getString(R.string.event_description_resend_otp_button_on_click))
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
                // Clears the previous code and focuses the field before the new request goes out.
                viewDataBinding.inputField.text.clear()
                viewDataBinding.inputField.requestFocus()
                network_runnable = Runnable {
                    resendOtpRequest()
                }
                network_runnable.run()
                // startCountDown takes a tick callback, given the seconds left, and a finish
                // callback, given a ready flag. While counting, titleText is unclickable and grey
                // and noteText gets the countdown text. When ready is true, titleText becomes
                // clickable and violet again and noteText is shown; a false flag changes nothing.
                otpViewModel.startCountDown({ seconds ->
                    viewDataBinding.titleText.isClickable = false
                    ViewVisibilityUtils.hide(viewDataBinding.noteText)
                    viewDataBinding.noteText.text = String.format(resources.getString(R.string.resend_otp_in_seconds), seconds)
                    viewDataBinding.titleText.background = ContextCompat.getDrawable(baseActivity, R.drawable.border_grey_for_resend_otp)
                    viewDataBinding.titleText.setTextColor(ContextCompat.getColor(baseActivity, R.color.slate_grey_1))}
                ) { isReady ->
                    if (isReady) {
                        viewDataBinding.titleText.isClickable = true
                        ViewVisibilityUtils.show(viewDataBinding.noteText)
                        viewDataBinding.titleText.background = ContextCompat.getDrawable(baseActivity, R.drawable.border_violet)
                        viewDataBinding.titleText.setTextColor(ContextCompat.getColor(baseActivity, R.color.violet))
                    }
                }
            }
        }
    }

    /**
     * onResumeUpdateOtp runs on every resume; its failures are logged to file instead of breaking
     * the resume.
     */
    override fun onResume() {
        super.onResume()
        commonData.logScreenView(baseActivity, resources.getString(R.string.page_name_verify_otp_fragment))
        try {
            otpViewModel.onResumeUpdateOtp()
        } catch (exception: Exception) {
            FileLogger.logToFileOnly(logTag, "onResume Exception: $exception")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the register in setupView; m_EventBus is lateinit and is set there.
        m_EventBus.unregister(this)
    }

    /**
     * Releases receivers before super.onStop. Context.unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, and the catch absorbs it.
     */
    override fun onStop() {
        try {
            hrmOtpReceiver?.let {
                LocalBroadcastManager.getInstance(baseActivity).unregisterReceiver(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            LocalBroadcastManager.getInstance(baseActivity).unregisterReceiver(smsReceiver)
            baseActivity.unregisterReceiver(smsReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onStop()
    }

    @Subscribe
    fun onEvent(isResend: Int) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            viewDataBinding.inputField.setOnEditorActionListener { v, actionId, event ->
                onEditorDone(v, actionId, event)
            }
            // Custom fonts for the characters 41..52 of the message
            val style: Spannable = SpannableString(getString(R.string.you_will_receive_a_four_digit_code) + AppConstants.MobileNo)
            // Both spans cover the same range. If the joined text is shorter than 52 characters,
            // setSpan throws and the catch leaves the label as it was.
            style.setSpan(CustomTypefaceSpan(Typeface.createFromAsset(baseActivity.assets, AppCommon.regularFontFile)), 41, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            style.setSpan(CustomTypefaceSpan(Typeface.createFromAsset(baseActivity.assets, AppCommon.boldFontFile)), 41, 52, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            viewDataBinding.label.text = style
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Besides wiring clicks to onClick, this builds the HRM receiver that onStart registers; the
     * container gets a null click listener.
     */
    override fun setupObservers() {
        viewDataBinding.containerLayout.setOnClickListener(null)
        viewDataBinding.submitButton.setOnClickListener(this)
        viewDataBinding.titleText.setOnClickListener(this)

        /** Receives the HRM OTP broadcast, registered in onStart */
        try {
            hrmOtpReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    try {
                        val aPhoneNumber = commonData.readPhoneNumber(baseActivity)
                        // The receiver acts only when the stored state equals
                        // HrmConstants.hrmValueA and otherwise ignores the broadcast. In that
                        // state it logs its phone-number and OTP checks, then in every case sets
                        // the arrived flag to "NO" and hides the keyboard.
                        if (commonData.getCurrentState(baseActivity) == HrmConstants.hrmValueA) {
                            if (aPhoneNumber.isNotEmpty()) {
                                FileLogger.logToFileOnly(logTag, "KeyPhoneNumber is: $aPhoneNumber")
                                if (intent.getStringExtra("HrmOTP").toString().isEmpty()) {
                                    FileLogger.logToFileOnly(logTag, "receiveBroadcastHrmOTP - OTP Is Empty")
                                }
                            } else {
                                FileLogger.logToFileOnly(logTag, "receiveBroadcastHrmOTP - KeyPhoneNumber Is Empty.")
                            }
                            otpViewModel.preferencesHelper.writeStringToSharedPreference("KeyGrabOtpArrived", "NO")
                            commonData.hideSoftKeyboard(baseActivity)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        FileLogger.logToFileOnly(logTag, "Exception in onReceive of receiveBroadcastHrmOTP: $e")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logs the failed call, then shows warningDialog: dismiss only closes it, while retry closes
     * it and replays network_runnable, the last verify or resend request.
     */
    override fun handleNetworkException(networkState: NetworkState.NetworkException) {
        FileLogger.logToFileOnly(logTag, "callName:${networkState.api}, NetworkException: ${networkState.error}")
        val dialog = warningDialog
        dialog.show()
        val dismissButton = dialog.findViewById<RobotoMediumButton>(ViewIds.dismissButton)
        dismissButton.setOnClickListener { v ->
            dismissOnClick(dialog, v)
        }
        val retryButton = dialog.findViewById<RobotoMediumButton>(ViewIds.retryButton)
        retryButton.setOnClickListener { v ->
            dismissAndRetry(dialog, v)
        }
    }

    private fun dismissOnClick(dialog: Dialog, v: View?) {
        if(v != null) {
            ViewUtils.hideKeyboard(v)
        }
        resetFocus(v)
        dialog.dismiss()
    }

    private fun dismissAndRetry(dialog: Dialog, v: View?) {
        if(v != null) {
            ViewUtils.hideKeyboard(v)
        }
        resetFocus(v)
        dialog.dismiss()
        network_runnable.run()
    }

    /**
     * Dispatches on the endpoint string stored in the state. Each branch casts serviceResult to
     * that call's reply type and reads its response field through NullSafeUtils.toResponseState;
     * endpoints not listed are ignored.
     */
    override fun handleSuccess(networkState: NetworkState.Success) {

        // Only the call is logged: the reply carries the session id and phone number.
        FileLogger.logToFileOnly(logTag, "callName:${networkState.api}, Response received")

        when(networkState.api) {
            "https://riderapp.example/riderapi/riderappnew/getOTP" -> {
                val getOTPResponse = networkState.serviceResult as GetOTPIMEIResponse
                when(NullSafeUtils.toResponseState(getOTPResponse.response)) {
                    is ResponseStates.success -> {
                        // A successful IMEI-based OTP request re-arms the SMS listener for the new
                        // message, shows the reply's errordesc as the message, and replaces
                        // AppConstants.MobileNo with the returned number for later verify calls.
                        registerSmsRetriever()
                        DialogFactory.showToast(baseActivity, getOTPResponse.errordesc, Toast.LENGTH_SHORT)
                        AppConstants.MobileNo = getOTPResponse.mobileNumber
                    }
                    is ResponseStates.failure -> {
                        DialogFactory.showToast(baseActivity, getOTPResponse.errordesc, Toast.LENGTH_SHORT)
                    }
                }
            }
            "https://onboard.example/rider/resendOTP" -> {
                val response = networkState.serviceResult as BaseResponse
                when(NullSafeUtils.toResponseState(response.response)) {
                    is ResponseStates.success -> {
                        // Same as the branch above, but the stored mobile number is left
                        // unchanged.
                        registerSmsRetriever()
                        DialogFactory.showToast(baseActivity, response.errordesc, Toast.LENGTH_SHORT)
                    }
                    is ResponseStates.failure -> {
                        DialogFactory.showToast(baseActivity, response.errordesc, Toast.LENGTH_SHORT)
                    }
                }
            }
            "https://onboard.example/rider/verifyOTP" -> {
                val response = networkState.serviceResult as VerifyOTPResponse
                when(NullSafeUtils.toResponseState(response.response)) {
                    is ResponseStates.success -> {
                        // Only a successful verification reaches saveVerifiedUserData; a failure
                        // just shows the reply's message.
                        saveVerifiedUserData(response)
                    }
                    is ResponseStates.failure -> {
                        DialogFactory.showToast(baseActivity, response.errordesc, Toast.LENGTH_SHORT)
                    }
                }
            }
            "https://riderapp.example/riderapi/riderappnew/verifyOTP" -> {
                val response = networkState.serviceResult as BaseResponse
                when(NullSafeUtils.toResponseState(response.response)) {
                    is ResponseStates.success -> {
                        // Both dialogs open only when errordesc is non-blank, so a blank message
                        // leaves the screen unchanged. The next and ok buttons both end by
                        // clearing the back stack.
                        NullSafeUtils.nonBlankOrNull(response.errordesc)?.let { message ->
                            val dialog = successDialog
                            dialog.show()
                            DialogFactory.loadImageResource(dialog.findViewById(ViewIds.successImage), R.drawable.icon_thumbs_up)
                            dialog.findViewById<RobotoMediumTextView>(ViewIds.successMessage).text = message
                            dialog.findViewById<RobotoMediumButton>(ViewIds.nextButton).text = resources.getString(R.string.next)
                            val nextButton = dialog.findViewById<RobotoMediumButton>(ViewIds.nextButton)
                            nextButton.setOnClickListener { v ->
                                dismissAndNavigate(dialog, v)
                            }
                        }
                    }
                    is ResponseStates.failure -> {
                        NullSafeUtils.nonBlankOrNull(response.errordesc)?.let { message ->
                            val dialog = networkErrorDialog
                            dialog.show()
                            DialogFactory.loadImageResource(dialog.findViewById(ViewIds.errorImage), R.drawable.icon_network_error)
                            dialog.findViewById<RobotoMediumTextView>(ViewIds.errorMessage).text = message
                            dialog.findViewById<RobotoMediumButton>(ViewIds.okButton).text = resources.getString(R.string.ok)
                            val button = dialog.findViewById<RobotoMediumButton>(ViewIds.okButton)
                            button.setOnClickListener { v ->
                                dismissAndFinish(dialog, v)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike dismissAndNavigate it skips resetFocus; otherwise both close the dialog and clear the
     * back stack.
     */
    private fun dismissAndFinish(dialog: Dialog, v: View?) {
        if(v != null) {
            ViewUtils.hideKeyboard(v)
        }
        dialog.dismiss()
        ViewUtils.clearBackStack(baseActivity)
    }

    private fun dismissAndNavigate(dialog: Dialog, v: View?) {
        if(v != null) {
            ViewUtils.hideKeyboard(v)
        }
        resetFocus(v)
        dialog.dismiss()
        ViewUtils.clearBackStack(baseActivity)
    }

    override fun showAlertDialog(triple: Triple<String, Pair<Runnable, Runnable>, String>) {

    }

    override fun startService2(pair: Pair<Intent, Boolean>) {

    }

    /**
     * Toast failures are swallowed, so callers never get an exception from this.
     */
    fun showError(error: String) {
        try {
            DialogFactory.showToast(baseActivity, error, Toast.LENGTH_SHORT)
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
    }

    /**
     * Writes only non-blank values; sid is stored after AddressResolver.resolve, and only if that
     * result is non-blank too. It then shows the message, closes SignUpFragment and routes using
     * the reply's state (empty when null) plus isFrom. The host must be LoginMainActivity, or the
     * cast throws ClassCastException.
     */
    private fun saveVerifiedUserData(response: VerifyOTPResponse) {
        val prefs = otpViewModel.preferencesHelper
        NullSafeUtils.nonBlankOrNull(response.sid)?.let {
            try {
                val resolvedStr = AddressResolver.resolve(baseActivity, it)
                NullSafeUtils.nonBlankOrNull(resolvedStr)?.let { secureString ->
                    prefs.writeStringToSharedPreference("sid", secureString)
                }
            } catch (e1:Exception) {
                e1.printStackTrace()
            }
        }
        NullSafeUtils.nonBlankOrNull(response.phoneNo)?.let { phone ->
            try {
                // The number is trimmed and, when not empty, passed through
                // AddressResolver.resolve before it is written under KeyPhoneNumber.
                var str: String? = phone.trim()
                if (!str.isNullOrEmpty()) {
                    try {
                        str = AddressResolver.resolve(baseActivity, str)
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                }
                prefs.writeStringToSharedPreference("KeyPhoneNumber", str)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }

        // cityId and onboardType are kept whenever NullSafeUtils.nonNullString returns a value for
        // them.
        NullSafeUtils.nonNullString(response.cityId)?.let {  cityId ->
            prefs.writeStringToSharedPreference("CITY_ID", cityId)
        }
        NullSafeUtils.nonNullString(response.onboardType)?.let {  onboardType ->
            prefs.writeStringToSharedPreference("ONBOARD_TYPE", onboardType)
        }
        DialogFactory.showToast(baseActivity, response.errordesc, Toast.LENGTH_SHORT)
        dismissFragment(SignUpFragment::class.java.simpleName)
        val state: String = response.state.orEmpty()
        val bundle: Bundle = bundleOf(
            "STATE" to state,
            "IS_FROM" to isFrom
        )
        (baseActivity as LoginMainActivity).routeFromBundle(bundle)
    }

    companion object {
        /**
         * Companion fields are static: all instances share them and they outlive a single screen,
         * so setupView overwrites them on each launch with arguments.
         */
        private var isFrom: String? = ""
        private var isVerifyPhoneNo: Boolean? = false
        private var imeiNotExist = false

        /**
         * The bundle should carry IS_VERIFIED, IMEI_NOT_EXIST and IS_FROM, the keys setupView
         * reads.
         */
        fun newInstance(bundle: Bundle): VerifyOTPFragment {
            return VerifyOTPFragment().apply {
                arguments = bundle
            }
        }
    }
}
