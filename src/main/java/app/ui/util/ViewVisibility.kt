package app.ui.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import unnamed.ViewVisibilityUtils

/*
 * Receiver and call forms of the show/hide helpers of unnamed.ViewVisibilityUtils, and the call
 * form of hiding the soft keyboard, for the screens that write view.show() or hideKeyboard(view).
 */

fun View?.show() = ViewVisibilityUtils.show(this)

/** Hides the view and frees its space. */
fun View?.hide() = ViewVisibilityUtils.hide(this)

fun View?.setVisible() = ViewVisibilityUtils.show(this)

fun View?.setGone() = ViewVisibilityUtils.hide(this)

@JvmName("hideKeyboardOf")
fun hideKeyboard(view: View?) {
    if (view == null) return
    (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
}
