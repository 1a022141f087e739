package com.pridatro.drarotro.utils.customViews.autocompleteTextView

import android.os.Handler
import android.os.Message

/***
    Auto Complete Text View Handler For Delay
 **/
class InstantAutoCompleteHandler(private val owner: InstantAutoComplete) : Handler() {

    /**
     * msg.obj is the text queued by performFiltering, so the cast matches only messages it sends.
     */
    override fun handleMessage(msg: Message) { // auto complete filtering
        owner.filterNow(msg.obj as CharSequence, msg.arg1)
    }
}
