/*
 * Formats typed text through a MaskTextWatcher built once from the mask, placeholder and mode
 * attributes, and exposes its masked and unmasked values. The watcher is registered on attach and
 * removed on detach, and swapping it via addTextChangedListener keeps only one registered.
 */
package com.pridatro.drarotro.utils.customViews.aadharMaskEditText

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import com.pridatro.drarotro.R
import mask.BaseMaskedEditText
import mask.MaskFormat
import mask.MaskMode
import mask.MaskSlots
import mask.MaskTextWatcher
import app.duty.AttributeIdTables

/***
    Class For Implementing Masked Edit Text
 **/
@SuppressLint("Recycle")
class MaskEditText @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null,defStyleAttribute:Int=R.attr.editTextStyle):BaseMaskedEditText(context,attrs,defStyleAttribute){
    /**
     * Null when no mask attribute is set, so masked and unMasked then return empty strings.
     */
    private var maskWatcher:MaskTextWatcher? = null

    init {
        val a=context.obtainStyledAttributes(attrs,AttributeIdTables.maskEditText)
        // Attribute indices 0, 1 and 2 hold mask, placeholder and mode, and mode defaults to 0
        // when absent.
        val maskMode=a.getInteger(2,0)
        val mask=a.getString(0)?:""
        val placeholder=a.getString(1)?:""
        if(mask.isNotEmpty()){
            // Only the placeholder's first character is used, and if it is empty a slot is derived
            // from the mask instead.
            val slot=if(placeholder.isEmpty()) MaskSlots.placeholderFor(mask) else placeholder.first()
            val maskFormat= MaskFormat(mask,slot,MaskMode.fixed.fromValue(maskMode))
            maskWatcher= MaskTextWatcher(maskFormat)
        }
        a.recycle()
    }

    override fun addTextChangedListener(watcher: TextWatcher?) {
        if(watcher is MaskTextWatcher){
            // Removing the held watcher first means the same instance, re-added on each attach, is
            // not registered twice.
            removeTextChangedListener(maskWatcher)
            maskWatcher=watcher
        }
        super.addTextChangedListener(watcher)
    }

    val masked:String
         get() {
            return maskWatcher?.maskedValue() ?: ""
        }

     val unMasked:String
        get() {
            return maskWatcher?.unmaskedValue() ?: ""
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        maskWatcher?.let { addTextChangedListener(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeTextChangedListener(maskWatcher)
    }
}
