/*
 * Routes each view state that the view model posts. Activity states are started here, network
 * states drive one shared loading dialog and a toast, and the remaining states, network success
 * and the no-connection case go to the subclass's abstract callbacks. The loading dialog is built
 * on first use, so even a dismiss on the first Success creates it. getViewModel is read twice in
 * onCreate, once for commonData and once for the observed states, so both come from one view model
 * only when it returns the same instance.
 */
package ui.base

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.common.AppCommon
import app.log.FileLogger
import app.ui.util.DialogFactory
import app.ui.util.showToast
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.ActivityState
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ViewState
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView

/**
 * Base of the single-screen activities that name their view model, tag and callbacks as methods
 * (AboutActivity, ChangePasswordActivity): it binds [layoutResId], takes [commonData] from the view
 * model, calls [initiateView], then follows the view model's view states. These screens host no
 * fragments and add no menu, so [getMenuResId] is never read here.
 */
abstract class BaseScreenActivity : AppCompatActivity(), View.OnClickListener {

    @get:LayoutRes
    protected abstract val layoutResId: Int

    abstract fun getViewModel(): BaseViewModel

    abstract fun getTag(): String

    abstract fun getMenuResId(): Int

    protected abstract fun initiateView(savedInstanceState: Bundle?)

    protected abstract fun onNetworkSuccess(networkState: NetworkState.Success)

    protected abstract fun onNetworkError(networkState: NetworkState.NetworkException)

    protected abstract fun onActivityResultReceived(pair: Pair<Intent, Boolean>)

    protected abstract fun onTripleResult(triple: Triple<String, Pair<Runnable, Runnable>, String>)

    lateinit var viewDataBinding: ViewDataBinding
    lateinit var commonData: AppCommon

    private val loadingDialog: Dialog by lazy { DialogFactory.createDefaultDialog(this) }

    /** The Cancel / OK dialog a screen shows when a call could not reach the server. */
    private val retryDialog: Dialog by lazy {
        // Not cancelable, so back or an outside tap cannot close it; nothing in this class wires
        // its buttons or shows it, and getNetworkErrorDialog hands it out.
        Dialog(this).apply {
            setCancelable(false)
            setContentView(R.layout.network_retry_dialog)
        }
    }

    /**
     * Returns the same dialog on every call; it is built on the first call.
     */
    fun getNetworkErrorDialog(): Dialog = retryDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding and commonData are set before initiateView, which may read them; reading
        // either lateinit property earlier throws UninitializedPropertyAccessException.
        viewDataBinding = DataBindingUtil.setContentView(this, layoutResId)
        commonData = getViewModel().commonData
        initiateView(savedInstanceState)
        // Observing starts after initiateView and is tied to this activity's lifecycle, so states
        // arrive only while it is started and stop once it is destroyed.
        getViewModel().viewState.observe(this) { handleViewState(it) }
    }

    private fun handleViewState(viewState: ViewState) {
        when (viewState) {
            is ViewState.ActivityState -> launchActivityState(viewState.activityToStart)
            is ViewState.FragmentState ->
                FileLogger.logToFileOnly(getTag(), "no fragment container for ${viewState.fragmentToStart.first}")
            is ViewState.DialogFragmentState -> onTripleResult(viewState.dialogfragmentToStart)
            is ViewState.NetworkState -> handleNetworkState(viewState.network_state)
            is ViewState.ServiceState -> onActivityResultReceived(viewState.serviceToStart)
        }
    }

    private fun handleNetworkState(networkState: NetworkState) {
        when (networkState) {
            is NetworkState.Loading -> {
                if (networkState.show) {
                    loadingDialog.show()
                    // The message view is looked up after show(); the ?. leaves the text unset
                    // when the dialog's layout has no R.id.message view.
                    loadingDialog.findViewById<RobotoRegularTextView>(R.id.message)?.text = networkState.message
                } else {
                    loadingDialog.dismiss()
                }
            }
            is NetworkState.Success -> {
                loadingDialog.dismiss()
                onNetworkSuccess(networkState)
            }
            is NetworkState.Error -> {
                loadingDialog.dismiss()
                // An Error has no subclass callback: it is only logged to the file and toasted,
                // whereas a NetworkException goes to onNetworkError.
                FileLogger.logToFileOnly(getTag(), "callName:${networkState.api}, Error: ${networkState.error}")
                showToast(networkState.error)
            }
            is NetworkState.NetworkException -> {
                loadingDialog.dismiss()
                onNetworkError(networkState)
            }
        }
    }

    fun launchActivityState(activityState: ActivityState) = startActivityState(activityState)
}

/**
 * Starts what the state names: an explicit target (finishing this screen when asked, or only
 * finishing it when there is no target), or an implicit action with its data, package and flags.
 */
fun AppCompatActivity.startActivityState(activityState: ActivityState) {
    when (activityState) {
        is ActivityState.Explicit -> {
            val target = activityState.target
            // An Explicit state with no target only finishes this screen; nothing is started.
            if (target == null) {
                finish()
                return
            }
            val intent = Intent(this, target.java)
            activityState.flag?.let { intent.addFlags(it) }
            activityState.bundle?.let { intent.putExtras(it) }
            // let returns Unit when requestCode is set, so the elvis branch runs only for a null
            // code: a code means startActivityForResult, no code means startActivity.
            activityState.requestCode?.let { startActivityForResult(intent, it) } ?: startActivity(intent)
            // Applied right after the start, the pair gives the enter and exit animations.
            activityState.anim?.let { overridePendingTransition(it.first, it.second) }
            // Finishing comes after the start, so the new screen is launched from this one first.
            if (activityState.finish) finish()
        }
        is ActivityState.Implicit -> {
            val intent = Intent(activityState.action)
            // Each flag is ORed into the intent's flags; an Implicit state never finishes this
            // activity.
            activityState.arrayOf?.forEach { intent.addFlags(it) }
            activityState.packages?.let { intent.setPackage(it) }
            activityState.data?.let { intent.data = it }
            activityState.requestCode?.let { startActivityForResult(intent, it) } ?: startActivity(intent)
            activityState.anim?.let { overridePendingTransition(it.first, it.second) }
        }
    }
}
