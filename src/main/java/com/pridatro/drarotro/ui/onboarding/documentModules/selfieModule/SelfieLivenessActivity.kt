/*
 * Runs the selfie liveness step of onboarding as an activity that also receives the liveness SDK's
 * callbacks. On start it reads the calling screen from the intent and asks the view model for a
 * liveness token. When onNetworkSuccess sees a non-blank token, it passes the token to the
 * binding's livenessView. The SDK result arrives in onReceiveKLiveResult, which stores the request
 * id, score, image and status in fields and submits them through saveLogsSeverCall. Once that
 * submission succeeds, the stored SDK status code and score decide whether the activity finishes
 * with a result, offers a camera retake or exits, and network_runnable holds whichever call the
 * retry button should repeat.
 */
package com.pridatro.drarotro.ui.onboarding.documentModules.selfieModule

import app.analytics.AppEvent

import android.app.Dialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.ImageView

import androidx.activity.viewModels

import com.google.gson.GsonBuilder
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.ActivityState
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.data.model.karzaLiveness.GetKarzaTokenForLivenessResponse
import com.pridatro.drarotro.ui.CameraApi.Camera2Activity
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView
import com.sdk.karzalivness.enums.CameraFacing
import com.sdk.karzalivness.enums.FaceStatus
import com.sdk.karzalivness.enums.FaceTypeStatus
import com.sdk.karzalivness.enums.KEnvironment
import com.sdk.karzalivness.enums.KLiveStatus
import com.sdk.karzalivness.interfaces.KLivenessCallbacks
import com.sdk.karzalivness.models.KLiveResult

import app.common.AppCommon


import app.databinding.LivenessBinding

import app.cyradex.CyraDexExampleFragment

import app.ui.util.hideKeyboard
import app.ui.util.loadImageResource
import app.ui.util.nonBlankOrNull
import app.ui.util.toSafeString

import app.duty.ViewIds

import app.image.ImageCache

import app.ui.util.NullSafeUtils.toResponseState
import app.log.FileLogger.logToFileOnly

import app.ui.util.onViewClicked as trackTap

import app.ui.util.show

import java.io.File

class SelfieLivenessActivity : SelfieLivenessActivityBase<LivenessBinding>(), KLivenessCallbacks {

    /**
     * Source screen taken from the "IS_FROM" extra. It stays empty when the extra is missing, and
     * it is sent as the source screen in both failure analytics events.
     */
    private var fromScreen: String = ""
    /**
     * The call the retry button in onNetworkException reruns. initFromIntent sets it to the token
     * request, and onReceiveKLiveResult replaces it with the liveness submission. Being lateinit,
     * it must be assigned in initFromIntent before any retry dialog can be shown.
     */
    lateinit var network_runnable: Runnable
    /**
     * Holds only a non-blank token copied from the token response. The same token is sent again
     * with the liveness submission.
     */
    private var karzaToken: String = ""
    /**
     * The next three fields are written only when the SDK reports SUCCESS. Otherwise they keep
     * their earlier values, which are empty at start.
     */
    private var requestId: String = ""
    private var livenessScore: String = ""
    private var imageBase64: String = ""
    /**
     * Both status fields are overwritten in onReceiveKLiveResult before every submission. The
     * saveLog branch of onNetworkSuccess later switches on statusCode.
     */
    private var liveStatus: String? = "failure"
    private var statusCode = "0"

    private val livenessViewModel: SelfieLivenessViewModel by viewModels()

    override val layoutResId: Int
        get() = R.layout.selfie_liveness_activity

    override val logTag: String
        get() = SelfieLivenessActivity::class.java.simpleName

    override fun getFallbackLayoutId(): Int {
        throw NotImplementedError()
    }

    override val viewModel: SelfieLivenessViewModel
        get() = livenessViewModel

    /**
     * Shows and hides the loader by setting a Loading state on the view model's networkState
     * rather than touching views. The flag is true with the loading text when showing, and false
     * with an empty message when hiding.
     */
    override fun showLoader() {
        viewModel.networkState.setValue(
            NetworkState.Loading(
                true,
                resources.getString(R.string.loading),
            ),
        )
    }

    override fun hideLoader() {
        viewModel.networkState.setValue(
            NetworkState.Loading(
                false,
                "",
            ),
        )
    }

    override fun handleServiceState(pair: Pair<Intent, Boolean>) {
    }

    override fun handleDialogFragmentState(
        triple: Triple<String, Pair<Runnable, Runnable>, String>,
    ) {
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        initFromIntent()
    }

    /**
     * Order matters here: fromScreen is read first so the analytics calls can use it.
     * network_runnable is assigned before it is run so that a later retry repeats the same token
     * request.
     */
    protected fun initFromIntent() {
        intent?.extras?.run {
            getString("IS_FROM")?.let {
                fromScreen = it
            }
        }

        livenessBinding.run {
            // Android's setOnClickListener also marks the view clickable, so the root takes taps
            // without acting on them.
            layoutRoot.setOnClickListener(null)
        }

        network_runnable = Runnable { requestKarzaToken(this) }
        network_runnable.run()
    }

    /**
     * Exception
     */
    override fun onNetworkException(exceptionState: NetworkState.NetworkException) {

        // Written to the log file only, with the api name and the error, before the overlay is
        // shown.
        logToFileOnly(
            logTag,
            "callName:${exceptionState.api}, NetworkException: ${exceptionState.error}",
        )

        getAlertDialogOverlay().apply {
            show()
            findViewById<RobotoMediumButton>(ViewIds.btn_close).setOnClickListener {
                // Close only dismisses the overlay and starts no new call, so the screen stays as
                // it was.
                dismissDialog(this, it)
            }
            findViewById<RobotoMediumButton>(ViewIds.btn_retry).setOnClickListener {
                // Retry reruns network_runnable. Before an SDK result this repeats the token
                // request; after one it resubmits the stored liveness values.
                retryNetworkCall(
                    dialog = this,
                    activity = this@SelfieLivenessActivity,
                    v = it,
                )
            }
        }
    }

    /**
     * Success
     */
    override fun onNetworkSuccess(successState: NetworkState.Success) {

        // The log gets the whole service result as pretty JSON, keeping null fields and leaving
        // HTML characters unescaped.
        logToFileOnly(
            logTag,
            "callName:${successState.api}, Response:${
                GsonBuilder().disableHtmlEscaping().serializeNulls().setPrettyPrinting().create()
                    .toJson(successState.serviceResult)
            }",
        )

        successState.run {
            // Dispatches on the api string of the finished call. Only the token endpoint and the
            // saveLog endpoint are handled, and any other api value does nothing here.
            when (api) {

                "https://onboard.example/rider/getKarzaTokenForLiveliness" -> {

                    (serviceResult as GetKarzaTokenForLivenessResponse).run {

                        // extract response part from whole response
                        when (toResponseState(this.response)) {

                            is ResponseStates.success -> {
                                this.karzaToken.nonBlankOrNull()?.let {
                                    this@SelfieLivenessActivity.karzaToken = it

                                    // Arguments are the fragment manager, this activity (which
                                    // implements KLivenessCallbacks), the stored token,
                                    // KEnvironment.PRODUCTION, null and CameraFacing.FRONT.
                                    livenessBinding.livenessView.v(
                                        supportFragmentManager,
                                        this@SelfieLivenessActivity,
                                        this@SelfieLivenessActivity.karzaToken,
                                        KEnvironment.PRODUCTION,
                                        null,
                                        CameraFacing.FRONT,
                                    )
                                }
                            }

                            is ResponseStates.failure -> {
                                // The failure overlay appears only when errordesc is non-blank,
                                // and it uses the server's text as its title. A blank description
                                // shows nothing.
                                this.errordesc.nonBlankOrNull()?.let { errorDescription ->

                                    getNetworkErrorDialogOverlay().apply {
                                        show()
                                        val onboardingContent =
                                            findViewById<ImageView>(ViewIds.iv_failure_image)

                                        loadImageResource(
                                            onboardingContent,
                                            R.drawable.icon_selfie_illustration,
                                        )
                                        findViewById<RobotoMediumTextView>(ViewIds.tv_failure_title).text =
                                            errorDescription
                                        findViewById<RobotoRegularTextView>(ViewIds.tv_failure_description).text =
                                            resources.getString(R.string.proceed_to_capture_photo_from_your_camera)
                                        findViewById<RobotoRegularTextView>(ViewIds.tv_failure_description).show()
                                        findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).setCompoundDrawablesWithIntrinsicBounds(
                                            R.drawable.icon_camera_white,
                                            0,
                                            0,
                                            0,
                                        )
                                        findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).text =
                                            resources.getString(
                                                R.string.open_camera,
                                            )
                                        findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).setOnClickListener {
                                            // This button leads to a camera retake through
                                            // Camera2Activity rather than exiting.
                                            retakeSelfieAfterFailure(this, this@SelfieLivenessActivity, it)
                                        }
                                    }
                                }
                            }

                        }
                    }
                }

                "https://onboard.example/rider/saveLog" -> {
                    // statusCode is the SDK status code that onReceiveKLiveResult stored before
                    // submitting, not a code read from the saveLog reply. Every branch below is
                    // therefore chosen by the SDK outcome once the submission returns
                    // successfully.
                    when (statusCode) {
                        "200" -> {
                            // a score of at least 99.8 completes the capture, otherwise the user is asked to retry
                            if (livenessScore.toDouble() >= 99.8) {
                                // livenessScore was stored already multiplied by 100. For example,
                                // an SDK score of 0.999 is stored as about 99.9 and passes, while
                                // 0.997 becomes about 99.7 and goes to the lighting dialog. A
                                // blank image returns here with neither a dialog nor finish.
                                imageBase64.nonBlankOrNull() ?: return
                                try {
                                    // This path must match the one that exitOnKarzaError and
                                    // exitOnLowLiveness delete. If the file is absent, the method
                                    // ends without finishing and without a dialog.
                                    val savedImageFile =
                                        "${AppCommon.getOnBoardingDocsDir()}${File.separator}SelfieImage.png"
                                    if (File(savedImageFile).exists()) {
                                        // The result code 815 is handed to
                                        // CyraDexExampleFragment before finish(), so the
                                        // screen that started this flow can tell a completed
                                        // capture from a plain exit.
                                        CyraDexExampleFragment.onSelfieResult(815)
                                        finish()
                                    }
                                } catch (e: Exception) {
                                    // Exceptions from the file check are only printed, and the
                                    // activity stays open.
                                    e.printStackTrace()
                                }
                            } else {
                                // A 200 below the threshold shows a lighting hint with no
                                // description line. Its button leaves through exitOnLowLiveness
                                // instead of opening the camera.
                                getNetworkErrorDialogOverlay().apply {
                                    show()
                                    val onboardingContent =
                                        findViewById<ImageView>(ViewIds.iv_failure_image)

                                    loadImageResource(
                                        onboardingContent,
                                        R.drawable.icon_selfie_illustration,
                                    )
                                    findViewById<RobotoMediumTextView>(ViewIds.tv_failure_title).text =
                                        resources.getString(R.string.try_your_selfie_in_better_lighting)
                                    findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).setCompoundDrawablesWithIntrinsicBounds(
                                        R.drawable.icon_camera_white,
                                        0,
                                        0,
                                        0,
                                    )
                                    findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).text =
                                        resources.getString(R.string.open_camera)
                                    findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).setOnClickListener {
                                        exitOnLowLiveness(this@SelfieLivenessActivity, this, it)
                                    }
                                }
                            }
                        }

                        "400" -> {
                            // SDK codes 400, 401, 402, 403 and 500 all build the same "something
                            // went wrong" overlay with a camera retake button. A change to one of
                            // these branches usually needs repeating in the other four.
                            getNetworkErrorDialogOverlay().apply {
                                show()
                                val onboardingContent =
                                    findViewById<ImageView>(ViewIds.iv_failure_image)

                                loadImageResource(
                                    onboardingContent,
                                    R.drawable.icon_selfie_illustration,
                                )

                                findViewById<RobotoMediumTextView>(ViewIds.tv_failure_title).text =
                                    resources.getString(R.string.something_went_wrong)
                                findViewById<RobotoRegularTextView>(ViewIds.tv_failure_description).text =
                                    resources.getString(R.string.proceed_to_capture_photo_from_your_camera)
                                findViewById<RobotoRegularTextView>(ViewIds.tv_failure_description).show()
                                findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.icon_camera_white,
                                    0,
                                    0,
                                    0,
                                )
                                findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).text =
                                    resources.getString(R.string.open_camera)
                                findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).setOnClickListener {
                                    retakeSelfieAfterError(this, this@SelfieLivenessActivity, it)
                                }
                            }
                        }

                        "401" -> {
                            getNetworkErrorDialogOverlay().apply {
                                show()
                                val onboardingContent =
                                    findViewById<ImageView>(ViewIds.iv_failure_image)

                                loadImageResource(
                                    onboardingContent,
                                    R.drawable.icon_selfie_illustration,
                                )

                                findViewById<RobotoMediumTextView>(ViewIds.tv_failure_title).text =
                                    resources.getString(R.string.something_went_wrong)
                                findViewById<RobotoRegularTextView>(ViewIds.tv_failure_description).text =
                                    resources.getString(R.string.proceed_to_capture_photo_from_your_camera)
                                findViewById<RobotoRegularTextView>(ViewIds.tv_failure_description).show()
                                findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.icon_camera_white,
                                    0,
                                    0,
                                    0,
                                )
                                findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).text =
                                    resources.getString(R.string.open_camera)
                                findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).setOnClickListener {
                                    retakeSelfieAfterError(this, this@SelfieLivenessActivity, it)
                                }
                            }
                        }

                        "402" -> {

                            getNetworkErrorDialogOverlay().apply {
                                show()
                                val onboardingContent =
                                    findViewById<ImageView>(ViewIds.iv_failure_image)

                                loadImageResource(
                                    onboardingContent,
                                    R.drawable.icon_selfie_illustration,
                                )

                                findViewById<RobotoMediumTextView>(ViewIds.tv_failure_title).text =
                                    resources.getString(R.string.something_went_wrong)
                                findViewById<RobotoRegularTextView>(ViewIds.tv_failure_description).text =
                                    resources.getString(R.string.proceed_to_capture_photo_from_your_camera)
                                findViewById<RobotoRegularTextView>(ViewIds.tv_failure_description).show()
                                findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.icon_camera_white,
                                    0,
                                    0,
                                    0,
                                )
                                findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).text =
                                    resources.getString(R.string.open_camera)
                                findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).setOnClickListener {
                                    retakeSelfieAfterError(this, this@SelfieLivenessActivity, it)
                                }
                            }
                        }

                        "403" -> {
                            getNetworkErrorDialogOverlay().apply {
                                show()
                                val onboardingContent =
                                    findViewById<ImageView>(ViewIds.iv_failure_image)

                                loadImageResource(
                                    onboardingContent,
                                    R.drawable.icon_selfie_illustration,
                                )

                                findViewById<RobotoMediumTextView>(ViewIds.tv_failure_title).text =
                                    resources.getString(R.string.something_went_wrong)
                                findViewById<RobotoRegularTextView>(ViewIds.tv_failure_description).text =
                                    resources.getString(R.string.proceed_to_capture_photo_from_your_camera)
                                findViewById<RobotoRegularTextView>(ViewIds.tv_failure_description).show()
                                findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.icon_camera_white,
                                    0,
                                    0,
                                    0,
                                )
                                findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).text =
                                    resources.getString(R.string.open_camera)
                                findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).setOnClickListener {
                                    retakeSelfieAfterError(this, this@SelfieLivenessActivity, it)
                                }
                            }
                        }

                        "500" -> {

                            // Same overlay and retakeSelfieAfterError action as the 400 branch.
                            getNetworkErrorDialogOverlay().apply {
                                show()
                                val onboardingContent =
                                    findViewById<ImageView>(ViewIds.iv_failure_image)

                                loadImageResource(
                                    onboardingContent,
                                    R.drawable.icon_selfie_illustration,
                                )

                                findViewById<RobotoMediumTextView>(ViewIds.tv_failure_title).text =
                                    resources.getString(R.string.something_went_wrong)
                                findViewById<RobotoRegularTextView>(ViewIds.tv_failure_description).text =
                                    resources.getString(R.string.proceed_to_capture_photo_from_your_camera)
                                findViewById<RobotoRegularTextView>(ViewIds.tv_failure_description).show()
                                findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.icon_camera_white,
                                    0,
                                    0,
                                    0,
                                )
                                findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).text =
                                    resources.getString(R.string.open_camera)
                                findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).setOnClickListener {
                                    retakeSelfieAfterError(this, this@SelfieLivenessActivity, it)
                                }
                            }
                        }

                        else -> {
                            // Reached for any other stored code, such as the initial "0" or an SDK
                            // failure code not listed above. It shows the lighting hint and exits
                            // through exitOnKarzaError, which deletes the saved selfie file and
                            // finishes the activity.
                            getNetworkErrorDialogOverlay().apply {
                                show()
                                val onboardingContent =
                                    findViewById<ImageView>(ViewIds.iv_failure_image)

                                loadImageResource(
                                    onboardingContent,
                                    R.drawable.icon_selfie_illustration,
                                )
                                findViewById<RobotoMediumTextView>(ViewIds.tv_failure_title).text =
                                    resources.getString(R.string.try_your_selfie_in_better_lighting)
                                findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.icon_camera_white,
                                    0,
                                    0,
                                    0,
                                )
                                findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).text =
                                    resources.getString(R.string.open_camera)
                                findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).setOnClickListener {
                                    exitOnKarzaError(this@SelfieLivenessActivity, this, it)
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Click Listener
     */

    override fun onClick(v: View?) {
        // trackTap is called on the nullable view without a safe call, so tracking also receives
        // null views. No ids are handled in the when.
        v?.hideKeyboard()
        v.trackTap()
        v?.run {
            when (id) {
            }
        }
    }

    /**
     * SDK error callback. It logs the message and offers a camera retake through
     * retakeSelfieAfterOnError.
     */
    override fun onError(message: String?) {
        try {
            logToFileOnly(logTag, "KLiveError: $message")

            getNetworkErrorDialogOverlay().apply {
                show()
                val onboardingContent =
                    findViewById<ImageView>(ViewIds.iv_failure_image)

                loadImageResource(onboardingContent, R.drawable.icon_selfie_illustration)
                findViewById<RobotoMediumTextView>(ViewIds.tv_failure_title).text =
                    resources.getString(R.string.something_went_wrong)
                findViewById<RobotoRegularTextView>(ViewIds.tv_failure_description).text =
                    resources.getString(R.string.proceed_to_capture_photo_from_your_camera)
                findViewById<RobotoRegularTextView>(ViewIds.tv_failure_description).show()
                findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_camera_white,
                    0,
                    0,
                    0,
                )
                findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).text =
                    resources.getString(R.string.open_camera)
                findViewById<RobotoMediumButton>(ViewIds.btn_failure_action).setOnClickListener {
                    retakeSelfieAfterOnError(this, this@SelfieLivenessActivity, it)
                }
            }
        } catch (e: Exception) {
            // Any exception while building the overlay is logged and not rethrown, so the SDK
            // callback returns normally.
            logToFileOnly(logTag, "onError Exception: $e")
        }
    }

    override fun needPermissions(vararg permissions: String?) {
    }

    /**
     * Stores the SDK outcome in fields and then submits it. The branch on KLiveStatus.SUCCESS
     * decides which fields are refreshed, and both branches end in the same submission.
     */
    override fun onReceiveKLiveResult(livenessResponseCode: KLiveStatus?, kLiveResult: KLiveResult?) {
        logToFileOnly(logTag, "KLiveStatus: $livenessResponseCode :: ${livenessResponseCode?.status} , KLivnessScore: ${kLiveResult?.livenessScore}")
        if (livenessResponseCode == KLiveStatus.SUCCESS) {
            logToFileOnly(logTag, "KLiveResult Image length: ${kLiveResult?.imageB64String?.length}")

            // requestId changes only for a non-blank id and otherwise keeps its earlier value.
            kLiveResult?.requestId.nonBlankOrNull()?.let {
                requestId = it
            }

            (kLiveResult?.let {
                // Scales the SDK score by 100 so that the saveLog branch can compare it with 99.8.
                // For example, 0.9985 becomes about 99.85. A null result makes the whole
                // expression null.
                it.livenessScore * 100
            }).toSafeString().nonBlankOrNull()?.let {
                livenessScore = it
            }
            // The raw Base64 string is kept for upload. The decoded bitmap is handed to ImageCache
            // under the name SelfieImage.png, the file name the saveLog branch later checks for.
            kLiveResult?.imageB64String.nonBlankOrNull()?.let {
                imageBase64 = it
                val imageBytes: ByteArray = Base64.decode(it, Base64.DEFAULT)
                val selfieBitmap =
                    BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                ImageCache.getInstance().saveSelfieImage(selfieBitmap, "SelfieImage.png")
            }
            statusCode = livenessResponseCode.statusCode.toString()
            liveStatus = livenessResponseCode.status
        } else {
            // On non-success, only the status code and status text are updated. The request id,
            // score and image stay as they were.
            statusCode = livenessResponseCode?.statusCode.toSafeString()
            liveStatus = livenessResponseCode?.status
        }
        // Swaps the retry target to the submission before running it. A retry after a network
        // exception then resends the values stored here instead of requesting a new token.
        network_runnable = Runnable { submitLivenessResult(this) }
        network_runnable.run()
    }

    override fun faceStatus(faceStatus: FaceStatus?, faceTypeStatus: FaceTypeStatus?) {

    }

    private fun dismissDialog(dialog: Dialog, view: View?) {
        view?.hideKeyboard()
        view.trackTap()
        dialog.dismiss()
    }

    /**
     * The activity argument is this same instance in every caller, so this reruns this screen's
     * network_runnable.
     */
    private fun retryNetworkCall(dialog: Dialog, activity: SelfieLivenessActivity, v: View?) {
        v?.hideKeyboard()
        v.trackTap()
        dialog.dismiss()
        activity.network_runnable.run()
    }

    /**
     * The bodies of retakeSelfieAfterError, retakeSelfieAfterFailure and retakeSelfieAfterOnError
     * are identical. Each dismisses the overlay and opens Camera2Activity with a "RequestCode"
     * extra of "810", so keep them in step when changing one.
     */
    private fun retakeSelfieAfterError(
        dialog: Dialog,
        activity: SelfieLivenessActivity,
        view: View?,
    ) {
        view?.hideKeyboard()
        view.trackTap()
        dialog.dismiss()

        activity.startActivityState(
            ActivityState.Explicit(
                Camera2Activity::class,
                Bundle().apply {
                    putString("RequestCode", "810")
                },
                true,
                null,
                R.anim.push_up_in to R.anim.push_up_out,
                null,
            )
        )
    }

    /**
     * Used when the saveLog branch meets an unlisted SDK code. It logs a selfie failure event
     * whose label joins the open-camera text and the error reason, removes the saved selfie file
     * and closes the activity.
     */
    private fun exitOnKarzaError(
        activity: SelfieLivenessActivity,
        dialog: Dialog,
        view: View?,
    ) {
        activity.run {
            commonData.logAnalyticsEvent(
                this,
                AppEvent.EVT_N_OBD_SELFIE_FAILURE.toString(),
                resources.getString(R.string.page_name_selfie_liveness_activity),
                fromScreen,
                "${getString(R.string.open_camera)} ${(getString(R.string.karza_error))}",
            )
        }

        view?.hideKeyboard()
        view.trackTap()

        // Same onboarding docs path that the 200 branch tests. Deleting it means a failed capture
        // does not leave SelfieImage.png behind.
        val filePath =
            "${AppCommon.getOnBoardingDocsDir()}${File.separator}SelfieImage.png"
        try {
            val file = File(filePath)
            if (file.exists()) {
                file.delete()
            }
        } catch (e: Exception) {
            // A failed delete is only printed. The overlay is still dismissed and the activity
            // still finishes.
            e.printStackTrace()
        }

        dialog.dismiss()

        activity.finish()
    }

    private fun retakeSelfieAfterFailure(
        dialog: Dialog,
        activity: SelfieLivenessActivity,
        view: View?,
    ) {
        view?.hideKeyboard()
        view.trackTap()
        dialog.dismiss()

        activity.startActivityState(
            ActivityState.Explicit(
                Camera2Activity::class,
                Bundle().apply {
                    putString("RequestCode", "810")
                },
                true,
                null,
                R.anim.push_up_in to R.anim.push_up_out,
                null,
            )
        )
    }

    /**
     * Mirrors exitOnKarzaError, but the analytics label uses the low liveness score reason. It is
     * reached when a 200 result scores below 99.8.
     */
    private fun exitOnLowLiveness(
        activity: SelfieLivenessActivity,
        dialog: Dialog,
        view: View?,
    ) {
        activity.run {
            commonData.logAnalyticsEvent(
                this,
                AppEvent.EVT_N_OBD_SELFIE_FAILURE.toString(),
                resources.getString(R.string.page_name_selfie_liveness_activity),
                fromScreen,
                "${getString(R.string.open_camera)} ${(getString(R.string.low_liveness_score))}",
            )
        }

        view?.hideKeyboard()
        view.trackTap()

        val filePath =
            "${AppCommon.getOnBoardingDocsDir()}${File.separator}SelfieImage.png"
        try {
            val file = File(filePath)
            if (file.exists()) {
                file.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        dialog.dismiss()

        activity.finish()
    }

    private fun retakeSelfieAfterOnError(
        dialog: Dialog,
        activity: SelfieLivenessActivity,
        view: View?,
    ) {
        view?.hideKeyboard()
        view.trackTap()
        dialog.dismiss()

        activity.startActivityState(
            ActivityState.Explicit(
                Camera2Activity::class,
                Bundle().apply {
                    putString("RequestCode", "810")
                },
                true,
                null,
                R.anim.push_up_in to R.anim.push_up_out,
                null,
            )
        )
    }

    /**
     * Reads the fields at call time, so every run, including retries, sends the values stored by
     * the latest SDK result. liveStatus is nullable and goes through toSafeString like the rest.
     */
    private fun submitLivenessResult(activity: SelfieLivenessActivity) {
        /**
         * submitting liveness data to the server
         */
        with(activity) {
            viewModel.saveLogsSeverCall(
                mobileNo = commonData.getMobileNo(this@SelfieLivenessActivity),
                karzaToken = this@SelfieLivenessActivity.karzaToken,
                requestId = this@SelfieLivenessActivity.requestId.toSafeString(),
                livenessScore = this@SelfieLivenessActivity.livenessScore.toSafeString(),
                image = this@SelfieLivenessActivity.imageBase64.toSafeString(),
                karzaStatusCode = this@SelfieLivenessActivity.statusCode.toSafeString(),
                karzaStatusMessage = this@SelfieLivenessActivity.liveStatus.toSafeString(),
            )
        }
    }

    /**
     * Sends only the mobile number. The response comes back through onNetworkSuccess on the token
     * endpoint branch.
     */
    private fun requestKarzaToken(activity: SelfieLivenessActivity) {
        /**
         * Requesting karza token for liveliness API
         */
        with(activity) {
            viewModel.getKarzaTokenForLiveness(commonData.getMobileNo(this@SelfieLivenessActivity))
        }
    }

    /**
     * Casts the base class binding with as, so a binding of any other type throws
     * ClassCastException on first use.
     */
    val livenessBinding: LivenessBinding
        get() = getBinding() as LivenessBinding
}
