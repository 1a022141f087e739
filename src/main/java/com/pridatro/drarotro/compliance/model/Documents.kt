/*
 * Holds one document entry as a nullable name, status and link and makes it Parcelable;
 * writeToParcel writes the three strings in field order and CREATOR reads them back in that same
 * order.
 */
package com.pridatro.drarotro.compliance.model

import android.os.Parcel
import android.os.Parcelable

import org.apache.commons.lang3.builder.ToStringBuilder

data class Documents(val name:String?,val status:String?,val link:String?): Parcelable {
    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(status)
        out.writeString(link)
    }

    /**
     * Swapping any two reads would silently put one field's value into another, since all three
     * fields are strings.
     */
    companion object CREATOR : Parcelable.Creator<Documents> {
        override fun createFromParcel(parcel: Parcel) =
            Documents(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<Documents?> {
            return arrayOfNulls(size)
        }
    }
}
