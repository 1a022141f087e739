/*
 * Carries one area's id, name and row colour, and moves them to and from a Parcel as three
 * nullable strings in a fixed order.
 */
package com.pridatro.drarotro.data.model.demandPlaning

import android.os.Parcel
import android.os.Parcelable

data class AreaDetail(
    val areaId: String? = "",
    val areaName: String? = "",
    val rowColour: String? = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel; SolveVelResponse also calls
     * this directly for each area in its list.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(areaId)
        out.writeString(areaName)
        out.writeString(rowColour)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AreaDetail> = object : Parcelable.Creator<AreaDetail> {
            override fun createFromParcel(parcel: Parcel): AreaDetail {
                return AreaDetail(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(i: Int): Array<AreaDetail?> {
                return arrayOfNulls(i)
            }
        }
    }

}
