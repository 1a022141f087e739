/*
 * Shows a small dialog that lets the user retake a document photo or preview the current one.
 * initViews copies the IS_FROM code and IMAGE_URL from the arguments into companion-level fields.
 * onClick then reads those fields. The retake branch maps the code to an analytics event, a
 * request code and an image name, and hands them to launchCamera. The preview branch dismisses
 * this dialog and opens PreviewPhotoDialog with the same two values.
 */
package app.cyradex

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import app.analytics.AppEvent
import app.databinding.SimpleTextBinding
import app.ui.util.DialogFactory
import app.ui.util.FragmentUtils
import app.ui.util.NullSafeUtils
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.ActivityState
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.ui.cameraX.CameraXActivity
import com.pridatro.drarotro.ui.onboarding.documentModules.RetakeNPreviewViewModel
import errors.ViewUtils

class RetakeNPreviewDialog : HiltBindingPreferenceFragment<SimpleTextBinding>() {

    private val className = RetakeNPreviewDialog::class.java.simpleName

    @get:JvmName("viewModelDelegate") private val viewModel: RetakeNPreviewViewModel by viewModels()

    override fun getLayoutResId(): Int {
        return R.layout.retake_n_preview_dialog
    }

    override fun getViewModel(): RetakeNPreviewViewModel {
        return viewModel
    }

    override fun getFragmentTag(): String {
        return className
    }

    companion object {

        /**
         * These fields live in the companion, so every instance shares them and they keep their
         * values after the dialog is gone. They only change when initViews runs with non-null
         * arguments.
         */
        private var isFrom: Int? = 0
        private var imageUrl: String? = ""


        /**
         * Only attaches the bundle. The IS_FROM and IMAGE_URL values are read from it later, in
         * initViews.
         */
        fun newInstance(bundle: Bundle): RetakeNPreviewDialog {

            val fragment = RetakeNPreviewDialog()
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun initViews(bundle: Bundle?) {
        arguments?.let {
            // Bundle.getInt returns 0 when the key is missing. A code of 0 matches none of the
            // retake cases, so the retake button then does nothing.
            isFrom = it.getInt("IS_FROM")
            imageUrl = it.getString("IMAGE_URL")
        }
    }

    override fun setupUi() {
        getDialogBinding().rootLayout.setOnClickListener(this)
        getDialogBinding().subtitleText.setOnClickListener(this)
        getDialogBinding().titleText.setOnClickListener(this)

    }

    /**
     * These three state callbacks are empty overrides, so this dialog ignores dialog-fragment,
     * service and network events.
     */
    override fun handleDialogFragmentState(triple: Triple<String, Pair<Runnable, Runnable>, String>) {

    }

    override fun handleServiceState(pair: Pair<Intent, Boolean>) {

    }

    override fun handleNetworkState(networkState: NetworkState) {

    }

    override fun onClick(v: View?) {
        v?.let { FragmentUtils.hideKeyboard(it) }
        ViewUtils.trackClick(v)

        // The branch is chosen by the clicked view's id. A null view skips both branches but is
        // still passed to ViewUtils.trackClick.
        when (v?.id) {

            R.id.tv_retake_photo -> {
                //retake photo flow

                when (isFrom) {
                    2 -> {
                        // Each analytics call is wrapped so that a logging exception is only
                        // printed and the camera launch below still happens.
                        try {
                            commonData.logFirebaseEvent(baseActivity, AppEvent.EVT_N_OBD_ADR_ID_RK_AR_FT_PH_BTN.ordinal.toString(), AppEvent.EVT_N_OBD_ADR_ID_RK_AR_FT_PH_BTN.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // For example, code 2 gives request code 801 and the file name
                        // "AadhaarFrontImage.jpg". Codes 3, 4 and 5 give 802, 803 and 814 with
                        // their own names.
                        launchCamera(801, "AadhaarFrontImage")
                    }
                    3 -> {
                        try {
                            commonData.logFirebaseEvent(baseActivity, AppEvent.EVT_N_OBD_ADR_ID_RK_ADR_BK_PH_BTN.ordinal.toString(), AppEvent.EVT_N_OBD_ADR_ID_RK_ADR_BK_PH_BTN.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        launchCamera(802, "AadhaarBackImage")
                    }
                    4 -> {
                        try {
                            commonData.logFirebaseEvent(baseActivity, AppEvent.EVT_N_OBD_PAN_Pf_ID_PG_RTK_PAN_FT_PH_BTN.ordinal.toString(), AppEvent.EVT_N_OBD_PAN_Pf_ID_PG_RTK_PAN_FT_PH_BTN.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        launchCamera(803, "PanImage")
                    }

                    5 -> {
                        try {
                            commonData.logFirebaseEvent(baseActivity, AppEvent.EVT_N_OBD_PRF_ADRS_PG_DL_FRNT_RETK.ordinal.toString(), AppEvent.EVT_N_OBD_PRF_ADRS_PG_DL_FRNT_RETK.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        launchCamera(814, "DrivingLicenseFrontImage")
                    }

                }

            }
            R.id.tv_preview_photo -> {
                //preview flow
                try {
                    commonData.logFirebaseEvent(baseActivity, AppEvent.EVT_N_OBD_ID_PVW_PH_CN_BTN.ordinal.toString(), AppEvent.EVT_N_OBD_ID_PVW_PH_CN_BTN.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The dialog is dismissed before the preview opens. The preview is shown on the
                // activity's fragment manager, so it does not depend on this dialog staying
                // attached.
                dismiss()

                // The preview only opens when NullSafeUtils.nonBlankOrNull returns a value for
                // imageUrl. Otherwise the click just logs the event and closes the dialog.
                if (NullSafeUtils.nonBlankOrNull(imageUrl) != null) {
                    val bundle = Bundle()
                    bundle.putString("IMAGE_URL", imageUrl)
                    // isFrom is nullable, so IS_FROM is only added when it has a value.
                    isFrom?.let {
                        bundle.putInt("IS_FROM", it)
                    }
                    PreviewPhotoDialog.newInstance(bundle).show(baseActivity.supportFragmentManager, "")
                }

            }
        }
    }


    // Opens the camera screen when the permission is granted, otherwise asks the user to enable it
    private fun launchCamera(requestCode: Int, imageName: String) {
        when {
            // The request code is passed along with the permission check, so it is tied to this
            // document type.
            commonData.checkCameraPermission(baseActivity, requestCode) -> {
                val b = Bundle()
                b.putString("IMAGE_NAME", "$imageName.jpg")
                b.putInt("REQUEST_CODE", requestCode)

                // The CameraXActivity launch carries the ".jpg" file name and the request code in
                // its bundle and uses the push-up animations. The dialog is dismissed only after
                // the launch is requested.
                handleActivityState(ActivityState.Explicit(CameraXActivity::class, b, false, null, Pair(R.anim.push_up_in, R.anim.push_up_out), null))
                dismiss()
            }
            else -> DialogFactory.showToast(baseActivity, "Please enable camera permission from App settings.", Toast.LENGTH_SHORT)
        }

    }


    override fun onResume() {
        super.onResume()
        // `dialog!!` throws if the fragment has no dialog. A dialog without a window returns early
        // and keeps its default size and background.
        val window = dialog!!.window ?: return
        // Wrap-content sizing is applied here on every resume, so it also holds after the dialog's
        // window is shown.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // Background color set as transparent
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Views cached by id are cleared in onDestroyView through clearViewCache, so none outlive the
     * dialog's view.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()


    fun getDialogBinding(): SimpleTextBinding {
        return binding as SimpleTextBinding
    }
}
