/*
 * Shows a help screen that lists statutory instructions in a two-column grid and turns each one
 * into a guided tour of another feature. The list is fetched through HelpViewModel when the screen
 * opens and again from the refresh icon. Results arrive later in onNetworkSuccess, which branches
 * on the api name: "statutoryInstruction" fills the grid, and "myBankDetails" opens account
 * verification. Tapping an instruction opens a dialog through showInstructionDialog. Its tour
 * choice ends in onTakeTourClicked, which sets first-time-use flags in sharedPreferenceHelper and
 * then opens a screen, requests bank details or closes this one.
 */
package com.pridatro.drarotro.help.activity

import adapter.StatutoryInstructionAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.GsonBuilder
import com.pridatro.drarotro.cms.activity.CmsDepositsActivity as DepositsActivity
import com.pridatro.drarotro.Activity.NotificationActivity as NotificationModuleActivity
import com.pridatro.drarotro.Grievance.GrievanceActivities.GrievanceMainActivity
import com.pridatro.drarotro.NewPayoutModule.Activities.NewPayoutLandingActivity
import com.pridatro.drarotro.PayoutModule.Activities.VerifyAccountNumberActivity
import com.pridatro.drarotro.R
import com.pridatro.drarotro.ReferralClasses.ReferralActivity
import com.pridatro.drarotro.data.model.ActivityState
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.help.model.MyBankDetailsResponse
import com.pridatro.drarotro.help.model.StatutoryInstruction
import com.pridatro.drarotro.help.model.StatutoryInstructionResponse
import com.pridatro.drarotro.help.viewModel.HelpViewModel
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView
import app.common.AppCommon
import app.databinding.RecyclerDividerBinding
import app.device.UserSession
import app.log.FileLogger
import ui.debounceClickAbove200ms
import app.ui.util.setGone
import app.ui.util.setVisible
import app.ui.util.nonBlankOrNull
import app.ui.util.showToast as showMessage
import app.ui.util.toResponseState

/**
 * Implements the adapter's click listener so the grid can call back into showInstructionDialog and
 * onTakeTourClicked; each toolbar tap is routed through onClick.
 */
class HelpActivity : BaseBindingActivity(), StatutoryInstructionAdapter.StatutoryInstructionClickListener {

    private val helpViewModel: HelpViewModel by viewModels()
    /**
     * Casts on every access, so it relies on the base class having inflated help_activity into a
     * RecyclerDividerBinding.
     */
    val binding: RecyclerDividerBinding
        get() = viewDataBinding as RecyclerDividerBinding
    /**
     * Assigned only when a "statutoryInstruction" success carries non-empty data, and a new
     * instance replaces the old one on each such refresh; the dialog's tour button reads it.
     */
    lateinit var statutoryInstructionAdapter: StatutoryInstructionAdapter

    override fun getLayoutResId(): Int = R.layout.help_activity

    /**
     * Calling this throws NotImplementedError, so this screen supplies no fragment container id.
     */
    override fun getContainerId(): Int = throw NotImplementedError()

    override val logTag: String get() = HelpActivity::class.java.simpleName

    override fun getViewModel(): HelpViewModel = helpViewModel

    /**
     * The toolbar is set up and wired before the fetch; the list itself appears only once the
     * response reaches onNetworkSuccess.
     */
    override fun onInitView(savedInstanceState: Bundle?) {
        setupToolbar()
        setupToolbarListeners()
        getViewModel().fetchStatutoryInstruction()
    }

    protected fun setupToolbar() {
        // Sets the title text and reveals the refresh icon, which is wired to onClick in
        // setupToolbarListeners.
        binding.toolBar.findViewById<RobotoMediumTextView>(R.id.textViewHeaderTop).text = "Help"
        val imageViewRefreshIcon = binding.toolBar.findViewById<ImageView>(R.id.imageViewRefreshIcon)
        imageViewRefreshIcon.setVisible()
    }

    override fun onClick(v: View?) {
        // Debounces the tapped view before dispatching on its id; a null view matches no branch.
        v.debounceClickAbove200ms()
        when (v?.id) {
            R.id.imageViewBackButton -> onBackPressed()
            // Refresh repeats the initial fetch, and a non-empty success rebuilds the adapter
            // rather than updating it.
            R.id.imageViewRefreshIcon -> getViewModel().fetchStatutoryInstruction()
        }
    }

    /**
     * Logs the failed call, then offers Cancel or Retry; Retry passes the same api name to
     * retryApi, so a repeated failure shows the dialog again.
     */
    override fun onNetworkException(networkExceptionState: NetworkState.NetworkException) {
        FileLogger.logToFileOnly(
            logTag,
            "callName:${networkExceptionState.api}, NetworkException: ${networkExceptionState.error}"
        )
        val alertDialogOverlay = getAlertDialogOverlay()
        alertDialogOverlay.show()
        alertDialogOverlay.findViewById<RobotoMediumButton>(R.id.buttonAlertOverlayCancel).setOnClickListener {
            alertDialogOverlay.dismiss()
        }
        alertDialogOverlay.findViewById<RobotoMediumButton>(R.id.buttonAlertOverlayRetry).setOnClickListener {
            alertDialogOverlay.dismiss()
            retryApi(networkExceptionState.api)
        }
    }

    override fun onNetworkSuccess(successNetworkState: NetworkState.Success) {
        // Logging sits in its own try block so a serialization error is only logged and the
        // response is still handled below.
        try {
            // serializeNulls keeps null fields in the logged JSON, and disableHtmlEscaping writes
            // characters such as < and = as they are.
            val gson = GsonBuilder()
                .disableHtmlEscaping()
                .serializeNulls()
                .create()
            FileLogger.logToFileOnly(
                logTag,
                "callName:${successNetworkState.api}, " +
                    "Response:${gson.toJson(successNetworkState.serviceResult)}"
            )
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "handleNetworkSuccess: $e")
        }

        // These api names must match the strings in retryApi; an unmatched name is logged above
        // and otherwise ignored.
        when (successNetworkState.api) {
            "statutoryInstruction" -> {
                // The cast assumes this api name always carries a StatutoryInstructionResponse;
                // any other type throws ClassCastException here.
                val statutoryInstructionResponse = successNetworkState.serviceResult as StatutoryInstructionResponse
                when (statutoryInstructionResponse.response.toResponseState()) {
                    is ResponseStates.success -> {
                        // An empty list leaves the grid as it was, so an earlier adapter, if any,
                        // stays on screen.
                        if (statutoryInstructionResponse.data.isNotEmpty()) {
                            val gridLayoutManager = GridLayoutManager(this, 2)
                            binding.recyclerView.layoutManager = gridLayoutManager
                            statutoryInstructionAdapter =
                                StatutoryInstructionAdapter(
                                    statutoryInstructionResponse.data,
                                    this
                                )
                            binding.recyclerView.adapter = statutoryInstructionAdapter
                        }
                    }
                    is ResponseStates.failure -> {
                        // A null or blank error code shows nothing; code 310 logs out and finishes
                        // this screen in the callback, and any other code shows errordesc.
                        statutoryInstructionResponse.error.nonBlankOrNull()?.let { error ->
                            when (error) {
                                AppCommon.statusCode310 -> getViewModel().logoutUser { finish() }
                                else -> {
                                    showMessage(statutoryInstructionResponse.errordesc)
                                }
                            }
                        }
                    }
                }
            }
            "myBankDetails" -> {
                // Reached only after the accountVerifyKey tour calls fetchMyBankDetails, so the
                // navigation below completes that tour asynchronously.
                val myBankDetailsResponce = successNetworkState.serviceResult as MyBankDetailsResponse
                when (myBankDetailsResponce.response.toResponseState()) {
                    is ResponseStates.success -> {
                        // verificationStatus is stringified before the blank check. A null value
                        // stays null and is skipped.
                        myBankDetailsResponce.myBankDetails.verificationStatus?.toString()
                            ?.nonBlankOrNull()?.let {
                                // The status is stored before the verification screen starts, so
                                // it is already saved when that screen opens.
                                sharedPreferenceHelper.setPayoutVerificationStatus(this, it)
                                startNewActivity(
                                    ActivityState.Explicit(
                                        VerifyAccountNumberActivity::class,
                                        Bundle().apply {
                                            // The extra keys "Acitivity" and "RiderId" are kept as
                                            // spelled; the receiving screen must read the same
                                            // strings.
                                            putString("Acitivity", AppCommon.helpActivity)
                                            putString(
                                                "RiderId",
                                                UserSession.getInstance().getUserName(this@HelpActivity)
                                            )
                                        },
                                        false,
                                        null,
                                        Pair(R.anim.push_up_in, R.anim.push_up_out),
                                        null
                                    )
                                )
                            }
                    }
                    is ResponseStates.failure -> {
                        // Same failure rule as the instruction list: code 310 logs out and
                        // finishes, while other non-blank codes show errordesc.
                        myBankDetailsResponce.error.nonBlankOrNull()?.let { error ->
                            when (error) {
                                AppCommon.statusCode310 -> getViewModel().logoutUser { finish() }
                                else -> {
                                    showMessage(myBankDetailsResponce.errordesc)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Re-issues only the two calls this screen makes; any other api name does nothing.
     */
    private fun retryApi(api: String) {
        if (api == "statutoryInstruction")
            getViewModel().fetchStatutoryInstruction()
        else if (api == "myBankDetails")
            getViewModel().fetchMyBankDetails()
    }

    /**
     * A null or blank slug, or one matching none of the keys below, does nothing. Each matched
     * case sets its flags to 1 before it navigates, fetches or finishes.
     */
    override fun onTakeTourClicked(statutoryInstruction: StatutoryInstruction) {
        statutoryInstruction.slug.nonBlankOrNull()?.let { slug ->
            when (slug) {
                AppCommon.referAFriendKey -> {
                    sharedPreferenceHelper.setFtueReferralOn(this, 1)
                    startNewActivity(
                        ActivityState.Explicit(
                            ReferralActivity::class,
                            null,
                            false,
                            null,
                            Pair(R.anim.push_up_in, R.anim.push_up_out),
                            null
                        )
                    )
                }
                AppCommon.grievancesKey -> {
                    // Both grievance page flags are set, so the tour can cover page one and page
                    // two.
                    sharedPreferenceHelper.setFtueGrievancesPageTwoOn(this, 1)
                    sharedPreferenceHelper.setFtueGrievancesPageOneOn(this, 1)
                    startNewActivity(
                        ActivityState.Explicit(
                            GrievanceMainActivity::class,
                            null,
                            false,
                            null,
                            Pair(R.anim.push_up_in, R.anim.push_up_out),
                            null
                        )
                    )
                }
                // Starts no screen here; VerifyAccountNumberActivity opens from the
                // "myBankDetails" branch of onNetworkSuccess once the response succeeds.
                AppCommon.accountVerifyKey -> {
                    sharedPreferenceHelper.setFtueVerifyAccountOn(this, 1)
                    getViewModel().fetchMyBankDetails()
                }
                AppCommon.payoutKey -> {
                    sharedPreferenceHelper.setFtuePayoutOn(this, 1)
                    startNewActivity(
                        ActivityState.Explicit(
                            NewPayoutLandingActivity::class,
                            null,
                            false,
                            null,
                            Pair(R.anim.push_up_in, R.anim.push_up_out),
                            null
                        )
                    )
                }
                AppCommon.depositKey -> {
                    // The deposit case sets the same payout flag as the payout case before opening
                    // DepositsActivity.
                    sharedPreferenceHelper.setFtuePayoutOn(this, 1)
                    startNewActivity(
                        ActivityState.Explicit(
                            DepositsActivity::class,
                            null,
                            false,
                            null,
                            Pair(R.anim.push_up_in, R.anim.push_up_out),
                            null
                        )
                    )
                }
                AppCommon.notificationKey -> {
                    // The notification case also sets the payout flag before opening its screen.
                    sharedPreferenceHelper.setFtuePayoutOn(this, 1)
                    startNewActivity(
                        ActivityState.Explicit(
                            NotificationModuleActivity::class,
                            null,
                            false,
                            null,
                            Pair(R.anim.push_up_in, R.anim.push_up_out),
                            null
                        )
                    )
                }
                AppCommon.getMoreOrderKey -> {
                    // Region codes "1" and "3" take the express path, as does a missing code; any
                    // other code sets the three non-express flags. For example, region "2" sets
                    // setFtueGetOrderNonExpressOn, setFtueNonExpOneOn and setFtueNonExpTwoOn.
                    if (sharedPreferenceHelper.getRegionCode() != null) {
                        if (sharedPreferenceHelper.getRegionCode() == "1" ||
                            sharedPreferenceHelper.getRegionCode() == "3"
                        ) {
                            sharedPreferenceHelper.isFtueGetOrderExpressOn(this, 1)
                        } else {
                            sharedPreferenceHelper.setFtueGetOrderNonExpressOn(this, 1)
                            sharedPreferenceHelper.setFtueNonExpOneOn(this, 1)
                            sharedPreferenceHelper.setFtueNonExpTwoOn(this, 1)
                        }
                    } else {
                        sharedPreferenceHelper.isFtueGetOrderExpressOn(this, 1)
                    }
                    // Writes the flag "1" under this key through the view model's preferences
                    // helper, then finish() closes this screen rather than starting a new one.
                    getViewModel().preferencesHelper.writeStringToSharedPreference("playFtueGetMoreOrderExplicitly", "1")
                    finish()
                }
                AppCommon.getStuckOrdersKey -> {
                    sharedPreferenceHelper.setFtueGetStuckOrderOn(this, 1)
                    // Like the get-more-orders case, this stores a string flag and then closes the
                    // screen instead of navigating.
                    getViewModel().preferencesHelper.writeStringToSharedPreference("playFtueGetStuckOrderExplicitly", "1")
                    finish()
                }
            }
        }
    }

    /**
     * Reuses the shared error overlay as an instruction dialog. The primary button becomes the
     * tour action and the secondary becomes OK.
     */
    override fun showInstructionDialog(statutoryInstruction: StatutoryInstruction, textViewTitleHelp: View?) {
        val errorDialogOverlay = getErrorDialogOverlay()
        errorDialogOverlay.show()

        errorDialogOverlay.findViewById<RobotoMediumButton>(R.id.btn_show_details_ok).text = "TAKE A TOUR"
        errorDialogOverlay.findViewById<RobotoMediumButton>(R.id.buttonErrorOverlaySecondary).text = "OK"

        // A null or blank title or instruction text leaves the overlay's current text unchanged.
        statutoryInstruction.title.nonBlankOrNull()?.let {
            errorDialogOverlay.findViewById<RobotoMediumTextView>(R.id.textViewErrorOverlayTitle).text = it
        }

        statutoryInstruction.inst.nonBlankOrNull()?.let {
            errorDialogOverlay.findViewById<RobotoMediumTextView>(R.id.textViewErrorOverlayContent).text = it
        }

        // Only the value "1" shows the video button, and any other value hides it; the tour button
        // below follows the same rule with showFTUE.
        if (statutoryInstruction.showVideo.equals("1", true)) {
            errorDialogOverlay.findViewById<RobotoMediumButton>(R.id.btn_show_details_play_video).setVisible()
        } else {
            errorDialogOverlay.findViewById<RobotoMediumButton>(R.id.btn_show_details_play_video).setGone()
        }
        if (statutoryInstruction.showFTUE.equals("1", true)) {
            errorDialogOverlay.findViewById<RobotoMediumButton>(R.id.btn_show_details_ok).setVisible()
        } else {
            errorDialogOverlay.findViewById<RobotoMediumButton>(R.id.btn_show_details_ok).setGone()
        }

        // The tapped title is shaded rounded_grey_3 while the dialog is open, and each of the
        // three buttons restores rounded_grey_2 before dismissing.
        textViewTitleHelp?.setBackgroundResource(R.drawable.rounded_grey_3)

        errorDialogOverlay.findViewById<RobotoMediumButton>(R.id.btn_show_details_ok)
            .setOnClickListener {
                it.debounceClickAbove200ms()
                textViewTitleHelp?.setBackgroundResource(R.drawable.rounded_grey_2)
                // Hands the instruction back to the adapter with true; this needs
                // statutoryInstructionAdapter to be assigned, which holds once the grid has been
                // filled.
                statutoryInstructionAdapter.handleInstructionClick(statutoryInstruction, true, textViewTitleHelp)
                errorDialogOverlay.dismiss()
            }

        errorDialogOverlay.findViewById<RobotoMediumButton>(R.id.btn_show_details_play_video)
            .setOnClickListener {
                it.debounceClickAbove200ms()
                textViewTitleHelp?.setBackgroundResource(R.drawable.rounded_grey_2)
                // Opens videoURL with ACTION_VIEW, so the system picks an app that can handle the
                // link.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(statutoryInstruction.videoURL)))
                errorDialogOverlay.dismiss()
            }
        errorDialogOverlay.findViewById<RobotoMediumButton>(R.id.buttonErrorOverlaySecondary)
            .setOnClickListener {
                it.debounceClickAbove200ms()
                textViewTitleHelp?.setBackgroundResource(R.drawable.rounded_grey_2)
                errorDialogOverlay.dismiss()
            }
    }

    /**
     * Left empty, so service state changes have no effect on this screen.
     */
    override fun handleServiceState(serviceStatePair: Pair<Intent, Boolean>) {
    }

    /**
     * Left empty, so dialog fragment states are ignored here.
     */
    override fun handleDialogFragmentState(dialogFragmentStateTriple: Triple<String, Pair<Runnable, Runnable>, String>) {
    }

    /**
     * Both toolbar icons use this activity as their listener, so their taps are handled in onClick
     * by view id.
     */
    private fun setupToolbarListeners() {
        binding.toolBar.findViewById<ImageView>(R.id.imageViewBackButton).setOnClickListener(this)
        binding.toolBar.findViewById<ImageView>(R.id.imageViewRefreshIcon).setOnClickListener(this)
    }
}
