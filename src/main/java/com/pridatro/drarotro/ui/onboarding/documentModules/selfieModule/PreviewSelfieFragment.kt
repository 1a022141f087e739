/*
 * Shows the selfie image saved during onboarding and lets the user retake it. setupView reads the
 * request code and the "IS_FROM" value from the fragment arguments, and onClick uses them later. A
 * retake click logs an analytics event, then opens either the camera screen or the liveness
 * screen, depending on that request code. After that it dismisses CheckYourSelfieFragment if that
 * fragment is present. onViewCreated decodes a fixed PNG from the onboarding documents folder into
 * the image view.
 */
package com.pridatro.drarotro.ui.onboarding.documentModules.selfieModule

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import app.analytics.AppEvent
import app.common.AppCommon
import app.databinding.ImageTextPairBinding
import tracking.ClickTracker
import app.ui.util.hasFragment
import app.ui.util.hideKeyboard
import app.ui.util.showToast
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.ActivityState
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.ui.CameraApi.Camera2Activity
import java.io.File

class PreviewSelfieFragment : PreviewSelfieFragmentBase<ImageTextPairBinding>() {

    companion object {
        /**
         * Because this lives in the companion object, every instance shares it. Each setupView
         * with arguments overwrites it, and it can become null if "IS_FROM" is missing.
         */
        private var isFrom : String? = ""
        /**
         * The bundle is attached as is, so it should hold the int "REQUEST_CODE" and the string
         * "IS_FROM" that setupView reads.
         */
        fun newInstance(bundle: Bundle) : PreviewSelfieFragment{
            val fragment = PreviewSelfieFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
    private val viewModelDelegate: PreviewSelfieViewModel by viewModels()
    /**
     * Stays 0 when there are no arguments or no "REQUEST_CODE", and then a retake click launches
     * nothing.
     */
    private var requestCode : Int = 0

    /**
     * The same code goes to the permission check and, as a string extra, to Camera2Activity. If
     * the permission check fails, only a toast is shown.
     */
    private fun openCameraIfPermitted(code: Int) {
        if (commonData.checkCameraPermission(baseActivity, code)) {
            val bundle = Bundle()
            bundle.putString("RequestCode", "$code")
            handleActivityState(ActivityState.Explicit(
                target = Camera2Activity::class,
                bundle = bundle,
                anim = Pair(
                    R.anim.push_up_in,
                    R.anim.push_up_out
                )
            ))
        } else {
            baseActivity.showToast("Please enable camera permission from App settings.", Toast.LENGTH_SHORT)
        }
    }

    override fun getLogTag(): String  = PreviewSelfieFragment::class.java.simpleName

    override fun getLayoutResId(): Int = R.layout.preview_selfie_fragment

    override fun getViewModel(): PreviewSelfieViewModel = viewModelDelegate

    override fun setupView(savedInstanceState: Bundle?) {
        val args = arguments
        if(args != null){
            // getInt returns 0 when the key is absent.
            requestCode = args.getInt("REQUEST_CODE")
            isFrom = args.getString("IS_FROM")
        }
    }

    override fun onClick(v: View?) {
        // Every click hides the keyboard and is tracked, but only tv_scan_again triggers a retake.
        if(v != null) {
            v.hideKeyboard()
        }
        ClickTracker.onViewClicked(v)

        if(v?.id == R.id.tv_scan_again){
            try {
                // If analytics logging throws, the exception is caught and printed, so the retake
                // still goes ahead.
                commonData.logAnalyticsEvent(baseActivity,
                        AppEvent.EVT_N_OND_PRV_SELFIE_PG_SCAN_AGN_BTN.toString(),
                        resources.getString(R.string.page_name_create_preview_selfie_fragment),
                        isFrom ,
                        resources.getString(R.string.event_description_retake_selfie_button_on_click))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // 810 retakes the selfie with the camera, 815 with the liveness check
            when(requestCode){
                // A 810 code launches the camera with 811, so Camera2Activity receives
                // "RequestCode" = "811".
                810 ->openCameraIfPermitted(811)
                815 ->{
                    val bundle = Bundle()
                    bundle.putString("IS_FROM", isFrom)
                    handleActivityState(ActivityState.Explicit(target = SelfieLivenessActivity::class,
                            bundle = bundle,
                            anim = Pair(
                                    R.anim.push_up_in,
                                    R.anim.push_up_out
                            )))
                }
            }

            // This runs after either launch, and also when the request code matched neither
            // branch.
            if(baseActivity.hasFragment(CheckYourSelfieFragment::class.java.simpleName)){
                dismissFragment(CheckYourSelfieFragment::class.java.simpleName)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        commonData.logScreenView(baseActivity,
                resources.getString(R.string.page_name_create_preview_selfie_fragment))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // The path is fixed, so this shows whatever selfie was last written to the onboarding
            // documents folder.
            val filename = AppCommon.getOnBoardingDocsDir() + File.separator + "SelfieImage.png"

            try {
                val f = File(filename)
                // When no file exists, the image view keeps its layout content.
                if (f.exists()) {
                    // The old image is cleared before decoding. If decodeFile returns null,
                    // setImageBitmap(null) leaves the view empty.
                    binding.ImageView.setImageResource(0)
                    val bitmap = BitmapFactory.decodeFile(f.absolutePath)
                    binding.ImageView.setImageBitmap(bitmap)
                }
            } catch (error: Exception) {
                error.printStackTrace()
            }
        } catch (error: Exception) {
            error.printStackTrace()
        }

    }

    override fun setupObservers() {
        // NameTxt has no click handler, and txtThree sends its clicks to onClick.
        binding.NameTxt.setOnClickListener(null)

        binding.txtThree.setOnClickListener(this)
    }

    /**
     * These overrides are empty, so network results, dialogs, successes and service requests are
     * ignored here.
     */
    override fun handleNetworkException(networkState: NetworkState.NetworkException) {
    }

    override fun showAlertDialog(triple: Triple<String, Pair<Runnable, Runnable>, String>) {
    }

    override fun handleSuccess(networkState: NetworkState.Success) {
    }

    override fun startService2(pair: Pair<Intent, Boolean>) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
