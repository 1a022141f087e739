/*
 * Shows why an uploaded document photo was rejected and offers to retake it or open help.
 * setupView copies the arguments into fields. onViewCreated uses wrongPhotoCode to load the
 * rejected front or back image, and shows the error message and the attempts text. onClick either
 * logs the retake and navigates back, or logs the help tap and opens CyraDexExampleDialog with
 * both photo objects and a PHOTO_CODE.
 */
package app.cyradex

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.analytics.AppEvent
import app.databinding.ActionCardBinding
import app.ui.util.DialogFactory
import app.ui.util.FragmentUtils
import app.ui.util.NullSafeUtils
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.OCRBackside
import com.pridatro.drarotro.data.model.OCRFrontside
import com.pridatro.drarotro.ui.onboarding.documentModules.WrongPhotoViewModel
import errors.ViewUtils

class WrongPhotoFragment : HiltBindingFragmentVariant<ActionCardBinding>() {

    @get:JvmName("viewModelDelegate") private val viewModel: WrongPhotoViewModel by viewModels()

    override fun getLayoutResId(): Int {
        return R.layout.wrong_photo_fragment
    }

    override fun getViewModel(): WrongPhotoViewModel {
        return viewModel
    }

    override fun getFragmentTag(): String {
        return WrongPhotoFragment::class.java.simpleName
    }

    companion object {

        /**
         * The companion holds this field, so its value is shared by every instance of this
         * fragment. It is sent as an analytics parameter in both click branches.
         */
        private var isFrom: String? = ""
        fun newInstance(bundle: Bundle): WrongPhotoFragment {
            val fragment = WrongPhotoFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    private var wrongPhotoCode: Int? = 0
    private var attemptsRemaining: String? = ""
    private var errorMessage: String? = ""

    private var frontSide: OCRFrontside? = null
    private var backSide: OCRBackside? = null

    override fun setupView(savedInstanceState: Bundle?) {
        arguments?.let {
            isFrom = it.getString("IS_FROM")
            // A missing key yields 0 here. That code matches no case in onViewCreated or the help
            // branch, so no image is loaded and no PHOTO_CODE is set.
            wrongPhotoCode = it.getInt("WRONG_PHOTO_CODE")
            // getParcelable returns null for a missing key. The ?. calls in onViewCreated then
            // skip the image load.
            frontSide = it.getParcelable("FRONT_PHOTO_OBJ")
            backSide = it.getParcelable("BACK_PHOTO_OBJ")

            attemptsRemaining = it.getString("ATTEMPTS_REMAINING")
            errorMessage = it.getString("ERROR_MESSAGE")
        }
    }

    override fun setupObservers() {
        // The root view is given no listener, so tapping it does nothing here.
        getFragmentBinding().getRoot().setOnClickListener(null)
        // Both views share onClick, which dispatches on the clicked view's id.
        getFragmentBinding().ibtnClose.setOnClickListener(this)
        getFragmentBinding().btnCardAction.setOnClickListener(this)

    }

    override fun handleNetworkException(networkState: NetworkState.NetworkException) {

    }

    override fun showAlertDialog(pair: Triple<String, Pair<Runnable, Runnable>, String>) {

    }

    override fun startService2(pair: Pair<Intent, Boolean>) {

    }

    override fun handleSuccess(success: NetworkState.Success) {

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        when (wrongPhotoCode) {
            // Codes 2, 4 and 5 show the front side's wrong image and code 3 shows the back side's.
            // Any other code leaves iconIv untouched.
            2, 4, 5 -> {
                NullSafeUtils.nonBlankOrNull(frontSide?.wrong)?.let {
                    DialogFactory.loadImageWithSpinner(getFragmentBinding().iconIv, it)
                }
            }
            3 -> {
                NullSafeUtils.nonBlankOrNull(backSide?.wrong)?.let {
                    DialogFactory.loadImageWithSpinner(getFragmentBinding().iconIv, it)
                }
            }
        }

        // These fields keep their empty-string defaults if setupView found no arguments. A missing
        // key sets them to null instead.
        getFragmentBinding().tvCardSubtitle.text = errorMessage
        getFragmentBinding().tvCardHeading.text = attemptsRemaining

    }

    override fun onClick(v: View?) {
        v?.let {
            FragmentUtils.hideKeyboard(it)
        }
        ViewUtils.trackClick(v)

        when (v?.id) {
            R.id.btn_retake_photo -> {
                commonData.logAnalyticsEvent(baseActivity, AppEvent.EVT_N_OBD_RETAKE_PHOTO.toString(), resources.getString(R.string.page_name_wrong_photo_fragment), isFrom, resources.getString(R.string.event_description_retake_photo))
                // Retake only logs and navigates back. The photo is taken again on the previous
                // screen.
                navigateBack()
            }
            R.id.ib_help -> {
                // The photo objects go into the bundle whatever the code. Either one may be null.
                val bundle = Bundle()
                bundle.putParcelable("FRONT_PHOTO_OBJ", frontSide)
                bundle.putParcelable("BACK_PHOTO_OBJ", backSide)
                // This uses the same retake event type as above but sends the code as text. For
                // example code 3 is sent as "3", and a null code is sent as "null".
                commonData.logAnalyticsEvent(baseActivity, AppEvent.EVT_N_OBD_RETAKE_PHOTO.toString(), resources.getString(R.string.page_name_wrong_photo_fragment), isFrom, wrongPhotoCode.toString())

                // Each known code logs its own Firebase event and sets PHOTO_CODE to the same
                // number. Other codes open the example dialog without PHOTO_CODE.
                when (wrongPhotoCode) {
                    2 -> {
                        try {
                            commonData.logFirebaseEvent(baseActivity, AppEvent.EVT_N_OBD_WG_IG_TK_ADR_FT_HLP_BTN.ordinal.toString(), AppEvent.EVT_N_OBD_WG_IG_TK_ADR_FT_HLP_BTN.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        bundle.putInt("PHOTO_CODE", 2)
                    }
                    3 -> {
                        try {
                            commonData.logFirebaseEvent(baseActivity, AppEvent.EVT_N_OBD_WG_IG_TK_ADR_BK_HLP_BTN.ordinal.toString(), AppEvent.EVT_N_OBD_WG_IG_TK_ADR_BK_HLP_BTN.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        bundle.putInt("PHOTO_CODE", 3)
                    }
                    4 -> {
                        try {
                            commonData.logFirebaseEvent(baseActivity, AppEvent.EVT_N_OBD_WG_IMG_TN_PG_PAN_FRNT_HLP_BTN.ordinal.toString(), AppEvent.EVT_N_OBD_WG_IMG_TN_PG_PAN_FRNT_HLP_BTN.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        bundle.putInt("PHOTO_CODE", 4)
                    }
                    5 -> {
                        try {
                            commonData.logFirebaseEvent(baseActivity, AppEvent.EVT_N_OBD_WG_IG_TK_DL_FT_HLP_BTN.ordinal.toString(), AppEvent.EVT_N_OBD_WG_IG_TK_DL_FT_HLP_BTN.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        bundle.putInt("PHOTO_CODE", 5)
                    }

                }

                // The dialog is shown on the activity's fragment manager with an empty tag.
                CyraDexExampleDialog.newInstance(bundle).show(baseActivity.supportFragmentManager, "")
            }
        }

    }

    fun getFragmentBinding(): ActionCardBinding {
        return binding as ActionCardBinding
    }


    override fun clearViewCache() {
        views.clear()
    }

    /**
     * Emptied by onDestroyView through clearViewCache, so no cached view outlives the fragment's
     * view.
     */
    var views: MutableMap<Int, View> = mutableMapOf()
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


}
