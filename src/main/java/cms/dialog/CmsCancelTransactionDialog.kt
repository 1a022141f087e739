/*
 * A confirmation dialog that cannot be cancelled and reports a "yes" through the callback passed
 * in. setupViews makes the fragment the click listener for two views in the binding. onClick then
 * acts on the view id: the cancel image only dismisses, and the yes button calls the callback with
 * true and then dismisses. The login view model is only handed to the base class, and
 * setDialogSize runs on every resume.
 */
package cms.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.databinding.ErrorRetryBinding
import app.log.FileLogger
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginViewModel

/**
 * The callback defaults to a no-op, so an instance built with the no-argument constructor ignores
 * confirmation.
 */
class CmsCancelTransactionDialog(private var callback: (Boolean) -> Unit = {}) :
    InjectableFragmentB<ErrorRetryBinding>() {

    override fun getLogTag(): String = CmsCancelTransactionDialog::class.java.simpleName

    override fun getLayoutResId(): Int =
        R.layout.fragment_cms_cancel_transaction_dialog

    private val loginViewModel: LoginViewModel by viewModels()
    override fun getViewModel(): LoginViewModel = loginViewModel

    override fun initViews(savedInstanceState: Bundle?) {
        setupViews()
    }

    override fun setupUi() {

    }

    override fun handleNetworkState(networkState: NetworkState) {

    }

    override fun handleDialogFragmentState(triple: Triple<String, Pair<Runnable, Runnable>, String>) {

    }

    override fun onResume() {
        super.onResume()
        setDialogSize()
    }

    override fun handleServiceState(pair: Pair<Intent, Boolean>) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun setupViews() {
        try {
            // With cancel turned off, back press and outside taps do nothing, so only the onClick
            // paths close the dialog.
            dialog?.setCancelable(false)
            binding.apply {
                errorIcon.setOnClickListener(this@CmsCancelTransactionDialog)
                retryButton.setOnClickListener(this@CmsCancelTransactionDialog)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onClick(view: View?) {
        try {
            when (view?.id) {
                R.id.img_view_cancel -> {
                    dismiss()
                }

                R.id.btn_yes_cancel -> {
                    // Only true is ever passed, and before dismiss, so the caller sees it while
                    // the dialog is still attached; the cancel path never calls the callback.
                    callback(true)
                    dismiss()
                }

            }
        } catch (e: Exception) {
            // If the callback throws, dismiss is skipped and the dialog stays open, with only this
            // fixed message logged.
            FileLogger.logToFileOnly(logTag, "onClick error")
        }
    }

    companion object {
        fun newInstance(bundle: Bundle, callback: (Boolean) -> Unit) =
            CmsCancelTransactionDialog { callback(it) }.apply {
                arguments = bundle
            }
    }
}
