/*
 * Holds four nullable strings and makes them Parcelable so they can travel between Android
 * components. writeToParcel writes them in declaration order, and CREATOR reads them back in that
 * same order.
 */
package com.pridatro.drarotro.data.model

import android.os.Parcel
import android.os.Parcelable
import org.apache.commons.lang3.builder.ToStringBuilder

data class OCRBackside(
    val example: String?,
    val failed: String?,
    val small: String?,
    val wrong: String?
) : Parcelable {

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    /**
     * The write order must match the read order in createFromParcel. Adding a field means changing
     * both, or the values shift.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(example)
        parcel.writeString(failed)
        parcel.writeString(small)
        parcel.writeString(wrong)
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OCRBackside> {
        override fun createFromParcel(parcel: Parcel): OCRBackside {
            return OCRBackside(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<OCRBackside?> {
            return arrayOfNulls(size)
        }
    }
}
