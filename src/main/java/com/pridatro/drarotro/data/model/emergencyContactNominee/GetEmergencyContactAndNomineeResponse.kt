/*
 * Wraps an optional Detail and an optional Relation from a response. It parcels each one behind a
 * presence marker: 0 for null, or 1 followed by that object's own fields.
 */
package com.pridatro.drarotro.data.model.emergencyContactNominee

import android.os.Parcel
import android.os.Parcelable

import com.pridatro.drarotro.data.model.base.BaseResponse

import org.apache.commons.lang3.builder.ToStringBuilder

data class GetEmergencyContactAndNomineeResponse(
        val details: Detail?,
        val relations: Relation?): BaseResponse() {
   
    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    /**
     * Example: if details is null and relations is set, this writes 0, then 1 followed by
     * Relation's five strings.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (details == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            details.writeToParcel(out, flags)
        }
        if (relations == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            relations.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<GetEmergencyContactAndNomineeResponse> {

        override fun createFromParcel(parcel: Parcel) = GetEmergencyContactAndNomineeResponse(parcel)

        override fun newArray(size: Int): Array<GetEmergencyContactAndNomineeResponse?> = arrayOfNulls(size)

    }

    /**
     * Kotlin evaluates arguments left to right, so the first readInt matches the details marker
     * and the second matches the relations marker.
     */
    private constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else Detail.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else Relation.CREATOR.createFromParcel(parcel))
}
