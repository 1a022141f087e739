package mask

/**
 * How the mask's literals appear: [fixed] puts a literal in as soon as the next slot is filled;
 * [eager] puts the literals that follow a filled slot in at once.
 */
enum class MaskMode(val value: Int) {
    fixed(0),
    eager(1);

    /** The mode with this attribute value; this mode when none has it. */
    fun fromValue(value: Int): MaskMode = values().firstOrNull { it.value == value } ?: this
}
