/*
 * Shows the rider's profile as a one-row list and sends taps on it to the screens that edit each
 * part. setupView reads IS_FROM into the shared sourceFrom, sets the proceed button text and
 * starts the profile fetch through network_runnable. handleSuccess receives the base class's
 * network results and dispatches on the API string: it either fills the list through
 * handleProfileResponse or chooses between the area screens for a getSolveVel result. The adapter
 * calls back into onProfileClicked and onDocumentClicked, which log an analytics event and open
 * the next fragment with sourceFrom passed on as IS_FROM. network_runnable holds the last request
 * started here, so the retry button repeats it.
 */
package app.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AppEvent
import app.solvevel.AreaNotServiceableFragment
import app.solvevel.SolveVelFragment
import app.databinding.ProfileBinding3
import app.cyradex.CyraDexExampleFragment
import app.log.FileLogger
import app.calravio.CalraVioFragment
import app.onboarding.emergency.EmergencyContactFragment
import errors.ViewUtils.handleClick
import app.ui.util.hideKeyboard
import app.ui.util.isMeaningful
import app.ui.util.loadImageResource
import app.ui.util.nonBlankOrNull
import app.ui.util.toResponseState
import app.vehicle.VehicleInfoFragment
import com.google.gson.GsonBuilder
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.data.model.demandPlaning.SolveVelResponse
import com.pridatro.drarotro.data.model.fetchProfile.Documents
import com.pridatro.drarotro.data.model.fetchProfile.Profile
import com.pridatro.drarotro.data.model.fetchProfile.ProfileResponse
import com.pridatro.drarotro.ui.onboarding.fetchProfile.ProfileViewModel
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivity
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView

/**
 * Implements ProfileActionListener so that ProfileAdapter's row can report profile-picture and
 * document taps back to this fragment.
 */
class ProfileFragment : BaseHiltFragment<ProfileBinding3>(), ProfileAdapter.ProfileActionListener {

    /**
     * The JvmName keeps the property's generated getter from clashing on the JVM with the
     * getViewModel() override below.
     */
    @get:JvmName("viewModelDelegate") private val viewModel: ProfileViewModel by viewModels()
    override fun getViewModel() = viewModel

    /**
     * Assigned in setupView before any network error can occur. Module "6" in onDocumentClicked
     * replaces it, so after that a retry repeats getSolveVel rather than fetchProfile.
     */
    lateinit var network_runnable: Runnable

    companion object {
        /**
         * Kept in the companion, so one value is shared by every instance of this fragment and
         * outlives any single instance.
         */
        private var sourceFrom: String? = ""
        /**
         * The bundle is expected to carry IS_FROM, which setupView reads.
         */
        fun newInstance(bundle: Bundle): ProfileFragment {
            val obj = ProfileFragment()
            obj.arguments = bundle
            return obj
        }
    }

    override fun getLayoutResId(): Int = R.layout.profile_recyclerview

    override fun setupObservers() {
        binding.mainContainer.setOnClickListener(null)
        binding.proceedButton.setOnClickListener(this)
    }

    override fun setupView(savedInstanceState: Bundle?) {
        // If there are no arguments, sourceFrom keeps whatever value an earlier instance left in
        // the shared field.
        arguments?.let {

            sourceFrom = it.getString("IS_FROM")

        }
        // The null check short-circuits before contains, so the !! never sees null. For example,
        // null, "" and "ONBOARD_STEP" all become "PROFILE", while "CHECK_IN" stays unchanged.
        if (sourceFrom.isNullOrEmpty() || sourceFrom?.contains("ONBOARD")!!) {
            sourceFrom = "PROFILE"
        }

        // The button label matches onClick: CHECK_IN and RIDER_MAIN finish with "done", and every
        // other source continues to the main app.
        when (sourceFrom) {
            "CHECK_IN",
            "RIDER_MAIN" -> {
                binding.proceedButton.text = resources.getString(R.string.done)
            }
            else -> {
                binding.proceedButton.text = resources.getString(R.string.continue_to_main_app)
            }
        }


        // Stored rather than called directly, so the retry button in handleNetworkException can
        // repeat the same request.
        network_runnable = Runnable { viewModel.fetchProfile() }
        network_runnable.run()
    }

    /**
     * Logs the failed call to file, then offers a dismiss button or a retry button on the base
     * class's warning dialog.
     */
    override fun handleNetworkException(networkState: NetworkState.NetworkException) {
        FileLogger.logToFileOnly(
            logTag,
            "callName:" + networkState.api + ", " + "NetworkException: " + networkState.error
        )
        val retryDialog = warningDialog
        retryDialog.show()
        val dismissButton = retryDialog.findViewById<RobotoMediumButton>(R.id.btn_cancel)
        dismissButton.setOnClickListener { v ->
            v?.let { hideKeyboard(it) }
            handleClick(v)
            retryDialog.dismiss()
        }

        val retryButton = retryDialog.findViewById<RobotoMediumButton>(R.id.btn_retry)
        retryButton.setOnClickListener { v ->
            v?.let { hideKeyboard(it) }
            handleClick(v)
            retryDialog.dismiss()
            // Runs whichever request network_runnable last held, either fetchProfile or
            // getSolveVel.
            network_runnable.run()
        }

    }

    override fun getLogTag(): String =
        ProfileFragment::class.java.simpleName

    /**
     * Left empty, so alert requests from the base class show nothing on this screen.
     */
    override fun showAlertDialog(alertData: Triple<String, Pair<Runnable, Runnable>, String>) {

    }

    /**
     * Left empty, so service start requests are ignored here.
     */
    override fun startService2(service: Pair<Intent, Boolean>) {

    }

    /**
     * Every success is logged as pretty-printed JSON, with nulls included and no HTML escaping,
     * before it is dispatched.
     */
    override fun handleSuccess(networkState: NetworkState.Success) {
        FileLogger.logToFileOnly(
            logTag, "callName:" + networkState.api + ", " + "Response:" +
                    GsonBuilder().disableHtmlEscaping().serializeNulls().setPrettyPrinting()
                        .create().toJson(networkState.serviceResult)
        )

        // Each branch casts serviceResult to the type its API returns; a result of another type
        // would throw ClassCastException. Results from any other API are only logged.
        when (networkState.api) {
            "https://onboard.example/rider/fetchProfile" -> {
                handleProfileResponse(networkState.serviceResult as ProfileResponse)
            }
            "https://onboard.example/rider/getSolveVel" -> {
                val response = networkState.serviceResult as SolveVelResponse
                when (response.response.toResponseState()) {
                    is ResponseStates.success -> {

                        // A success still counts as not serviceable when either the hotspot list
                        // or the area list is null or empty. Only when both are non-empty does
                        // SolveVelFragment open, with the whole response passed as a parcelable.
                        if (response.hotSpotDetails.isNullOrEmpty() || response.areaDetails.isNullOrEmpty()) {
                            val bundle = Bundle()
                            bundle.putString("IS_FROM", sourceFrom)
                            val fragment = AreaNotServiceableFragment.newInstance(bundle)
                            openFragment(Pair(fragment, true), 2)
                        } else {

                            val solveVelFragment =
                                SolveVelFragment.newInstance(Bundle().apply {
                                    putString("IS_FROM", sourceFrom)
                                    putParcelable("AREA_PREFERENCE_RESPONSE", response)
                                })
                            openFragment(Pair(solveVelFragment, true), 2)

                        }
                    }

                    is ResponseStates.failure -> {
                        // A failed getSolveVel leads to the same not-serviceable screen as an
                        // empty result.
                        val bundle = Bundle()
                        bundle.putString("IS_FROM", sourceFrom)
                        val fragment = AreaNotServiceableFragment.newInstance(bundle)
                        openFragment(Pair(fragment, true), 2)
                    }
                }
            }

        }


    }


    /**
     * A failure in analytics logging is caught and printed, so it cannot stop the navigation
     * below.
     */
    override fun onProfileClicked(profile: Profile) {
        try {
            viewModel.dataManager.commonData.logFirebaseEvent(
                viewModel.dataManager.context,
                AppEvent.EVT_N_OBD_PROFILE_PG_CNGE_PROFILE_PIC.ordinal.toString(),
                AppEvent.EVT_N_OBD_PROFILE_PG_CNGE_PROFILE_PIC.toString()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Only a profile without a meaningful image opens the photo screen, with the same STATE 4
        // and PHOTO_CODE 1 bundle as document module "1". When an image is present, the tap is
        // only logged.
        if (!isMeaningful(profile.image)) {
            val bundle = Bundle()
            bundle.putString("IS_FROM", sourceFrom)
            bundle.putString("STATE", 4.toString())
            bundle.putInt("PHOTO_CODE", 1)
            val fragment = CyraDexExampleFragment.newInstance(bundle)
            openFragment(Pair(fragment, true), 2)
        }
    }

    override fun onClick(view: View?) {
        view?.let { hideKeyboard(it) }
        handleClick(view)

        // Only clicks on the btn_proceed id do anything beyond hiding the keyboard and
        // handleClick.
        when (view?.id) {
            R.id.btn_proceed -> {
                try {
                    commonData.logAnalyticsEvent(
                        baseActivity,
                        AppEvent.EVT_N_OBD_PROFILE_PAGE_REDIRECT_BTN.toString(),
                        resources.getString(R.string.page_name_profile_fragment),
                        sourceFrom,
                        resources.getString(R.string.event_description_continue_to_main_app)
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                // CHECK_IN and RIDER_MAIN hand control to the view model. Every other source
                // assumes the host activity is LoginMainActivity; the cast throws otherwise.
                when (sourceFrom) {
                    "CHECK_IN",
                    "RIDER_MAIN" -> {
                        viewModel.postEmptyActivityState()
                    }
                    else -> {
                        (baseActivity as LoginMainActivity).onBackPressed()
                    }
                }
            }
        }
    }

    /**
     * Both a success and the error code "410" show the list. Any other code shows a dialog only if
     * errordesc is non-blank, and a null or blank error code changes nothing on screen.
     */
    private fun handleProfileResponse(response: ProfileResponse) {
        when (response.response.toResponseState()) {

            is ResponseStates.success -> {

                binding.profileRecyclerView.visibility = View.VISIBLE
                binding.proceedButton.visibility = View.VISIBLE

                // The adapter gets a one-element list holding the whole response, so the list
                // always shows a single row.
                val adapter = ProfileAdapter(
                    listOf(response),
                    this
                )

                binding.profileRecyclerView.layoutManager =
                    LinearLayoutManager(
                        baseActivity,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                binding.profileRecyclerView.adapter = adapter
                // With nested scrolling disabled, the list does not scroll on its own inside its
                // parent.
                binding.profileRecyclerView.isNestedScrollingEnabled = false

                adapter.notifyDataSetChanged()
            }
            is ResponseStates.failure -> {
                val errorCode = response.error.nonBlankOrNull()

                /*get the ERROR CODE FROM RESPONSE*/
                errorCode?.let {
                    // Error "410" renders exactly like a success, including the proceed button.
                    when (it) {

                        "410" -> {
                            binding.profileRecyclerView.visibility = View.VISIBLE
                            binding.proceedButton.visibility = View.VISIBLE

                            val adapter = ProfileAdapter(
                                listOf(response),
                                this
                            )

                            binding.profileRecyclerView.layoutManager =
                                LinearLayoutManager(
                                    baseActivity,
                                    LinearLayoutManager.VERTICAL,
                                    false
                                )
                            binding.profileRecyclerView.adapter = adapter
                            binding.profileRecyclerView.isNestedScrollingEnabled = false

                            adapter.notifyDataSetChanged()
                        }
                        else -> {
                            /*display the error dialog*/

                            val errorDescription = response.errordesc.nonBlankOrNull()
                            // With a blank description no dialog is shown and the screen stays as
                            // it was.
                            errorDescription?.let {


                                val retryDialog = networkErrorDialog
                                retryDialog.show()

                                val icon = retryDialog.findViewById<ImageView>(R.id.iv_failure_illustration)
                                loadImageResource(icon, R.drawable.icon_network_error)

                                val messageText =
                                    retryDialog.findViewById<RobotoRegularTextView>(R.id.tv_failure_description)
                                messageText.text = errorDescription

                                val backButton = retryDialog.findViewById<RobotoMediumButton>(R.id.btn_failure_action)
                                backButton.setOnClickListener { v ->


                                    v?.let { hideKeyboard(it) }
                                    handleClick(v)


                                    // The dialog is dismissed before the back press, so it is not
                                    // left attached while the host activity pops back.
                                    retryDialog.dismiss()
                                    (baseActivity as LoginMainActivity).onBackPressed()
                                }
                            }

                        }


                    }
                }
            }

        }

    }

    /**
     * Logs a screen view every time the fragment resumes, not only on first display.
     */
    override fun onResume() {
        super.onResume()
        commonData.logScreenView(
            baseActivity,
            resources.getString(R.string.page_name_profile_fragment)
        )
    }

    /**
     * The analytics description joins the document title with the "change" and "clicked" strings,
     * separated by spaces.
     */
    override fun onDocumentClicked(documents: Documents) {

        try {
            viewModel.dataManager.commonData.logAnalyticsEvent(
                viewModel.dataManager.context,
                AppEvent.EVT_N_OBD_CHANGE_DOCUMENT_DETAILS.toString(),
                baseActivity.getString(R.string.page_name_profile_fragment),
                sourceFrom,
                "${documents.title} ${baseActivity.getString(R.string.change)} ${
                    baseActivity.getString(
                        R.string.clicked
                    )
                }"
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // moduleId values outside "1" to "7" do nothing. Modules 1 to 3 share
        // CyraDexExampleFragment, with STATE/PHOTO_CODE pairs 4/1, 5/2 and 6/4.
        when (documents.moduleId) {
            "1" -> {
                val bundle = Bundle()
                bundle.putString("IS_FROM", sourceFrom)
                bundle.putString("STATE", 4.toString())
                bundle.putInt("PHOTO_CODE", 1)
                val fragment = CyraDexExampleFragment.newInstance(bundle)
                openFragment(Pair(fragment, true), 2)
            }
            "2" -> {
                val bundle = Bundle()
                bundle.putString("IS_FROM", sourceFrom)
                bundle.putString("STATE", 5.toString())
                bundle.putInt("PHOTO_CODE", 2)
                val fragment = CyraDexExampleFragment.newInstance(bundle)
                openFragment(Pair(fragment, true), 2)
            }
            "3" -> {
                val bundle = Bundle()
                bundle.putString("IS_FROM", sourceFrom)
                bundle.putString("STATE", 6.toString())
                bundle.putInt("PHOTO_CODE", 4)
                val fragment = CyraDexExampleFragment.newInstance(bundle)
                openFragment(Pair(fragment, true), 2)
            }
            "4" -> {
                val bundle = Bundle()
                bundle.putString("IS_FROM", sourceFrom)
                val fragment = CalraVioFragment.newInstance(bundle)
                openFragment(Pair(fragment, true), 2)
            }
            "5" -> {
                val bundle = Bundle()
                bundle.putString("IS_FROM", sourceFrom)
                val fragment = VehicleInfoFragment.newInstance(bundle)
                openFragment(Pair(fragment, true), 2)
            }
            "6" -> {
                // Unlike the other modules, "6" opens no fragment here. handleSuccess chooses the
                // screen once getSolveVel returns, and a later retry repeats this request.
                network_runnable = Runnable { viewModel.getSolveVel() }
                network_runnable.run()
            }
            "7" -> {
                val bundle = Bundle()
                bundle.putString("IS_FROM", sourceFrom)
                val fragment = EmergencyContactFragment.newInstance(bundle)
                openFragment(Pair(fragment, true), 2)
            }

        }
    }


    /**
     * Only calls super; this fragment releases nothing extra when its view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }
}
