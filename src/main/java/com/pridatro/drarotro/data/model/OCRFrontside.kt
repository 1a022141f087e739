/*
 * Holds the same four nullable strings as OCRBackside and follows its Parcel layout. writeToParcel
 * and CREATOR must list the fields in the same order, or a value read back lands in the wrong
 * field.
 */
package com.pridatro.drarotro.data.model

import android.os.Parcel
import android.os.Parcelable
import org.apache.commons.lang3.builder.ToStringBuilder

data class OCRFrontside(
    val example: String?,
    val failed: String?,
    val small: String?,
    val wrong: String?
) : Parcelable {

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    /**
     * writeString accepts null, so null fields round-trip as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(example)
        parcel.writeString(failed)
        parcel.writeString(small)
        parcel.writeString(wrong)
    }

    /**
     * No file descriptors are written, so this returns 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OCRFrontside> {
        override fun createFromParcel(parcel: Parcel): OCRFrontside {
            return OCRFrontside(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Used when the platform needs an array of this type; each slot starts as null.
         */
        override fun newArray(size: Int): Array<OCRFrontside?> {
            return arrayOfNulls(size)
        }
    }
}
