/*
 * Runs the screen shown when an area cannot be served, where the continue button submits an empty
 * preference through SolveVelViewModel.setSolveVel. The reply for that api arrives in
 * handleSuccess, which shows a success dialog that routes the host activity onward or a failure
 * dialog that only closes. Any network exception shows a warning dialog whose retry button reruns
 * the stored request. The request lives in the companion's networkRunnable, so it is shared across
 * instances. Each instance keeps its own copy in retryRunnable so onDestroy can clear the shared
 * one only when it still holds this instance's request.
 */
package app.solvevel

import app.analytics.AppEvent
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.google.gson.GsonBuilder
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.data.model.base.BaseResponse
import com.pridatro.drarotro.ui.onboarding.demandPlanning.SolveVelViewModel
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivity
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView
import app.databinding.OnboardingBinding2 as AreaNotServiceableFragmentBinding
import app.duty.ViewIds
import errors.ViewUtils
import app.ui.util.hideKeyboard
import app.ui.util.loadImageResource
import app.ui.util.toResponseState
import app.log.FileLogger
import app.onboarding.OnboardingStepsFragment

class AreaNotServiceableFragment : HiltBaseFragment<AreaNotServiceableFragmentBinding>() {

    /**
     * Fragment-scoped, so it is created on first access and cleared with the fragment.
     */
    @get:JvmName("viewModelDelegate") private val viewModel by viewModels<SolveVelViewModel>()

    val fragmentBinding: AreaNotServiceableFragmentBinding
        get() = binding

    override fun getViewModel(): SolveVelViewModel {
        return viewModel
    }

    companion object {
        /**
         * The bundle is expected to carry an IS_FROM string, which setupView reads.
         */
        fun newInstance(bundle: Bundle): AreaNotServiceableFragment {
            val fragment = AreaNotServiceableFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Kept in the companion, so every instance shares it and it holds the last value set by
         * any of them. A bundle without IS_FROM sets it to null.
         */
        private var isFrom: String? = ""

        /** Run this if error - RETRY case occurs. */
        lateinit var networkRunnable: Runnable
    }

    /**
     * Remembers the runnable this instance put into networkRunnable, so onDestroy can tell whether
     * the shared one is still its own.
     */
    private var retryRunnable: Runnable? = null

    override fun getLogTag(): String = AreaNotServiceableFragment::class.java.simpleName

    override fun startService2(pair: Pair<Intent, Boolean>) {
    }

    override fun showAlertDialog(triple: Triple<String, Pair<Runnable, Runnable>, String>) {
    }

    override fun setupObservers() {
        // Setting a null listener still marks the root clickable, so taps on empty space are
        // consumed here instead of reaching views behind the fragment.
        fragmentBinding.getRoot().setOnClickListener(null)
        // The fragment itself is the listener, and onClick acts only on btn_continue.
        fragmentBinding.btnContinue.setOnClickListener(this)
    }

    override fun getLayoutResId(): Int = R.layout.area_not_serviceable_fragment

    override fun setupView(savedInstanceState: Bundle?) {
        arguments?.let {
            isFrom = it.getString("IS_FROM")
        }
    }

    override fun onClick(v: View?) {
        v?.let { hideKeyboard(it) }
        ViewUtils.logClick(v)
        if (v?.id == R.id.btn_continue) {
            // The request is stored so that the warning dialog's retry repeats exactly this call.
            networkRunnable = Runnable { submitEmptyPreference() }.also { retryRunnable = it }
            networkRunnable.run()
        }
    }

    private fun submitEmptyPreference() {
        // Sends an empty string as the preference, and the reply for the setSolveVel api is
        // handled in handleSuccess.
        viewModel.setSolveVel(String())
    }

    override fun handleSuccess(networkState: NetworkState.Success) {
        // The full result is written only to the log file, pretty-printed, with nulls included and
        // HTML characters left unescaped.
        FileLogger.logToFileOnly(
            logTag,
            "callName:${networkState.api}, Response:${
                GsonBuilder().disableHtmlEscaping().serializeNulls()
                    .setPrettyPrinting().create().toJson(networkState.serviceResult)
            }"
        )
        // Only the setSolveVel endpoint is handled; successes from any other api are logged
        // and otherwise ignored.
        when (networkState.api) {
            "https://onboard.example/rider/setSolveVel" -> {
                // The cast assumes this api always returns a BaseResponse, and any other type
                // throws ClassCastException.
                val response = networkState.serviceResult as BaseResponse
                val responseState = response.response.toResponseState()
                // Only success and failure are handled; any other response state shows nothing.
                when (responseState) {
                    is ResponseStates.success -> {
                        val successDialog = successDialog
                        successDialog.show()
                        loadImageResource(
                            successDialog.findViewById<ImageView>(ViewIds.successIcon),
                            R.drawable.icon_thumbs_up
                        )
                        // The server's errordesc is shown as the message on both the success and
                        // the failure dialog.
                        successDialog.findViewById<RobotoMediumTextView>(ViewIds.successMessage).text =
                            response.errordesc
                        successDialog.findViewById<RobotoMediumButton>(ViewIds.successButton).text =
                            resources.getString(R.string.str_continue)
                        // The click listener is set again each time the dialog is shown, replacing
                        // any earlier one.
                        successDialog.findViewById<RobotoMediumButton>(ViewIds.successButton).setOnClickListener {
                            onContinueClicked(successDialog, it)
                        }
                    }
                    is ResponseStates.failure -> {
                        val networkErrorDialog = this.networkErrorDialog
                        networkErrorDialog.show()
                        loadImageResource(
                            networkErrorDialog.findViewById<ImageView>(ViewIds.failureIcon),
                            R.drawable.icon_thumbs_down
                        )
                        networkErrorDialog.findViewById<RobotoRegularTextView>(ViewIds.failureMessage).text =
                            response.errordesc
                        networkErrorDialog.findViewById<RobotoMediumButton>(ViewIds.failureButton).text =
                            resources.getString(R.string.ok)
                        networkErrorDialog.findViewById<RobotoMediumButton>(ViewIds.failureButton).setOnClickListener {
                            onOkClicked(networkErrorDialog, it)
                        }
                    }
                }
            }
        }
    }

    override fun handleNetworkException(networkState: NetworkState.NetworkException) {
        FileLogger.logToFileOnly(
            logTag,
            "callName:${networkState.api}, NetworkException: ${networkState.error}"
        )
        // Shown for a network exception from any api, not only setSolveVel.
        val warningDialog = warningDialog
        warningDialog.show()
        warningDialog.findViewById<RobotoMediumButton>(ViewIds.dismissButton)
            .setOnClickListener {
                dismissDialog(warningDialog, it)
            }
        warningDialog.findViewById<RobotoMediumButton>(ViewIds.retryButton)
            .setOnClickListener {
                dismissAndRetry(warningDialog, it)
            }
    }

    private fun onContinueClicked(successDialog: Dialog, view: View?) {
        // The event records the IS_FROM value this screen received.
        commonData.trackEvent(baseActivity,
            AppEvent.EVT_N_OBD_AREA_PREFERENCE.toString(),
            resources.getString(R.string.page_name_area_preference_fragment), isFrom,
            getString(R.string.area_preference_has_been_noted_and_continue_clicked))
        view?.let { hideKeyboard(it) }
        ViewUtils.logClick(view)
        successDialog.dismiss()
        // The onboarding steps screen is dismissed before the host is routed. The cast fails if
        // the host is not a LoginMainActivity.
        dismissFragment(OnboardingStepsFragment::class.java.simpleName)
        // The bundle carries a STATE of "11" and passes the same IS_FROM value on.
        val arguments = bundleOf("STATE" to "11", "IS_FROM" to isFrom)
        (baseActivity as LoginMainActivity).routeFromBundle(arguments)
    }

    /**
     * Only closes the dialog, which leaves this screen open so the user can press continue again.
     */
    private fun onOkClicked(failureDialog: Dialog, view: View?) {
        commonData.trackEvent(baseActivity,
            AppEvent.EVT_N_OBD_AREA_PREFERENCE.toString(),
            resources.getString(R.string.page_name_area_preference_fragment), isFrom,
            getString(R.string.area_preference_has_not_been_noted_and_ok_clicked))
        view?.let { hideKeyboard(it) }
        ViewUtils.logClick(view)
        failureDialog.dismiss()
    }

    private fun dismissDialog(warningDialog: Dialog, view: View?) {
        view?.let { hideKeyboard(it) }
        ViewUtils.logClick(view)
        warningDialog.dismiss()
    }

    private fun dismissAndRetry(warningDialog: Dialog, view: View?) {
        view?.let { hideKeyboard(it) }
        ViewUtils.logClick(view)
        warningDialog.dismiss()
        // Reruns the shared request, which may come from another instance if that one started a
        // request later.
        networkRunnable.run()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The retry request holds this fragment; it is dropped with it, unless another
        // instance has set its own since.
        if (retryRunnable != null && networkRunnable === retryRunnable) {
            // A no-op is assigned instead of clearing the field, so the lateinit stays initialised
            // and a later retry does nothing instead of throwing.
            networkRunnable = Runnable { }
        }
        retryRunnable = null
        super.onDestroy()
    }
}
