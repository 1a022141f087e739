/*
 * Groups the optional per-document content (Aadhaar, DrivingLicence, Pan, Passport, Voter), a
 * tutorial string, a Selfie and a list of Language into one response, and copies it into an
 * Android Parcel and back. writeToParcel writes a 0 or 1 presence flag before each nested object
 * and writes the tutorial string in place. It then writes a count followed by each Language.
 * createFromParcel reads in exactly that order, and any mismatch shifts every later read.
 */
package com.pridatro.drarotro.data.model.staticContentResponse

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.pridatro.drarotro.data.model.Language
import com.pridatro.drarotro.data.model.base.BaseResponse
import java.util.ArrayList
import org.apache.commons.lang3.builder.ToStringBuilder

data class StaticContentResponse(
        val aadhaar: Aadhaar?,
        val dl: DrivingLicence?,
        val pan: Pan?,
        val passport: Passport?,
        val tutorial: String?,
        val voter: Voter?,
        val selfie_new: Selfie?,
        val language: List<Language>
) : BaseResponse() {
    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    /**
     * This sequence of writes is the layout that CREATOR depends on. Adding, removing or moving a
     * field needs the same change in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (aadhaar == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            aadhaar.writeToParcel(out, flags)
        }
        if (dl == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            dl.writeToParcel(out, flags)
        }
        if (pan == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            pan.writeToParcel(out, flags)
        }
        if (passport == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            passport.writeToParcel(out, flags)
        }
        out.writeString(tutorial)
        if (voter == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            voter.writeToParcel(out, flags)
        }
        if (selfie_new == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            selfie_new.writeToParcel(out, flags)
        }
        // The size goes first so the reader knows how many Language bodies follow. An empty list
        // writes just 0 and no entries.
        out.writeInt(language.size)
        for (language1 in language) {
            language1.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StaticContentResponse> = object : Parcelable.Creator<StaticContentResponse> {
            override fun createFromParcel(`in`: Parcel): StaticContentResponse {
                return StaticContentResponse(
                        if (`in`.readInt() == 0) null else Aadhaar.CREATOR.createFromParcel(`in`),
                        if (`in`.readInt() == 0) null else DrivingLicence.CREATOR.createFromParcel(`in`),
                        if (`in`.readInt() == 0) null else Pan.CREATOR.createFromParcel(`in`),
                        if (`in`.readInt() == 0) null else Passport.CREATOR.createFromParcel(`in`),
                        `in`.readString(),
                        if (`in`.readInt() == 0) null else Voter.CREATOR.createFromParcel(`in`),
                        if (`in`.readInt() == 0) null else Selfie.CREATOR.createFromParcel(`in`),
                        ArrayList<Language>().apply {
                            // Reads the count written by writeToParcel and rebuilds that many
                            // entries. For example, a count of 2 consumes two Language bodies in
                            // order.
                            val _size = `in`.readInt()
                            for (i in 0 until _size) {
                                // Reading gets Language's creator through kotlinx.parcelize, while
                                // writing calls Language.writeToParcel directly, so both must use
                                // the same layout.
                                add(parcelableCreator<Language>().createFromParcel(`in`))
                            }
                        })
            }

            override fun newArray(size: Int): Array<StaticContentResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
