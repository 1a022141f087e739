/*
 * onCreate runs in a fixed order: bind the layout, copy commonData from the view model, let the
 * screen set itself up, then observe the view model's viewState. Each ViewState kind goes to one
 * place: activities start here, fragment states are only logged, dialog and service states go to
 * the abstract handlers, and network states drive a single loading dialog. Every network outcome
 * dismisses that dialog first. Successes and exceptions then reach the screen, but errors are
 * logged and toasted here and never reach it.
 */
package com.pridatro.drarotro.help.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.common.AppCommon
import app.log.FileLogger
import app.ui.util.showToast
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.ActivityState
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ViewState
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView
import app.ui.util.DialogFactory
import ui.base.BaseViewModel
import ui.base.startActivityState

/**
 * The screen base [BaseBindingActivity] builds on: it binds [getLayoutResId], takes [commonData]
 * (the app's preferences, also read as [sharedPreferenceHelper]) from the view model, calls
 * [onInitView], then passes the view model's states to the screen's callbacks. The screen hosts no
 * fragments, so [getContainerId] is never read here.
 */
abstract class BindingScreenActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Tags the file-log lines written for fragment states and network errors.
     */
    abstract val logTag: String

    protected abstract fun getLayoutResId(): Int

    abstract fun getContainerId(): Int

    /**
     * onCreate calls this twice, once for commonData and once to observe viewState, so both reads
     * rely on it returning the same view model each time.
     */
    abstract fun getViewModel(): BaseViewModel

    /**
     * Runs after dataBinding and commonData are set, so the screen can use both here. No view
     * state is delivered before this returns.
     */
    protected abstract fun onInitView(savedInstanceState: Bundle?)

    protected abstract fun handleDialogFragmentState(triple: Triple<String, Pair<Runnable, Runnable>, String>)

    protected abstract fun handleServiceState(pair: Pair<Intent, Boolean>)

    protected abstract fun onNetworkSuccess(networkState: NetworkState.Success)

    /**
     * Reached only after the loading dialog is dismissed. getAlertDialogOverlay gives the Cancel /
     * Retry overlay the screen can show.
     */
    protected abstract fun onNetworkException(networkState: NetworkState.NetworkException)

    /**
     * lateinit: reading it before onCreate has bound the layout throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataBinding: ViewDataBinding
    lateinit var commonData: AppCommon

    /**
     * An alias read of commonData, so the same lateinit rule applies.
     */
    val sharedPreferenceHelper: AppCommon
        get() = commonData

    /**
     * Built on first use and then reused for every show and dismiss. A first Success or Error
     * state creates it just to dismiss it.
     */
    private val loadingDialog: Dialog by lazy { DialogFactory.createDefaultDialog(this) }

    /** The Cancel / Retry overlay shown when a call could not reach the server. */
    private val alertOverlay: Dialog by lazy { overlay(R.layout.help_alert_overlay_dialog) }

    /** The title / text overlay with its tour, video and OK buttons. */
    private val errorOverlay: Dialog by lazy { overlay(R.layout.help_instruction_dialog) }

    private fun overlay(layoutId: Int) = Dialog(this).apply {
        // Not cancelable, so the back key does not close these overlays; only their own buttons
        // can.
        setCancelable(false)
        setContentView(layoutId)
    }

    /**
     * Each call returns the same lazily built dialog, so views set up on one call are still set up
     * on the next.
     */
    fun getAlertDialogOverlay(): Dialog = alertOverlay

    fun getErrorDialogOverlay(): Dialog = errorOverlay

    fun startNewActivity(activityState: ActivityState) = startActivityState(activityState)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before onInitView, which reads the bound views.
        dataBinding = DataBindingUtil.setContentView(this, getLayoutResId())
        commonData = getViewModel().commonData
        onInitView(savedInstanceState)
        // With the activity as owner, states arrive only while it is at least started, and the
        // observer is removed when it is destroyed.
        getViewModel().viewState.observe(this) { handleViewState(it) }
    }

    private fun handleViewState(viewState: ViewState) {
        when (viewState) {
            is ViewState.ActivityState -> startNewActivity(viewState.activityToStart)
            is ViewState.FragmentState -> FileLogger.logToFileOnly(logTag, "fragment state: ${viewState.fragmentToStart.first}")
            is ViewState.DialogFragmentState -> handleDialogFragmentState(viewState.dialogfragmentToStart)
            is ViewState.ServiceState -> handleServiceState(viewState.serviceToStart)
            is ViewState.NetworkState -> when (val state = viewState.network_state) {
                is NetworkState.Loading -> if (state.show) {
                    loadingDialog.show()
                    // The dialog is shown before its text is set. The safe call leaves the text
                    // unchanged if the dialog's layout has no message view.
                    loadingDialog.findViewById<RobotoRegularTextView>(R.id.message)?.text = state.message
                } else {
                    // A Loading state with show false only closes the dialog and reports nothing
                    // to the screen.
                    loadingDialog.dismiss()
                }
                is NetworkState.Success -> {
                    loadingDialog.dismiss()
                    onNetworkSuccess(state)
                }
                is NetworkState.Error -> {
                    loadingDialog.dismiss()
                    // Errors end here: they are logged with the call name, shown as a toast, and
                    // not passed to the screen.
                    FileLogger.logToFileOnly(logTag, "callName:${state.api}, Error: ${state.error}")
                    showToast(state.error)
                }
                is NetworkState.NetworkException -> {
                    loadingDialog.dismiss()
                    // Network exceptions go to the screen, unlike errors, so it can offer a retry.
                    onNetworkException(state)
                }
            }
        }
    }
}
