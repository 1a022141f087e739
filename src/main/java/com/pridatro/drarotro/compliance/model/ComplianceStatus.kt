/*
 * Holds a compliance status as three nullable strings and makes it Parcelable so it can pass
 * between Android components; writeToParcel writes id, name and color, and CREATOR reads them back
 * in that same order.
 */
package com.pridatro.drarotro.compliance.model

import android.os.Parcel
import android.os.Parcelable

import org.apache.commons.lang3.builder.ToStringBuilder

data class ComplianceStatus(val id:String?, val name:String?, val color:String?): Parcelable{
    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(color)
    }

    /**
     * The read order must match writeToParcel exactly, because a Parcel is read back as a plain
     * sequence of values.
     */
    companion object CREATOR : Parcelable.Creator<ComplianceStatus> {
        override fun createFromParcel(parcel: Parcel) =
            ComplianceStatus(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<ComplianceStatus?> {
            return arrayOfNulls(size)
        }
    }
}
