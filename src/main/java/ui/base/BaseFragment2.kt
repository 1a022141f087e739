/*
 * Provides a base fragment that inflates a data-binding layout, observes its view model's
 * ViewState LiveData and turns each state into navigation, dialogs, service starts or network
 * feedback. Subclasses supply the layout, view model, log tag and handlers for success,
 * exceptions, services and alerts. onCreateView inflates the binding, runs setupView, subscribes
 * to viewState and then copies commonData, and onViewCreated binds the lifecycle owner before
 * setupObservers runs. Every dialog and the fragment container come from the host activity, so the
 * fragment must be attached to a BaseActivity2.
 */
package ui.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.common.AppCommon
import app.duty.ViewIds
import app.log.FileLogger
import app.ui.dialog.CustomDialogFragment
import app.ui.util.DialogFactory
import app.ui.util.FragmentUtils
import app.ui.util.NullSafeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.ActivityState
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ViewState
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView
import errors.ViewUtils
import kotlin.reflect.KClass

/**
 * B is the generated binding class for the layout returned by getLayoutResId; binding is assigned
 * in onCreateView and reading it earlier throws.
 */
abstract class BaseFragment2<B : ViewDataBinding> : Fragment(), View.OnClickListener {

    lateinit var binding: B
    abstract fun getLogTag(): String
    abstract fun getViewModel(): BaseViewModel
    /**
     * The cast runs lazily on first access and the result is cached, so the fragment must already
     * be attached to a BaseActivity2 host when any dialog or baseActivity is first read; a null or
     * different host makes the cast throw.
     */
    private val activityLazy = lazy { activity as BaseActivity2<*> }
    val baseActivity: BaseActivity2<*> get() = activityLazy.value
    /**
     * Each dialog getter asks the activity again on every read rather than storing the dialog in
     * the fragment.
     */
    val loadingDialog: Dialog get() = baseActivity.getLoadingDialog()
    val progressDialog: Dialog get() = baseActivity.getSuccessDialogOverlay()
    // The failure dialog (networkfailure_dialog), which the activity keeps as its network-error overlay.
    val errorDialog: Dialog get() = baseActivity.getNetworkErrorDialogOverlay()
    val infoDialog: Dialog get() = baseActivity.getInfoDialogOverlay()
    /**
     * Reads the same activity overlay as noInternetDialog.
     */
    val warningDialog: Dialog get() = baseActivity.getAlertDialogOverlay()
    /**
     * Reads the same activity overlay as errorDialog.
     */
    val networkErrorDialog: Dialog get() = baseActivity.getNetworkErrorDialogOverlay()
    val confirmDialog: Dialog get() = baseActivity.getConfirmDialogOverlay()
    // The success dialog (networksuccess_dialog), which the activity keeps as its no-internet overlay.
    val successDialog: Dialog get() = baseActivity.getNoInternetDialogOverlay()
    // The Cancel / Retry dialog (networkerror_dialog), which the activity keeps as its alert overlay.
    val noInternetDialog: Dialog get() = baseActivity.getAlertDialogOverlay()
    val sessionExpiredDialog: Dialog get() = baseActivity.getSessionExpiredDialogOverlay()
    protected abstract fun setupView(savedInstanceState: Bundle?)
    protected abstract fun getLayoutResId(): Int
    protected abstract fun setupObservers()
    protected abstract fun handleNetworkException(
        networkException: NetworkState.NetworkException
    )

    protected abstract fun handleSuccess(success: NetworkState.Success)
    protected abstract fun startService2(value: Pair<Intent, Boolean>)
    protected abstract fun showAlertDialog(value: Triple<String, Pair<Runnable, Runnable>, String>)
    /**
     * Every read builds a new Gson that keeps nulls, leaves HTML characters unescaped and
     * pretty-prints its output.
     */
    private val gsonBuilder: Gson
        get() = GsonBuilder().disableHtmlEscaping().serializeNulls().setPrettyPrinting().create()

    lateinit var commonData: AppCommon

    val gson
        get() = gsonBuilder

    /**
     * Hides the keyboard only for a non-null view, but always forwards the view, even null, to
     * preventDoubleClick; handleClick does the same for callers outside the listener.
     */
    override fun onClick(v: View?) {
        v?.let { FragmentUtils.hideKeyboard(it) }
        ViewUtils.preventDoubleClick(v)
    }

    fun handleClick(view: View?) {
        view?.let { FragmentUtils.hideKeyboard(it) }
        ViewUtils.preventDoubleClick(view)
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The view is inflated without attaching to container, because the fragment manager adds
        // the returned root itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutResId(), container, false)
        // setupView runs before commonData is assigned, so it must not read commonData, which
        // would throw as an uninitialized lateinit.
        setupView(savedInstanceState)
        observeViewState()
        commonData = getViewModel().commonData
        return binding.root
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setting the view lifecycle owner lets LiveData expressions in the layout update, and
        // executePendingBindings applies them before subclass observers are registered.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.executePendingBindings()
        setupObservers()
    }

    /**
     * Observation is tied to the view lifecycle, so states are delivered only while the view is at
     * least started and stop when it is destroyed.
     */
    private fun observeViewState() =
        getViewModel().viewState.observe(viewLifecycleOwner) {
            onViewStateChanged(it)
        }

    private fun onViewStateChanged(viewState: ViewState) {
        handleViewState(viewState)
    }

    /**
     * FragmentState is always opened with type 2, so fragments requested through the view model
     * are added on top rather than replacing the current one.
     */
    fun handleViewState(state: ViewState) =
        when (state) {
            is ViewState.ActivityState -> handleActivityState(state.activityToStart)
            is ViewState.FragmentState ->
                openDialogFragment(state.fragmentToStart, 2)

            is ViewState.DialogFragmentState -> showAlertDialog(state.dialogfragmentToStart)
            is ViewState.NetworkState -> handleNetworkState(state.network_state)
            is ViewState.ServiceState -> startService2(state.serviceToStart)
        }

    fun handleActivityState(state: ActivityState) =
        when (state) {
            is ActivityState.Explicit -> {
                activity?.run {
                    state.target?.let {
                        startActivityFromTarget(it, state.finish, state.bundle, state.anim, state.flag, state.requestCode)
                    }
                    // An Explicit state with a null target finishes the host activity instead of
                    // starting anything.
                    if (state.target == null) this.finish()
                }
            }

            is ActivityState.Implicit -> {
                val intent = Intent()
                    .setAction(state.action)
                // arrayOf must be non-null here because of the forced unwrap, and each entry is
                // added as an intent flag.
                state.arrayOf!!.forEach { intent.addFlags(it) }
                state.packages?.let { intent.setPackage(it) }
                state.data?.let { intent.data = it }
                // A non-null requestCode starts the intent for a result, otherwise it is started
                // plainly.
                state.requestCode?.let { startActivityForResult(intent, it) } ?: run { startActivity(intent) }
            }
        }

    /**
     * Loading shows or hides the loader; Error and NetworkException both hide the loader first,
     * then Error shows the shared error dialog while NetworkException goes to the subclass.
     */
    fun handleNetworkState(networkState: NetworkState) {
        when (networkState) {
            is NetworkState.Loading -> {
                context?.let { context -> DialogFactory.logMessage(context, getLogTag(), "handleNetworkState handleLoader: $networkState") }
                showLoader(networkState.show, networkState.message)
            }

            is NetworkState.Success -> handleSuccess(networkState)

            is NetworkState.Error -> {
                // Error details go to the file log only, not to logcat.
                FileLogger.logToFileOnly(getLogTag(), "callName:${networkState.api}, Error: ${networkState.error}")
                showLoader(false, "")
                showNetworkError(networkState.error)
            }

            is NetworkState.NetworkException -> {
                showLoader(false, "")
                handleNetworkException(networkState)
            }

        }
    }

    fun navigateBack() {
        // With two or more entries the whole back stack is cleared and the activity stays; with
        // zero or one entry the activity itself is finished.
        val count: Int = baseActivity.supportFragmentManager.backStackEntryCount
        if (count > 1) {
            FragmentUtils.clearBackStack(baseActivity)
        } else {
            baseActivity.finish()
        }
    }

    protected fun openFragment(value: Pair<Fragment, Boolean>, fragmentType: Int = 1) {
        // The check compares the exact simple class name, so a subclass of CustomDialogFragment
        // has a different name and goes through the fragment branch instead of being shown as a
        // dialog.
        if (value.first::class.java.simpleName == "CustomDialogFragment") {
            activity?.let {
                (value.first as CustomDialogFragment).show(
                    it.supportFragmentManager,
                    "Dialog"
                )
            }
        } else {
            // Type 1 replaces and type 2 adds in the activity's container; any other value does
            // nothing.
            when (fragmentType) {
                1 -> FragmentUtils.replaceFragment(baseActivity, value.first, baseActivity.containerId, value.second)
                2 -> FragmentUtils.addFragment(baseActivity, value.first, baseActivity.containerId, value.second)
            }
        }

    }

    /**
     * Behaves like openFragment but takes a Triple and passes on only its first two values.
     */
    protected fun openDialogFragment(value: Triple<Fragment, Boolean, Int>, fragmentType: Int) {
        if (value.first::class.java.simpleName == "CustomDialogFragment") {
            activity?.let {
                (value.first as CustomDialogFragment).show(
                    it.supportFragmentManager,
                    "Dialog"
                )
            }
        } else {
            when (fragmentType) {
                1 -> FragmentUtils.replaceFragment(baseActivity, value.first, baseActivity.containerId, value.second)
                2 -> FragmentUtils.addFragment(baseActivity, value.first, baseActivity.containerId, value.second)
            }
        }

    }

    fun dismissFragment(tag: String) {
        FragmentUtils.popBackStackInclusive(baseActivity, tag)
    }
    private fun showNetworkError(message: String) {
        // The dialog belongs to the activity, so each call overwrites its icon, message, button
        // text and click listener.
        networkErrorDialog.apply {
            show()
            DialogFactory.loadImageResource(findViewById<ImageView>(ViewIds.dialogIcon), R.drawable.icon_network_error)
            findViewById<RobotoMediumTextView>(ViewIds.dialogMessage).text = message
            findViewById<RobotoMediumButton>(ViewIds.dialogButton).text = resources.getString(R.string.ok)
            findViewById<RobotoMediumButton>(ViewIds.dialogButton).setOnClickListener() {
                dismissOnClick(this, it)
            }
        }
        }

    /**
     * Clicks go through preventDoubleClick before the dialog is dismissed.
     */
    private fun dismissOnClick(dialog: Dialog, view: View?) {
        ViewUtils.preventDoubleClick(view)
        dialog.dismiss()
    }
    /**
     * Both branches write msg into the loading dialog's message view before show or dismiss;
     * hiding callers pass "", which clears that text.
     */
    fun showLoader(show: Boolean, msg: String) {
        when (show) {
            true -> { createLoaderDialog(msg).show()}
            false -> { createLoaderDialog(msg).dismiss()}
        }
    }
    /**
     * Returns the activity's loading dialog after setting its message, without showing it.
     */
    fun createLoaderDialog(message: String): Dialog {
        return loadingDialog.apply {
            findViewById<RobotoRegularTextView>(ViewIds.loaderMessage).text =
                message
        }
    }

    companion object {

        /**
         * JvmStatic exposes loadImage as a static method so Java callers, such as data-binding
         * adapters, can call it without the companion instance.
         */
        @JvmStatic
        fun loadImage(
            imageView: ImageView,
            url: String?,
            holderDrawable: Drawable,
            errorDrawable: Drawable
        ) {
            loadImageWithPlaceholder(imageView, url, holderDrawable, errorDrawable)
        }

        fun loadImageWithPlaceholder(
            imageView: ImageView,
            url: String?,
            holderDrawable: Drawable,
            errorDrawable: Drawable
        ) {
            // When nonBlankOrNull yields null, Glide is never called, so the view keeps whatever
            // it showed and neither drawable is applied.
            NullSafeUtils.nonBlankOrNull(url)?.let { imageUrl ->
                Glide.with(imageView.context)
                    .load(imageUrl)
                    .centerCrop()
                    .placeholder(holderDrawable)
                    .error(errorDrawable)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .dontTransform()
                    .into(imageView)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



    /**
     * Flags and extras are added only when non-null; a non-null requestCode uses
     * startActivityForResult, otherwise startActivity is used.
     */
    protected fun startActivityFromTarget(target: KClass<*>, finish: Boolean, bundle: Bundle?, anim: Pair<Int, Int>?, flag: Int?, requestCode: Int?) {
        val intent = Intent(activity, target.java)
            .apply {
                flag?.let { this.addFlags(it) }
                bundle?.let { this.putExtras(it) }
    }


        (requestCode)?.let { startActivityForResult(intent, it) } ?: run { startActivity(intent)}
        // The host is finished only after the new activity has been started.
        if (finish)
            activity?.run { this.finish() }
    }

    fun handleError(error: String, errordesc: String) {
        // For the statusCode310 case, the view model's checkOutIfCheckedIn runs and the activity
        // finishes in its callback; any other code only shows errordesc as a toast.
        if (error == AppCommon.statusCode310) {
            getViewModel().checkOutIfCheckedIn {
                baseActivity.finish()
            }
        } else {
            DialogFactory.showToastMessage(baseActivity, errordesc)
        }
    }

    /**
     * Fills the title and description of the confirm dialog and returns it unshown, so the caller
     * must call show().
     */
    fun createInfoDialog(title: String, description: String): Dialog {
        return confirmDialog.apply {
            findViewById<RobotoMediumTextView>(ViewIds.dialogTitle).text =
                title
            findViewById<RobotoRegularTextView>(ViewIds.dialogDescription).text =
                description
        }
    }
}
