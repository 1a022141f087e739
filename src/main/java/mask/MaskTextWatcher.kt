package mask

import android.text.Editable
import android.text.TextWatcher

/** Keeps an edit text's content laid into [format] as the rider types. */
class MaskTextWatcher(private val format: MaskFormat) : TextWatcher {

    private var editing = false
    private var masked = ""
    private var unmasked = ""

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (editing || s == null) return
        editing = true
        try {
            unmasked = format.unmask(s)
            masked = format.apply(unmasked)
            if (masked != s.toString()) {
                s.replace(0, s.length, masked)
            }
        } finally {
            editing = false
        }
    }

    /** The text as shown, with the mask's literals. */
    fun maskedValue(): String = masked

    /** The typed characters alone. */
    fun unmaskedValue(): String = unmasked
}
