package mask

/**
 * An input mask: each [slot] character of [mask] takes one typed character, every other character
 * is a literal put in by the mask (the spaces of "#### #### ####").
 */
class MaskFormat(val mask: String, val slot: Char, val mode: MaskMode) {

    /** The typed characters, without the mask's literals. */
    fun unmask(text: CharSequence): String {
        val raw = StringBuilder()
        var maskIndex = 0
        for (c in text) {
            // skip a literal the mask put at this position
            if (maskIndex < mask.length && mask[maskIndex] != slot && mask[maskIndex] == c) {
                maskIndex++
                continue
            }
            if (maskIndex < mask.length && mask[maskIndex] != slot) {
                // a typed character where a literal stands: move past the literals
                while (maskIndex < mask.length && mask[maskIndex] != slot) maskIndex++
            }
            if (maskIndex >= mask.length) break
            raw.append(c)
            maskIndex++
        }
        return raw.toString()
    }

    /** The typed characters laid into the mask's slots; extra characters are dropped. */
    fun apply(raw: CharSequence): String {
        val out = StringBuilder()
        var rawIndex = 0
        for (m in mask) {
            if (m == slot) {
                if (rawIndex >= raw.length) break
                out.append(raw[rawIndex++])
            } else {
                if (rawIndex >= raw.length && mode == MaskMode.fixed) break
                out.append(m)
            }
        }
        if (mode == MaskMode.fixed) {
            // a fixed mask shows its literals only up to the last filled slot
            var end = out.length
            while (end > 0 && mask[end - 1] != slot) end--
            out.setLength(end)
        }
        return out.toString()
    }
}
