/*
 * Runs the Aadhaar OTP step of onboarding. It reads the Aadhaar number, request id and consent
 * from its arguments, runs a resend countdown through the view model, and on click either asks for
 * a fresh OTP or sends the typed OTP for verification. Every network call is wrapped in
 * networkRunnable before it runs, so the retry button in handleNetworkException replays the last
 * request. handleSuccess picks a branch by the API string: a new OTP replaces the stored request
 * id, a verified OTP opens the success dialog, and a failure opens failureDialog, whose text and
 * navigation depend on the error code and isFrom. Leaving the screen goes through
 * LoginMainActivity.routeFromBundle with a STATE and IS_FROM bundle, in most paths after
 * apiCallUpdateStateHrm finishes.
 */
package jalradex

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.google.gson.GsonBuilder
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.data.model.aadhaar.AadhaarOTPResponse
import com.pridatro.drarotro.data.model.base.BaseResponse
import com.pridatro.drarotro.ui.onboarding.documentModules.aadhaarModule.JalraDexOTPViewModel
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivity
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView
import app.analytics.AppEvent
import app.databinding.OtpVerificationBinding
import app.duty.ViewIds
import app.log.FileLogger
import app.onboarding.OnboardingStepsFragment
import app.profile.ProfileFragment
import app.ui.util.hideKeyboard
import app.ui.util.hasFragment as isFragment
import app.ui.util.loadImageResource as loadImage
import app.ui.util.nonBlankOrNull
import app.ui.util.toSafeString as safe
import app.ui.util.showToast
import app.ui.util.toResponseState
import errors.ViewUtils.debounceClick
import app.ui.util.setGone
import app.ui.util.setVisible

/**
 * Binds OtpVerificationBinding and JalraDexOTPViewModel through BaseFragment2. The fragment is
 * also the click listener that setupObservers attaches to the resend and verify buttons.
 */
class JalraDexOTPFragment : BaseFragment2<OtpVerificationBinding, JalraDexOTPViewModel>(),
    View.OnClickListener {

    /**
     * Set from arguments in setupView and becomes null if the key is absent, so every send passes
     * it through safe() first.
     */
    private var aadhaarNo: String? = ""
    /**
     * Sent with verification. A successful resend response replaces it with that response's
     * requestId, so a verify after a resend uses the newest id.
     */
    private var aadhaarRequestId: String? = ""
    /**
     * Consent from the arguments, sent only with verification. A resend always sends "Y" instead.
     */
    private var aadhaarConsent: String? = ""

    /**
     * Fragment-scoped view model from the viewModels() delegate. getViewModel hands this same
     * instance to the base class and to every call below.
     */
    private val jalraDexViewModel: JalraDexOTPViewModel by viewModels()

    /**
     * Holds the request last started from this screen, so the warning dialog's retry can run it
     * again. Every network path assigns it just before running it. Retry reads it, so it must
     * already be assigned when a network exception arrives.
     */
    lateinit var networkRunnable: Runnable

    /**
     * Simple class name, used as the tag for each FileLogger line this fragment writes.
     */
    override fun getLogTag(): String = JalraDexOTPFragment::class.java.simpleName

    override fun getLayoutResId(): Int = R.layout.aadhaar_verify_otp_fragment

    override fun getViewModel(): JalraDexOTPViewModel = jalraDexViewModel

    /**
     * Left empty: this screen does nothing with triple events from the base class.
     */
    override fun onTripleEvent(triple: Triple<String, Pair<Runnable, Runnable>, String>) {}

    /**
     * Left empty: pair events (an intent and a flag) are ignored here.
     */
    override fun onPairEvent(pair: Pair<Intent, Boolean>) {}

    /**
     * Order of steps: copy the arguments into fields, make the keyboard's Done key verify, then
     * start the first resend countdown so resend stays locked right after the screen opens.
     */
    override fun setupView(bundle: Bundle?) {
        arguments?.let {
            // isFrom lives in the companion object, so all instances of this fragment share it.
            // The last instance to run setupView decides the navigation for every dialog callback
            // below.
            isFrom = it.getString("IS_FROM")
            aadhaarNo = it.getString("AADHAAR_NO")
            aadhaarRequestId = it.getString("AADHAAR_REQUEST_ID")
            aadhaarConsent = it.getString("AADHAAR_CONSENT")
        }

        // Pressing Done runs the same path as tapping verify, so the empty check and analytics
        // live in one place. Other IME actions return false, which leaves their default handling
        // in place.
        viewDataBinding.etOtp.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                viewDataBinding.btnVerifyOtp.performClick()
                true
            } else {
                false
            }
        }

        // During ticking, resend is unclickable, grey and shows the remaining count. At finish the
        // violet style and clickability return only when canCallAPi is true; if it is false, the
        // button stays locked and the countdown text stays visible.
        getViewModel().startCountDown(
            callBackTicking = { secondsUntilFinished ->
                viewDataBinding.btnResendOtp.isClickable = false
                viewDataBinding.tvResendOtp.setVisible()
                viewDataBinding.tvResendOtp.text = String.format(
                    resources.getString(R.string.resend_otp_in_seconds),
                    secondsUntilFinished
                )
                viewDataBinding.btnResendOtp.background = ContextCompat.getDrawable(
                    baseActivity,
                    R.drawable.border_grey_for_resend_otp
                )
                viewDataBinding.btnResendOtp.setTextColor(
                    ContextCompat.getColor(
                        baseActivity, R.color.slate_grey_1
                    )
                )
            },
            callBackTickingFinish = { canCallAPi ->
                if (canCallAPi) {
                    // Clickable again only here, so no second resend can start before the
                    // countdown ends with permission.
                    viewDataBinding.btnResendOtp.isClickable = true
                    viewDataBinding.tvResendOtp.setGone()
                    viewDataBinding.btnResendOtp.background = ContextCompat.getDrawable(
                        baseActivity,
                        R.drawable.border_violet
                    )
                    viewDataBinding.btnResendOtp.setTextColor(
                        ContextCompat.getColor(
                            baseActivity, R.color.violet
                        )
                    )
                }
            }
        )
    }

    /**
     * Every click hides the keyboard and goes through debounceClick before the id switch. A null
     * view gives a null id and falls into the empty else.
     */
    override fun onClick(v: View?) {
        v?.hideKeyboard()
        debounceClick(v)
        val id = v?.id
        when (id) {
            R.id.btn_resend_otp -> {
                try {
                    // The analytics call sits in try/catch so a logging exception is printed and
                    // never blocks the resend that follows.
                    commonData.logAnalyticsEvent(
                        baseActivity,
                        AppEvent.EVT_N_OBD_ADR_VFYOTP_RESEND_OTP_BTN.toString(),
                        resources.getString(R.string.page_name_aadhaar_verify_otp_fragment),
                        isFrom,
                        resources.getString(R.string.event_description_resend_otp_button_on_click)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The runnable is stored before it runs, so a network exception's retry repeats
                // this resend with the same number and mobile number.
                networkRunnable = Runnable {
                    // Resend always sends consent = "Y" along with the stored Aadhaar number and the
                    // mobile number taken from commonData.
                    getViewModel().submitAadhaarOtp(
                        aadhaarNumber = aadhaarNo.safe(),
                        consent = "Y",
                        mobileNumber = commonData.getMobileNo(
                            baseActivity
                        )
                    )
                }
                // The request is only started here. Its result arrives later through handleSuccess
                // or handleNetworkException.
                networkRunnable.run()
                // The countdown restarts as soon as the request is sent, not when a response comes
                // back, so the button greys out even when the call fails.
                getViewModel().startCountDown(
                    callBackTicking = { secondsUntilFinished ->
                        viewDataBinding.btnResendOtp.isClickable = false
                        viewDataBinding.tvResendOtp.setVisible()
                        viewDataBinding.tvResendOtp.text = String.format(
                            resources.getString(R.string.resend_otp_in_seconds),
                            secondsUntilFinished
                        )
                        viewDataBinding.btnResendOtp.background = ContextCompat.getDrawable(
                            baseActivity,
                            R.drawable.border_grey_for_resend_otp
                        )
                        viewDataBinding.btnResendOtp.setTextColor(
                            ContextCompat.getColor(
                                baseActivity, R.color.slate_grey_1
                            )
                        )
                    },
                    callBackTickingFinish = { canCallAPi ->
                        if (canCallAPi) {
                            viewDataBinding.btnResendOtp.isClickable = true
                            viewDataBinding.tvResendOtp.setGone()
                            viewDataBinding.btnResendOtp.background = ContextCompat.getDrawable(
                                baseActivity,
                                R.drawable.border_violet
                            )
                            viewDataBinding.btnResendOtp.setTextColor(
                                ContextCompat.getColor(
                                    baseActivity, R.color.violet
                                )
                            )
                        }
                    }
                )
            }

            R.id.btn_verify_otp -> {
                try {
                    // Wrapped the same way as the resend analytics, so a logging failure cannot
                    // stop verification.
                    commonData.logAnalyticsEvent(
                        baseActivity,
                        AppEvent.EVT_N_OBD_ADR_VFYOTP_VF_OTP_BTN.toString(),
                        resources.getString(R.string.page_name_aadhaar_verify_otp_fragment),
                        isFrom,
                        resources.getString(R.string.event_description_verify_otp_button_on_click)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Trimming first means input made only of spaces counts as empty: a toast appears
                // and no request is sent.
                if (viewDataBinding.etOtp.text.trim().toString().isEmpty()) {
                    baseActivity.showToast(resources.getString(R.string.please_enter_otp), Toast.LENGTH_SHORT)
                } else {
                    // The trimmed text is what gets sent; for example, " 123456 " goes out as
                    // "123456".
                    val otp: String = viewDataBinding.etOtp.text.trim().toString()
                    // The count is read once and fixes the loop bound, even though pops shrink the
                    // stack as the loop runs.
                    val backStackCount: Int = baseActivity.supportFragmentManager.backStackEntryCount
                    // Pop earlier back-stack entries whose name matches this screen's tag
                    for (i in 0 until backStackCount - 1) {
                        // The live count is checked again on each pass because every pop removes
                        // an entry. Example: with 4 entries the loop covers i = 0..2; if two pops
                        // leave 2 entries, it breaks at i = 2 instead of reading past the end.
                        if (i >= baseActivity.supportFragmentManager.backStackEntryCount) break
                        val backEntryName: String? = baseActivity.supportFragmentManager.getBackStackEntryAt(i).name
                        // No pop happens when this fragment has no tag. A null entry name never
                        // equals the tag.
                        if (tag != null && backEntryName.equals(tag, ignoreCase = true)) {
                            // This pops the top entry, not entry i, and does it synchronously, so
                            // the next count read already reflects the removal.
                            baseActivity.supportFragmentManager.popBackStackImmediate()
                        }
                    }
                    // ONBOARD_TYPE "0" or "1" sends state "6" and "2" sends "7". Any other value,
                    // or a missing key, sends an empty state.
                    var state = ""
                    getViewModel().preferencesHelper.getStringFromSharedPreference("ONBOARD_TYPE")?.let { res ->
                        when (res) {
                            "0" -> {
                                state = "6"
                            }
                            "1" -> {
                                state = "6"
                            }
                            "2" -> {
                                state = "7"
                            }
                        }
                    }
                    // otp and state are captured when the click happens, so a retry after a
                    // network exception sends exactly the same values.
                    networkRunnable = Runnable {
                        getViewModel().jalraDexOTP(
                            otp = otp,
                            aadhaarNo = aadhaarNo.safe(),
                            requestId = aadhaarRequestId.safe(),
                            aadhaarConsent = aadhaarConsent.safe(),
                            state = state
                        )
                    }
                    networkRunnable.run()
                }
            }

            else -> {}
        }
    }

    /**
     * Besides the observers, this attaches click listeners. Passing null still marks the container
     * clickable under View.setOnClickListener, so taps on empty space are consumed and do nothing.
     */
    override fun setupObservers() {
        viewDataBinding.mainContainer.setOnClickListener(null)
        viewDataBinding.btnResendOtp.setOnClickListener(this)
        viewDataBinding.btnVerifyOtp.setOnClickListener(this)
    }

    /**
     * Each success is first logged to file, then handled by the API string it carries. An API that
     * matches neither branch is only logged.
     */
    override fun handleSuccess(networkState: NetworkState.Success) {
        // The Gson instance keeps HTML characters unescaped, writes null fields and pretty-prints,
        // so the file log shows the whole response as received.
        FileLogger.logToFileOnly(
            getLogTag(), "callName:" + networkState.api + ", Response:" + GsonBuilder().disableHtmlEscaping()
                .serializeNulls().setPrettyPrinting().create().toJson(networkState.serviceResult)
        )
        when (networkState.api) {
            "https://onboard.example/rider/aadhaar/otp" -> {
                // The cast assumes the service result type matches this API. A different type
                // would throw ClassCastException here.
                val response: AadhaarOTPResponse = networkState.serviceResult as AadhaarOTPResponse
                // Only success and failure states are handled. Any other state from
                // toResponseState falls into the empty else.
                when (response.response.toResponseState()) {
                    is ResponseStates.success -> {
                        // The new request id replaces the old one, so the next verify click sends
                        // the id from this resend.
                        aadhaarRequestId = response.otpRes.requestId.safe()
                        // A toast is shown only when nonBlankOrNull returns a value for the server
                        // message.
                        response.otpRes.result.message.nonBlankOrNull()?.let {
                            baseActivity.showToast(it, Toast.LENGTH_SHORT)
                        }
                    }

                    is ResponseStates.failure -> {
                        // No dialog appears when nonBlankOrNull returns null for the error code. A
                        // missing description falls back to an empty title.
                        response.error.nonBlankOrNull()?.let { error ->
                            val errorDesc = response.errordesc.nonBlankOrNull() ?: ""
                            // Codes "405" and "1062" share the proceed dialog, "407" adds a
                            // description line and icon, and any other code gets an OK dialog
                            // whose outcome depends on isFrom.
                            when (error) {
                                "405", "1062" -> {
                                    // failureDialog is one shared dialog. Each branch shows it
                                    // first and then sets its image, title, button text and click
                                    // listener.
                                    failureDialog.apply {
                                        show()
                                        findViewById<ImageView>(ViewIds.failureIv).loadImage(
                                            R.drawable.icon_cannot_verify_document_illustration
                                        )
                                        findViewById<RobotoMediumTextView>(ViewIds.failureTitleText).text = errorDesc
                                        findViewById<RobotoMediumButton>(ViewIds.failureBtn).text =
                                            resources.getString(R.string.proceed)
                                        // Proceed hands navigation to handleBackNavigation before
                                        // closing the dialog. The route therefore runs only after
                                        // the state update that method starts.
                                        findViewById<RobotoMediumButton>(ViewIds.failureBtn).setOnClickListener { btnView ->
                                            btnView?.hideKeyboard()
                                            debounceClick(btnView)
                                            handleBackNavigation()
                                            dismiss()
                                        }
                                    }
                                }

                                "407" -> {
                                    failureDialog.apply {
                                        show()
                                        findViewById<ImageView>(ViewIds.failureIv).loadImage(
                                            R.drawable.icon_failure_aadhaar_illustration
                                        )
                                        findViewById<RobotoMediumTextView>(ViewIds.failureTitleText).text = errorDesc
                                        // Only this branch fills in and shows the description text
                                        // and sets a start icon on the button.
                                        findViewById<RobotoRegularTextView>(ViewIds.failureDescriptionText).text =
                                            resources.getString(R.string.please_try_uploading_the_photos_later)
                                        findViewById<RobotoRegularTextView>(ViewIds.failureDescriptionText).setVisible()
                                        findViewById<RobotoMediumButton>(ViewIds.failureBtn)
                                            .setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_document_card_small, 0, 0, 0)
                                        findViewById<RobotoMediumButton>(ViewIds.failureBtn).text =
                                            resources.getString(R.string.proceed)
                                        findViewById<RobotoMediumButton>(ViewIds.failureBtn).setOnClickListener { btnView ->
                                            btnView?.hideKeyboard()
                                            debounceClick(btnView)
                                            handleBackNavigation()
                                            dismiss()
                                        }
                                    }
                                }

                                else -> {
                                    // Other codes get an OK button, and what happens after dismiss
                                    // depends on where the flow started.
                                    failureDialog.apply {
                                        show()
                                        findViewById<ImageView>(ViewIds.failureIv).loadImage(
                                            R.drawable.icon_failure_aadhaar_illustration
                                        )
                                        findViewById<RobotoMediumTextView>(ViewIds.failureTitleText).text = errorDesc
                                        findViewById<RobotoMediumButton>(ViewIds.failureBtn).text =
                                            resources.getString(R.string.ok)
                                        findViewById<RobotoMediumButton>(ViewIds.failureBtn).setOnClickListener { btnView ->
                                            btnView?.hideKeyboard()
                                            debounceClick(btnView)
                                            dismiss()
                                            // For CHECK_IN, RIDER_MAIN and PROFILE, the state is
                                            // set to "12" and the user is routed. Any other source
                                            // just goes back.
                                            when (isFrom) {
                                                "CHECK_IN", "RIDER_MAIN", "PROFILE" -> {
                                                    val bundle = bundleOf(
                                                        "STATE" to "12",
                                                        "IS_FROM" to isFrom
                                                    )
                                                    // Replacing networkRunnable here makes a later retry
                                                    // repeat this state update rather than the OTP
                                                    // request.
                                                    networkRunnable = Runnable {
                                                        // The callback runs after the update call. It closes
                                                        // ProfileFragment when that fragment is present,
                                                        // then routes with a bundle carrying STATE "12" and
                                                        // the current isFrom.
                                                        getViewModel().apiCallUpdateStateHrm(
                                                            state = "12",
                                                            runnable = {
                                                                if (baseActivity.isFragment(ProfileFragment::class.java.simpleName))
                                                                    dismissFragment(ProfileFragment::class.java.simpleName)
                                                                (baseActivity as LoginMainActivity).routeFromBundle(bundle)
                                                            }
                                                        )
                                                    }
                                                    networkRunnable.run()
                                                }

                                                else -> {
                                                    // navigateBack comes from the base class. This is
                                                    // the only navigation taken for other sources in
                                                    // this branch.
                                                    navigateBack()
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }

            "https://onboard.example/rider/aadhaar/verify/otp" -> {
                // The verify result is read as a plain BaseResponse, and its errordesc becomes the
                // success message.
                val response: BaseResponse = networkState.serviceResult as BaseResponse
                when (response.response.toResponseState()) {
                    is ResponseStates.success -> {
                        // On success, control passes to showSuccessDialog, which decides where the
                        // user goes next.
                        showSuccessDialog(response)
                    }

                    is ResponseStates.failure -> {
                        response.error.nonBlankOrNull()?.let { error ->
                            val errorDesc = response.errordesc.nonBlankOrNull() ?: ""
                            // Each coded verify failure is logged to analytics with the
                            // description and code joined by a space; for example, description "X"
                            // and code "405" give "X 405".
                            commonData.logAnalyticsEvent(
                                baseActivity,
                                AppEvent.EVT_N_OBD_AADHAAR_FAILED.toString(),
                                resources.getString(R.string.page_name_aadhaar_verify_otp_fragment),
                                isFrom,
                                errorDesc + " " + error
                            )
                            // Same three-way split by code as the OTP-request branch, with the
                            // same dialogs.
                            when (error) {
                                "405", "1062" -> {
                                    failureDialog.apply {
                                        show()
                                        findViewById<ImageView>(ViewIds.failureIv).loadImage(
                                            R.drawable.icon_cannot_verify_document_illustration
                                        )
                                        findViewById<RobotoMediumTextView>(ViewIds.failureTitleText).text = errorDesc
                                        findViewById<RobotoMediumButton>(ViewIds.failureBtn).text =
                                            resources.getString(R.string.proceed)
                                        findViewById<RobotoMediumButton>(ViewIds.failureBtn).setOnClickListener { btnView ->
                                            btnView?.hideKeyboard()
                                            debounceClick(btnView)
                                            handleBackNavigation()
                                            dismiss()
                                        }
                                    }
                                }

                                "407" -> {
                                    failureDialog.apply {
                                        show()
                                        findViewById<ImageView>(ViewIds.failureIv).loadImage(
                                            R.drawable.icon_failure_aadhaar_illustration
                                        )
                                        findViewById<RobotoMediumTextView>(ViewIds.failureTitleText).text = errorDesc
                                        findViewById<RobotoRegularTextView>(ViewIds.failureDescriptionText).text =
                                            resources.getString(R.string.please_try_uploading_the_photos_later)
                                        findViewById<RobotoRegularTextView>(ViewIds.failureDescriptionText).setVisible()
                                        findViewById<RobotoMediumButton>(ViewIds.failureBtn)
                                            .setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_document_card_small, 0, 0, 0)
                                        findViewById<RobotoMediumButton>(ViewIds.failureBtn).text =
                                            resources.getString(R.string.proceed)
                                        findViewById<RobotoMediumButton>(ViewIds.failureBtn).setOnClickListener { btnView ->
                                            btnView?.hideKeyboard()
                                            debounceClick(btnView)
                                            handleBackNavigation()
                                            dismiss()
                                        }
                                    }
                                }

                                else -> {
                                    // Unlike the OTP-request branch, this OK handler has no else
                                    // for other sources. For them, tapping OK only closes the
                                    // dialog and the user stays on this screen.
                                    failureDialog.apply {
                                        show()
                                        findViewById<ImageView>(ViewIds.failureIv).loadImage(
                                            R.drawable.icon_failure_aadhaar_illustration
                                        )
                                        findViewById<RobotoMediumTextView>(ViewIds.failureTitleText).text = errorDesc
                                        findViewById<RobotoMediumButton>(ViewIds.failureBtn).text =
                                            resources.getString(R.string.ok)
                                        findViewById<RobotoMediumButton>(ViewIds.failureBtn).setOnClickListener { btnView ->
                                            btnView?.hideKeyboard()
                                            debounceClick(btnView)
                                            dismiss()
                                            when (isFrom) {
                                                "CHECK_IN", "RIDER_MAIN", "PROFILE" -> {
                                                    val bundle = bundleOf(
                                                        "STATE" to "12",
                                                        "IS_FROM" to isFrom
                                                    )
                                                    // The state update is stored first, so a network
                                                    // exception's retry repeats this state update.
                                                    networkRunnable = Runnable {
                                                        getViewModel().apiCallUpdateStateHrm(
                                                            state = "12",
                                                            runnable = {
                                                                if (baseActivity.isFragment(ProfileFragment::class.java.simpleName))
                                                                    dismissFragment(ProfileFragment::class.java.simpleName)
                                                                (baseActivity as LoginMainActivity).routeFromBundle(bundle)
                                                            }
                                                        )
                                                    }
                                                    networkRunnable.run()
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }

            else -> {}
        }
    }

    /**
     * Nothing is shown when nonBlankOrNull returns null for errordesc, so a success with no
     * message leaves the user on this screen.
     */
    private fun showSuccessDialog(response: BaseResponse) {
        response.errordesc.nonBlankOrNull()?.let { message ->
            successDialog.apply {
                show()
                findViewById<ImageView>(ViewIds.successIv).loadImage(
                    R.drawable.icon_success_aadhaar_illustration
                )
                // The server's message is used as the dialog title.
                findViewById<RobotoMediumTextView>(ViewIds.successTitleText).text = message
                findViewById<RobotoMediumButton>(ViewIds.successProceedBtn).text =
                    resources.getString(R.string.proceed)
                findViewById<RobotoMediumButton>(ViewIds.successProceedBtn).setOnClickListener {
                    // The verified event is logged when Proceed is tapped, before any navigation.
                    commonData.logAnalyticsEvent(
                        baseActivity,
                        AppEvent.EVT_N_OBD_AADHAAR_VERIFIED.toString(),
                        resources.getString(R.string.page_name_aadhaar_verify_otp_fragment),
                        isFrom,
                        resources.getString(R.string.event_description_proceed_button_on_click)
                    )
                    it?.hideKeyboard()
                    debounceClick(it)
                    // State stays empty unless the ONBOARD_TYPE mapping below sets it.
                    var state = ""
                    when (isFrom) {
                        "CHECK_IN", "RIDER_MAIN", "PROFILE" -> {
                            val bundle = bundleOf(
                                "STATE" to "12",
                                "IS_FROM" to isFrom
                            )
                            networkRunnable = Runnable {
                                getViewModel().apiCallUpdateStateHrm(
                                    state = "12",
                                    runnable = {
                                        if (baseActivity.isFragment(ProfileFragment::class.java.simpleName))
                                            dismissFragment(ProfileFragment::class.java.simpleName)
                                        (baseActivity as LoginMainActivity).routeFromBundle(bundle)
                                    }
                                )
                            }
                            // The state update starts first and the dialog is dismissed right
                            // after, without waiting for the callback that routes.
                            networkRunnable.run()
                            dismiss()
                            return@setOnClickListener
                        }

                        else -> {
                            // Same mapping as the verify click: "0" or "1" becomes "6", "2"
                            // becomes "7", and anything else leaves state empty in the routing
                            // bundle.
                            getViewModel().preferencesHelper.getStringFromSharedPreference("ONBOARD_TYPE")?.let { res ->
                                when (res) {
                                    "0" -> {
                                        state = "6"
                                    }
                                    "1" -> {
                                        state = "6"
                                    }
                                    "2" -> {
                                        state = "7"
                                    }
                                }
                            }
                            // OnboardingStepsFragment is dismissed before routing, and no state
                            // update call is made in this path.
                            dismissFragment(OnboardingStepsFragment::class.java.simpleName)
                            val bundle: Bundle = bundleOf(
                                "STATE" to state,
                                "IS_FROM" to isFrom
                            )
                            (baseActivity as LoginMainActivity).routeFromBundle(bundle)
                            dismiss()
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared by the proceed buttons on the "405", "1062" and "407" dialogs. CHECK_IN, RIDER_MAIN
     * and PROFILE update state to "12" and may close ProfileFragment. Any other source updates
     * state to "5" and closes OnboardingStepsFragment. In both cases routing happens only inside
     * the update call's callback.
     */
    private fun handleBackNavigation() {
        when (isFrom) {
            "CHECK_IN", "RIDER_MAIN", "PROFILE" -> {
                val bundle = bundleOf(
                    "STATE" to "12",
                    "IS_FROM" to isFrom
                )
                // Stored so a retry after a network exception repeats this update and its routing.
                networkRunnable = Runnable {
                    getViewModel().apiCallUpdateStateHrm(
                        state = "12",
                        runnable = {
                            if (baseActivity.isFragment(ProfileFragment::class.java.simpleName))
                                dismissFragment(ProfileFragment::class.java.simpleName)
                            (baseActivity as LoginMainActivity).routeFromBundle(bundle)
                        }
                    )
                }
                networkRunnable.run()
            }

            else -> {
                val bundle = bundleOf(
                    "STATE" to "5",
                    "IS_FROM" to isFrom
                )
                // For sources outside the three names, STATE "5" goes both to the server call and
                // into the routing bundle.
                networkRunnable = Runnable {
                    getViewModel().apiCallUpdateStateHrm(
                        state = "5",
                        runnable = {
                            dismissFragment(OnboardingStepsFragment::class.java.simpleName)
                            (baseActivity as LoginMainActivity).routeFromBundle(bundle)
                        }
                    )
                }
                networkRunnable.run()
            }
        }
    }

    /**
     * Logs the failed API and its error to file, then opens warningDialog. Its two listeners are
     * set again each time the dialog is shown.
     */
    override fun handleNetworkException(networkState: NetworkState.NetworkException) {
        FileLogger.logToFileOnly(
            getLogTag(),
            "callName:" + networkState.api + ", NetworkException: " + networkState.error
        )
        warningDialog.apply {
            show()
            findViewById<RobotoMediumButton>(ViewIds.warningCancelBtn).setOnClickListener { cancelBtnClick ->
                cancelBtnClick?.hideKeyboard()
                debounceClick(cancelBtnClick)
                // Cancel only closes the warning; the failed request is not sent again.
                dismiss()
            }
            findViewById<RobotoMediumButton>(ViewIds.warningRetryBtn).setOnClickListener { retryBtnClick ->
                retryBtnClick?.hideKeyboard()
                debounceClick(retryBtnClick)
                dismiss()
                // Retry replays whatever was last assigned to networkRunnable. That may be the OTP
                // request, the verification or a state update, depending on which path ran last.
                networkRunnable.run()
            }
        }
    }

    companion object {
        /**
         * A single value shared by all instances. It starts empty and is overwritten in setupView
         * from IS_FROM, or set to null when that key is absent.
         */
        private var isFrom: String? = ""

        /**
         * The bundle becomes the fragment's arguments. setupView reads IS_FROM, AADHAAR_NO,
         * AADHAAR_REQUEST_ID and AADHAAR_CONSENT from it.
         */
        fun newInstance(bundle: Bundle): JalraDexOTPFragment {
            val fragment = JalraDexOTPFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
