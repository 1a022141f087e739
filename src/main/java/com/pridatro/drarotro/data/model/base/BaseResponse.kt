package com.pridatro.drarotro.data.model.base

import android.os.Parcel
import android.os.Parcelable
import org.apache.commons.lang3.builder.ToStringBuilder

open class BaseResponse : Parcelable {

    lateinit var dttm: String
    lateinit var error: String
    lateinit var errordesc: String
    lateinit var response: String

    /**
     * To provide a readable output for _this_ particular object,
     * [ToStringBuilder.reflectionToString] is used which uses
     * Reflection to visit each (non-transient) field.
     *
     * @return String
     */
    override fun toString(): String = ToStringBuilder.reflectionToString(this)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only a marker int, so none of the four string fields travel through the parcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseResponse> = object : Parcelable.Creator<BaseResponse> {
            override fun createFromParcel(parcel: Parcel): BaseResponse {
                // Reading this int keeps the parcel position in step with writeToParcel; the
                // lateinit fields of the new object stay unset and throw if read.
                parcel.readInt() //read the marker written by writeToParcel
                return BaseResponse()
            }

            override fun newArray(i: Int): Array<BaseResponse?> {
                return arrayOfNulls(i)
            }
        }
    }
}
