/*
 * ProfileResponse is the parcelable result of a profile fetch: an optional profile and an optional
 * list of documents. Writing nests each Profile and Documents record inline after a presence flag.
 * The list is also preceded by its size, and CREATOR reads the same sequence back using the nested
 * classes' CREATORs.
 */
package com.pridatro.drarotro.data.model.fetchProfile

import android.os.Parcel
import android.os.Parcelable
import com.pridatro.drarotro.data.model.base.BaseResponse
import org.apache.commons.lang3.builder.ToStringBuilder

data class ProfileResponse(val profile: Profile?, val documents: List<Documents>?) : BaseResponse(){

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable value is preceded by 0 (missing) or 1 (present)
        if (profile == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            profile.writeToParcel(parcel, flags)
        }
        if (documents == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Two documents are written as the ints 1 and 2, followed by two Documents records. An
            // empty list writes 1 and 0 and reads back as an empty list, while null writes only 0
            // and reads back as null.
            parcel.writeInt(documents.size)
            for (document in documents) {
                document.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ProfileResponse> {
        override fun createFromParcel(parcel: Parcel): ProfileResponse {
            val profile = if (parcel.readInt() == 0) null else Profile.CREATOR.createFromParcel(parcel)
            var documents: ArrayList<Documents>? = null
            // A non-zero flag means a size and that many Documents records follow.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                documents = ArrayList(size)
                var i = 0
                // The loop reads exactly size records, for example i = 0 and 1 when size is 2,
                // leaving the parcel positioned after the last one.
                while (i != size) {
                    documents.add(Documents.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            return ProfileResponse(profile, documents)
        }

        override fun newArray(size: Int): Array<ProfileResponse?> {
            return arrayOfNulls(size)
        }
    }
}
