/*
 * Moves a paged list of deposit records through an Android Parcel. writeToParcel writes the list
 * length, then each DepositHistory, then the two page strings. Creator reads them back in that
 * same order, so both sides must change together.
 */
package com.pridatro.drarotro.cms.model.response.cancelTransaction

import android.os.Parcel
import android.os.Parcelable
import com.pridatro.drarotro.data.model.base.BaseResponse

data class CancelTransactionResponse(
        val depositHistoryList: ArrayList<DepositHistory> = arrayListOf(),
        val pageCounter: String = "",
        val totalPageCount: String = ""
) : BaseResponse() {
    /**
     * run makes the Parcel the receiver, so the this passed to each history is that same Parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeInt(depositHistoryList.size)
        for (history in depositHistoryList) {
            history.writeToParcel(this, flags)
        }
        writeString(pageCounter)
        writeString(totalPageCount)
    }

    class Creator : Parcelable.Creator<CancelTransactionResponse> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            // The count written first sizes the list and bounds the loop, and a count of 0 gives
            // an empty list.
            val size = readInt()
            val depositHistoryList = ArrayList<DepositHistory>(size)
            for (i in 0 until size) {
                depositHistoryList.add(DepositHistory.CREATOR.createFromParcel(this))
            }
            // Both page strings are read only after every nested record, which matches their place
            // in writeToParcel.
            CancelTransactionResponse(
                    depositHistoryList,
                    readString()!!,
                    readString()!!)
        }

        override fun newArray(size: Int): Array<CancelTransactionResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CancelTransactionResponse> = Creator()
    }
}
