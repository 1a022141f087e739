/*
 * Wraps the list of Modes for a modes request and makes it Parcelable. writeToParcel stores a
 * count followed by each Modes, and the Parcel constructor reads them back in that same order.
 */
package com.pridatro.drarotro.data.model.getModes

import android.os.Parcel
import android.os.Parcelable

import com.pridatro.drarotro.data.model.base.BaseResponse

import org.apache.commons.lang3.builder.ToStringBuilder

data class GetModesResponse(val mode: List<Modes>) : BaseResponse(), Parcelable {
    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    constructor(parcel: Parcel) : this(
        arrayListOf<Modes>().apply {
            // Reads the count first. For example, a written list of two gives 2, then two Modes
            // consuming four strings each; a count of 0 yields an empty list.
            repeat(parcel.readInt()) {
                this.add(Modes.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // The count must come before the entries because the Parcel constructor uses it to know
        // how many Modes to read.
        parcel.writeInt(mode.size)
        for (modes in mode)
            modes.writeToParcel(parcel, flags)

    }

    companion object CREATOR : Parcelable.Creator<GetModesResponse> {
        override fun createFromParcel(parcel: Parcel): GetModesResponse {
            return GetModesResponse(parcel)
        }

        override fun newArray(size: Int): Array<GetModesResponse?> {
            return arrayOfNulls(size)
        }
    }
}
