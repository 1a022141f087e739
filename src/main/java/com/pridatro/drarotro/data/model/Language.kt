/*
 * Parcelable language choice of display name and ID, with a mutable selection flag that starts
 * false.
 */
package com.pridatro.drarotro.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.apache.commons.lang3.builder.ToStringBuilder

@Parcelize
data class Language(
        val langName: String,
        val langID: String,
        var isSelected: Boolean=false
) : Parcelable {
    override fun toString(): String = ToStringBuilder.reflectionToString(this)
}
