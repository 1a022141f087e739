/*
 * Carries one hot spot's name, location, distance, marker colour, vacancy count and area ids as
 * nine nullable strings, and flattens them into an Android Parcel and back. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order, because a Parcel holds values by
 * position, not by name.
 */
package com.pridatro.drarotro.data.model.demandPlaning

import android.os.Parcel
import android.os.Parcelable

data class HotSpotDetail(
    val areaName: String? = "",
    val hotSpotDistanceKm: String? = "",
    val hotSpotId: String? = "",
    val hotSpotLat: String? = "",
    val hotSpotLon: String? = "",
    val hotSpotName: String? = "",
    val markerColour: String? = "",
    val numberOfVacancy: String? = "",
    val areaId: String? = ""
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<HotSpotDetail> {
        override fun createFromParcel(parcel: Parcel): HotSpotDetail {
            // Reads the nine strings in declaration order, areaName first and areaId last; a null
            // written by writeString comes back as null, not as the "" default.
            return HotSpotDetail(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()

            )
        }

        override fun newArray(size: Int): Array<HotSpotDetail?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0;

    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(areaName)
        out.writeString(hotSpotDistanceKm)
        out.writeString(hotSpotId)
        out.writeString(hotSpotLat)
        out.writeString(hotSpotLon)
        out.writeString(hotSpotName)
        out.writeString(markerColour)

        out.writeString(numberOfVacancy)
        out.writeString(areaId)


    }
}
