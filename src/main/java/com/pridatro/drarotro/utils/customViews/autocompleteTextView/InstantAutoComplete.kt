/*
 * Delays autocomplete filtering so that only the last text entered within 500 milliseconds is
 * filtered. performFiltering shows the loading indicator and posts the text to
 * InstantAutoCompleteHandler, which later calls filterNow to run the real filtering, and
 * onFilterComplete hides the indicator again.
 */
package com.pridatro.drarotro.utils.customViews.autocompleteTextView

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import app.common.AppCommon

/***
    Auto Complete Text View With Delay Timer
 **/
class InstantAutoComplete(context: Context?, attrs: AttributeSet?) : AppCompatAutoCompleteTextView(context!!, attrs) {

    companion object {   // companion
        const val FILTER_TAG = 100 // message id for delayed filtering
    }

    private val handler = InstantAutoCompleteHandler(this)
    /**
     * Example: typing "ab" and then "abc" 200 ms later cancels the first message, so only "abc" is
     * filtered, at 700 ms.
     */
    private var filterDelayMillis = 500   // delay time

    var loadingIndicator: ProgressBar? = null

    // filter even when the text is empty
    override fun enoughToFilter(): Boolean {
        return true
    }

    init {
        setupTypeface() // init typeface
    }

    fun setupTypeface() { // setting typeface
        filterTouchesWhenObscured = true
        typeface = Typeface.createFromAsset(context.assets, AppCommon.regularFontFile)
    }

    override fun onFilterComplete(count: Int) {
        loadingIndicator?.visibility = View.GONE
        super.onFilterComplete(count)
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // Gaining focus filters the current text, even when empty, because enoughToFilter always
        // returns true.
        if (focused && filter != null) {
            performFiltering(text, 0)
        }
    }

    override fun performFiltering(text: CharSequence, keyCode: Int) { // filter data
        loadingIndicator?.visibility = View.VISIBLE
        // Clearing queued messages first is what drops earlier requests that have not run yet.
        handler.removeMessages(FILTER_TAG)
        // The message sets no arg1, so filterNow always receives 0 as its keyCode.
        handler.sendMessageDelayed(
            handler.obtainMessage(
                FILTER_TAG,
                text
            ), filterDelayMillis.toLong()
        )
    }

    // runs the actual filtering once the delay has passed
    fun filterNow(text: CharSequence, keyCode: Int) {
        super.performFiltering(text, keyCode)
    }

}
