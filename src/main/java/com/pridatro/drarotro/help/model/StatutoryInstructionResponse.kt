/*
 * Makes the help reply a Parcelable by hand, so writeToParcel and the CREATOR must agree on one
 * layout: the entry count first, then each entry in list order.
 */
package com.pridatro.drarotro.help.model

import android.os.Parcel
import android.os.Parcelable
import com.pridatro.drarotro.data.model.base.BaseResponse
import kotlinx.parcelize.parcelableCreator
import org.apache.commons.lang3.builder.ToStringBuilder

/**
 * Reply of the "statutoryInstruction" call: the help entries shown on the help screen.
 */
data class StatutoryInstructionResponse(val data: List<StatutoryInstruction>) : BaseResponse() {

    override fun toString(): String = ToStringBuilder.reflectionToString(this)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(data.size)
        data.forEach { it.writeToParcel(out, flags) }
    }

    companion object CREATOR : Parcelable.Creator<StatutoryInstructionResponse> {
        /**
         * Reads the count, then that many entries, in the order writeToParcel wrote them; a count
         * of 0 gives an empty list.
         */
        override fun createFromParcel(parcel: Parcel) = StatutoryInstructionResponse(
            List(parcel.readInt()) { parcelableCreator<StatutoryInstruction>().createFromParcel(parcel) }
        )

        override fun newArray(size: Int): Array<StatutoryInstructionResponse?> = arrayOfNulls(size)
    }
}
