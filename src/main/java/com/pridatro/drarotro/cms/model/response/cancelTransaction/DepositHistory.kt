/*
 * Parcels one deposit record with its nested transaction entries. Six strings are written first,
 * then the TxnHistory count and each entry, then txnId last. createFromParcel mirrors this order,
 * so txnId is read only after the nested entries.
 */
package com.pridatro.drarotro.cms.model.response.cancelTransaction

import android.os.Parcel
import android.os.Parcelable

data class DepositHistory(
        val amount: String = "",
        val clientId: String = "",
        val clientName: String = "",
        val date: String = "",
        val orderCount: String = "",
        val status: String = "",
        val txnHistory: ArrayList<TxnHistory> = arrayListOf(),
        val txnId: String = ""
) : Parcelable {
    /**
     * None of the fields is a file descriptor, so the contents mask is 0.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(amount)
            writeString(clientId)
            writeString(clientName)
            writeString(date)
            writeString(orderCount)
            writeString(status)
            // The count tells the reader how many entries to read before txnId. For example, 2
            // entries write the int 2, then four strings, then txnId.
            writeInt(txnHistory.size)
            for (history in txnHistory) {
                history.writeToParcel(this, flags)
            }
            writeString(txnId)
        }
    }

    class Creator : Parcelable.Creator<DepositHistory> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            val amount = readString()!!
            val clientId = readString()!!
            val clientName = readString()!!
            val date = readString()!!
            val orderCount = readString()!!
            val status = readString()!!
            val size = readInt()
            val txnHistory = ArrayList<TxnHistory>(size)
            for (i in 0 until size) {
                txnHistory.add(TxnHistory.CREATOR.createFromParcel(this))
            }
            // The last argument reads txnId here, after the loop, which matches its final position
            // in writeToParcel.
            DepositHistory(
                    amount,
                    clientId,
                    clientName,
                    date,
                    orderCount,
                    status,
                    txnHistory,
                    readString()!!
            )
        }

        override fun newArray(size: Int): Array<DepositHistory?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DepositHistory> = Creator()
    }
}
