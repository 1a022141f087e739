package app.ui.util

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment

/*
 * Receiver forms of the helpers in NullSafeUtils.kt, FragmentUtils.kt and DialogFactory.kt, for
 * callers that write value.isMeaningful, view.onClick { } and the like.
 */

val String?.isMeaningful: Boolean
    get() = isMeaningful(this)

fun String?.nonBlankOrNull(): String? = nonBlankOrNull(value = this)

fun ImageView?.loadImageResource(drawable: Int?): Unit = loadImageResource(this, drawable)

/** Runs the action on each tap of this view. */
fun View.onClick(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

/** The shared tap handling (a second tap right after the first is ignored). */
fun View?.onViewClicked() {
    errors.ViewUtils.onViewClicked(this)
}

fun Context.showShortToast(message: String?, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message.orEmpty(), duration).show()
}

fun View?.hideSoftKeyboardFromView() {
    this?.hideKeyboard()
}

/** Hides the keyboard from whichever view of this fragment has it. */
fun Fragment.hideSoftKeyboardFromView() {
    (activity?.currentFocus ?: view).hideSoftKeyboardFromView()
}

fun showToast(context: Context, message: Any, duration: Int = Toast.LENGTH_SHORT) = context.showToast(message, duration)
