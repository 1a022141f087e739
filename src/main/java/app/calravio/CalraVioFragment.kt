/*
 * Every server call is wrapped in the shared networkRunnable before it runs, so the warning
 * dialog's Retry repeats whichever request was started last. Replies come back through
 * handleSuccess, which picks its branch by the endpoint that was called. Three pieces of state
 * gate Proceed: profileDetails, set by a successful fetch; the adapter's selected proof; and
 * addressProofUploaded, which only a successful upload sets and which a new camera run or any
 * proof tap clears. The photo file in the onboarding documents folder links the steps: openCamera
 * deletes it, the camera writes it, onResume uploads it and the upload reply deletes it again.
 */
package app.calravio

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.common.AppCommon
import app.databinding.OcrProfileDetailsBinding
import app.log.FileLogger
import app.ui.util.DialogFactory
import app.ui.util.FragmentUtils
import app.ui.util.NullSafeUtils
import app.ui.util.loadImageResource
import app.ui.util.toResponseState
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.data.model.UploadOCRResponse
import com.pridatro.drarotro.data.model.base.BaseResponse
import com.pridatro.drarotro.data.model.ocrDetail.GetOCRProfileDetailsResponse
import com.pridatro.drarotro.data.model.ocrDetail.UpdateOCRProfileDetailsInputData
import com.pridatro.drarotro.ui.cameraX.CameraXActivity
import com.pridatro.drarotro.ui.onboarding.documentModules.calraVio.CalraVioViewModel
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivity
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView
import com.pridatro.drarotro.data.model.ActivityState
import errors.ViewUtils
import java.io.File

/**
 * Onboarding step 4 (HRM state 7): the profile details read from the rider's documents (OCR).
 * The rider confirms them, says whether the current address is the one read (the check box), and
 * otherwise types the current address and uploads a photo of one of the offered address proofs.
 * Proceed saves the answer with the next state, 8, and goes on to the onboarding steps (or back
 * to the profile when opened from there).
 */
class CalraVioFragment : CalraVioFragmentBase<OcrProfileDetailsBinding>() {

    /**
     * The view model is scoped to this fragment. The getter is renamed on the JVM so that the
     * property does not clash with the getViewModel override on the next line.
     */
    @get:JvmName("viewModelDelegate") private val viewModel: CalraVioViewModel by viewModels()
    override fun getViewModel() = viewModel

    override fun getLogTag(): String = CalraVioFragment::class.java.simpleName

    override fun getLayoutResId(): Int = R.layout.ocr_details_fragment

    /**
     * Read from the IS_FROM argument in setupView and passed on unchanged to
     * LoginMainActivity.routeFromBundle after a successful save.
     */
    private var isFrom: String? = ""
    /**
     * Stays null until the details fetch succeeds. While it is null, saveDetails returns without
     * any message, so Proceed does nothing.
     */
    private var profileDetails: GetOCRProfileDetailsResponse? = null
    private lateinit var adapter: AddressProofAdapter

    /** Set once an address proof photo was accepted by the server. */
    private var addressProofUploaded = false

    /**
     * networkRunnable sits in the companion, so there is one value per process, shared by every
     * instance of this fragment; each new request overwrites it.
     */
    companion object {
        /** The photo of the address proof, in the onboarding documents folder. */
        const val ADDRESS_PROOF_IMAGE = "AddressProofImage.jpg"

        /** Camera request for the address proof, beside 801-803 (Aadhaar front/back, PAN). */
        const val REQUEST_ADDRESS_PROOF = 804

        /** The state sent with the saved details: the step after this one. */
        const val NEXT_STATE = "8"

        /** The last request started, repeated by the retry button of the network dialog. */
        lateinit var networkRunnable: Runnable

        fun newInstance(bundle: Bundle): CalraVioFragment {
            val fragment = CalraVioFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setupView(savedInstanceState: Bundle?) {
        arguments?.let { isFrom = it.getString("IS_FROM") }
        FileLogger.logToFileOnly(getLogTag(), "isFrom: $isFrom")
        // Any tap on a proof, even on the one already selected, clears addressProofUploaded.
        // Proceed with a different address therefore needs an upload made after the latest tap.
        adapter = AddressProofAdapter { proof ->
            FileLogger.logToFileOnly(getLogTag(), "address proof selected: ${proof.id}")
            addressProofUploaded = false
        }
        binding.detailsList.adapter = adapter
        // The first fetch also goes through networkRunnable, so the network dialog's Retry can
        // repeat it.
        networkRunnable = Runnable { viewModel.getOCRProfileDetails() }
        networkRunnable.run()
    }

    override fun setupObservers() {
        // A null listener still makes the root clickable, because View.setOnClickListener sets
        // that flag. Taps on empty space therefore stop at the root.
        binding.rootLayout.setOnClickListener(null)
        binding.backButton.setOnClickListener(this)
        binding.footerText.setOnClickListener(this)
        binding.headerText.setOnClickListener(this)
        // Ticked means the current address is the one that was read, so the entry fields are
        // hidden. Unticked shows them.
        binding.consentCheckBox.setOnCheckedChangeListener { _, sameAddress -> showAddressEntry(!sameAddress) }
    }

    override fun onResume() {
        super.onResume()
        // Back from the camera: a new photo of the selected proof is sent once.
        val image = File(AppCommon.getOnBoardingDocsDir() + File.separator + ADDRESS_PROOF_IMAGE)
        val proof = if (this::adapter.isInitialized) adapter.selected() else null
        // Uploads only when a photo file exists, a proof is selected and no upload has succeeded
        // since the last reset. After a successful reply the file is deleted and the flag is set,
        // so coming back to the screen again does not resend it.
        if (image.exists() && proof != null && !addressProofUploaded) {
            // The stored IMEI is sent with the upload, or "NONE" when none was saved.
            val deviceImei = commonData.getPreferenceValue(baseActivity, "DeviceIMEI", "NONE")
            val mobileNo = commonData.getMobileNo(baseActivity)
            // The proof and the file are captured now, so a retry resends the same proof id even
            // if the rider taps another proof in the meantime. A null id is sent as empty.
            networkRunnable = Runnable {
                viewModel.uploadAddressProofApiCall(deviceImei, mobileNo, proof.id.orEmpty(), image)
            }
            networkRunnable.run()
        }
    }

    /** The typed address, the proofs and the upload are only asked for when the address differs. */
    private fun showAddressEntry(show: Boolean) {
        // GONE rather than INVISIBLE, so the hidden fields take no space in the layout.
        val visibility = if (show) View.VISIBLE else View.GONE
        binding.inputField.visibility = visibility
        binding.detailLabel15.visibility = visibility
        binding.detailsList.visibility = visibility
        binding.footerText.visibility = visibility
    }

    override fun onClick(v: View?) {
        // The keyboard is hidden and double taps are guarded before the id is matched. Ids other
        // than the three below do nothing.
        v?.let { FragmentUtils.hideKeyboard(it) }
        ViewUtils.preventDoubleClick(v)
        when (v?.id) {
            R.id.ib_refresh -> {
                networkRunnable = Runnable { viewModel.getOCRProfileDetails() }
                networkRunnable.run()
            }
            R.id.tv_upload_photo -> openCamera()
            R.id.tv_proceed -> saveDetails()
        }
    }

    private fun openCamera() {
        // The camera does not open without a selected proof, because the upload sends that proof's
        // id.
        if (adapter.selected() == null) {
            DialogFactory.showToast(baseActivity, resources.getString(R.string.please_select_an_address_proof))
            return
        }
        // When the check returns false, the toast below is shown and the camera does not open. The
        // rider has to tap upload again later.
        if (commonData.checkCameraPermission(baseActivity, REQUEST_ADDRESS_PROOF)) {
            // An older photo must not be sent for the newly chosen proof.
            File(AppCommon.getOnBoardingDocsDir() + File.separator + ADDRESS_PROOF_IMAGE).delete()
            // Cleared together with the file, so an upload of an earlier photo no longer satisfies
            // Proceed.
            addressProofUploaded = false
            // The camera screen receives the file name to write and this screen's request code
            // through the bundle.
            val bundle = bundleOf("IMAGE_NAME" to ADDRESS_PROOF_IMAGE, "REQUEST_CODE" to REQUEST_ADDRESS_PROOF)
            handleActivityState(
                ActivityState.Explicit(
                    CameraXActivity::class, bundle, false, null,
                    Pair(R.anim.push_up_in, R.anim.push_up_out), null
                )
            )
        } else {
            DialogFactory.showToast(baseActivity, "Please enable camera permission from App settings.")
        }
    }

    private fun saveDetails() {
        val details = profileDetails ?: return
        // Ticked: the address read from the documents is sent, and no typed address or upload is
        // required. Unticked: both checks below must pass first.
        val sameAddress = binding.consentCheckBox.isChecked
        // The text is trimmed, so an address of spaces alone counts as empty.
        val currentAddress = NullSafeUtils.toSafeString(binding.inputField.text?.trim())
        if (!sameAddress) {
            if (currentAddress.isEmpty()) {
                DialogFactory.showToast(baseActivity, resources.getString(R.string.please_enter_your_current_address))
                return
            }
            if (!addressProofUploaded) {
                DialogFactory.showToast(baseActivity, resources.getString(R.string.please_upload_the_address_proof))
                return
            }
        }
        // Ticked sends the address from the fetched details, unticked sends the trimmed typed
        // text. sameAddress itself is sent as well, so the request carries which of the two
        // applies.
        val address = if (sameAddress) NullSafeUtils.toSafeString(details.address) else currentAddress
        // Wrapped for retry. The mobile number is read when the runnable runs, not when Proceed is
        // tapped, while the flag and the address are fixed now.
        networkRunnable = Runnable {
            viewModel.updateOCRProfileDetails(
                UpdateOCRProfileDetailsInputData(commonData.getMobileNo(baseActivity), sameAddress, address, NEXT_STATE)
            )
        }
        networkRunnable.run()
    }

    override fun handleSuccess(success: NetworkState.Success) {
        FileLogger.logToFileOnly(getLogTag(), "callName:${success.api}, Response:" + gson.toJson(success.serviceResult))
        // Replies are matched by the endpoint string. A reply for any other call is only logged.
        when (success.api) {
            "https://onboard.example/rider/getOCRProfileDetails" -> {
                // The cast relies on this endpoint's reply arriving as a
                // GetOCRProfileDetailsResponse; any other type throws ClassCastException.
                val response = success.serviceResult as GetOCRProfileDetailsResponse
                when (response.response.toResponseState()) {
                    is ResponseStates.success -> {
                        profileDetails = response
                        binding.setProfileDetails(response)
                        // Submitting replaces the proof list. The selection becomes whatever
                        // isSelected values the server sent.
                        adapter.submit(response.addressproofs)
                        // currentAddressFlag true hides the typed address, the proofs and the
                        // upload; false shows them.
                        showAddressEntry(!response.currentAddressFlag)
                    }
                    is ResponseStates.failure -> showError(response.errordesc)
                }
            }
            "https://onboard.example/rider/uploadAddressProof" -> {
                val response = success.serviceResult as UploadOCRResponse
                when (response.response.toResponseState()) {
                    is ResponseStates.success -> {
                        // The only place the flag turns true. A failed upload leaves it false, so
                        // Proceed keeps asking for the proof.
                        addressProofUploaded = true
                        DialogFactory.showToast(baseActivity, resources.getString(R.string.address_proof_uploaded))
                    }
                    is ResponseStates.failure -> showError(response.errordesc)
                }
                // The photo is sent once; a failed one is taken again.
                File(AppCommon.getOnBoardingDocsDir() + File.separator + ADDRESS_PROOF_IMAGE).delete()
            }
            "https://onboard.example/rider/updateOCRProfileDetails" -> {
                // On success the hosting activity must be a LoginMainActivity, because the cast
                // throws otherwise. It routes with the next state and the IS_FROM value this
                // screen was opened with.
                val response = success.serviceResult as BaseResponse
                when (response.response.toResponseState()) {
                    is ResponseStates.success ->
                        (baseActivity as LoginMainActivity).routeFromBundle(
                            bundleOf("STATE" to NEXT_STATE, "IS_FROM" to isFrom)
                        )
                    is ResponseStates.failure -> showError(response.errordesc)
                }
            }
        }
    }

    private fun showError(errorDescription: String?) {
        // A null or blank description shows no dialog at all.
        val message = NullSafeUtils.nonBlankOrNull(errorDescription) ?: return
        val dialog = networkErrorDialog
        dialog.show()
        loadImageResource(dialog.findViewById<ImageView>(R.id.iv_failure_illustration), R.drawable.icon_network_error)
        dialog.findViewById<RobotoRegularTextView>(R.id.tv_failure_description).text = message
        // This dialog only closes. Unlike the network warning, it offers no retry.
        dialog.findViewById<RobotoMediumButton>(R.id.btn_failure_action).setOnClickListener {
            FragmentUtils.hideKeyboard(it)
            ViewUtils.preventDoubleClick(it)
            dialog.dismiss()
        }
    }

    override fun handleNetworkException(networkException: NetworkState.NetworkException) {
        FileLogger.logToFileOnly(getLogTag(), "callName:${networkException.api}, NetworkException: ${networkException.error}")
        // Used for transport failures. Cancel closes the warning; Retry closes it and reruns
        // networkRunnable, the request started last.
        val dialog = warningDialog
        dialog.show()
        dialog.findViewById<RobotoMediumButton>(R.id.btn_cancel).setOnClickListener {
            FragmentUtils.hideKeyboard(it)
            ViewUtils.preventDoubleClick(it)
            dialog.dismiss()
        }
        dialog.findViewById<RobotoMediumButton>(R.id.btn_retry).setOnClickListener {
            FragmentUtils.hideKeyboard(it)
            ViewUtils.preventDoubleClick(it)
            dialog.dismiss()
            // Dismissed first, so a retry that fails again can show the dialog anew.
            networkRunnable.run()
        }
    }

    override fun onDestroy() {
        // The retry request holds this fragment; it is dropped with it.
        networkRunnable = Runnable { }
        // Reset before super.onDestroy, so any retry that fires later runs the empty runnable.
        super.onDestroy()
    }

    /**
     * Alert dialogs requested through the base fragment are ignored on this screen.
     */
    override fun showAlertDialog(value: Triple<String, Pair<Runnable, Runnable>, String>) {
    }

    /**
     * Service start requests from the base fragment are ignored on this screen.
     */
    override fun startService2(value: Pair<Intent, Boolean>) {
    }
}
