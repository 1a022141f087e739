/*
 * Holds two lazily built dialogs that all states share: the loading dialog, which every network
 * outcome except a shown Loading dismisses, and the Close / Retry dialog, which subclasses reach
 * through getAlertDialogOverlay. The injection step casts this to LMSTrainingWebviewActivity, so
 * any other subclass fails there. The view model must be ready by onCreate, because commonData and
 * the state observer are both taken from it.
 */
package com.pridatro.drarotro.ui.lms

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import app.common.AppCommon
import app.log.FileLogger
import app.ui.util.DialogFactory
import app.ui.util.showToast
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ViewState
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import ui.base.BaseViewModel
import viewmodel.ViewModelFactories

/**
 * Base of [LMSTrainingWebviewActivity]: injects the screen once a context is available, gives it
 * its view model through [ViewModelFactories], binds [getLayoutResId], calls [onInitView], then
 * passes the view model's states to the screen's callbacks. The screen hosts no fragments, so
 * [getContainerId] is never read here, and it starts nothing, so activity states are only logged.
 */
abstract class BaseLmsActivity : AppCompatActivity(), View.OnClickListener, GeneratedComponentManager<Any> {

    abstract val logTag: String

    protected abstract fun getLayoutResId(): Int

    abstract fun getViewModel(): BaseViewModel

    abstract fun getContainerId(): Int

    protected abstract fun onInitView(savedInstanceState: Bundle?)

    protected abstract fun handleDialogFragmentState(triple: Triple<String, Pair<Runnable, Runnable>, String>)

    protected abstract fun handleServiceState(pair: Pair<Intent, Boolean>)

    protected abstract fun onNetworkSuccess(networkState: NetworkState.Success)

    protected abstract fun onNetworkException(networkState: NetworkState.NetworkException)

    /**
     * Set in onCreate. Calling getViewDataBinding before that throws, because the property is
     * lateinit.
     */
    private lateinit var dataBinding: ViewDataBinding
    /**
     * Copied from the view model after the layout is bound and before onInitView, so subclass
     * setup can read it.
     */
    lateinit var commonData: AppCommon

    /**
     * Built on first use, so a single dialog instance serves every Loading, Success, Error and
     * NetworkException state.
     */
    private val loadingDialog: Dialog by lazy { DialogFactory.createDefaultDialog(this) }

    /** The Close / Retry dialog shown when a call could not reach the server. */
    private val closeRetryDialog: Dialog by lazy {
        Dialog(this).apply {
            setCancelable(false)
            setContentView(R.layout.network_close_retry_dialog)
        }
    }

    /**
     * Lazy, so the manager is created only when generatedComponent first runs, from the context
     * listener below.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }

    private var injected = false

    init {
        // ComponentActivity dispatches this during super.onCreate, so the subclass is injected
        // before onCreate's own body calls getViewModel or onInitView.
        addOnContextAvailableListener {
            // The flag keeps injection to one time even if the listener runs more than once.
            if (!injected) {
                injected = true
                (generatedComponent() as LmsTrainingInjector).inject(this as LMSTrainingWebviewActivity)
            }
        }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Every view model lookup without an explicit factory goes through ViewModelFactories.create,
     * which also receives the default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactories.create(this, super.defaultViewModelProviderFactory)

    fun getViewDataBinding(): ViewDataBinding = dataBinding

    /**
     * Nothing in this class shows the Close / Retry dialog; the subclass gets it here to show it
     * itself.
     */
    fun getAlertDialogOverlay(): Dialog = closeRetryDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, getLayoutResId())
        commonData = getViewModel().commonData
        onInitView(savedInstanceState)
        // Subscribing last means any state the LiveData already holds reaches the screen only
        // after onInitView has set up its views.
        getViewModel().viewState.observe(this) { handleViewState(it) }
    }

    private fun handleViewState(viewState: ViewState) {
        when (viewState) {
            is ViewState.ActivityState -> FileLogger.logToFileOnly(logTag, "activity state: ${viewState.activityToStart}")
            is ViewState.FragmentState -> FileLogger.logToFileOnly(logTag, "fragment state: ${viewState.fragmentToStart.first}")
            is ViewState.DialogFragmentState -> handleDialogFragmentState(viewState.dialogfragmentToStart)
            is ViewState.ServiceState -> handleServiceState(viewState.serviceToStart)
            is ViewState.NetworkState -> when (val state = viewState.network_state) {
                is NetworkState.Loading -> if (state.show) {
                    // The message is set after show, so the dialog's content view exists; the ?.
                    // leaves the text unset if the layout has no view with id message.
                    loadingDialog.show()
                    loadingDialog.findViewById<RobotoRegularTextView>(R.id.message)?.text = state.message
                } else {
                    // A Loading with show false only hides the loader; dismissing a dialog that is
                    // not showing does nothing.
                    loadingDialog.dismiss()
                }
                is NetworkState.Success -> {
                    // The loader is closed before the subclass callback runs, so the callback
                    // never works under it.
                    loadingDialog.dismiss()
                    onNetworkSuccess(state)
                }
                is NetworkState.Error -> {
                    loadingDialog.dismiss()
                    // Errors are handled entirely here: logged with the call name and shown as a
                    // toast, with no subclass callback.
                    FileLogger.logToFileOnly(logTag, "callName:${state.api}, Error: ${state.error}")
                    showToast(state.error)
                }
                is NetworkState.NetworkException -> {
                    loadingDialog.dismiss()
                    onNetworkException(state)
                }
            }
        }
    }
}
