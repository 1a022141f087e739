package ui

import android.view.View

/**
 * Keeps a tapped view from taking another tap for 200 ms, so a double tap runs its action once.
 * A null view is ignored.
 */
fun View?.debounceClickAbove200ms() {
    val view = this ?: return
    view.isEnabled = false
    view.postDelayed({ view.isEnabled = true }, 200)
}
