/*
 * Edit text drawn with the regular font file named by AppCommon, which is loaded from assets on
 * every construction.
 */
package com.pridatro.drarotro.utils.customViews.editText

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.EditText
import app.common.AppCommon

/***
    Custom Typeface Regular Font Edit Text
 **/
@SuppressLint("AppCompatCustomView")
class RobotoRegularEditText(context: Context?,attrs:AttributeSet?):EditText(context,attrs){
    init {
        applyTypeface()
    }
    fun applyTypeface(){
        // Touches are ignored while another window covers the field.
        filterTouchesWhenObscured=true
        typeface= Typeface.createFromAsset(context.assets, AppCommon.regularFontFile)
    }
}
