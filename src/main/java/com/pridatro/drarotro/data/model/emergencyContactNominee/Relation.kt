/*
 * Holds up to five nullable relation labels, which appear in JSON under the keys "1" through "5".
 * It parcels them as five strings in that order.
 */
package com.pridatro.drarotro.data.model.emergencyContactNominee

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import org.apache.commons.lang3.builder.ToStringBuilder

data class Relation(
        @SerializedName("1") val relation1: String?,
        @SerializedName("2") val relation2: String?,
        @SerializedName("3") val relation3: String?,
        @SerializedName("4") val relation4: String?,
        @SerializedName("5") val relation5: String?) : Parcelable {
    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must stay in step with the reads in the parcel constructor below, since
     * Parcel values carry no names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(relation1)
        out.writeString(relation2)
        out.writeString(relation3)
        out.writeString(relation4)
        out.writeString(relation5)
    }

    companion object CREATOR : Parcelable.Creator<Relation> {


        override fun createFromParcel(parcel: Parcel): Relation {
            return Relation(parcel)
        }

        override fun newArray(size: Int): Array<Relation?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Five sequential readString() calls rebuild relation1 through relation5 in the order they
     * were written.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString())
}
