/*
 * Pan OCR record of five nullable strings, including both image strings, that a Parcel carries as
 * a flat sequence: writeToParcel emits them in field order and the Parcel constructor reads them
 * in that same order.
 */
package com.pridatro.drarotro.data.model.pan

import android.os.Parcel
import android.os.Parcelable

import org.apache.commons.lang3.builder.ToStringBuilder

data class PanOCRImage (
    val id: String?,
    val name: String?,
    val panNo: String?,
    val frontimage: String?,
    val backimage: String?
) : Parcelable{
    /**
     * Positional read: swapping any two calls here or in writeToParcel would shift values into the
     * wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
         parcel.readString(),
        parcel.readString(),
        parcel.readString() )

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeString(id)
            writeString(name)
            writeString(panNo)
            writeString(frontimage)
            writeString(backimage)
        }
    }

    /**
     * Zero means no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PanOCRImage> {
        override fun createFromParcel(parcel: Parcel): PanOCRImage {
            return PanOCRImage(parcel)
        }

        override fun newArray(size: Int): Array<PanOCRImage?> {
            return arrayOfNulls(size)
        }
    }
}
