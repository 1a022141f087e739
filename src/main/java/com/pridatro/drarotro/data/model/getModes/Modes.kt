/*
 * Describes one mode with four string fields and flattens it into a Parcel as four strings in
 * declaration order. The Parcel constructor must read them in exactly that order, or values land
 * in the wrong fields.
 */
package com.pridatro.drarotro.data.model.getModes

import android.os.Parcel
import android.os.Parcelable

import org.apache.commons.lang3.builder.ToStringBuilder

data class Modes(
    val modeId: String,
    val modeName: String,
    val vehicleRequired: String,
    val imageUrl : String
) : Parcelable {
    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    override fun describeContents(): Int {
        // Returning 0 declares that the flattened form holds no file descriptors.
        return 0
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(modeId)
        parcel.writeString(modeName)
        parcel.writeString(vehicleRequired)
        parcel.writeString(imageUrl)
    }

    companion object CREATOR : Parcelable.Creator<Modes> {
        override fun createFromParcel(parcel: Parcel): Modes {
            return Modes(parcel)
        }

        override fun newArray(size: Int): Array<Modes?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each read is asserted non-null with !!, so a Parcel holding a null string here throws
     * NullPointerException instead of building a Modes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )
}
