/*
 * Carries a nullable list of DayOrder entries and a total payable amount across an Android Parcel.
 * writeToParcel emits a presence flag, then a count and each DayOrder inline, then the total.
 * Creator reads the same sequence, so both sides must change together.
 */
package com.pridatro.drarotro.cms.model.response.partialSettlement

import android.os.Parcel
import android.os.Parcelable
import com.pridatro.drarotro.data.model.base.BaseResponse

data class PartialSettlementResponse(val dayOrderList: List<DayOrder>? = ArrayList(),
                                     val totalPayable: String = "") : BaseResponse(){

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0 marks a null list, 1 a present one
        if (dayOrderList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)

            parcel.apply {
                // The count tells the reader how many DayOrder records follow. An empty list
                // writes 1 then 0 and reads back as an empty list, not as null.
                this.writeInt(dayOrderList.size)

                dayOrderList.forEach {
                    it.writeToParcel(this, flags)
                }
            }
        }

        parcel.writeString(totalPayable)
    }

    class Creator : Parcelable.Creator<PartialSettlementResponse> {
        override fun createFromParcel(parcel: Parcel): PartialSettlementResponse {
            val dayOrderList = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<DayOrder>(size).apply {
                    for (i in 0 until size) {
                        add(DayOrder.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            // totalPayable is read only after every DayOrder, matching its place at the end of the
            // written data.
            return PartialSettlementResponse(dayOrderList, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PartialSettlementResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartialSettlementResponse> = Creator()
    }
}
