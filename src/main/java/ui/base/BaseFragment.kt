/*
 * Serves as a base for fragments that can also show as dialogs: it inflates a data-binding layout,
 * watches the view model's viewState LiveData and sends each state to an activity launch, a
 * fragment transaction or a subclass handler. Subclasses supply the layout, view model, log tag
 * and handlers for network, dialog and service states. onCreateView inflates the binding, calls
 * initViews and starts observing, and onViewCreated then binds and calls setupUi. Shared dialogs
 * and the fragment container come from the host activity, which is cast to BaseActivity2 on first
 * use.
 */
package ui.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.common.AppCommon
import app.duty.ViewIds
import app.log.FileLogger
import app.ui.util.DialogFactory
import app.ui.util.FragmentUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.ActivityState
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ViewState
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView
import kotlin.reflect.KClass
import app.ui.dialog.CustomDialogFragment

abstract class BaseFragment<B : ViewDataBinding> : DialogFragment(), View.OnClickListener {

    @LayoutRes
    protected abstract fun getLayoutResId(): Int

    /**
     * Assigned in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: B

    abstract fun getLogTag(): String

    abstract fun getViewModel(): BaseViewModel

    protected abstract fun initViews(savedInstanceState: Bundle?)

    protected abstract fun setupUi()

    protected abstract fun handleNetworkState(networkState: NetworkState)

    protected abstract fun handleDialogFragmentState(
        dialogfragmentToStart: Triple<
                String

                , Pair<Runnable, Runnable>,

                String>
    )

    protected abstract fun handleServiceState(serviceToStart: Pair<Intent, Boolean>)


    /**
     * Copied from the view model in onCreateView, before LiveData delivers any state, since
     * delivery waits for the view lifecycle to reach STARTED.
     */
    lateinit var commonData: AppCommon

    /**
     * The cast runs once, on first access, and the result is cached; a host that is not a
     * BaseActivity2, or no host at all, makes that first access throw.
     */
    private val baseActivityLazy = lazy { activity as BaseActivity2<*> }
    val baseActivity: BaseActivity2<*> by baseActivityLazy

    val loadingDialog: Dialog
        get() = baseActivity.getAlertDialogOverlay()

    val secondaryDialog: Dialog
        get() = baseActivity.getNetworkErrorDialogOverlay()

    // A new pretty-printing Gson on every access
    val gson: Gson
        get() = GsonBuilder().disableHtmlEscaping().serializeNulls().setPrettyPrinting().create()

    /**
     * Puts the message into the view with id ViewIds.mActionButtonMed in the host's
     * session-expired overlay; a layout without that view throws a NullPointerException on the
     * assignment.
     */
    fun createMessageDialog(message: String): Dialog {
        val dialog: Dialog = baseActivity.getSessionExpiredDialogOverlay()
        val mActionButtonMed = dialog.findViewById<RobotoMediumTextView>(ViewIds.mActionButtonMed)
        mActionButtonMed.text = message
        return dialog
    }

    fun createDescriptionDialog(message: String): Dialog {
        val dialog: Dialog = baseActivity.getDefaultDialogOverlay()
        val mActionButtonReg = dialog.findViewById<RobotoRegularTextView>(ViewIds.mActionButtonReg)
        mActionButtonReg.text = message
        return dialog
    }

    /**
     * Status code 310 asks the view model to check out if checked in and closes the host activity
     * in its callback; any other code only shows errordesc as a toast.
     */
    fun handleError(error: String, errordesc: String) {
        if (error == AppCommon.statusCode310) {
            getViewModel().checkOutIfCheckedIn {
                baseActivity.finish()
            }
        } else {
            DialogFactory.showToast(baseActivity, errordesc)
        }
    }

    /**
     * FragmentState always passes transaction type 2, so fragments started through view state
     * replace the container's content rather than being added.
     */
    fun renderViewState(viewState: ViewState) =
        when (viewState) {
            is ViewState.ActivityState -> handleActivityState(viewState.activityToStart)
            is ViewState.DialogFragmentState -> handleDialogFragmentState(viewState.dialogfragmentToStart)
            is ViewState.FragmentState -> handleFragmentState(
                viewState.fragmentToStart,
                2
            )
            is ViewState.NetworkState -> handleNetworkState(viewState.network_state)
            is ViewState.ServiceState -> handleServiceState(viewState.serviceToStart)
        }

    fun handleActivityState(activityState: ActivityState) =
        when (activityState) {
            is ActivityState.Explicit -> {
                activity?.let {
                    // startTargetActivity returns Unit, so the elvis branch runs only when target
                    // is null, and then the host activity is finished instead.
                    activityState.target?.startTargetActivity(
                        activityState.finish,
                        activityState.bundle,
                        activityState.anim,
                        activityState.flag,
                        activityState.requestCode
                    )
                        ?: run { it.finish() }
                }
            }
            is ActivityState.Implicit -> {
                val intent = Intent().setAction(activityState.action)
                // arrayOf must be non-null for implicit launches, or the !! throws before any
                // intent is started.
                activityState.arrayOf!!.forEach {
                    intent.addFlags(it)
                }
                activityState.packages?.let {
                    intent.setPackage(activityState.packages)
                }
                activityState.data?.let { intent.data = activityState.data }
                // A null requestCode starts the activity without waiting for a result.
                if (activityState.requestCode == null) {
                    startActivity(intent)
                } else {
                    startActivityForResult(intent, activityState.requestCode)
                }
            }
        }

    protected fun handleFragmentState(
        fragmentToStart: Triple<Fragment, Boolean, Int>,
        transactionType: Int
    ) {
        // Matches on the exact simple class name, so only an instance whose class is named
        // CustomDialogFragment is shown as a dialog; anything else goes through a transaction.
        if (fragmentToStart.first.javaClass.simpleName.equals("CustomDialogFragment")) {
            activity?.let {
                (fragmentToStart.first as CustomDialogFragment).show(it.supportFragmentManager, "Dialog")
            }
        } else {
            // Type 1 adds to the host's container, type 2 replaces it, and any other value does
            // nothing.
            if (transactionType == 1) {
                FragmentUtils.addFragment(
                    baseActivity,
                    fragmentToStart.first,baseActivity.containerId,
                    fragmentToStart.second
                )
            } else if (transactionType == 2) {
                FragmentUtils.replaceFragment(
                    baseActivity,
                    fragmentToStart.first, baseActivity.containerId,
                    fragmentToStart.second
                )
            }
        }
    }

    /**
     * Sizes the dialog window to 90 percent of the physical screen width, for example 1080 px
     * gives 972 px, with height wrapping content. The transparent background lets the layout's own
     * shape show. A fragment with no dialog makes the !! throw, which is caught and only logged.
     */
    fun setDialogSize() {
        try {
            val window = this.dialog!!.window
            if (window == null) return
            val display = Resources.getSystem().displayMetrics
            val bounds = Rect(0, 0, display.widthPixels, display.heightPixels)
            window.setLayout(
                (bounds.width() * 0.9f).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } catch (e: Exception) {
            FileLogger.logToFileOnly(getLogTag(), "setLayoutWidthAndHeight error")
        }
    }

    protected fun KClass<*>.startTargetActivity(
        finish: Boolean,
        bundle: Bundle?,
        anim: Pair<Int, Int>?,
        flag: Int?,
        requestCode: Int?
    ) {
        // Builds an explicit intent to the class this extension is called on.
        val intent = Intent(activity, this.java)
        flag?.let {
            intent.addFlags(it)
        }
        bundle?.let {
            intent.putExtras(it)
        }

        // also returns its receiver, so the elvis only falls through to startActivity when
        // requestCode is null.
        requestCode?.also {
            startActivityForResult(intent, requestCode)

        } ?: startActivity(intent)

        // Finishing happens after the launch so the new activity is already requested.
        if (finish) activity?.also {
            it.finish()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            // The window is null when the fragment is embedded rather than shown as a dialog, and
            // the animation step is then skipped.
            val window = dialog?.window
            if (window != null) {
                window.attributes?.windowAnimations =
                    R.style.DialogUpDownAnimation

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The superclass result is ignored; the view comes from the data binding instead.
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutResId(), container, false)
        // Runs before the viewState observer is registered and before setupUi, with the binding
        // already available.
        initViews(savedInstanceState)
        getViewModel().viewState.observe(
            viewLifecycleOwner,
            { viewstate ->

                renderViewState(viewstate)
            })

        commonData = getViewModel().commonData
        return binding.root
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()


        try {
            // Repeats the animation setup from onActivityCreated; onStart runs each time the
            // fragment becomes visible, so the style is applied again.
            val window = dialog?.window
            if (window != null) {
                window.attributes?.windowAnimations =
                    R.style.DialogUpDownAnimation

            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // Setting the view's lifecycle owner as lifecycleOwner means bound LiveData stops
            // updating once the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
            // Forces bound expressions to be evaluated now so setupUi sees views with their bound
            // values.
            executePendingBindings()
        }

        // Called last, after the binding has its lifecycle owner and pending bindings are applied.
        setupUi()

    }

}
