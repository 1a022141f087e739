/*
 * Shows sample photos for one onboarding document type, chosen by a numeric photo code, and then
 * opens the matching capture screen when the proceed button is tapped. setupView copies IS_FROM
 * and PHOTO_CODE from the arguments into companion fields. It then takes the sample-image URLs
 * either from static content cached in shared preferences or from a fetch through the view model.
 * The fetch result arrives in handleSuccess, which caches it and fills the same URL holder, so
 * both paths end in showExampleForType. The companion keeps the current view model so the static
 * onSelfieResult can forward a selfie result; onDestroy clears that reference.
 */
package app.cyradex

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import app.analytics.AppEvent
import app.common.AppCommon
import constants.AppConstants
import app.databinding.ExampleImagesBaseBinding
import app.log.FileLogger
import app.ui.util.DialogFactory
import app.ui.util.NullSafeUtils
import app.ui.util.hideKeyboard
import jalradex.AadhaarIdentityProofFragment
import app.onboarding.license.DrivingLicenseFragment
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.ActivityState
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.data.model.staticContentResponse.StaticContentResponse
import com.pridatro.drarotro.ui.onboarding.documentModules.CyraDexExampleViewModel
import com.pridatro.drarotro.ui.onboarding.documentModules.selfieModule.SelfieLivenessActivity
import errors.ViewUtils.onViewClicked as trackClick
import java.io.File
import onboarding.pancard.PancardIdentityProofFragment
import app.ui.util.hide

class CyraDexExampleFragment : HiltBindingFragmentBase<ExampleImagesBaseBinding>()
{
    companion object
    {
        // Static and shared by every instance. It is set in setupView and cleared in onDestroy, so
        // onSelfieResult can forward only while a fragment is alive between those two calls.
        @SuppressLint("StaticFieldLeak")
        private var cachedViewModel: CyraDexExampleViewModel? = null
        // Static, so the last setupView with non-null arguments decides the value for every
        // instance and for onSelfieResult.
        private var isFrom: String? = ""
        // Bundle.getInt yields 0 when PHOTO_CODE is absent, and 0 matches no branch in
        // showExampleForType or onClick, so the screen stays unfilled and the proceed tap does
        // nothing.
        private var photoCode: Int? = 0
        // Assigned only when no cached static content exists, or in onDestroy. Reading it before
        // either has run throws UninitializedPropertyAccessException.
        lateinit var networkRunnable: Runnable
        fun newInstance(bundle: Bundle) = CyraDexExampleFragment().apply {
            arguments = bundle
        }
        fun getViewModelInstance(): CyraDexExampleViewModel?
        {
            return cachedViewModel
        }

        // Forwards the result to the view model only if SelfieImage.png exists in the onboarding
        // docs directory; otherwise nothing happens. It is also a no-op when no fragment has set
        // the view model. Any exception is printed and swallowed, so callers never see a failure.
        @JvmStatic
        fun onSelfieResult(resultCode: Int)
        {
            try
            {
                val selfiePath = AppCommon.getOnBoardingDocsDir() + File.separator + "SelfieImage.png"
                try
                {
                    val selfieFile = File(selfiePath)
                    if (selfieFile.exists())
                    {
                        currentViewModel()?.openSelfieModule(getIsFrom(), resultCode)
                    }
                } catch (e: Exception)
                {
                    e.printStackTrace()
                }

            } catch (exp: Exception)
            {
                exp.printStackTrace()
            }
        }

        private fun currentViewModel(): CyraDexExampleViewModel?
        {
            return getViewModelInstance()
        }

        fun getIsFrom(): String?
        {
            return isFrom
        }
    }

    /**
     * Resolves to this fragment, so the view model uses the fragment's own store and factory. The
     * cast to HasDefaultViewModelProviderFactory succeeds for a fragment, so the fallback after ?:
     * is not reached.
     */
    private val owner = lazy(LazyThreadSafetyMode.NONE) { this }
        /**
         * The view model is created on the first getViewModel call, which happens at the start of
         * setupView.
         */
        private val viewModelLazy = createViewModelLazy (CyraDexExampleViewModel::class, { owner.value.viewModelStore }, { (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: defaultViewModelProviderFactory })
        override fun getViewModel(): CyraDexExampleViewModel = viewModelLazy.value

    override fun getLayoutResId(): Int
    {
        return R.layout.document_photo_example_fragment
    }

    override fun getLogTag(): String=CyraDexExampleFragment::class.java.simpleName

    override fun showAlertDialog(triple: Triple<String, Pair<Runnable, Runnable>, String>)
    {
    }

    /**
     * Casts the base class binding to this screen's binding type; every view access below goes
     * through it.
     */
    val viewDataBinding: ExampleImagesBaseBinding
        get()
        {
            return binding as ExampleImagesBaseBinding
        }

    override fun startService2(pair: Pair<Intent, Boolean>) {
    }

        override
        /**
         * A failed call is only written to the log file. The screen keeps whatever labels and
         * images it already shows, and no retry is started.
         */
        fun handleNetworkException(networkState: NetworkState.NetworkException)
        {
            FileLogger.logToFileOnly(getLogTag(), "callName:${networkState.api}, NetworkException: ${networkState.error}")
        }


        override fun handleSuccess(networkState: NetworkState.Success) {
            // Pretty-printed with nulls included, so the logged response shows every field, even
            // absent ones.
            FileLogger.logToFileOnly(getLogTag(),
                "callName:${networkState.api}, Response:${
                    GsonBuilder().disableHtmlEscaping().serializeNulls().setPrettyPrinting().create()
                        .toJson(networkState.serviceResult)
                }")

            // Only the static-content call is acted on; a success from any other API is logged and
            // otherwise ignored.
            when (networkState.api) {
                "https://onboard.example/rider/getStaticContent" -> {
                    setSelfieAndDocsPhotos(networkState.serviceResult as StaticContentResponse)
                }
            }
        }


        override fun setupView(bundle: Bundle?)
    {
        // Stored before any data loads so the static onSelfieResult can reach this view model.
        cachedViewModel = getViewModel()

        // If arguments are null, isFrom and photoCode keep the values left by a previous instance.
        arguments.apply {
           if (this != null) {
               isFrom = getString("IS_FROM")
               photoCode = getInt("PHOTO_CODE")
           }
        }


            FileLogger.logToFileOnly(getLogTag(), "isFrom: $isFrom")

            val preferencesHelper = getViewModel().preferencesHelper
            // With no usable cached response, the view model fetches static content. The reply
            // comes back through handleSuccess and setSelfieAndDocsPhotos, which also writes the
            // cache that this check reads next time.
            if (!NullSafeUtils.isMeaningful(preferencesHelper.getStringFromSharedPreference("STATIC_CONTENT_RESPONSE"))) {
                networkRunnable = Runnable {
                    getViewModel().fetchStaticContent()
                }
                networkRunnable.run()
            }else
            {
                // Cached path. The JSON saved by setSelfieAndDocsPhotos is parsed back, and the
                // URLs are applied only when its response state is success; otherwise the screen
                // stays unfilled and no fetch is attempted.
                NullSafeUtils.nonBlankOrNull(preferencesHelper.getStringFromSharedPreference("STATIC_CONTENT_RESPONSE"))?.let {
                    val staticContentResponse = Gson().fromJson(it, StaticContentResponse::class.java)

                    if (NullSafeUtils.from(staticContentResponse.response) is ResponseStates.success) {
                        with(AppConstants.SampleAssets.sampleImages)
                        {
                            // A missing nested field becomes an empty string, which the
                            // nonBlankOrNull guards in showExampleForType treat as no image.
                            selfieCorrectUrl = staticContentResponse.selfie_new?.correct?.toString() ?: ""
                            selfieIncorrectUrl = staticContentResponse.selfie_new?.incorrect?.toString() ?: ""
                            aadhaarFrontUrl = staticContentResponse.aadhaar?.frontside?.example?.toString() ?: ""
                            aadhaarBackUrl = staticContentResponse.aadhaar?.backside?.example?.toString() ?: ""
                            dlFrontUrl = staticContentResponse.dl?.frontside?.example?.toString() ?: ""
                            panFrontUrl = staticContentResponse.pan?.frontside?.example?.toString() ?: ""
                        }
                        photoCode?.let {
                            showExampleForType(it)
                        }
                    }

                }


            }

    }

    /**
     * Code 1 is selfie, 2 and 3 are Aadhaar, 4 is PAN and 5 is driving licence. Any other value
     * leaves the layout as inflated. Only codes 4 and 5 hide the back image, because those
     * documents show a single front sample.
     */
    private fun showExampleForType(type : Int) {

        when (type) {

            1 -> {
                // Both caption labels are hidden for selfies, so the texts set on them just below
                // are not visible.
                viewDataBinding.tvFrontExampleName.hide()
                viewDataBinding.tvBackExampleName.hide()

                viewDataBinding.tvTitle.text = resources.getString(R.string.sample_selfie_photos)
                viewDataBinding.tvDescription.text = resources.getString(R.string.example_images_of_correct_and_incorrect_selfie)
                viewDataBinding.tvFrontExampleName.text = resources.getString(R.string.selfie_correct_photo_example)
                viewDataBinding.tvBackExampleName.text = resources.getString(R.string.selfie_incorrect_photo_example)
                with(AppConstants.SampleAssets.sampleImages)
                {
                    // A blank URL skips the load and leaves that image view untouched.
                    NullSafeUtils.nonBlankOrNull(selfieCorrectUrl)?.let {
                        DialogFactory.loadImageWithSpinner(
                            viewDataBinding.ivFrontExample,
                            it
                        )
                    }
                    NullSafeUtils.nonBlankOrNull(selfieIncorrectUrl)?.let {
                        DialogFactory.loadImageWithSpinner(
                            viewDataBinding.ivBackExample,
                            it
                        )
                    }
                }

            }

            // Codes 2 and 3 share the same front and back Aadhaar samples.
            2, 3 -> {

                viewDataBinding.tvTitle.text = resources.getString(R.string.sample_aadhaar_photos)

                viewDataBinding.tvDescription.text =
                    resources.getString(R.string.example_of_aadhaar_front_back)

                viewDataBinding.tvFrontExampleName.text = resources.getString(R.string.aadhaar_front_side_photo_example)

                viewDataBinding.tvBackExampleName.text = resources.getString(R.string.aadhaar_back_side_photo_example)
                with(AppConstants.SampleAssets.sampleImages)
                {
                    NullSafeUtils.nonBlankOrNull(aadhaarFrontUrl)?.let {
                        DialogFactory.loadImageWithSpinner(viewDataBinding.ivFrontExample, it)
                    }
                    NullSafeUtils.nonBlankOrNull(aadhaarBackUrl)?.let {
                        DialogFactory.loadImageWithSpinner(viewDataBinding.ivBackExample, it)
                    }
                }
            }

            4 -> {

                viewDataBinding.tvTitle.text = resources.getString(R.string.sample_pan_photos)
                viewDataBinding.tvDescription.text = resources.getString(R.string.example_images_of_pan_front)

                viewDataBinding.tvFrontExampleName.text = resources.getString(R.string.pan_front_side_photo_example)
                with(AppConstants.SampleAssets.sampleImages)
                {
                    // Unlike the selfie and Aadhaar branches, the load is called even for a blank
                    // URL, passing whatever nonBlankOrNull returns.
                    DialogFactory.loadImageWithSpinner(viewDataBinding.ivFrontExample, NullSafeUtils.nonBlankOrNull(panFrontUrl))
                }

                viewDataBinding.ivBackExample.hide()
                viewDataBinding.tvBackExampleName.hide()
            }

            5 -> {

                viewDataBinding.tvTitle.text = resources.getString(R.string.sample_dl_photos)
                viewDataBinding.tvDescription.text = resources.getString(R.string.example_images_of_dl_front)

                viewDataBinding.tvFrontExampleName.text = resources.getString(R.string.driving_license_front_side_photo_example)
                with(AppConstants.SampleAssets.sampleImages)
                {
                    DialogFactory.loadImageWithSpinner(viewDataBinding.ivFrontExample, NullSafeUtils.nonBlankOrNull(dlFrontUrl))
                }
                viewDataBinding.ivBackExample.hide()
                viewDataBinding.tvBackExampleName.hide()
            }
        }
    }

    /**
     * Runs only for a success response. It persists the response under STATIC_CONTENT_RESPONSE so
     * later setupView calls skip the network, then applies the URLs and redraws for the current
     * photoCode.
     */
    private fun setSelfieAndDocsPhotos(staticContentResponse: StaticContentResponse) {

        if (NullSafeUtils.from(staticContentResponse.response) is ResponseStates.success) {

            // Compact JSON without serialized nulls; setupView reads it back with a plain Gson, so
            // absent fields simply stay null.
            val gson = GsonBuilder().disableHtmlEscaping().create()

                getViewModel().preferencesHelper.writeStringToSharedPreference(
                    "STATIC_CONTENT_RESPONSE",
                    gson.toJson(staticContentResponse)
                )


            with(AppConstants.SampleAssets.sampleImages)
            {
                selfieCorrectUrl = staticContentResponse.selfie_new?.correct?.toString() ?: ""
                selfieIncorrectUrl = staticContentResponse.selfie_new?.incorrect?.toString() ?: ""
                aadhaarFrontUrl = staticContentResponse.aadhaar?.frontside?.example?.toString() ?: ""
                aadhaarBackUrl = staticContentResponse.aadhaar?.backside?.example?.toString() ?: ""
                panFrontUrl = staticContentResponse.pan?.frontside?.example?.toString() ?: ""
                dlFrontUrl = staticContentResponse.dl?.frontside?.example?.toString() ?: ""

            }
            photoCode?.let {
                showExampleForType(it)
            }
        }
    }

    override fun onDestroy() {
        // Clears the static references so the companion no longer holds this fragment's view model
        // or its retry request after it is destroyed.
        cachedViewModel = null
        // A no-op Runnable rather than null, because the lateinit property cannot hold null.
        networkRunnable = Runnable { }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only the proceed button is handled. Each document code logs an analytics event, then either
     * opens the matching upload fragment with IS_FROM forwarded or, for selfies, requests the
     * liveness activity. A photoCode outside 1 to 5 does nothing.
     */
    override fun onClick(v: View?) {
         v?.hideKeyboard()
        trackClick(v)
        when(v?.id){
            R.id.tv_proceed_to_take_photo -> {
                when (photoCode) {
                    4 -> {
                        commonData.logAnalyticsEvent(
                            baseActivity,
                            AppEvent.EVT_N_OBD_DOCUMENTS_PROCEED_TO_UPLOAD.toString(),
                            resources.getString(R.string.page_name_document_photo_example_fragment),
                            isFrom,
                            getString(R.string.pan_front)
                        )
                        val bundle = Bundle()
                        bundle.putString("IS_FROM", isFrom)
                        // The fragment is passed as a pair with true, along with 2, to the base
                        // class openFragment.
                        openFragment(PancardIdentityProofFragment.newInstance(bundle) to  true, 2)
                    }
                    5 -> {
                        commonData.logAnalyticsEvent(
                            baseActivity,
                            AppEvent.EVT_N_OBD_DOCUMENTS_PROCEED_TO_UPLOAD.toString(),
                            resources.getString(R.string.page_name_document_photo_example_fragment),
                            isFrom,
                            getString(R.string.pan_front)
                        )
                        val bundle = Bundle()
                        bundle.putString("IS_FROM", isFrom)
                        openFragment(DrivingLicenseFragment.newInstance(bundle) to true, 2)
                    }
                    // Codes 2 and 3 both lead to the Aadhaar upload screen, matching their shared
                    // sample images.
                    3,
                    2 -> {
                        commonData.logAnalyticsEvent(
                            baseActivity,
                            AppEvent.EVT_N_OBD_DOCUMENTS_PROCEED_TO_UPLOAD.toString(),
                            resources.getString(R.string.page_name_document_photo_example_fragment),
                            isFrom,
                            getString(R.string.aadhaar)
                        )
                        val bundle = Bundle()
                        bundle.putString("IS_FROM", isFrom)
                        openFragment(AadhaarIdentityProofFragment.newInstance(bundle) to true, 2)
                    }
                    1 -> {
                        commonData.logAnalyticsEvent(
                            baseActivity,
                            AppEvent.EVT_N_OBD_DOCUMENTS_PROCEED_TO_UPLOAD.toString(),
                            resources.getString(R.string.page_name_document_photo_example_fragment),
                            isFrom,
                            getString(R.string.selfie)
                        )
                        // The activity is not started here. The request is posted as activityState
                        // on the view model, with push-up enter and exit animations, for its
                        // observer to carry out.
                        getViewModel().activityState.value = ActivityState.Explicit(
                            SelfieLivenessActivity::class,
                            null,
                            false,
                            null,
                            Pair(
                                R.anim.push_up_in, R.anim.push_up_out
                            ),
                            null
                        )
                    }
                }
            }
        }
    }

    override fun setupObservers() {
        // Android's setOnClickListener marks the view clickable even when given null, so taps on
        // the root are consumed and do not reach views beneath it.
        viewDataBinding.rootLayout.setOnClickListener(null)
        viewDataBinding.tvProceedToTakePhoto.setOnClickListener(this)
    }

}
