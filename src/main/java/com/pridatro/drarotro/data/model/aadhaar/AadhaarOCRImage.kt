/*
 * Holds one OCR image record (id, name, front and back image strings and a both-sides flag) and
 * makes it Parcelable. Creator rebuilds it by reading the fields in the same order writeToParcel
 * writes them.
 */
package com.pridatro.drarotro.data.model.aadhaar

import android.os.Parcel
import android.os.Parcelable

import org.apache.commons.lang3.builder.ToStringBuilder

data class AadhaarOCRImage(val id: String?, val name: String?, val frontimage: String?, val backimage: String?, val bothside: Boolean) : Parcelable
{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(frontimage)
        parcel.writeString(backimage)
        // The flag is written as 1 or 0. createFromParcel maps any nonzero int back to true.
        parcel.writeInt(if (bothside) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        // Reflection prints every field, so the image strings appear in full.
        return ToStringBuilder.reflectionToString(this)
    }

    class Creator : Parcelable.Creator<AadhaarOCRImage>
    {
        /**
         * Reads must match writeToParcel's order: four strings, then the int. Swapping two reads
         * would, for example, put the front image into name.
         */
        override fun createFromParcel(parcel: Parcel): AadhaarOCRImage
        {
            return AadhaarOCRImage(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AadhaarOCRImage?> {
            return arrayOfNulls(size)
        }
    }

    companion object
    {
        // @JvmField exposes CREATOR as a static field, where the Parcelable framework looks it up.
        @JvmField
        val CREATOR: Parcelable.Creator<AadhaarOCRImage> = Creator()
    }
}
