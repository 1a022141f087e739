/*
 * Holds a status and a url as nullable strings and writes them to an Android Parcel, which CREATOR
 * reads back in the same order.
 */
package com.pridatro.drarotro.data.model.getJobPreferenceInfo

import android.os.Parcel
import android.os.Parcelable

import org.apache.commons.lang3.builder.ToStringBuilder

data class RcBook(
                  val status: String?,
                  val url: String?
): Parcelable {

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(url)    }

    companion object CREATOR : Parcelable.Creator<RcBook> {
        override fun createFromParcel(parcel: Parcel): RcBook {
            // Reads status first, then url, matching writeToParcel; a null written for either is
            // read back as null.
            return RcBook(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<RcBook?> {
            return arrayOfNulls(size)
        }
    }

}
