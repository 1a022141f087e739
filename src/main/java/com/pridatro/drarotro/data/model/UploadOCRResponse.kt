/*
 * A response carrying an image string, an optional Status and a count string, parcelled in that
 * order with the Status nested inline between the two strings.
 */
package com.pridatro.drarotro.data.model

import android.os.Parcel
import android.os.Parcelable
import com.pridatro.drarotro.data.model.base.BaseResponse
import org.apache.commons.lang3.builder.ToStringBuilder

data class UploadOCRResponse(
    val img: String?,
    val status: Status?,
    val count: String?
) : BaseResponse() {
    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(img)
        // A 0/1 marker comes before the nested Status, so a null status costs one int, and Status
        // writes its own fields straight into this same parcel.
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            status.writeToParcel(out, flags)
        }
        out.writeString(count)
    }

    class Creator : Parcelable.Creator<UploadOCRResponse> {
        override fun createFromParcel(parcel: Parcel): UploadOCRResponse {
            return UploadOCRResponse(
                parcel.readString(),
                if (0 == parcel.readInt()) null else Status.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UploadOCRResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UploadOCRResponse> = Creator()
    }
}
