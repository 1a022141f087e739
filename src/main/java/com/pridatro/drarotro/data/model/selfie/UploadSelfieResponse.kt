/*
 * Response carrying an optional image string. It is written to and rebuilt from an Android Parcel,
 * which lets it be passed between components.
 */
package com.pridatro.drarotro.data.model.selfie

import android.os.Parcel
import android.os.Parcelable

import com.pridatro.drarotro.data.model.base.BaseResponse

import org.apache.commons.lang3.builder.ToStringBuilder

data class UploadSelfieResponse(val img: String?) : BaseResponse() {
    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    /**
     * Only img is written, so the parcel holds exactly one string. createFromParcel reads back
     * that one string, and nothing more, to rebuild the object.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(img)
    }

    companion object CREATOR : Parcelable.Creator<UploadSelfieResponse> {
        override fun createFromParcel(parcel: Parcel): UploadSelfieResponse {
            return UploadSelfieResponse(parcel.readString())
        }

        /**
         * Android uses this to allocate typed arrays when unparcelling lists, so slots start as
         * null.
         */
        override fun newArray(size: Int): Array<UploadSelfieResponse?> {
            return arrayOfNulls(size)
        }
    }
}
