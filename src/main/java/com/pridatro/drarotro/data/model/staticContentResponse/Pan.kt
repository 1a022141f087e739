/*
 * Parcelable holder for a document's back and front OCR results and two image strings. Writing and
 * reading must follow the same sequence of presence flags and values.
 */
package com.pridatro.drarotro.data.model.staticContentResponse

import android.os.Parcel
import android.os.Parcelable

import com.pridatro.drarotro.data.model.OCRBackside
import com.pridatro.drarotro.data.model.OCRFrontside

import org.apache.commons.lang3.builder.ToStringBuilder

data class Pan(val backside: OCRBackside?,
               val docimage: String?,
               val frontside: OCRFrontside?,
               val mainimage: String?):Parcelable {
    // Nested objects are preceded by a presence flag: 0 for null, 1 otherwise
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The sequence is flag, backside, docimage, flag, frontside, mainimage. For example, a
        // present backside with a null frontside writes 1, the backside's fields, docimage, 0,
        // mainimage.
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
     * Returning 0 states that no file descriptors or other special objects are in the parcel.
     */
    override fun describeContents(): Int {
       return 0
    }

    override fun toString(): String {
       return ToStringBuilder.reflectionToString(this)
    }

    companion object CREATOR : Parcelable.Creator<Pan> {
        override fun createFromParcel(parcel: Parcel): Pan {
            // The arguments are evaluated left to right, mirroring writeToParcel. Only a flag of 0
            // produces null, so both checks match the 0-or-1 flags written.
            return Pan(
                    if (parcel.readInt() == 0) null else OCRBackside.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    if (parcel.readInt() != 0) OCRFrontside.CREATOR.createFromParcel(parcel) else null,
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<Pan?> {
            return arrayOfNulls(size)
        }
    }
}
