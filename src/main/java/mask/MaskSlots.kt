package mask

/** The characters a mask may use to mark its input slots. */
object MaskSlots {

    private val SLOT_CHARACTERS = charArrayOf('#', '_', '*', '9', 'X')

    /** The slot character of [mask]: the first of the known slot characters it contains, else '#'. */
    fun placeholderFor(mask: String): Char = SLOT_CHARACTERS.firstOrNull { mask.indexOf(it) >= 0 } ?: '#'
}
