/*
 * Turns strings from response data into plain values: blank text and the literal text "null" are
 * treated like null, and a status string maps to a ResponseStates. The object repeats these for
 * Java callers and adds a toResponseState that accepts null.
 */
package app.ui.util

import com.pridatro.drarotro.data.model.ResponseStates

/**
 * The check is case-sensitive: "", " " and "null" give null, but "NULL" passes. A kept value is
 * returned untrimmed, so " a " stays " a ".
 */
fun nonBlankOrNull(value: String?): String? {
    return if (value != null && !value.isBlank() && value != "null") value else null
}

fun isMeaningful(value: String?): Boolean {
    return value != null && !value.isBlank() && value != "null"
}

fun nonNullInteger(integer: Int?): Int? {
    return if(integer != null && !integer.toString().equals("null")) integer else null
}

/**
 * Only the exact text "success" gives success; "Success", "" or anything else gives failure.
 */
fun String.toResponseState() : ResponseStates {
    return if (this == "success") ResponseStates.success() else ResponseStates.failure()
}

/**
 * Returns null when the value is null or the text "null"
 */
fun String?.nonNullString(): String? {
    return this?.takeUnless { it == "null" }
}

/**
 * Safe conversion of any object to String
 */
fun Any?.toSafeString(): String {
    return this?.toString() ?: "null"
}

/**
 * The functions above for callers that write NullSafeUtils.x(value).
 */
object NullSafeUtils {
    @JvmStatic fun nonBlankOrNull(value: String?): String? = app.ui.util.nonBlankOrNull(value)
    @JvmStatic fun isMeaningful(value: String?): Boolean = app.ui.util.isMeaningful(value)
    @JvmStatic fun nonNullInteger(integer: Int?): Int? = app.ui.util.nonNullInteger(integer)
    /**
     * A null value maps to failure; from below is an alias for this method.
     */
    @JvmStatic fun toResponseState(value: String?): ResponseStates = value?.toResponseState() ?: ResponseStates.failure()
    @JvmStatic fun from(value: String?): ResponseStates = toResponseState(value)
    @JvmStatic fun nonNullString(value: String?): String? = value.nonNullString()
    @JvmStatic fun toSafeString(value: Any?): String = value.toSafeString()
}
