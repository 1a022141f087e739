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
     * Writes a marker int followed by the four string fields; unset fields are written as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
        out.writeString(if (::dttm.isInitialized) dttm else null)
        out.writeString(if (::error.isInitialized) error else null)
        out.writeString(if (::errordesc.isInitialized) errordesc else null)
        out.writeString(if (::response.isInitialized) response else null)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseResponse> = object : Parcelable.Creator<BaseResponse> {
            override fun createFromParcel(parcel: Parcel): BaseResponse {
                // Reading this int keeps the parcel position in step with writeToParcel; fields
                // written as null stay unset on the new object.
                parcel.readInt() //read the marker written by writeToParcel
                return BaseResponse().apply {
                    parcel.readString()?.let { dttm = it }
                    parcel.readString()?.let { error = it }
                    parcel.readString()?.let { errordesc = it }
                    parcel.readString()?.let { response = it }
                }
            }

            override fun newArray(i: Int): Array<BaseResponse?> {
                return arrayOfNulls(i)
            }
        }
    }
}
