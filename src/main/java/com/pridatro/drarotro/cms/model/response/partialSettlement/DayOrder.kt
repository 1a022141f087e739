/*
 * Holds one day's order counts and amounts as strings and flattens them to an Android Parcel.
 * Parcel values carry no names, so writeToParcel and the nested Creator must keep the same
 * five-field order.
 */
package com.pridatro.drarotro.cms.model.response.partialSettlement

import android.os.Parcel
import android.os.Parcelable

class DayOrder(
    val checkedOrderCount: String = "",
    val date: String = "",
    val orderCount: String = "",
    val totalAmt: String = "",
    val checkedAmt: String = "") : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(checkedOrderCount)
        parcel.writeString(date)
        parcel.writeString(orderCount)
        parcel.writeString(totalAmt)
        parcel.writeString(checkedAmt)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DayOrder> {
        /**
         * Reads the five strings back in the order writeToParcel wrote them, so any reordering
         * there must be mirrored here. A null string in the parcel throws at the !! check.
         */
        override fun createFromParcel(parcel: Parcel): DayOrder {
            return DayOrder(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DayOrder?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DayOrder> = Creator()
    }
}
