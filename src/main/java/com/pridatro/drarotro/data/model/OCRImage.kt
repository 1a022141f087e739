/*
 * Holds one image record (front and back image strings, a both-sides flag and three identifiers)
 * so Android can pass it between components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must keep the same field order, because a Parcel is read back by
 * position only.
 */
package com.pridatro.drarotro.data.model

import android.os.Parcel
import android.os.Parcelable
import org.apache.commons.lang3.builder.ToStringBuilder

data class OCRImage(
    val backimage: String?,
    val bothside: Boolean,
    val frontimage: String?,
    val id: String?,
    val docId: String?,
    val name: String?
) : Parcelable {
    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(backimage)
        // A true value is written as 1 and false as 0, and the reader treats any nonzero int as
        // true.
        out.writeInt((if (bothside) 1 else 0))
        out.writeString(frontimage)
        out.writeString(id)
        out.writeString(docId)
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<OCRImage> {
        override fun createFromParcel(parcel: Parcel): OCRImage {
            return OCRImage(
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OCRImage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OCRImage> = Creator()
    }
}
