/*
 * Shows the rider's compliance documents, loaded by a server call, and lets the rider open each
 * one as a PDF or in an in-app preview. setupViews sets up the toolbar and click listeners,
 * registers a finish callback, then starts the compliance call. The result comes back through
 * onNetworkSuccess, which fills the list, or onNetworkException, which offers a retry. Document
 * taps come back from the adapter into onDocumentSelected. The view model's order-placed receiver
 * is registered in onStart and unregistered in onStop, and onResume checks login, check-in and
 * airplane mode each time the screen returns.
 */
package com.pridatro.drarotro.compliance.activity

import adapter.ComplianceAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.StrictMode
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import com.google.gson.GsonBuilder
import com.pridatro.drarotro.Activity.CheckIn
import com.pridatro.drarotro.R
import com.pridatro.drarotro.compliance.model.Documents
import com.pridatro.drarotro.compliance.model.RiderComplianceResponse
import com.pridatro.drarotro.compliance.viewModel.ComplianceViewModel
import com.pridatro.drarotro.data.model.ActivityState
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ResponseStates
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView
import app.common.AppCommon
import app.databinding.ComplianceBinding
import events.ClickEvents
import imaging.SharedFileResolver
import app.duty.ViewIds
import app.log.FileLogger
import app.compliance.preview.PreviewComplianceDialogFragment
import app.ui.util.DialogFactory
import app.ui.util.hideKeyboard
import app.ui.util.nonBlankOrNull
import app.ui.util.toResponseState
import errors.ViewUtils
import java.io.File

class ComplianceActivity : BaseComplianceActivity(),
    ComplianceAdapter.OnDocumentSelectedListener {
    /**
     * Casts the base class's viewBinding, so this fails at runtime if the inflated layout is not
     * ComplianceBinding.
     */
    val binding: ComplianceBinding get() = viewBinding as ComplianceBinding

    override val viewModel: ComplianceViewModel by viewModels()

    override fun getTitleResId(): Int {
        throw NotImplementedError()
    }

    override fun getLayoutRes(): Int = R.layout.activity_compliance
    override fun getLogTag(): String = ComplianceActivity::class.java.simpleName

    /**
     * A null view still hides no keyboard and is still passed to ClickEvents, then matches no
     * branch. Refresh re-issues the same compliance call that setupViews starts.
     */
    override fun onClick(view: View?) {
        view?.hideKeyboard()
        ClickEvents.onViewClicked(view)
        when (view?.id) {
            R.id.imageViewBackButton -> {
                finish()
            }
            R.id.imageViewRefreshIcon -> {
                viewModel.riderComplianceServerCall()
            }
        }
    }

    /**
     * The Boolean chooses the action: true starts the service described by the Intent, false stops
     * it.
     */
    override fun toggleService(pair: Pair<Intent, Boolean>) {
        when (pair.second) {
            true -> startService(pair.first)
            false -> stopService(pair.first)
        }
    }

    override fun showAlertDialog(triple: Triple<String, Pair<Runnable, Runnable>, String>) {
    }

    /**
     * Checks the rider out before showing the message and opening CheckIn with CLEAR_TOP and
     * push-up animations.
     */
    private fun navigateToCheckIn() {
        appCommon.checkout(this)
        DialogFactory.showMessage(
            this, "Please turn off Airplane Mode"
        )
        navigateTo(
            ActivityState.Explicit(
                CheckIn::class,
                null,
                true,
                null,
                Pair(R.anim.push_up_in, R.anim.push_up_out),
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // Cases are tried in order. A logged-out rider closes the screen. A logged-in rider who is
        // not checked in stays with no further checks. Only a checked-in rider gets the date-time
        // check and the airplane-mode redirect.
        when {
            !appCommon.isLoggedIn(this@ComplianceActivity) -> {
                FileLogger.logToFileOnly(
                    getLogTag(), "${::onResume.name}() User is not logged in hence finish"
                )
                finish()
            }
            !appCommon.isCheckedIn(this@ComplianceActivity) -> {
                FileLogger.logToFileOnly(
                    getLogTag(), "${::onResume.name}() User is not checked in hence do not finish"
                )
            }
            else -> {
                viewModel.checkDateTime()
                if (viewModel.isAirplaneModeOn(this@ComplianceActivity)) {
                    navigateToCheckIn()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so the receiver is active only while the activity is started.
        viewModel.registerOrderPlacedReceiver()
    }

    override fun onStop() {
        super.onStop()
        viewModel.unregisterOrderPlacedReceiver()
    }

    protected fun setupToolbar() {
        binding.toolBar.run {

            findViewById<RobotoMediumTextView>(ViewIds.textViewTitle).text =
                this@ComplianceActivity.resources.getString(R.string.compliance_documents)

            findViewById<ImageView>(ViewIds.imageViewRefreshIcon).run {
                ViewUtils.toggleVisibility(this)
            }
        }
    }

    private fun bindClickListeners() = binding.run {
        toolBar.run {
            findViewById<ImageView>(ViewIds.imageViewBackButton).setOnClickListener(
                this@ComplianceActivity
            )
            findViewById<ImageView>(ViewIds.imageViewRefreshIcon).setOnClickListener(
                this@ComplianceActivity
            )
        }
    }

    /**
     * The callback finishes this screen when the view model invokes it on an order-placed event.
     */
    private fun observeFinishEvent() {
        viewModel.registerOrderPlacedCallback {
            finish()
        }
    }

    override fun onNetworkSuccess(networkState: NetworkState.Success) {
        // serializeNulls and pretty printing keep absent fields visible in the logged response.
        FileLogger.logToFileOnly(
            getLogTag(),
            "callName:${networkState.api}, Response:${
                GsonBuilder().disableHtmlEscaping().serializeNulls().setPrettyPrinting().create()
                    .toJson(networkState.serviceResult)
            }"
        )
        // Only the "riderCompliance" result is handled; any other api name is logged and ignored.
        when (networkState.api) {
            "riderCompliance" -> {
                (networkState.serviceResult as RiderComplianceResponse).let { serviceResult ->
                    when (serviceResult.response.toResponseState()) {
                        is ResponseStates.success -> {
                            // Both lists must be non-empty. If either is empty, the message is
                            // shown and the list keeps whatever adapter it already had.
                            if (serviceResult.documents.isEmpty() || serviceResult.statusList.isEmpty()) {
                                DialogFactory.showMessage(this, "List empty")
                            } else {
                                binding.complianceRecyclerView.adapter = ComplianceAdapter(
                                    this, serviceResult.documents, serviceResult.statusList, this
                                )
                            }
                        }
                        is ResponseStates.failure -> {
                            // A blank or missing error code shows nothing.
                            serviceResult.error.nonBlankOrNull()?.let {
                                when (it) {
                                    // This code checks the rider out, if checked in, and then
                                    // closes the screen. Any other code shows errordesc when it is
                                    // non-blank.
                                    AppCommon.statusCode310 -> {
                                        viewModel.checkOutIfCheckedIn { finish() }
                                    }
                                    else -> {
                                        serviceResult.errordesc.nonBlankOrNull()
                                            ?.let { DialogFactory.showMessage(this, it) }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onNetworkException(networkState: NetworkState.NetworkException) {
        FileLogger.logToFileOnly(
            getLogTag(),
            "callName:${networkState.api}, NetworkException: ${networkState.error}"
        )
        // Dismiss only closes the dialog. Retry closes it and re-runs the failed call by its api
        // name.
        val createRetryDialog = createRetryDialog()
        createRetryDialog.show()
        createRetryDialog.findViewById<RobotoMediumButton>(ViewIds.buttonDismiss)
            .setOnClickListener {
                createRetryDialog.dismiss()
            }
        createRetryDialog.findViewById<RobotoMediumButton>(ViewIds.buttonRetry)
            .setOnClickListener {
                createRetryDialog.dismiss()
                retryApiCall(networkState.api)
            }
    }

    /**
     * Only "riderCompliance" can be retried; other names do nothing.
     */
    private fun retryApiCall(callName: String) {
        when (callName) {
            "riderCompliance" -> {
                viewModel.riderComplianceServerCall()
            }
        }
    }

    /**
     * Listeners and the finish callback are in place before the first call is issued.
     */
    override fun setupViews(savedInstanceState: Bundle?) {

        setupToolbar()
        bindClickListeners()
        observeFinishEvent()
        viewModel.riderComplianceServerCall()

    }

    /**
     * isFrom "1" hands the resolved file to an external PDF viewer. "2" opens the in-app preview
     * with the raw link, not the resolved file, under DOCUMENT_LINK. Any other value is ignored.
     * In both cases the resolved path must be an existing regular file, otherwise "Preview not
     * available" is shown.
     */
    override fun onDocumentSelected(documents: Documents, isFrom: String) {
        if (isFrom.equals("1", true)) {
            val filesResolver = SharedFileResolver(this@ComplianceActivity)
            var file = filesResolver.resolve(documents.link)
            if (file.isFile) {
                openPdf(file)
            } else {
                DialogFactory.showMessage(this, "Preview not available")
            }
        } else if (isFrom.equals("2", true)) {
            val filesResolver = SharedFileResolver(this@ComplianceActivity)
            var file = filesResolver.resolve(documents.link)
            if (file.isFile) {
                var fileName = Bundle()
                fileName.putString("DOCUMENT_LINK", documents.link)
                var previewComplianceDialogFragment =
                    PreviewComplianceDialogFragment.newInstance(fileName)
                previewComplianceDialogFragment.show(supportFragmentManager, "")
            } else {
                DialogFactory.showMessage(this, "Preview not available")
            }
        }
    }

    private fun openPdf(pdffile: File) {
        try {
            val builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())

            builder.detectFileUriExposure()
            // Builds a content URI under this authority. It throws if the provider is not declared
            // with it or the file lies outside its configured paths, and the catch below handles
            // that.
            val photoURI: Uri = FileProvider.getUriForFile(
                this@ComplianceActivity,
                "com.pridatro.drarotro.provider",
                pdffile
            )
            FileLogger.logToFileOnly(
                getLogTag(), """openPDF photoURI: $photoURI"""
            )
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(photoURI, "application/pdf")
            // The assignment replaces all flags, so the later addFlags calls must come after it.
            intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.putExtra(Intent.EXTRA_STREAM, photoURI)
            // MATCH_DEFAULT_ONLY lists only activities that can take this implicit intent. With no
            // match, the rider is told where the file is stored instead of starting an activity
            // that would fail.
            val resInfoList = packageManager.queryIntentActivities(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
            if (resInfoList.size > 0) {
                startActivity(intent)
            } else {
                DialogFactory.showMessage(
                    this,
                    "File saved in folder: " + pdffile.absolutePath
                )
            }
        } catch (e: Exception) {
            // Any failure is only logged to file; the rider sees no message.
            FileLogger.logToFileOnly(
                getLogTag(), """openPDF Exception: $e"""
            )
        }
    }


}
