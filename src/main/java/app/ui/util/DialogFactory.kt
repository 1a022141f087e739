/*
 * Builds the app's dialogs, toasts, keyboard hiding, auto-time checks and Glide image loads as
 * extension functions or plain functions, then repeats them through the DialogFactory object so
 * Java callers can reach them as static methods. Each custom dialog is a plain Dialog made
 * non-cancelable and given its layout; most also get a transparent window background, and several
 * get a width of 90% of the screen. Callers show, wire up and dismiss these dialogs themselves,
 * since nothing here calls show(). The AlertDialog confirm sends its button taps through two
 * private helpers. The three image loaders share placeholder and error drawables and differ in
 * source, caching, timeout and the spinner placeholder.
 */
package app.ui.util

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Priority
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.pridatro.drarotro.R
import com.bumptech.glide.Glide as ImageLoader
import com.bumptech.glide.load.engine.DiskCacheStrategy as DiskCachePolicy
import app.common.DebugLog

/**
 * Passes the message through toSafeString, so a null message reaches DebugLog as the text "null"
 * rather than as null; the tag goes through unchanged.
 */
fun Context.logMessage(TAG: String, message: Any?) {
    DebugLog.log(TAG, message.toSafeString(), 1)
}

/**
 * The cancelable argument decides whether back presses and outside taps can close this dialog.
 */
fun AppCompatActivity.createConfirmDialog(
    context: Context,
    message: String?,
    title: String?,
    positiveText: String?,
    positiveTask: Runnable,
    negativeText: String?,
    negativeTask: Runnable?,
    cancelable: Boolean
): AlertDialog {

    // Builds on the context argument rather than on the receiving activity. The title is set only
    // when TextUtils.isEmpty is false, so a null or "" title leaves the dialog without one, while
    // a null message is passed on as is. Each button's listener hands off to a private helper
    // below, and the dialog is returned created but not shown.
    return AlertDialog.Builder(
        context
    ).apply {
        setCancelable(cancelable)
        setMessage(message)
        if (!TextUtils.isEmpty(title)) {
            setTitle(title)
        }
        setCancelable(cancelable)
        setPositiveButton(positiveText) { dialog: DialogInterface, which: Int ->
            runPositiveTask(positiveTask, dialog, which)
        }
        setNegativeButton(negativeText) { dialog: DialogInterface, which: Int ->
            runNegativeTask(negativeTask, dialog, which)
        }
    }.create()
}

/**
 * Runs the caller's positive task; this helper does not touch the dialog itself.
 */
private fun runPositiveTask(positiveTask: Runnable, dialog: DialogInterface, which: Int) {
    positiveTask.run()
}

/**
 * Runnable.run returns Unit, which is non-null, so the elvis branch fires only when negativeTask
 * is null: a given task runs instead of the explicit dismiss, and a null task dismisses the
 * dialog.
 */
private fun runNegativeTask(negativeTask: Runnable?, dialog: DialogInterface, which: Int) {
    negativeTask?.run() ?: dialog.dismiss()
}

/**
 * Shows message.toString(), so any object can be passed; the duration defaults to
 * Toast.LENGTH_SHORT and is handed to Toast.makeText as is.
 */
fun Context.showToast(message: Any, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message.toString(), duration).show()
}

fun AppCompatActivity.createChangeVehicleDialog(): Dialog {
    return Dialog(this).apply {
        setCancelable(false)
        setContentView(R.layout.change_vehicle_dialog)
        val window = window
        // Width is 90% of the full display width taken from the system resources, in pixels: on a
        // 1080 × 2340 display the Rect width is 1080, times 0.9 gives 972.0, and toInt() truncates
        // that to 972. The height wraps the layout.
        val dispWidthDp = run {
            val dm = Resources.getSystem().displayMetrics
            Rect(0, 0, dm.widthPixels, dm.heightPixels).width() * 0.9f
        }
        window?.setLayout(dispWidthDp.toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        // A transparent window background lets only the layout's own drawing show instead of the
        // default dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}

/**
 * Unlike the sized dialogs, keeps the window's default layout size; only the background is made
 * transparent.
 */
fun AppCompatActivity.createClearDocumentDetailsDialog(): Dialog {
    return Dialog(this).apply {
        setCancelable(false)
        setContentView(R.layout.clear_document_details_dialog)
        val window = window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}

/**
 * Same 90% width sizing and transparent background as createChangeVehicleDialog, on the preference
 * layout.
 */
fun AppCompatActivity.createConfirmPreferenceDialog(): Dialog {
    return Dialog(this).apply {
        setCancelable(false)
        setContentView(R.layout.confirm_preference_dialog)
        val window = window
        val dispWidthDp = run {
            val dm = Resources.getSystem().displayMetrics
            Rect(0, 0, dm.widthPixels, dm.heightPixels).width() * 0.9f
        }
        window?.setLayout(dispWidthDp.toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}

/**
 * Same sizing and background as createChangeVehicleDialog, on the vehicle number layout.
 */
fun AppCompatActivity.createConfirmVehicleNumberDialog(): Dialog {
    return Dialog(this).apply {
        setCancelable(false)
        setContentView(R.layout.confirm_vehicle_number_dialog)
        val window = window
        val dispWidthDp = run {
            val dm = Resources.getSystem().displayMetrics
            Rect(0, 0, dm.widthPixels, dm.heightPixels).width() * 0.9f
        }
        window?.setLayout(dispWidthDp.toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}

fun AppCompatActivity.createExitDialog(): Dialog {
    return Dialog(this).apply {
        setCancelable(false)
        setContentView(R.layout.exit_dialog)
        val window = window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}

/**
 * Same 90% width sizing as createChangeVehicleDialog, on the help details layout.
 */
fun AppCompatActivity.createHelpDetailsDialog(): Dialog {
    return Dialog(this).apply {
        setCancelable(false)
        setContentView(R.layout.help_show_details_dialog)
        val window = window
        val dispWidthDp = run {
            val dm = Resources.getSystem().displayMetrics
            Rect(0, 0, dm.widthPixels, dm.heightPixels).width() * 0.9f
        }
        window?.setLayout(dispWidthDp.toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}

/**
 * setContentView must come first, because findViewById looks up views in the content just set, and
 * the !! throws if tv_title or tv_description is missing from that layout. Both texts have English
 * defaults that callers may override.
 */
fun AppCompatActivity.createImeiChangeDialog(
    titleText: String = "IMEI Change Detected",
    descriptionText: String = "Mobile number already mapped to another IMEI. Kindly click on proceed button, for OTP verification"
): Dialog {
    return Dialog(this).apply {
        setCancelable(false)
        setContentView(R.layout.imei_change_detected_dialog)
        findViewById<TextView>(R.id.tv_title)!!.text = titleText
        findViewById<TextView>(R.id.tv_description)!!.text = descriptionText
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}

/**
 * The network error, failure and success dialogs below share the 90% width sizing and transparent
 * background and differ only in layout.
 */
fun AppCompatActivity.createNetworkErrorDialog(): Dialog {
    return Dialog(this).apply {
        setCancelable(false)
        setContentView(R.layout.networkerror_dialog)
        val window = window
        val dispWidthDp = run {
            val dm = Resources.getSystem().displayMetrics
            Rect(0, 0, dm.widthPixels, dm.heightPixels).width() * 0.9f
        }
        window?.setLayout(dispWidthDp.toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}

fun AppCompatActivity.createNetworkFailureDialog(): Dialog {
    return Dialog(this).apply {
        setCancelable(false)
        setContentView(R.layout.networkfailure_dialog)
        val window = window
        val dispWidthDp = run {
            val dm = Resources.getSystem().displayMetrics
            Rect(0, 0, dm.widthPixels, dm.heightPixels).width() * 0.9f
        }
        window?.setLayout(dispWidthDp.toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}

fun AppCompatActivity.createNetworkSuccessDialog(): Dialog {
    return Dialog(this).apply {
        setCancelable(false)
        setContentView(R.layout.networksuccess_dialog)
        val window = window
        val dispWidthDp = run {
            val dm = Resources.getSystem().displayMetrics
            Rect(0, 0, dm.widthPixels, dm.heightPixels).width() * 0.9f
        }
        window?.setLayout(dispWidthDp.toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}

/**
 * The message is written into tv_error after the layout is set, so the default text shows unless
 * the caller passes its own.
 */
fun AppCompatActivity.createNetworkWrongDialog(
    message: String = "Oops! Something went wrong. Please try again later."
): Dialog {
    return Dialog(this).apply {
        setCancelable(false)
        setContentView(R.layout.networkwrong_dialog)
        findViewById<TextView>(R.id.tv_error)!!.text = message
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}

/**
 * Puts the message into tv_loading_message and keeps the window's default size.
 */
fun AppCompatActivity.createProgressDialog(
    message: String = "Loading Please Wait...."
): Dialog {
    return Dialog(this).apply {
        setCancelable(false)
        setContentView(R.layout.progress_dialog)
        findViewById<TextView>(R.id.tv_loading_message)!!.text = message
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}

/**
 * Sets only the layout; the window keeps its default background and size.
 */
fun AppCompatActivity.createSessionExpiryDialog(
    message: String = "Due to inactivity, your session is expired. Kindly Login and Checkin again to continue."
): Dialog {
    return Dialog(this).apply {
        setCancelable(false)
        setContentView(R.layout.session_expiry_dailog)
    }
}

/**
 * Stretches the window to match its parent in both directions, so the layout fills the whole area
 * the window gets.
 */
fun AppCompatActivity.createTurnOnPermissionDialog(): Dialog {
    return Dialog(this).apply {
        setCancelable(false)
        setContentView(R.layout.turn_on_permission_dialog_fragment)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}

/**
 * Reads Settings.Global.AUTO_TIME and returns 1 when automatic time is on; 0 comes back both when
 * it is off and when the setting is missing.
 */
fun Context.getAutoTimeSetting(): Int {
    return Settings.Global.getInt(contentResolver, Settings.Global.AUTO_TIME, 0)
}

/**
 * Same as getAutoTimeSetting for AUTO_TIME_ZONE: 0 covers both off and missing.
 */
fun Context.getAutoTimeZoneSetting(): Int {
    return Settings.Global.getInt(contentResolver, Settings.Global.AUTO_TIME_ZONE, 0)
}

/**
 * Does nothing when the view has no window token, that is, when it is not attached to a window;
 * flags 0 puts no condition on the hide request.
 */
fun Context.hideKeyboard(view: View) {
    if (view.windowToken != null) {
        val inputManager: InputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(
            view.windowToken,
            0
        )
    }
}

/**
 * A null view skips the load. The model is a drawable resource id; the small placeholder shows
 * while loading and the error icon shows on failure, and dontAnimate drops the crossfade so the
 * result appears at once.
 */
fun loadImageResource(view: android.widget.ImageView?, resourceId: Int?) {
    view?.run {
        ImageLoader.with(context)
            .load(resourceId)
            .centerCrop()
            .placeholder(R.drawable.icon_placeholder_small)
            .error(R.drawable.icon_error_placeholder_small)
            .dontAnimate()
            .dontTransform()
            .into(view)
    }
}

/**
 * Uses the same drawables as loadImageResource, but the model is a URL string. The timeout is in
 * milliseconds, so 600000 allows 600 seconds; AUTOMATIC lets Glide choose what to keep in its disk
 * cache, and HIGH priority puts this request ahead of normal-priority ones.
 */
fun loadImageUrl(view: android.widget.ImageView?, imageUrl: String?) {
    view?.let {
        ImageLoader.with(it.context)
            .load(imageUrl)
            .centerCrop()
            .timeout(600000)
            .placeholder(R.drawable.icon_placeholder_small)
            .error(R.drawable.icon_error_placeholder_small)
            .diskCacheStrategy(DiskCachePolicy.AUTOMATIC)
            .priority(Priority.HIGH)
            .dontAnimate()
            .dontTransform()
            .into(it)
    }
}

/**
 * Replaces the static placeholder icon with an animated spinner and uses a custom target, so the
 * spinner's animation starts and stops with the load.
 */
fun loadImageWithSpinner(view: android.widget.ImageView?, imageUrl: String?) {
    view?.let {
        // The stroke width and center radius are in pixels; start() begins the animation before
        // Glide first shows the placeholder.
        val spinner = CircularProgressDrawable(it.context).apply {
            strokeWidth = 5f
            centerRadius = 30f
            start()
        }
        ImageLoader.with(it.context)
            .load(imageUrl)
            .centerCrop()
            .placeholder(spinner)
            .timeout(600000)
            .error(R.drawable.icon_error_placeholder_small)
            .diskCacheStrategy(DiskCachePolicy.AUTOMATIC)
            .priority(Priority.HIGH)
            .dontAnimate()
            .dontTransform()
            .into(object : DrawableImageViewTarget(it) {
                // Restarts the spinner each time the target begins a load, so reusing the view for
                // a new URL animates again; super then puts the placeholder into the view.
                override fun onLoadStarted(placeholder: Drawable?) {
                    spinner.start()
                    super.onLoadStarted(placeholder)
                }

                // On success, failure or clear, the spinner is stopped before super swaps in the
                // image, error icon or cleared placeholder, so a drawable that has left the view
                // does not keep animating.
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    spinner.stop()
                    super.onResourceReady(resource, transition)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    spinner.stop()
                    super.onLoadFailed(errorDrawable)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    spinner.stop()
                    super.onLoadCleared(placeholder)
                }
            })
    }
}

/**
 * The load progress dialog the base screens show while a request runs; its text is set through
 * R.id.message.
 */
fun AppCompatActivity.createDefaultDialog(): Dialog {
    return Dialog(this).apply {
        setCancelable(false)
        setContentView(R.layout.default_message_dialog)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}

/**
 * Shown while a background service the screen needs is being started.
 */
fun AppCompatActivity.createServiceDialog(): Dialog {
    return Dialog(this).apply {
        setCancelable(false)
        setContentView(R.layout.service_dialog)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}

/**
 * The functions above for callers that write DialogFactory.x(activity or context, ...).
 */
object DialogFactory {
    @JvmStatic fun logMessage(context: Context, tag: String, message: Any?) = context.logMessage(tag, message)
    /** Logs under the calling context's class name. */
    @JvmStatic fun logMessage(context: Context, message: Any?) = context.logMessage(context.javaClass.simpleName, message)
    @JvmStatic @JvmOverloads fun showToast(context: Context, message: Any, duration: Int = Toast.LENGTH_SHORT) = context.showToast(message, duration)
    /**
     * Same toast with LENGTH_LONG; showMessage below fixes LENGTH_SHORT.
     */
    @JvmStatic fun showToastMessage(context: Context, message: Any) = context.showToast(message, Toast.LENGTH_LONG)
    @JvmStatic fun showMessage(context: Context, message: Any) = context.showToast(message, Toast.LENGTH_SHORT)
    @JvmStatic fun createDefaultDialog(activity: AppCompatActivity): Dialog = activity.createDefaultDialog()
    @JvmStatic fun createServiceDialog(activity: AppCompatActivity): Dialog = activity.createServiceDialog()
    /**
     * Builds createSessionExpiryDialog with its default argument.
     */
    @JvmStatic fun createSessionExpiredDialog(activity: AppCompatActivity): Dialog = activity.createSessionExpiryDialog()
    @JvmStatic fun createChangeVehicleDialog(activity: AppCompatActivity): Dialog = activity.createChangeVehicleDialog()
    @JvmStatic fun createClearDocumentDetailsDialog(activity: AppCompatActivity): Dialog = activity.createClearDocumentDetailsDialog()
    @JvmStatic fun createConfirmPreferenceDialog(activity: AppCompatActivity): Dialog = activity.createConfirmPreferenceDialog()
    @JvmStatic fun createConfirmVehicleNumberDialog(activity: AppCompatActivity): Dialog = activity.createConfirmVehicleNumberDialog()
    @JvmStatic fun createExitDialog(activity: AppCompatActivity): Dialog = activity.createExitDialog()
    @JvmStatic fun createHelpDetailsDialog(activity: AppCompatActivity): Dialog = activity.createHelpDetailsDialog()
    @JvmStatic fun createNetworkErrorDialog(activity: AppCompatActivity): Dialog = activity.createNetworkErrorDialog()
    @JvmStatic fun createNetworkFailureDialog(activity: AppCompatActivity): Dialog = activity.createNetworkFailureDialog()
    @JvmStatic fun createNetworkSuccessDialog(activity: AppCompatActivity): Dialog = activity.createNetworkSuccessDialog()
    @JvmStatic fun createTurnOnPermissionDialog(activity: AppCompatActivity): Dialog = activity.createTurnOnPermissionDialog()

    /** The confirm dialog with no text or tasks of its own: the screen fills it before showing it. */
    @JvmStatic fun createConfirmDialog(activity: AppCompatActivity): Dialog =
        Dialog(activity).apply {
            // A plain Dialog on R.layout.confirm_dialog, not the AlertDialog that the
            // createConfirmDialog extension builds; its window background stays the default.
            setCancelable(false)
            setContentView(R.layout.confirm_dialog)
        }

    @JvmStatic fun getAutoTimeSetting(context: Context): Int = context.getAutoTimeSetting()
    @JvmStatic fun getAutoTimeZoneSetting(context: Context): Int = context.getAutoTimeZoneSetting()
    @JvmStatic fun hideKeyboard(context: Context, view: View) = context.hideKeyboard(view)
    /**
     * The package-qualified name is needed because, inside this object, an unqualified
     * loadImageResource(view, drawable) resolves to this member itself and would recurse without
     * end. The same holds for the two calls below.
     */
    @JvmStatic fun loadImageResource(view: ImageView?, drawable: Int?) = app.ui.util.loadImageResource(view, drawable)
    @JvmStatic fun loadImageUrl(view: ImageView?, imageUrl: String?) = app.ui.util.loadImageUrl(view, imageUrl)
    @JvmStatic fun loadImageWithSpinner(view: ImageView?, imageUrl: String?) = app.ui.util.loadImageWithSpinner(view, imageUrl)
}
