/*
 * Wraps one page of deposit history records with two paging strings, and parcels them.
 * writeToParcel writes the record count, then each DepositHistory's own parcel data, then
 * pageCounter and totalPageCount. The parcel constructor reads back in that same order, calling
 * DepositHistory.createFromParcel once per record.
 */
package com.pridatro.drarotro.cms.model.response.depositHistory

import android.os.Parcel
import android.os.Parcelable
import com.pridatro.drarotro.data.model.base.BaseResponse

/**
 * totalPageCount defaults to "1" while pageCounter defaults to empty, so an instance built with no
 * arguments reports a single page.
 */
data class DepositHistoryResponse (
        val depositHistoryList: ArrayList<DepositHistory> = ArrayList(),
        val pageCounter: String = "",
        val totalPageCount: String = "1"
): BaseResponse() {
    constructor(parcel: Parcel) : this(
            // list is stored as a count followed by each entry's own parcel data
            parcel.readInt().let { count ->
                ArrayList<DepositHistory>(count).apply {
                    repeat(count) { add(DepositHistory.createFromParcel(parcel)) }
                }
            },
            parcel.readString()!!,
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(depositHistoryList.size)
        for (history in depositHistoryList) {
            history.writeToParcel(parcel, flags)
        }
        parcel.writeString(pageCounter)
        parcel.writeString(totalPageCount)
    }

    companion object CREATOR : Parcelable.Creator<DepositHistoryResponse> {
        override fun createFromParcel(parcel: Parcel): DepositHistoryResponse {
            return DepositHistoryResponse(parcel)
        }

        override fun newArray(size: Int): Array<DepositHistoryResponse?> {
            return arrayOfNulls(size)
        }
    }
}
