/*
 * Shows a dialog with sample photos for one document type, picked by the integer "PHOTO_CODE" in
 * the fragment arguments. newInstance attaches the caller's bundle. onViewCreated reads the code,
 * sets the caption texts, shows views and loads one or two sample image URLs into the image views.
 * onResume then sizes the window to 90% of the screen width with wrap-content height and a
 * transparent background. initViews makes the dialog non-cancelable, so closing depends on the
 * click handler.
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
import androidx.fragment.app.viewModels
import constants.AppConstants.SampleAssets
import app.databinding.ImagePairBinding
import app.ui.util.DialogFactory
import app.ui.util.FragmentUtils
import app.ui.util.NullSafeUtils
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.ui.onboarding.documentModules.CyraDexExampleViewModel
import errors.ViewUtils
import unnamed.ViewVisibilityUtils

class CyraDexExampleDialog : HiltBindingDialogFragment<ImagePairBinding>() {

    companion object {
        private var photoCode: Int? = 0

        /**
         * The bundle is expected to carry an Int under "PHOTO_CODE"; onViewCreated reads it from
         * arguments.
         */
        fun newInstance(bundle: Bundle) =
            CyraDexExampleDialog().apply { arguments = bundle}
    }

    /**
     * Emptied in clearViews when the view is destroyed, so no View references outlive the view
     * hierarchy.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    private val photoExampleViewModel: CyraDexExampleViewModel by viewModels()

    override fun getFragmentTag() : String {
        return CyraDexExampleDialog::class.java.simpleName
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // With cancel disabled, back presses and outside touches leave the dialog open; dismiss()
        // in onClick is how it closes.
        dialog?.setCancelable(false)
    }


    override fun setupUi() {
        // On Android a null listener still marks the root clickable, so taps on empty areas are
        // consumed and do nothing.
        viewDataBinding.rootLayout.setOnClickListener(null)
        // Routes frontImage taps to this fragment's onClick; the when there acts only on the
        // iv_back id.
        viewDataBinding.frontImage.setOnClickListener(this)
    }

    /**
     * Casts the base class's generic binding to this layout's binding type so its named views can
     * be reached.
     */
    val viewDataBinding get() = binding as ImagePairBinding

    override fun getViewModel(): CyraDexExampleViewModel {
        return photoExampleViewModel
    }

    override fun onClick(v: View?) {
        // Hides the keyboard and applies the double-click guard before branching, for every click
        // including unhandled ids.
        v?.let { FragmentUtils.hideKeyboard(it) }
        ViewUtils.preventDoubleClick(v)
        when (v?.id) {
            R.id.iv_back -> {
                dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Throws if there is no dialog at all; returns early only when the dialog has no window
        // yet.
        val window = dialog!!.window ?: return
        val size = Rect()
        // Uses system-wide display metrics, so the width is the full screen width, e.g. 1080 px
        // wide gives (1080 * 0.90).toInt() = 972 px.
        val metrics = Resources.getSystem().displayMetrics
        val width = metrics.widthPixels
        val height = metrics.heightPixels
        size.set(0, 0, width, height)
        var percent = 0.90f
        val dialogWindowWidth = (size.width() * percent).toInt()
        val dialogWindowHeight = WindowManager.LayoutParams.WRAP_CONTENT
        window.setLayout(dialogWindowWidth, dialogWindowHeight)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInt yields 0 when the key is absent and the call yields null when arguments are null;
        // neither matches a branch, so no text or image is set.
        val photoCode = arguments?.getInt("PHOTO_CODE")
        when(photoCode) {
            // Codes 2 and 3 share one branch that shows both front and back samples, with captions
            // in subtitleText and titleText.
            2,
            3-> {
                ViewVisibilityUtils.show(viewDataBinding.subtitleText)
                ViewVisibilityUtils.show(viewDataBinding.titleText)
                viewDataBinding.subtitleText.text = resources.getString(R.string.aadhaar_front_side_photo_example)
                viewDataBinding.titleText.text = resources.getString(R.string.aadhaar_back_side_photo_example)
                DialogFactory.loadImageWithSpinner(
                    viewDataBinding.illustrationImage,
                    NullSafeUtils.nonBlankOrNull(SampleAssets.images.aadhaarFrontUrl())
                )
                DialogFactory.loadImageWithSpinner(
                    viewDataBinding.backImage,
                    NullSafeUtils.nonBlankOrNull(SampleAssets.images.aadhaarBackUrl())
                )
            }
            // Code 4 loads a single front sample into illustrationImage; backImage is made visible
            // but given no URL here.
            4-> {
                viewDataBinding.subtitleText.text = resources.getString(R.string.pan_front_side_photo_example)
                ViewVisibilityUtils.show(viewDataBinding.titleText)
                ViewVisibilityUtils.show(viewDataBinding.backImage)
                DialogFactory.loadImageWithSpinner(
                    viewDataBinding.illustrationImage,
                    NullSafeUtils.nonBlankOrNull(SampleAssets.images.panFrontUrl())
                )
            }
            // Code 5 likewise loads only the driving licence front sample into illustrationImage.
            5-> {
                ViewVisibilityUtils.show(viewDataBinding.titleText)
                ViewVisibilityUtils.show(viewDataBinding.backImage)
                viewDataBinding.subtitleText.text =
                    resources.getString(R.string.driving_license_front_side_photo_example)
                DialogFactory.loadImageWithSpinner(
                    viewDataBinding.illustrationImage,
                    NullSafeUtils.nonBlankOrNull(SampleAssets.images.drivingLicenseFrontUrl())
                )
            }
            // Code 1 loads two selfie samples, one into illustrationImage and one into backImage.
            1-> {
                viewDataBinding.subtitleText.text = resources.getString(R.string.example_of_selfie_image)
                ViewVisibilityUtils.show(viewDataBinding.titleText)
                DialogFactory.loadImageWithSpinner(
                    viewDataBinding.illustrationImage,
                    NullSafeUtils.nonBlankOrNull(SampleAssets.images.selfieFrontUrl())
                )
                DialogFactory.loadImageWithSpinner(
                    viewDataBinding.backImage,
                    NullSafeUtils.nonBlankOrNull(SampleAssets.images.selfieBackUrl())
                )
            }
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

    override fun getLayoutResId() = R.layout.document_photo_example_intro_dialog

    /**
     * Clears the cache after the base class tears down the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews() {
        viewCache.clear()
    }

}
