/*
 * Wraps a list of cities and parcels it as a count followed by each city's fields written inline;
 * the nested Creator reads the count first, then rebuilds each city through City.CREATOR.
 */
package com.pridatro.drarotro.data.model.getAllCities

import android.os.Parcel
import android.os.Parcelable
import com.pridatro.drarotro.data.model.base.BaseResponse
import org.apache.commons.lang3.builder.ToStringBuilder

data class GetAllCitiesResponse(
    val cities: List<City>

) : BaseResponse() {
    override fun toString(): String = ToStringBuilder.reflectionToString(this)

    override fun writeToParcel(out: Parcel, flags: Int) {
        // For example, two cities write 2, then id, lat, long and name for the first city and the
        // same four for the second.
        out.writeInt(cities.size)
        for (city in cities) {
            city.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<GetAllCitiesResponse> {
        override fun createFromParcel(parcel: Parcel): GetAllCitiesResponse {
            val size = parcel.readInt()
            // The count presizes the list, and a count of zero yields an empty list.
            val cities = ArrayList<City>(size)
            repeat(size) {
                cities.add(City.CREATOR.createFromParcel(parcel))
            }
            return GetAllCitiesResponse(cities)
        }

        override fun newArray(size: Int): Array<GetAllCitiesResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetAllCitiesResponse> = Creator()
    }

}
