/*
 * Wraps FragmentManager work on an activity's supportFragmentManager: adding or replacing a
 * fragment in a container with fixed slide and fade animations, popping back-stack entries,
 * checking for a tagged fragment, and hiding the keyboard. Add and replace give both the fragment
 * and its back-stack entry the fragment class's simple name, which is the string hasFragment and
 * popBackStackInclusive expect. The object repeats these as static methods for Java callers.
 */
package app.ui.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.pridatro.drarotro.R

/**
 * Animations must be set before replace, because a transaction applies them only to operations
 * added after the call. commit() schedules the change instead of running it at once, and calling
 * it after the activity has saved its state throws IllegalStateException.
 */
fun AppCompatActivity.replaceFragment(fragment: Fragment, @IdRes frameLayoutId: Int, addToStack: Boolean) {
    supportFragmentManager.beginTransaction().apply {
        // With addToStack, the entry is named after the class, e.g. "HomeFragment", so
        // popBackStackInclusive("HomeFragment") returns to the state before it.
        if (addToStack) addToBackStack(fragment::class.java.simpleName)
        setReorderingAllowed(true)
        setCustomAnimations(
            R.anim.slide_in,
            R.anim.fade_out,
            R.anim.fade_in,
            R.anim.slide_out
        )
        replace(frameLayoutId, fragment, fragment::class.java.simpleName)
        commit()
    }
}

/**
 * Same transaction as replaceFragment, but add leaves the fragments already in the container in
 * place.
 */
fun AppCompatActivity.addFragment(fragment: Fragment, @IdRes frameLayoutId: Int, addToStack: Boolean) {
    supportFragmentManager.beginTransaction().apply {
        if (addToStack) addToBackStack(fragment::class.java.simpleName)
        setReorderingAllowed(true)
        setCustomAnimations(
            R.anim.slide_in,
            R.anim.fade_out,
            R.anim.fade_in,
            R.anim.slide_out
        )
        add(frameLayoutId, fragment, fragment::class.java.simpleName)
        commit()
    }
}

/**
 * Pops every entry down to and including the most recent one named tag; nothing is popped if no
 * entry has that name.
 */
fun AppCompatActivity.popBackStackInclusive(tag: String) {
    supportFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
}

/**
 * popBackStack() with no arguments pops only the top entry, and does so asynchronously.
 */
fun AppCompatActivity.clearBackStack() =
    supportFragmentManager.popBackStack()

/**
 * A fragment whose committed transaction has not yet run is not found.
 */
fun AppCompatActivity.hasFragment(tag: String) = supportFragmentManager.findFragmentByTag(tag) != null

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken,InputMethodManager.HIDE_NOT_ALWAYS)
}

/**
 * The functions above for callers that write FragmentUtils.x(activity, ...).
 */
object FragmentUtils {
    @JvmStatic fun replaceFragment(activity: AppCompatActivity, fragment: Fragment, @IdRes frameLayoutId: Int, addToBackStack: Boolean) =
        activity.replaceFragment(fragment, frameLayoutId, addToBackStack)
    @JvmStatic fun addFragment(activity: AppCompatActivity, fragment: Fragment, @IdRes frameLayoutId: Int, addToBackStack: Boolean) =
        activity.addFragment(fragment, frameLayoutId, addToBackStack)
    @JvmStatic fun popBackStackInclusive(activity: AppCompatActivity, tag: String) = activity.popBackStackInclusive(tag)
    @JvmStatic fun clearBackStack(activity: AppCompatActivity) = activity.clearBackStack()
    @JvmStatic fun hasFragment(activity: AppCompatActivity, tag: String): Boolean = activity.hasFragment(tag)
    @JvmStatic fun hideKeyboard(view: View) = view.hideKeyboard()
    @JvmStatic fun onViewClicked(view: View?) = errors.ViewUtils.onViewClicked(view)
}
