/*
 * Holds one city with an id, latitude and longitude as strings, and a name, and parcels it by
 * hand, so writeToParcel and the nested Creator must keep the same field order.
 */
package com.pridatro.drarotro.data.model.getAllCities

import android.os.Parcel
import android.os.Parcelable
import org.apache.commons.lang3.builder.ToStringBuilder

data class City(
    val id: Int,
    val lat: String,
    val long: String,
    val name: String

) : Parcelable {
    override fun toString(): String = ToStringBuilder.reflectionToString(this)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(lat)
        out.writeString(long)
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<City> {
        override fun createFromParcel(parcel: Parcel): City {
            // Reads an int and then three strings, in the order writeToParcel wrote them; each !!
            // throws if a null string is found, which the non-null fields never write.
            return City(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<City?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<City> = Creator()
    }
}
