/*
 * Radio button drawn with the medium font file named by AppCommon, which is loaded from assets
 * each time one is constructed.
 */
package com.pridatro.drarotro.utils.customViews.radioButton

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.RadioButton
import app.common.AppCommon

/***
    Custom Typeface Medium Font Radio Button
 **/
@SuppressLint("AppCompatCustomView")
class RobotoMediumRadioButton(context: Context?,attrs: AttributeSet?):RadioButton(context,attrs){

    init {  // init
        applyTypeface()
    }
    fun applyTypeface(){ // apply button typeface font
    // Touches are ignored while another window covers the radio button.
    filterTouchesWhenObscured=true
        typeface= Typeface.createFromAsset(context.assets, AppCommon.mediumFontFile)}
    }
