/*
 * Wraps a single nullable img string in a type derived from BaseResponse and moves it through an
 * Android Parcel.
 */
package com.pridatro.drarotro.data.model.getJobPreferenceInfo

import android.os.Parcel
import android.os.Parcelable

import com.pridatro.drarotro.data.model.base.BaseResponse

import org.apache.commons.lang3.builder.ToStringBuilder

data class UploadRCResponse(
                             val img:String?
):BaseResponse() {

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }


    /**
     * Writes img, and createFromParcel reads one string back into the constructor, so both sides
     * must change together when fields are added.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(img)
    }


    companion object CREATOR : Parcelable.Creator<UploadRCResponse> {
        override fun createFromParcel(parcel: Parcel): UploadRCResponse {
            return UploadRCResponse(parcel.readString())
        }

        override fun newArray(size: Int): Array<UploadRCResponse?> {
            return arrayOfNulls(size)
        }
    }
}
