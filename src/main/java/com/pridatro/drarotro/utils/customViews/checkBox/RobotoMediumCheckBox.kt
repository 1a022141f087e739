/*
 * Check box drawn with the medium font file named by AppCommon, which is loaded from assets on
 * every construction.
 */
package com.pridatro.drarotro.utils.customViews.checkBox

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.CheckBox
import app.common.AppCommon

/***
    Custom Typeface Medium Font Check Box
 **/
@SuppressLint("AppCompatCustomView")
class RobotoMediumCheckBox(context: Context?,attrs: AttributeSet?) : CheckBox(context,attrs) {

    init { // init
        applyTypeface()
    }
    fun applyTypeface(){
        // Touches are ignored while another window covers the check box.
        filterTouchesWhenObscured=true
        typeface= Typeface.createFromAsset(context.assets, AppCommon.mediumFontFile)}
}
