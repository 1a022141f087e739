/*
 * Shows a bottom sheet that previews a captured photo and lets the user retake it. initViews
 * copies "IMAGE_URL" and "IS_FROM" from the arguments into companion fields. onViewCreated loads
 * that URL into logoImage when it is not blank. The action button logs an analytics event chosen
 * by sourceType, then calls launchCamera with a request code and file name. launchCamera opens
 * CameraXActivity through handleActivityState and dismisses the sheet if camera permission is
 * granted, and otherwise shows a toast.
 */
package app.cyradex

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.viewModels
import app.analytics.AppEvent
import app.databinding.MessageDialogBinding
import app.ui.util.DialogFactory
import app.ui.util.FragmentUtils
import app.ui.util.NullSafeUtils
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.ActivityState
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.ui.cameraX.CameraXActivity
import com.pridatro.drarotro.ui.onboarding.documentModules.PreviewPhotoViewModel
import errors.ViewUtils

class PreviewPhotoDialog : HiltBindingBottomSheetFragment<MessageDialogBinding>() {

    companion object {
        /**
         * Kept in the companion, so the value belongs to the class rather than one instance; if a
         * new instance has null arguments, the previous instance's values stay.
         */
        private var imageUrl: String? = ""
        /**
         * Holds the Int read from "IS_FROM"; a missing key reads as 0, which matches no retake
         * branch.
         */
        private var sourceType: Int? = 0

        fun newInstance(bundle: Bundle) =
            PreviewPhotoDialog().apply { arguments = bundle }
    }

    var viewCache: MutableMap<Int, View> = mutableMapOf()

    private val previewPhotoViewModel: PreviewPhotoViewModel by viewModels()

    override fun getFragmentTag(): String {
        return PreviewPhotoDialog::class.java.simpleName
    }

    /**
     * Disables cancel, then copies the arguments into the companion fields that onClick and
     * onViewCreated read.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        dialog?.setCancelable(false)
        arguments?.let {
            imageUrl = it.getString("IMAGE_URL")
            sourceType = it.getInt("IS_FROM")
        }
    }

    override fun setupUi() {
        // The null listener makes contentLayout clickable so taps on it are swallowed instead of
        // passing through.
        viewDataBinding.contentLayout.setOnClickListener(null)
        // Both buttons route to onClick, which branches on the ib_back and btn_scan_again ids.
        viewDataBinding.closeButton.setOnClickListener(this)
        viewDataBinding.actionButton.setOnClickListener(this)
    }

    val viewDataBinding get() = binding as MessageDialogBinding

    override fun getViewModel(): PreviewPhotoViewModel {
        return previewPhotoViewModel
    }

    override fun onClick(v: View?) {
        v?.let { FragmentUtils.hideKeyboard(it) }
        ViewUtils.preventDoubleClick(v)
        when (v?.id) {
            R.id.ib_back -> {
                dismiss()
            }
            R.id.btn_scan_again -> {
                // sourceType selects the analytics event, request code and image name; any value
                // outside 2 to 5 leaves the button without effect.
                when (sourceType) {
                    2 -> {
                        // Logging is wrapped so an exception only prints a stack trace and the
                        // camera launch below still runs.
                        try {
                            commonData.logFirebaseEvent(baseActivity, "" + AppEvent.EVT_N_OBD_ADR_ID_PVW_FT_SC_AG_BTN.ordinal, AppEvent.EVT_N_OBD_ADR_ID_PVW_FT_SC_AG_BTN.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Leads to a bundle with IMAGE_NAME "AadhaarFrontImage.jpg" and
                        // REQUEST_CODE 801 for the camera screen.
                        launchCamera(801, "AadhaarFrontImage")
                    }
                    3 -> {
                        try {
                            commonData.logFirebaseEvent(baseActivity, "" + AppEvent.EVT_N_OBD_ADR_ID_PVW_BK_SC_AG_BTN.ordinal, AppEvent.EVT_N_OBD_ADR_ID_PVW_BK_SC_AG_BTN.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        launchCamera(802, "AadhaarBackImage")
                    }
                    4 -> {
                        try {
                            commonData.logFirebaseEvent(baseActivity, "" + AppEvent.EVT_N_OBD_PAN_PF_ID_PG_PVW_FT_SC_AN_BTN.ordinal, AppEvent.EVT_N_OBD_PAN_PF_ID_PG_PVW_FT_SC_AN_BTN.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        launchCamera(803, "PanImage")
                    }
                    5 -> {
                        try {
                            commonData.logFirebaseEvent(baseActivity, "" + AppEvent.EVT_N_OBD_PRF_ADRS_PG_DL_FRNT_PRV_BTN.ordinal, AppEvent.EVT_N_OBD_PRF_ADRS_PG_DL_FRNT_PRV_BTN.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        launchCamera(814, "DrivingLicenseFrontImage")
                    }
                }
            }
        }
    }

    /**
     * requestCode is passed both to the permission check and to the camera screen; imageName gets
     * ".jpg" appended.
     */
    private fun launchCamera(requestCode: Int, imageName: String) {
        // Only a true result starts the camera; a false result falls through to the toast, and the
        // sheet stays open.
        if (commonData.checkCameraPermission(baseActivity, requestCode)) {
            val bundle = Bundle()
            bundle.putString("IMAGE_NAME", "${imageName}.jpg")
            bundle.putInt("REQUEST_CODE", requestCode)
            // Starts CameraXActivity with the bundle and the push_up_in/push_up_out animation pair
            // via the base class's activity-state handling.
            handleActivityState(
                ActivityState.Explicit(
                    CameraXActivity::class,
                    bundle,
                    false,
                    null,
                    Pair(R.anim.push_up_in, R.anim.push_up_out),
                    null
                )
            )
            // Closes the preview once the camera launch has been handed off, so the sheet is not
            // left behind it.
            dismiss()
        } else {
            DialogFactory.showToast(baseActivity, "Please enable camera permission from App settings.", Toast.LENGTH_SHORT)
        }
    }

    override fun onResume() {
        super.onResume()
        // Throws if no dialog exists; returns if the dialog has no window yet, leaving the default
        // size.
        val window = dialog!!.window ?: return
        val size = Rect()
        val metrics = Resources.getSystem().displayMetrics
        val width = metrics.widthPixels
        val height = metrics.heightPixels
        size.set(0, 0, width, height)
        // 90% of the full system screen width, e.g. 1440 px gives 1296 px; the height wraps its
        // content.
        var percent = 0.90f
        val dialogWindowWidth = (size.width() * percent).toInt()
        val dialogWindowHeight = WindowManager.LayoutParams.WRAP_CONTENT
        window.setLayout(dialogWindowWidth, dialogWindowHeight)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A URL that nonBlankOrNull turns into null skips the load, so logoImage keeps its layout
        // default.
        NullSafeUtils.nonBlankOrNull(imageUrl)?.let {
            DialogFactory.loadImageWithSpinner(viewDataBinding.logoImage, it)
        }
    }

    /**
     * Observe [NetworkState] from ViewModel
     *
     * @param state: [NetworkState] -> Data to observe any NetworkState changes from ViewModel
     */
    override fun handleNetworkState(state: NetworkState) {
    }


    /**
     * Observe [String, Pair<Runnable, Runnable>?, String] from ViewModel
     * dialogFragmentState -> Triple<TAG_NAME, Pair<OnPositiveButtonClicked, OnNegativeButtonClicked>, LAYOUT_NAME>
     *
     * @param dialogFragmentState: [Triple<String, Pair<Runnable, Runnable>?, String>?] -> Data to observe any state changes from ViewModel
     */
    override fun handleDialogFragmentState(dialogFragmentState: Triple<String, Pair<Runnable, Runnable>, String>) {
    }

    /**
     * Handling any service state changes
     *
     * @param serviceState: [Pair<Intent, Boolean>] -> Data class to handle the service states
     */
    override fun handleServiceState(serviceState: Pair<Intent, Boolean>) {
    }

    override fun getLayoutResId() = R.layout.preview_photo_fragment

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews() {
        viewCache.clear()
    }

}
