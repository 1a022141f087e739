package com.pridatro.drarotro.utils.customViews.textView

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import app.common.AppCommon

/***
    Custom Typeface Regular Font Text View
 **/
@SuppressLint("AppCompatCustomView")
class RobotoRegularTextView(context: Context?, attrs: AttributeSet?) : TextView(context, attrs) {

    /**
     * Applied at construction, so the regular asset font overrides any typeface set in XML.
     */
    init {
        applyTypeface()
    }

    /**
     * Touches are ignored while another window covers the text; the font asset loads on every
     * construction.
     */
    fun applyTypeface() {
        filterTouchesWhenObscured = true
        typeface = Typeface.createFromAsset(context.assets, AppCommon.regularFontFile)
    }
}
