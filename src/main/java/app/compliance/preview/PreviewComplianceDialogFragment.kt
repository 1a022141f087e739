/*
 * Shows a stored compliance document image in a dialog that the user cannot cancel, sized to most
 * of the screen width, and can pass the same file to an outside viewer app. initArguments reads
 * the link from the arguments bundle into documentLink. initViews and the open-in-folder click
 * each resolve that link to a file through SharedFileResolver. initViews decodes the image into
 * the preview. onClick either dismisses the dialog or sends a view intent carrying a content URI,
 * and onResume resizes the window each time the dialog comes back to the foreground.
 */
package app.compliance.preview

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.StrictMode
import android.view.View
import android.view.WindowManager
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import app.databinding.ComplianceDocumentBinding
import app.log.FileLogger
import app.ui.util.DialogFactory
import app.ui.util.FragmentUtils
import imaging.SharedFileResolver
import com.pridatro.drarotro.R
import com.pridatro.drarotro.compliance.viewModel.PreviewComplianceViewModel
import com.pridatro.drarotro.data.model.NetworkState
import errors.ViewUtils

/** Dialog fragment that previews a compliance document image. */
class PreviewComplianceDialogFragment : BaseFragment() {
    /**
     * Set from the "DOCUMENT_LINK" argument; it stays empty when there are no arguments and
     * becomes null when the bundle lacks that key.
     */
    private var documentLink: String? = ""

    private val binding get() = getBinding<ComplianceDocumentBinding>()
    private val previewViewModel by viewModels<PreviewComplianceViewModel>()

    companion object {
        // The caller passes the whole arguments bundle, which must carry the link under
        // "DOCUMENT_LINK" for initArguments to find it.
        fun newInstance(documentLink: Bundle) =
            PreviewComplianceDialogFragment().apply {
                arguments = documentLink
            }
    }

    override fun tag(): String {
        return PreviewComplianceDialogFragment::class.java.simpleName
    }

    override fun getViewModel(): PreviewComplianceViewModel {
        return previewViewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_preview_compliance
    }

    override fun handleNetworkState(networkState: NetworkState) {
    }

    override fun handleDialogState(dialogState: Triple<String, Pair<Runnable, Runnable>, String>) {
    }

    override fun handleIntentState(intentState: Pair<Intent, Boolean>) {
    }

    override fun initArguments(savedInstanceState: Bundle?) {
        // With cancelling turned off, the back key and touches outside the dialog do not close it,
        // so the close icon is the only way out.
        dialog?.setCancelable(false)
        arguments?.let { bundle ->
            bundle.getString("DOCUMENT_LINK").let {
                documentLink = it
            }
        }
    }

    override fun initViews() {
        binding.ivClose.setOnClickListener(this)
        binding.tvOpenInFolder.setOnClickListener(this)
        val file = SharedFileResolver(requireContext()).resolve(documentLink)
        // When the file is absent, the image view keeps its inflated content and no message is
        // shown.
        if (file.exists()) {
            val options = BitmapFactory.Options()
            // Downsample large files before decoding
            if (file.length() > 500 * 1024) {
                // Files over 512000 bytes are decoded smaller. BitmapFactory rounds a sample size
                // that is not a power of two down to one, so 6 acts as 4: a 4000×3000 image
                // decodes to 1000×750.
                options.inSampleSize = 6
            }
            val myBitmap = BitmapFactory.decodeFile(file.absolutePath, options)
            binding.ivDocument.setImageBitmap(myBitmap)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        // The keyboard is hidden for every click, before the click is dispatched by view id.
        v?.let { view ->
            FragmentUtils.hideKeyboard(view)
        }
        ViewUtils.preventDoubleClick(v)
        when (v?.id) {
            R.id.iv_close -> {
                dismiss()
            }
            R.id.tv_open_in_folder -> {
                val file = SharedFileResolver(requireContext()).resolve(documentLink)
                val builder = StrictMode.VmPolicy.Builder()
                StrictMode.setVmPolicy(builder.build())
                builder.detectFileUriExposure()
                // The file is exposed as a content URI under this authority rather than as a raw
                // path, so the receiving app reads it through the granted URI permission.
                val photoURI: Uri = FileProvider.getUriForFile(
                    requireContext(),
                    "com.pridatro.drarotro.provider",
                    file,
                )
                FileLogger.logToFileOnly(tag(), "openPDF photoURI: $photoURI")
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(photoURI, "image/*")
                intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                intent.putExtra(Intent.EXTRA_STREAM, photoURI)
                // With MATCH_DEFAULT_ONLY this lists the activities that would accept the implicit
                // view intent. An empty list means startActivity would throw
                // ActivityNotFoundException.
                val resInfoList =
                    requireContext().packageManager.queryIntentActivities(
                        intent,
                        PackageManager.MATCH_DEFAULT_ONLY,
                    )
                // Open the image only if some app can handle it
                if (resInfoList.isNotEmpty()) {
                    startActivity(intent)
                } else {
                    // With no viewer app available, the user is shown the file's path instead.
                    DialogFactory.logMessage(
                        requireContext(),
                        "File saved in folder: ${file?.absolutePath}",
                    )
                }
            }
            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // If the dialog has no window yet, onResume returns without resizing.
        val window =
            dialog!!.window ?: run {
                return
            }
        val metrics = Resources.getSystem().displayMetrics
        val rect = Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
        // A 1080 px wide display gives a 972 px dialog, and the height wraps its content.
        val width = rect.width() * 0.9f
        window.setLayout(width.toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        // The transparent background lets the layout's own shape show without the default dialog
        // frame.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
