/*
 * Holds one set of emergency-contact and nominee strings, any of which may be null, and passes it
 * through an Android Parcel. writeToParcel writes the six fields in declaration order. The private
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.pridatro.drarotro.data.model.emergencyContactNominee

import android.os.Parcel
import android.os.Parcelable

import org.apache.commons.lang3.builder.ToStringBuilder

data class Detail(val emergencyContact: String?,
                  val emergencyName: String?,
                  val emergencyRelation: String?,
                  val nomineeAge: String?,
                  val nomineeName: String?,
                  val nomineeRelationship: String?) : Parcelable {
    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order must match the reads in the parcel constructor, because Parcel values carry
     * no names. Swapping two writes would silently swap those fields on the receiving side.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(emergencyContact)
        out.writeString(emergencyName)
        out.writeString(emergencyRelation)
        out.writeString(nomineeAge)
        out.writeString(nomineeName)
        out.writeString(nomineeRelationship)
    }

    companion object CREATOR : Parcelable.Creator<Detail> {


        override fun createFromParcel(parcel: Parcel): Detail {
            return Detail(parcel)
        }

        override fun newArray(size: Int): Array<Detail?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each readString() call consumes the next value in the parcel, so the argument order mirrors
     * writeToParcel.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString())
}
