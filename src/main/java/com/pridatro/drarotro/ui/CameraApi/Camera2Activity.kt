package com.pridatro.drarotro.ui.CameraApi

import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import app.common.AppCommon
import app.cyradex.CyraDexExampleFragment
import app.log.FileLogger
import app.ui.util.DialogFactory
import com.pridatro.drarotro.ui.onboarding.documentModules.selfieModule.CheckYourSelfieFragment
import java.io.File

/**
 * Takes the rider's selfie with the device camera when the liveness check is not used. The caller
 * passes the request as a string under "RequestCode"; the photo is saved as SelfieImage.png in the
 * onboarding documents folder, where the selfie screens read it. Once it is saved, the screen that
 * asked is told: 810 (first capture, from the document list or the liveness screen's fallback)
 * and 811 (a retake from the check-your-selfie or preview screen) both end on the check screen.
 */
class Camera2Activity : AppCompatActivity() {

    private val logTag = Camera2Activity::class.java.simpleName

    private var requestCode = 0
    private lateinit var imageFile: File

    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        if (saved == true && imageFile.exists() && imageFile.length() > 0) {
            FileLogger.logToFileOnly(logTag, "selfie saved, request $requestCode")
            notifyCaller()
        } else {
            // A cancelled capture leaves no half-written file for the selfie screens to upload.
            imageFile.delete()
            FileLogger.logToFileOnly(logTag, "no selfie taken, request $requestCode")
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestCode = intent.getStringExtra("RequestCode")?.toIntOrNull() ?: 0
        imageFile = File(AppCommon.getOnBoardingDocsDir(), "SelfieImage.png")
        // After a restart the camera app still holds the request; its answer arrives on its own.
        if (savedInstanceState != null) return
        imageFile.delete()
        try {
            val uri: Uri = FileProvider.getUriForFile(this, "$packageName.provider", imageFile)
            takePicture.launch(uri)
        } catch (e: ActivityNotFoundException) {
            FileLogger.logToFileOnly(logTag, "no camera app: $e")
            DialogFactory.showToast(this, "No camera is available on this device.")
            finish()
        } catch (e: IllegalArgumentException) {
            FileLogger.logToFileOnly(logTag, "selfie file not shareable: $e")
            finish()
        }
    }

    private fun notifyCaller() {
        if (requestCode != 810 && requestCode != 811) return
        // Either way the selfie came from the plain camera, so the check screen is told 810. A
        // check screen still showing takes the new photo; one that was closed for the retake (or
        // never opened) is opened anew by the document screen.
        if (CheckYourSelfieFragment.getBindingOrNull() != null) {
            CheckYourSelfieFragment.refreshSelfieImage(810)
        } else {
            CyraDexExampleFragment.onSelfieResult(810)
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, com.pridatro.drarotro.R.anim.push_up_out)
    }
}
