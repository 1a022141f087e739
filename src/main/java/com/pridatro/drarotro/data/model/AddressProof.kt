/*
 * Parcelable address-proof option with id, name and image URL; isSelected is a String flag
 * starting at "0".
 */
package com.pridatro.drarotro.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.apache.commons.lang3.builder.ToStringBuilder

@Parcelize
data class AddressProof(
        val id: String?,
        val name: String?,
        val imageurl: String?,
        var isSelected: String? = "0"
    ) : Parcelable {
    override fun toString(): String = ToStringBuilder.reflectionToString(this)
}
