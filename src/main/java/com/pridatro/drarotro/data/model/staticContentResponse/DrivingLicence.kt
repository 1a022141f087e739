/*
 * Parcelable holder for a licence's back and front OCR results and two image strings. The writer
 * and CREATOR share one fixed sequence of presence flags and values.
 */
package com.pridatro.drarotro.data.model.staticContentResponse

import android.os.Parcel
import android.os.Parcelable

import com.pridatro.drarotro.data.model.OCRBackside
import com.pridatro.drarotro.data.model.OCRFrontside

import org.apache.commons.lang3.builder.ToStringBuilder

data class DrivingLicence(val backside: OCRBackside?,
                          val docimage: String?,
                          val frontside: OCRFrontside?,
                          val mainimage: String?) : Parcelable {
    // Nested objects are preceded by a presence flag: 0 for null, 1 otherwise
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order is flag, backside, docimage, flag, frontside, mainimage. For example, when
        // both sides are null, the writer emits 0, docimage, 0, mainimage.
        if (backside == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            backside.writeToParcel(parcel, flags)
        }
        parcel.writeString(docimage)
        if (frontside == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            frontside.writeToParcel(parcel, flags)
        }
        parcel.writeString(mainimage)
    }

    /**
     * Returning 0 means the parcel contains no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
       return ToStringBuilder.reflectionToString(this)
    }

    companion object CREATOR : Parcelable.Creator<DrivingLicence> {
        override fun createFromParcel(parcel: Parcel): DrivingLicence {
            // The arguments are read left to right, in the same order they were written. A flag of
            // 0 yields null, and any other value makes the nested CREATOR consume that side's
            // fields.
            return DrivingLicence(
                    if (parcel.readInt() == 0) null else OCRBackside.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    if (parcel.readInt() != 0) OCRFrontside.CREATOR.createFromParcel(parcel) else null,
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<DrivingLicence?> {
            return arrayOfNulls(size)
        }
    }
}
