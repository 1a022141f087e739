/*
 * Profile holds a fetched profile: optional nested details, image, percentage, status and title.
 * It writes the details inline into the same Parcel, and its reader rebuilds them by delegating to
 * ProfileDetails.CREATOR, so both classes' field orders must stay in step.
 */
package com.pridatro.drarotro.data.model.fetchProfile

import android.os.Parcel
import android.os.Parcelable
import org.apache.commons.lang3.builder.ToStringBuilder

data class Profile(val details: ProfileDetails?, val image: String?, val percentage: String?,
                   val status: String?, val title: String?) : Parcelable {

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 0 marks missing details, 1 is followed by the details themselves
        if (details == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The details are written inline with no length or marker of their own. The reader
            // therefore has to hand the parcel to ProfileDetails.CREATOR right after reading the
            // flag.
            details.writeToParcel(parcel, flags)
        }
        parcel.writeString(image)
        parcel.writeString(percentage)
        parcel.writeString(status)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Profile> {
        override fun createFromParcel(parcel: Parcel): Profile {
            // Reading follows the write order: the presence flag, then the optional nested
            // details, then the four strings.
            return Profile(
                    if (parcel.readInt() == 0) null else ProfileDetails.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<Profile?> {
            return arrayOfNulls(size)
        }
    }
}
