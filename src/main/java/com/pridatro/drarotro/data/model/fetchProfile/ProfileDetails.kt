/*
 * ProfileDetails holds a person's basic details as five nullable strings and can be passed through
 * a Parcel, including inline inside a Profile. Reading and writing rely only on the strings' fixed
 * order.
 */
package com.pridatro.drarotro.data.model.fetchProfile

import android.os.Parcel
import android.os.Parcelable
import org.apache.commons.lang3.builder.ToStringBuilder

data class ProfileDetails(val Name: String?, val dateofbirth: String?, val mobileNumber:String?,
                          val city: String?, val gender: String?) : Parcelable {

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    /**
     * No presence flags are needed because writeString accepts null and readString returns it
     * again.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Name)
        parcel.writeString(dateofbirth)
        parcel.writeString(mobileNumber)
        parcel.writeString(city)
        parcel.writeString(gender)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProfileDetails> {
        /**
         * The order here must match writeToParcel exactly. Reordering either side would shift
         * values silently, for example putting the city into mobileNumber, since nothing in the
         * parcel checks the match.
         */
        override fun createFromParcel(parcel: Parcel): ProfileDetails {
            return ProfileDetails(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<ProfileDetails?> {
            return arrayOfNulls(size)
        }
    }


}
