/*
 * Shows a list of onboarding steps fetched through the view model and sends each tapped step to
 * its screen. On start, postponeTransitionAndInit stores the steps request in the companion's
 * network_runnable and runs it. Results come back through onSuccessResult or onNetworkException,
 * and both resume the postponed enter transition. A steps response fills the adapter and may
 * replace state, which onStepClick then uses to choose bundles and targets; step "6" instead fires
 * the area request, whose response picks between two area screens. network_runnable is shared by
 * all instances and holds the last request started, so the retry button repeats that request, and
 * onDestroy swaps it for a no-op.
 */
package app.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.analytics.AppEvent
import app.solvevel.AreaNotServiceableFragment
import app.solvevel.SolveVelFragment
import app.databinding.StepsBaseBinding as OnboardingStepsFragmentBinding
import app.cyradex.CyraDexExampleFragment
import app.duty.ViewIds
import app.log.FileLogger
import app.calravio.CalraVioFragment
import app.onboarding.emergency.EmergencyContactFragment
import app.ui.util.hideKeyboard
import app.ui.util.loadImageResource
import app.ui.util.loadImageWithSpinner
import app.ui.util.nonBlankOrNull
import app.ui.util.toResponseState
import app.vehicle.VehicleInfoFragment
import com.google.gson.GsonBuilder
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.data.model.demandPlaning.SolveVelResponse
import com.pridatro.drarotro.data.model.onboardingSteps.response.GetOnBoardingStepsResponse
import com.pridatro.drarotro.data.model.onboardingSteps.response.OnboardStep
import com.pridatro.drarotro.ui.onboarding.onboardingSteps.OnBoardingStepsViewModel
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView
import app.ui.util.onViewClicked as trackClick

class OnboardingStepsFragment : BaseOnboardingFragment(),
    OnboardStepAdapter.StepClickListener {
    /**
     * The getter is renamed because the property's default JVM getter, getViewModel, would clash
     * with the getViewModel() override below.
     */
    @get:JvmName("viewModelDelegate") private val viewModel: OnBoardingStepsViewModel by viewModels()

    /**
     * Starts empty and is overwritten first from the STATE argument in readArguments, then by any
     * non-blank state in a steps response. onStepClick forwards it and branches on it for step
     * "5".
     */
    private var state: String? = ""
    /**
     * Origin value forwarded as IS_FROM in every bundle this fragment builds and in the step-click
     * analytics event.
     */
    private var isFrom: String? = ""
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Assigned in readArguments; a steps response handled before that would throw, because the
     * property is lateinit.
     */
    private lateinit var adapter: OnboardStepAdapter

    override fun getScreenName(): String = OnboardingStepsFragment::class.java.simpleName

    override fun onNetworkException(networkState: NetworkState.NetworkException) {
        // Resumes the transition postponed in postponeTransitionAndInit even on failure, so the
        // screen is not left waiting for a response that will not come.
        startPostponedEnterTransition()
        FileLogger.logToFileOnly(
            screenName,
            "callName:${networkState.api}, NetworkException: ${networkState.error}"
        )
        // Dismiss only closes the dialog. Retry closes it and reruns network_runnable, which
        // repeats whichever request was started last: the steps list or the area request.
        val alertDialogBuilder = warningDialog
        alertDialogBuilder.show()
        val dismiss = alertDialogBuilder.findViewById(ViewIds.dismissButton) as RobotoMediumButton
        dismiss.setOnClickListener {
            it?.hideKeyboard()
            it.trackClick()
            alertDialogBuilder.dismiss()
        }
        val retry = alertDialogBuilder.findViewById<RobotoMediumButton>(ViewIds.retryButton)
        retry.setOnClickListener {
            it?.hideKeyboard()
            it.trackClick()
            alertDialogBuilder.dismiss()
            network_runnable.run()
        }
    }

    override fun onSuccessResult(networkState: NetworkState.Success) {
        startPostponedEnterTransition()
        // The whole result is serialized into the file log with nulls kept and pretty printing on;
        // nothing here goes to the screen.
        FileLogger.logToFileOnly(
            screenName,
            "callName:${networkState.api}, Response:${
                GsonBuilder().disableHtmlEscaping().serializeNulls().setPrettyPrinting().create()
                    .toJson(networkState.serviceResult)
            }"
        )
        // Dispatches on the endpoint the request was made to; any other api value is logged and
        // otherwise ignored.
        when (networkState.api) {
            "https://onboard.example/rider/getOnboardSteps" -> {
                val onBoardingStepsResponse: GetOnBoardingStepsResponse =
                    networkState.serviceResult as GetOnBoardingStepsResponse

                when (val responseStatus = onBoardingStepsResponse.response.toResponseState()) {
                    is ResponseStates.success -> {

                        //get state config
                        val measurementConfigState =
                            onBoardingStepsResponse.state.nonBlankOrNull()
                        // A blank or missing state in the response keeps the earlier value, e.g.
                        // STATE "8" from the arguments survives a response carrying "".
                        if (measurementConfigState != null) {
                            state = measurementConfigState
                        }

                        //get illustration url
                        val illustrationUrl =
                            onBoardingStepsResponse.illustrationUrl.nonBlankOrNull()
                        if (illustrationUrl != null) {
                            // Loaded only for a non-blank URL; otherwise the image view is left as
                            // it was.
                            loadImageWithSpinner(getStepsBinding().illustrationImage, illustrationUrl)
                        }

                        //validate onboarding steps list
                        if (onBoardingStepsResponse.onboardSteps.isNotEmpty()) {
                            // An empty list skips submitList, so the adapter keeps whatever it
                            // showed before.
                            adapter.submitList(onBoardingStepsResponse.onboardSteps)
                        }
                    }

                    is ResponseStates.failure -> {

                        //get error desc
                        val networkErrorMessage =
                            onBoardingStepsResponse.errordesc.nonBlankOrNull()
                        // With a blank errordesc the failure is dropped silently: no dialog
                        // appears and the list is unchanged.
                        if (networkErrorMessage != null) {

                            //show error dialog
                            val alertDialogBuilder = networkErrorDialog
                            alertDialogBuilder.show()
                            val errorImage =
                                alertDialogBuilder.findViewById<ImageView>(ViewIds.errorImage)
                            loadImageResource(errorImage, R.drawable.icon_network_error)
                            val networkErrorInfo =
                                alertDialogBuilder.findViewById<RobotoMediumTextView>(ViewIds.errorInfoText)
                            networkErrorInfo.text = networkErrorMessage
                            val tryLater =
                                alertDialogBuilder.findViewById<RobotoMediumButton>(ViewIds.tryLaterButton)
                            // The try-later button is relabelled with the ok string and only
                            // dismisses the dialog; unlike the network error dialog, it offers no
                            // retry.
                            tryLater.text = resources.getString(R.string.ok)
                            tryLater.setOnClickListener {
                                it?.hideKeyboard()
                                it.trackClick()
                                alertDialogBuilder.dismiss()
                            }
                        }
                    }
                }
            }

            "https://onboard.example/rider/getSolveVel" -> {

                val solveVelResponse: SolveVelResponse =
                    networkState.serviceResult as SolveVelResponse

                //check if success
                when (val responseStatus = solveVelResponse.response.toResponseState()) {
                    is ResponseStates.success -> {
                        val hotSpotDetails = solveVelResponse.hotSpotDetails
                        val areaDetails = solveVelResponse.areaDetails
                        // Both lists must be non-empty; a null or empty hotSpotDetails or
                        // areaDetails counts as not serviceable even when the status is success.
                        if (hotSpotDetails.isNullOrEmpty() || areaDetails.isNullOrEmpty()) {
                            val bundle = bundleOf(
                                "IS_FROM" to isFrom
                            )
                            openFragment(
                                Pair(
                                    AreaNotServiceableFragment.newInstance(bundle),
                                    true
                                ), 2
                            )

                            //check if area is serviceable
                        } else {
                            // Only this branch hands the response on, under
                            // AREA_PREFERENCE_RESPONSE; the not-serviceable screens get IS_FROM
                            // alone.
                            val bundle = bundleOf(
                                "IS_FROM" to isFrom,
                                "AREA_PREFERENCE_RESPONSE" to solveVelResponse
                            )
                            openFragment(
                                Pair(
                                    SolveVelFragment.newInstance(bundle),
                                    true
                                ), 2
                            )
                        }
                    }

                    //if error, then open area not servicable screen
                    is ResponseStates.failure -> {
                        // A failure status leads to the same not-serviceable screen as an empty
                        // success, and errordesc is not shown.
                        val bundle = bundleOf(
                            "IS_FROM" to isFrom
                        )
                        openFragment(
                            Pair(
                                AreaNotServiceableFragment.newInstance(bundle),
                                true
                            ), 2
                        )
                    }
                }
            }
        }
    }

    override fun onClick(view: View?) {
        view?.hideKeyboard()
        view.trackClick()
        when (view?.id) {

        }
    }

    /**
     * Casts the base class binding to this screen's binding type; every view access in this
     * fragment goes through it.
     */
    fun getStepsBinding(): OnboardingStepsFragmentBinding =
        binding as OnboardingStepsFragmentBinding
    override fun getViewModel(): OnBoardingStepsViewModel = viewModel
    override fun readArguments(bundle: Bundle?) {
        // Reads from the fragment arguments, not the bundle parameter. Without arguments, state
        // and isFrom keep their initial empty strings; a missing key sets them to null.
        arguments?.let { args ->
            state = args.getString("STATE")
            isFrom = args.getString("IS_FROM")
        }
        FileLogger.logToFileOnly(screenName, "isFrom: $isFrom")
        // The adapter gets this fragment as its click listener, so step taps arrive in
        // onStepClick.
        adapter = OnboardStepAdapter(this)
        getStepsBinding().stepsRecyclerView.adapter = adapter
    }

    override fun postponeTransitionAndInit() {
        postponeEnterTransition()
        // Stored before running, so a retry from the network error dialog repeats the steps
        // request.
        Launcher.network_runnable = Runnable {
            viewModel.callGetOnBoardStepsApi()
        }
        Launcher.network_runnable.run()
        getStepsBinding().rootLayout.setOnClickListener(null)
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun getLayoutRes(): Int = R.layout.onboarding_steps_fragment
    override fun onTripleResult(triple: Triple<String, Pair<Runnable, Runnable>, String>) {}
    override fun onPairResult(pair: Pair<Intent?, Boolean>) {}

    companion object Launcher {
        /**
         * Held on the companion, so it is shared by all instances; it is what the retry button
         * runs.
         */
        lateinit var network_runnable: Runnable

        /**
         * @param bundle: bundle object
         * @return new instance of [OnboardingStepsFragment]
         */
        fun newInstance(bundle: Bundle): OnboardingStepsFragment =
            OnboardingStepsFragment().apply {
                arguments = bundle
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped together with the view, so cached View objects do not outlive it.
        clearViewCache()
    }

    override fun onDestroy() {
        // Replaced with an empty runnable so a later retry does not call into this destroyed
        // fragment's view model.
        network_runnable = Runnable {}
        super.onDestroy()
    }

    override fun onStepClick(onBoardStep: OnboardStep) {
        // Logs the step title followed by the start-clicked text, with isFrom as a parameter,
        // before any navigation, so even a moduleId with no branch is recorded.
        commonData.logEvent(
            baseActivity,
            AppEvent.EVT_N_OBD_STEPS.toString(),
            resources.getString(R.string.page_name_on_boarding_steps_fragment),
            isFrom,
            "${onBoardStep.moduleTitle} ${getString(R.string.start_clicked)}"
        )
        // Steps "1" to "3" open the same example screen and differ only in PHOTO_CODE: "1" sends
        // 1, "2" sends 2 and "3" sends 4. A moduleId not listed here opens nothing.
        when (onBoardStep.moduleId) {
            "1" -> {
                openFragment(
                    Pair(
                        CyraDexExampleFragment.newInstance(
                            bundleOf(
                                "IS_FROM" to isFrom,
                                "STATE" to state,
                                "PHOTO_CODE" to 1
                            )
                        ), true
                    ), 2
                )
            }
            "2" -> {
                openFragment(
                    Pair(
                        CyraDexExampleFragment.newInstance(
                            bundleOf(
                                "IS_FROM" to isFrom,
                                "STATE" to state,
                                "PHOTO_CODE" to 2
                            )
                        ), true
                    ), 2
                )
            }
            "3" -> {
                openFragment(
                    Pair(
                        CyraDexExampleFragment.newInstance(
                            bundleOf(
                                "IS_FROM" to isFrom,
                                "STATE" to state,
                                "PHOTO_CODE" to 4
                            )
                        ), true
                    ), 2
                )
            }
            "4" -> openFragment(
                Pair(
                    CalraVioFragment.newInstance(
                        bundleOf(
                            "IS_FROM" to isFrom
                        )
                    ), true
                ), 2
            )
            "5" -> {
                // Step "5" depends on state: "8" opens vehicle info, "9" opens the example screen
                // with STATE fixed to "9" and PHOTO_CODE 5, and any other value, null included,
                // opens nothing.
                if (state == "8") {
                    openFragment(
                        Pair(
                            VehicleInfoFragment.newInstance(
                                bundleOf(
                                    "IS_FROM" to isFrom
                                )
                            ), true
                        ), 2
                    )
                } else if (state == "9") {
                    openFragment(
                        Pair(
                            CyraDexExampleFragment.newInstance(
                                bundleOf(
                                    "IS_FROM" to isFrom,
                                    "STATE" to "9",
                                    "PHOTO_CODE" to 5
                                )
                            ), true
                        ), 2
                    )
                }
            }
            "6" -> {
                // The area request is stored first, so a network error on it retries the area
                // request rather than the steps list; its result is handled in the area branch of
                // onSuccessResult.
                network_runnable = Runnable {
                    viewModel.getSolveVel()
                }
                network_runnable.run()
            }
            "7" -> {
                openFragment(
                    Pair(
                        EmergencyContactFragment.newInstance(
                            bundleOf(
                                "IS_FROM" to isFrom
                            )
                        ), true
                    ), 2
                )
            }
        }
    }
}
