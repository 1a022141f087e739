/*
 * Holds one day's order summary with its list of per-order entries, and writes it to and rebuilds
 * it from an Android Parcel. writeToParcel and CREATOR.createFromParcel must keep the same order:
 * three strings, then the list block, then four strings. The list block is a presence int, the
 * size, and then each ParentOrderDetail. This keeps a null list and an empty list distinct after a
 * round trip.
 */
package com.pridatro.drarotro.cms.model.response.dayWiseOrderDetails

import android.os.Parcel
import android.os.Parcelable

import com.pridatro.drarotro.data.model.base.BaseResponse

data class DayWiseOrderDetailsResponse(
    val date: String? = "",
    val isChecked: String? = "",
    val pageCounter: String? = "",
    val parentOrderDetails: ArrayList<ParentOrderDetail>? = ArrayList(),
    val selectedOrderCount: String? = "",
    val totalAmount: String? = "",
    val totalOrderCount: String? = "",
    val totalPageCount: String? = "1"
) : BaseResponse() {

    /**
     * The field order here is the parcel layout, and createFromParcel reads it back in the same
     * sequence, so adding or reordering a field means changing both sides.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeString(isChecked)
        parcel.writeString(pageCounter)
        // Presence flag, then size and each entry
        val parentOrderDetails = this.parentOrderDetails
        if (parentOrderDetails == null) {
            parcel.writeInt(0)
        } else {
            // An empty list writes 1 followed by size 0. For example, [a, b] writes 1, then 2,
            // then a's five strings, then b's five strings.
            parcel.writeInt(1)
            parcel.writeInt(parentOrderDetails.size)
            for (detail in parentOrderDetails) {
                detail.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(selectedOrderCount)
        parcel.writeString(totalAmount)
        parcel.writeString(totalOrderCount)
        parcel.writeString(totalPageCount)
    }

    companion object CREATOR : Parcelable.Creator<DayWiseOrderDetailsResponse> {
        override fun createFromParcel(parcel: Parcel): DayWiseOrderDetailsResponse {
            val date = parcel.readString()
            val isChecked = parcel.readString()
            val pageCounter = parcel.readString()
            val parentOrderDetails: ArrayList<ParentOrderDetail>?
            if (parcel.readInt() == 0) {
                parentOrderDetails = null
            } else {
                val size = parcel.readInt()
                parentOrderDetails = ArrayList(size)
                for (i in 0 until size) {
                    // Each entry consumes five strings through ParentOrderDetail's creator, so
                    // this loop stays in step only while that class's write order matches.
                    parentOrderDetails.add(ParentOrderDetail.CREATOR.createFromParcel(parcel))
                }
            }
            val selectedOrderCount = parcel.readString()
            val totalAmount = parcel.readString()
            val totalOrderCount = parcel.readString()
            val totalPageCount = parcel.readString()
            return DayWiseOrderDetailsResponse(
                date,
                isChecked,
                pageCounter,
                parentOrderDetails,
                selectedOrderCount,
                totalAmount,
                totalOrderCount,
                totalPageCount
            )
        }

        /**
         * Returns an array of the requested length filled with nulls.
         */
        override fun newArray(size: Int): Array<DayWiseOrderDetailsResponse?> {
            return arrayOfNulls(size)
        }
    }

}
