/*
 * Holds a response with three strings and two HotspotData lists, and passes it between Android
 * components through Parcel. writeToParcel writes the strings, then each list as a count followed
 * by that many serialized entries, and createFromParcel must read them back in exactly that order.
 * loginDetailUtilityResponse sits outside the constructor and is never written to the parcel, so
 * it is null after a round trip. toString builds its text by reflection over the fields.
 */
package com.pridatro.drarotro.data.model.login.response

import android.os.Parcel
import android.os.Parcelable

import com.pridatro.drarotro.data.model.base.BaseResponse

import org.apache.commons.lang3.builder.ToStringBuilder

data class GetReportingRefreshDataResponse(
    val desc: String,
    val tlPhone: String,
    val beforeReportingMessage: String,
    val reportingLatLong: List<HotspotData>,
    val checkinLatLong: List<HotspotData>
) : BaseResponse(), Parcelable {

    var loginDetailUtilityResponse: GetLoginUtilityDetailsResponse? = null

    override fun toString(): String = ToStringBuilder.reflectionToString(this)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(desc)
            writeString(tlPhone)
            writeString(beforeReportingMessage)
            // Each list is written as its size first so the reader knows how many entries follow;
            // an empty list writes only 0.
            reportingLatLong.size.let {
                writeInt(it)
                reportingLatLong.forEach {
                    writeSerializable(it)
                }
            }
            checkinLatLong.size.let {
                writeInt(it)
                checkinLatLong.forEach {
                    writeSerializable(it)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<GetReportingRefreshDataResponse> {
        override fun createFromParcel(parcel: Parcel): GetReportingRefreshDataResponse =
            parcel.run {
                val _desc = readString()
                val _tlPhone = readString()
                val _beforeReportingMessage = readString()
                // The counts read here drive repeat, so any change to the write order or count in
                // writeToParcel must be mirrored here.
                val _reportingLatlongSize = readInt()
                val _reportingLatLong = arrayListOf<HotspotData>()
                repeat(_reportingLatlongSize) {
                    val _hotspotData = readSerializable() as HotspotData
                    _reportingLatLong.add(_hotspotData)
                }
                val _checkinLatLongSize = readInt()
                val _checkinLatLong = arrayListOf<HotspotData>()
                repeat(_checkinLatLongSize) {
                    val _hotspotData = readSerializable() as HotspotData
                    _checkinLatLong.add(_hotspotData)
                }
                // readString returns a nullable String, so !! is needed to meet the constructor's
                // non-null parameters.
                GetReportingRefreshDataResponse(
                    _desc!!, _tlPhone!!, _beforeReportingMessage!!, _reportingLatLong, _checkinLatLong
                )
            }

        override fun newArray(size: Int): Array<GetReportingRefreshDataResponse?> {
            return arrayOfNulls(size)
        }
    }

}
