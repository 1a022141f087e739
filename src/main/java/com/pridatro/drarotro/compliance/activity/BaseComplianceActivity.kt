/*
 * Gives ComplianceActivity its shared lifecycle. Injection happens in the context callback that
 * super.onCreate triggers. onCreate then binds the layout, takes AppCommon from the view model,
 * lets the screen set up its views, and only then observes viewState. handleViewState turns each
 * state into a navigation, a dialog, a service toggle or a change to one shared loading dialog.
 * Every outcome except a Loading state with show set dismisses that dialog before the screen's
 * callback runs.
 */
package com.pridatro.drarotro.compliance.activity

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
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.ActivityState
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ViewState
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import ui.base.BaseViewModel
import ui.base.startActivityState
import viewmodel.ViewModelFactories

/**
 * Base of [ComplianceActivity]: injects the screen once a context is available, gives it its view
 * model through [ViewModelFactories], binds [getLayoutRes], calls [setupViews], then passes the
 * view model's states to the screen's callbacks. The screen sets its own title, so
 * [getTitleResId] is never read here.
 */
abstract class BaseComplianceActivity : AppCompatActivity(), View.OnClickListener, GeneratedComponentManager<Any> {

    abstract val viewModel: BaseViewModel

    protected abstract fun getLayoutRes(): Int

    abstract fun getLogTag(): String

    abstract fun getTitleResId(): Int

    protected abstract fun setupViews(savedInstanceState: Bundle?)

    protected abstract fun toggleService(pair: Pair<Intent, Boolean>)

    protected abstract fun showAlertDialog(triple: Triple<String, Pair<Runnable, Runnable>, String>)

    protected abstract fun onNetworkSuccess(networkState: NetworkState.Success)

    protected abstract fun onNetworkException(networkState: NetworkState.NetworkException)

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: ViewDataBinding
    lateinit var appCommon: AppCommon

    /**
     * Built on first use, so a screen that never loads never creates the dialog. One instance is
     * shown and dismissed for every call.
     */
    private val loadingDialog: Dialog by lazy { DialogFactory.createDefaultDialog(this) }

    private val componentManager by lazy { ActivityComponentManager(this) }

    private var injected = false

    /**
     * Registered in the constructor so injection runs during super.onCreate, before onCreate reads
     * viewModel. The flag stops a second injection if the listener fires again.
     */
    init {
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as ComplianceActivityInjector).inject(this as ComplianceActivity)
            }
        }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactories.create(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setupViews, which reaches the views through it.
        viewBinding = DataBindingUtil.setContentView(this, getLayoutRes())
        // Injection must be complete by this point, because commonData is read right after the
        // layout is set.
        appCommon = viewModel.commonData
        setupViews(savedInstanceState)
        // Observed last, so the first state, which LiveData delivers on observe, finds the views
        // ready. With this activity as owner, updates stop once it is destroyed.
        viewModel.viewState.observe(this) { handleViewState(it) }
    }

    /** The Dismiss / Retry dialog shown when a call could not reach the server. */
    fun createRetryDialog(): Dialog = Dialog(this).apply {
        // The dialog cannot be cancelled, so only the screen's own handlers on its buttons can
        // close it.
        setCancelable(false)
        setContentView(R.layout.network_dismiss_retry_dialog)
    }

    fun navigateTo(activityState: ActivityState) = startActivityState(activityState)

    private fun handleViewState(viewState: ViewState) {
        // Fragment states are only logged; this base opens no fragment from them.
        when (viewState) {
            is ViewState.ActivityState -> navigateTo(viewState.activityToStart)
            is ViewState.FragmentState -> FileLogger.logToFileOnly(getLogTag(), "fragment state: ${viewState.fragmentToStart.first}")
            is ViewState.DialogFragmentState -> showAlertDialog(viewState.dialogfragmentToStart)
            is ViewState.ServiceState -> toggleService(viewState.serviceToStart)
            is ViewState.NetworkState -> when (val state = viewState.network_state) {
                is NetworkState.Loading -> if (state.show) {
                    loadingDialog.show()
                    // The text is set after show because the dialog's views exist only once its
                    // content is created. A layout without a message view leaves the text as it
                    // was.
                    loadingDialog.findViewById<RobotoRegularTextView>(R.id.message)?.text = state.message
                } else {
                    // A Loading state with show false hides the dialog; dismissing a dialog that
                    // is not showing does nothing.
                    loadingDialog.dismiss()
                }
                is NetworkState.Success -> {
                    loadingDialog.dismiss()
                    onNetworkSuccess(state)
                }
                is NetworkState.Error -> {
                    loadingDialog.dismiss()
                    // The failure is logged with its call name, and its text is shown in a message
                    // dialog. The screen's onNetworkException is not called for this case.
                    FileLogger.logToFileOnly(getLogTag(), "callName:${state.api}, Error: ${state.error}")
                    DialogFactory.showMessage(this, state.error)
                }
                is NetworkState.NetworkException -> {
                    loadingDialog.dismiss()
                    // Only this failure type reaches the screen, which can then offer
                    // createRetryDialog.
                    onNetworkException(state)
                }
            }
        }
    }
}
