/*
 * Response model with seven nullable strings, passed between Android components as a Parcelable.
 * writeToParcel writes the fields in constructor order, and Creator.createFromParcel reads them
 * back in that same order to rebuild the object.
 */
package com.pridatro.drarotro.data.model.hrmState

import android.os.Parcel
import android.os.Parcelable

import com.pridatro.drarotro.data.model.base.BaseResponse

import org.apache.commons.lang3.builder.ToStringBuilder

data class GetStateHrmResponse(val  state : String? = "",val mobileNo:String? = ""
, val langID: String? = "", val langName: String? = "", val cityId: String? = "", val allowSignup: String? = "",
                               val onboardType: String? = "") : BaseResponse() {
    override fun toString(): String =
        ToStringBuilder.reflectionToString(this)

    /**
     * These writes must stay in the same order as the reads in createFromParcel. If two lines are
     * swapped, each value lands in the other's field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(state)
        out.writeString(mobileNo)
        out.writeString(langID)
        out.writeString(langName)
        out.writeString(cityId)
        out.writeString(allowSignup)
        out.writeString(onboardType)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetStateHrmResponse> = Creator()
    }

    class Creator : Parcelable.Creator<GetStateHrmResponse> {
        override fun createFromParcel(parcel: Parcel): GetStateHrmResponse {
            // readString() may return null, and the nullable parameters accept it. The "" defaults
            // apply only when a caller leaves out an argument, not on this path.
            return GetStateHrmResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
                )
        }


        override fun newArray(size: Int): Array<GetStateHrmResponse?> {
            return arrayOfNulls(size)
        }
    }
}
