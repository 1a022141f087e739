/*
 * Response for joining details: a heading, a list of HotspotData points, a message and a contact
 * number. It is flattened to a Parcel and rebuilt by CREATOR in the same order.
 */
package com.pridatro.drarotro.data.model.login.response

import android.os.Parcel
import android.os.Parcelable

import com.pridatro.drarotro.data.model.base.BaseResponse

import org.apache.commons.lang3.builder.ToStringBuilder

data class GetJoiningDetailsResponse(val joiningHeading: String,
                                     val joiningLatLong: MutableList<HotspotData>,
                                     val joiningMsg: String,
                                     val tlContactNo: String) : BaseResponse() {
    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(joiningHeading)
        // The list is written as its size followed by each point, so one point gives heading, 1,
        // point, message, contact.
        out.writeInt(joiningLatLong.size)
        joiningLatLong.forEach {
            out.writeSerializable(it)
        }
        out.writeString(joiningMsg)
        out.writeString(tlContactNo)
    }

    companion object CREATOR: Parcelable.Creator<GetJoiningDetailsResponse>{
        override fun createFromParcel(parcel: Parcel): GetJoiningDetailsResponse {

            // readString returns String?; a null string field reads back as an empty string.
            val joiningHeading = parcel.readString().orEmpty()
            // The count read here decides how many serialized points to read; a mismatch with the
            // writer would shift the string reads that follow.
            val joiningLatSize = parcel.readInt()
            val joiningLatLong = mutableListOf<HotspotData>()
            for(i in 0 until joiningLatSize)
            {
                joiningLatLong.add(parcel.readSerializable() as HotspotData)
            }
            val joiningMsg = parcel.readString().orEmpty()
            val tlContactNo = parcel.readString().orEmpty()

            return GetJoiningDetailsResponse(joiningHeading, joiningLatLong, joiningMsg, tlContactNo)
        }

        /**
         * Required by Parcelable.Creator; returns an array of the given size filled with nulls.
         */
        override fun newArray(size: Int): Array<GetJoiningDetailsResponse?> {
            return arrayOfNulls(size)
        }

    }
}
