/*
 * Holds a list of cities under the property city and parcels it in the same layout as
 * GetAllCitiesResponse: a count, then each city written inline by City.writeToParcel.
 */
package com.pridatro.drarotro.data.model.getAllCities

import android.os.Parcel
import android.os.Parcelable
import com.pridatro.drarotro.data.model.base.BaseResponse
import org.apache.commons.lang3.builder.ToStringBuilder

data class GetCitiesByLatLongResponse(
    val city: List<City>

) : BaseResponse() {
    override fun toString(): String = ToStringBuilder.reflectionToString(this)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(city.size)
        for (item in city) {
            item.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<GetCitiesByLatLongResponse> {
        override fun createFromParcel(parcel: Parcel): GetCitiesByLatLongResponse {
            // The count read first sets how many times City.CREATOR reads four fields, so it must
            // match what writeToParcel wrote.
            val size = parcel.readInt()
            val city = ArrayList<City>(size)
            repeat(size) {
                city.add(City.CREATOR.createFromParcel(parcel))
            }
            return GetCitiesByLatLongResponse(city)
        }

        override fun newArray(size: Int): Array<GetCitiesByLatLongResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetCitiesByLatLongResponse> = Creator()
    }

}
