/*
 * Documents carries one document entry of a fetched profile and can be passed through a Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order,
 * because a Parcel keeps no field names.
 */
package com.pridatro.drarotro.data.model.fetchProfile

import android.os.Parcel
import android.os.Parcelable
import org.apache.commons.lang3.builder.ToStringBuilder

/**
 * showView defaults to "0" only when the constructor is called without it. A null written to the
 * parcel reads back as null, not "0".
 */
data class Documents(val status: String?, val title: String?, val reupload: Int?,var showView: String?="0", val moduleId: String?) : Parcelable {

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(title)
        // 0 marks a missing value, 1 is followed by the value itself
        if (reupload == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // reupload is smart-cast to Int here because the null case was handled above.
            parcel.writeInt(reupload)
        }
        parcel.writeString(showView)
        parcel.writeString(moduleId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Documents> {
        /**
         * The fields are read in write order. For reupload, the flag int is read first and the
         * value int is read only when the flag is 1. For example, a written flag of 1 followed by
         * 3 gives reupload = 3.
         */
        override fun createFromParcel(parcel: Parcel): Documents {
            return Documents(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<Documents?> {
            return arrayOfNulls(size)
        }
    }
}
