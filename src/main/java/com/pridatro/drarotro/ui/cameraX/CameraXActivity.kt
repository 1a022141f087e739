package com.pridatro.drarotro.ui.cameraX

import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import app.common.AppCommon
import app.log.FileLogger
import app.onboarding.license.DrivingLicenseFragment
import app.ui.util.DialogFactory
import app.vehicle.AddVehicleNumberRcFragment
import jalradex.AadhaarIdentityProofFragment
import onboarding.pancard.PancardIdentityProofFragment
import java.io.File

/**
 * Takes one photo of an onboarding document. The caller names the file (IMAGE_NAME, written to
 * the onboarding documents folder) and the request (REQUEST_CODE); the photo is taken with the
 * device's camera and, once it is saved, the screen that asked is told to upload it:
 * 801/802 the Aadhaar front/back, 803 the PAN card, 813 the vehicle RC, 814 the driving licence.
 * Other requests (the address proof, 804) read the file when they come back to the front.
 */
class CameraXActivity : AppCompatActivity() {

    private val logTag = CameraXActivity::class.java.simpleName

    private var requestCode = 0
    private lateinit var imageFile: File

    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        if (saved == true && imageFile.exists() && imageFile.length() > 0) {
            FileLogger.logToFileOnly(logTag, "photo saved: ${imageFile.name}, request $requestCode")
            notifyCaller()
        } else {
            // A cancelled or failed capture leaves no half-written file behind for the caller.
            imageFile.delete()
            FileLogger.logToFileOnly(logTag, "no photo taken, request $requestCode")
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val imageName = intent.getStringExtra("IMAGE_NAME")
        requestCode = intent.getIntExtra("REQUEST_CODE", 0)
        if (imageName.isNullOrEmpty()) {
            finish()
            return
        }
        imageFile = File(AppCommon.getOnBoardingDocsDir(), imageName)
        // Only after a restart (the camera app kept the request) is the capture already under way.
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
            FileLogger.logToFileOnly(logTag, "photo file not shareable: $e")
            finish()
        }
    }

    private fun notifyCaller() {
        when (requestCode) {
            801 -> AadhaarIdentityProofFragment.startFrontImageUpload()
            802 -> AadhaarIdentityProofFragment.startBackImageUpload()
            803 -> PancardIdentityProofFragment.capturePanImage()
            813 -> AddVehicleNumberRcFragment.uploadValidRc()
            814 -> DrivingLicenseFragment.scheduleImageUpload()
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, com.pridatro.drarotro.R.anim.push_up_out)
    }
}
