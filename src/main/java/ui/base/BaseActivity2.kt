/*
 * Base activity that binds a layout, takes shared data from its view model and turns the view
 * model's view-state events into activity launches, fragment changes, dialogs, service starts and
 * network feedback. onCreate sets the content through data binding, runs the subclass's
 * onInitView, then subscribes to viewModel.viewState. Each emitted ViewState goes through
 * handleViewState, either to a handler here or to an abstract hook the subclass implements.
 * Network states drive one shared message dialog: it shows or hides on Loading and is dismissed on
 * Success, Error and NetworkException. Dialogs are built lazily by DialogFactory, once per
 * activity, and exposed through getter methods.
 */
package ui.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.common.AppCommon
import app.log.FileLogger
import app.ui.util.DialogFactory
import app.ui.util.FragmentUtils
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.ActivityState
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ViewState
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView
import errors.ViewUtils
import app.ui.dialog.CustomDialogFragment
import kotlin.reflect.KClass

/**
 * Subclasses supply the view model, log tag, layout, fragment container id and the dialog, service
 * and network hooks. onClick from View.OnClickListener is not defined here, so each concrete
 * subclass must implement it.
 */
abstract class BaseActivity2<B : ViewDataBinding> : AppCompatActivity(), View.OnClickListener {
    abstract val viewModel: BaseViewModel
    abstract val logTag: String

    @get:LayoutRes
    protected abstract val layoutResId: Int
    protected abstract fun onInitView(savedInstanceState: Bundle?)
    protected abstract fun handleDialogFragmentState(
        dialogFragmentToStart: Triple<String,
                Pair<Runnable, Runnable>, String>
    )

    protected abstract fun handleServiceState(serviceToStart: Pair<Intent, Boolean>)
    protected abstract fun onNetworkSuccess(networkState: NetworkState.Success)

    protected abstract fun onNetworkException(networkState: NetworkState.NetworkException)
    abstract val containerId: Int

    /**
     * Both lateinit fields are assigned in onCreate, and reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataBinding: ViewDataBinding
    lateinit var commonData: AppCommon


    /**
     * LinkedHashMap keeps entries in insertion order, keyed by Int.
     */
    val viewMap: MutableMap<Int, View> = LinkedHashMap()
    /**
     * The class literal is fixed, so this is always "BaseActivity2" even in subclasses; per-screen
     * messages use logTag instead.
     */
    private val tag = BaseActivity2::class.java.simpleName

    /**
     * Each lazy dialog is created on first access with this activity as its context, and the same
     * instance is reused for the rest of the activity's life.
     */
    val defaultDialog: Dialog by lazy { DialogFactory.createDefaultDialog(this) }

    val alertDialog: Dialog by lazy { DialogFactory.createNetworkErrorDialog(this) }

    val noInternetDialog: Dialog by lazy { DialogFactory.createNetworkSuccessDialog(this) }

    val sessionExpiredDialog: Dialog by lazy { DialogFactory.createSessionExpiredDialog(this) }

    val networkErrorDialog: Dialog by lazy { DialogFactory.createNetworkFailureDialog(this) }

    val progressDialog: Dialog by lazy { DialogFactory.createChangeVehicleDialog(this) }

    val retryDialog: Dialog by lazy { DialogFactory.createConfirmVehicleNumberDialog(this) }

    val infoDialog: Dialog by lazy { DialogFactory.createClearDocumentDetailsDialog(this) }

    val warningDialog: Dialog by lazy { DialogFactory.createExitDialog(this) }

    val confirmDialog: Dialog by lazy { DialogFactory.createConfirmDialog(this) }

    val successDialog: Dialog by lazy { DialogFactory.createConfirmPreferenceDialog(this) }

    val errorDialog: Dialog by lazy { DialogFactory.createHelpDetailsDialog(this) }

    val maintenanceDialog: Dialog by lazy { DialogFactory.createTurnOnPermissionDialog(this) }

    val serviceDialog: Dialog by lazy { DialogFactory.createServiceDialog(this) }

    /**
     * Observed with the activity as lifecycle owner, so events are tied to this activity's
     * lifecycle.
     */
    private fun observeViewState() = viewModel.viewState.observe(this) {
        this.handleViewState(it)
    }

    private fun init() {
        FileLogger.logToFileOnly(tag, ":init")
    }

    /**
     * Showing and dismissing both go through getMessageDialog, so the shared default dialog's
     * message text is rewritten even on dismiss. Callers pass "" when hiding.
     */
    private fun toggleDialog(show: Boolean, message: String) {
        if (show) {
            getMessageDialog(message).show()
        } else {
            getMessageDialog(message).dismiss()
        }
    }

    /**
     * Reuses the lazily built network-error dialog and fills its image, description and button
     * text on every call, so the latest message replaces any earlier one.
     */
    private fun showNetworkErrorDialog(message: String) {
        val dialog = networkErrorDialog
        dialog.show()
        DialogFactory.loadImageResource(dialog.findViewById<ImageView>(R.id.iv_failure_illustration), drawable = R.drawable.icon_network_error)
        dialog.findViewById<RobotoRegularTextView>(R.id.tv_failure_description).text = message
        dialog.findViewById<RobotoMediumButton>(R.id.btn_failure_action).text = resources.getString(R.string.ok)
        // The button's listener is replaced on each call and only dismisses the dialog, after
        // guarding against a double tap.
        dialog.findViewById<RobotoMediumButton>(R.id.btn_failure_action).setOnClickListener { view: View ->
            ViewUtils.preventDoubleClick(view)
            dialog.dismiss()
        }
    }

    /**
     * The dialog check compares the exact simple class name, so a subclass of CustomDialogFragment
     * has another name and takes the add/replace path. Type 1 adds and type 2 replaces inside
     * containerId, and any other type does nothing.
     */
    protected fun showFragment(value: Triple<Fragment, Boolean, Int>, type: Int) {
        if (value.first.javaClass.simpleName == "CustomDialogFragment") {
            (value.first as CustomDialogFragment).show(supportFragmentManager, "Dialog")
        } else
            when (type) {
                1 -> {
                    FragmentUtils.addFragment(this, value.first, containerId, value.second)
                }
                2 -> {
                    FragmentUtils.replaceFragment(this, value.first, containerId, value.second)
                }
            }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before onInitView so subclasses can reach their views there.
        // commonData is copied from viewModel, so the subclass's viewModel has to be usable by
        // this point.
        dataBinding = DataBindingUtil.setContentView(this, layoutResId)
        commonData = viewModel.commonData
        init()
        onInitView(savedInstanceState)
        // Subscribing last means states arrive only after the subclass has set up its views.
        observeViewState()
    }

    fun handleViewState(viewState: ViewState) {
        when (viewState) {
            is ViewState.ActivityState -> {
                handleActivityState(viewState.activityToStart)
            }
            is ViewState.FragmentState -> {
                    showFragment(viewState.fragmentToStart, type = 2)
            }
            is ViewState.DialogFragmentState -> {
                handleDialogFragmentState(viewState.dialogfragmentToStart)
            }
            is ViewState.NetworkState -> {
                handleNetworkState(viewState.network_state)
            }
            is ViewState.ServiceState -> {
                handleServiceState(viewState.serviceToStart)
            }
        }
    }

    fun handleActivityState(activityState: ActivityState) {
        when (activityState) {
            is ActivityState.Explicit -> {
                // When the explicit target is null, the current activity just finishes instead of
                // launching anything.
                activityState.target?.let {
                    startTargetActivity(
                        target = it,
                        finish = activityState.finish,
                        bundle = activityState.bundle,
                        anim = activityState.anim,
                        flags = activityState.flag,
                        requestCode = activityState.requestCode)
                } ?: finish()
            }
            is ActivityState.Implicit -> {
                Intent().setAction(activityState.action).apply {
                    // arrayOf is force-unwrapped, so an Implicit state without a flag list throws
                    // NullPointerException.
                    activityState.arrayOf!!.forEach {
                        addFlags(it)
                    }
                    activityState.packages?.let {
                        setPackage(it)
                    }
                    activityState.data?.let {
                        setData(it)
                    }
                    // Inside run, this is the request code. When it is present the
                    // result-returning launch is used, otherwise a plain startActivity.
                    activityState.requestCode?.run {
                        startActivityForResult(this@apply, this)
                    } ?: run {
                        startActivity(this@apply)
                    }
                }
            }
        }
    }

    fun handleNetworkState(networkState: NetworkState) {
        when (networkState) {
            is NetworkState.Loading -> {
                DialogFactory.logMessage(this, logTag, "handleNetworkState handleLoader: $networkState")
                toggleDialog(networkState.show, networkState.message)
            }
            is NetworkState.Success -> {
                // Every non-loading outcome first hides the loader, so a finished call never
                // leaves it on screen.
                toggleDialog(false, "")
                onNetworkSuccess(networkState)
            }
            is NetworkState.Error -> {
                // The failing call name and the error text go to the file log before the error
                // dialog shows the same error text.
                networkState.let { FileLogger.logToFileOnly(logTag, "callName:${it.api}, Error: ${it.error}") }
                toggleDialog(false, "")
                showNetworkErrorDialog(networkState.error)
            }
            is NetworkState.NetworkException -> {
                toggleDialog(false, "")
                onNetworkException(networkState)
            }
        }
    }

    /**
     * The keyboard is hidden only for a non-null view, but preventDoubleClick is still called with
     * whatever was passed, including null.
     */
    fun handleDoubleClick(view: View?) {
        view?.let {
            FragmentUtils.hideKeyboard(view)
        }
        ViewUtils.preventDoubleClick(view)
    }

    /**
     * Returns the shared default dialog with its message text already set. Callers decide whether
     * to show or dismiss it.
     */
    fun getMessageDialog(message: String): Dialog {
        val dialog = getDefaultDialogOverlay()
        dialog.findViewById<RobotoRegularTextView>(R.id.message).text = message
        return dialog
    }

    /**
     * These getters simply expose the lazy dialogs, so the first call to any of them creates that
     * dialog.
     */
    fun getErrorDialogOverlay(): Dialog {
        return errorDialog
    }

    fun getConfirmDialogOverlay(): Dialog {
        return confirmDialog
    }

    fun getAlertDialogOverlay(): Dialog {
        return alertDialog
    }

    fun getNetworkErrorDialogOverlay(): Dialog {
        return networkErrorDialog
    }

    fun getNoInternetDialogOverlay(): Dialog {
        return noInternetDialog
    }

    fun getSessionExpiredDialogOverlay(): Dialog {
        return sessionExpiredDialog
    }

    fun getLoadingDialog(): Dialog {
        return progressDialog
    }

    fun getInfoDialogOverlay(): Dialog {
        return infoDialog
    }

    fun getWarningDialogOverlay(): Dialog {
        return warningDialog
    }

    fun getMaintenanceDialogOverlay(): Dialog {
        return maintenanceDialog
    }

    fun getSuccessDialogOverlay(): Dialog {
        return successDialog
    }

    fun getRetryDialogOverlay(): Dialog {
        return retryDialog
    }

    fun getServiceDialogOverlay(): Dialog {
        return serviceDialog
    }

    fun getDefaultDialogOverlay(): Dialog {
        return defaultDialog
    }

    /**
     * Written only by applyEnvironmentBackground.
     */
    private var environment: String? = null

    // Tints the text view according to the build environment
    open fun applyEnvironmentBackground(textView: TextView) {
        // Any exception here, such as Color.parseColor rejecting a colour string, is logged to the
        // file rather than thrown.
        try {
            environment = "production"
            val colorCodeSIT = "#B3fccc3e"
            val colorCodeUAT = "#B377d1f7"
            val colorCodePT = "#B30084f4"
            if ("production".equals(
                    "SIT",
                    ignoreCase = true
                )
            ) textView.setBackgroundColor(Color.parseColor(colorCodeSIT)) else if (environment.equals(
                    "UAT",
                    ignoreCase = true
                )
            ) textView.setBackgroundColor(Color.parseColor(colorCodeUAT)) else if (environment.equals(
                    "PT",
                    ignoreCase = true
                )
            ) textView.setBackgroundColor(Color.parseColor(colorCodePT))
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "setBackGroundColourTextView Exception: " + e)
        }
    }

    protected fun startTargetActivity(
        target: KClass<*>,
        finish: Boolean,
        bundle: Bundle?,
        anim: Pair<Int, Int>?,
        flags: Int?,
        requestCode: Int?,
    ) {
        // The intent is built from the application context and the target's Java class. Flags and
        // extras are added only when supplied.
        val intent = Intent(applicationContext, target.java)
        flags?.let { intent.addFlags(it) }
        bundle?.let { intent.putExtras(it) }

        if (requestCode != null) {
            startActivityForResult(intent, requestCode)
        } else {
            startActivity(intent)
        }
        // finish runs after the launch call, so this activity closes once the next one has been
        // requested.
        if (finish) {
            finish()
        }
    }

    /**
     * Same dispatch as the Triple overload but without a third element. The class-name check, type
     * 1 add, type 2 replace and no-op for other types all apply unchanged.
     */
    protected fun showFragment(value: Pair<Fragment, Boolean>, type: Int) {
        if (value.first.javaClass.simpleName == "CustomDialogFragment") {
            (value.first as CustomDialogFragment).show(supportFragmentManager, "Dialog")
        } else
            when (type) {
                1 -> {
                    FragmentUtils.addFragment(this, value.first, containerId, value.second)
                }
                2 -> {
                    FragmentUtils.replaceFragment(this, value.first, containerId, value.second)
                }
            }
    }
}
