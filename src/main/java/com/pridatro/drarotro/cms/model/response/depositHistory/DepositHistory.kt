/*
 * Holds one deposit record and its transaction entries, and flattens them into an Android Parcel
 * and back. The parcel constructor must read exactly the order writeToParcel writes: six strings,
 * the entry count, each entry's fields, then txnId. A change to either side needs the same change
 * to the other.
 */
package com.pridatro.drarotro.cms.model.response.depositHistory

import android.os.Parcel
import android.os.Parcelable

data class DepositHistory(
        val amount: String = "",
        val clientId: String = "",
        val clientName: String = "",
        val date: String = "",
        val orderCount: String = "",
        val status: String = "",
        val txnHistory: ArrayList<TxnHistory> = ArrayList(),
        val txnId: String = ""
) : Parcelable {
    /**
     * Each readString() result is forced non-null with !!. A null here means the parcel was
     * written in another layout, since writeToParcel only writes non-null Strings.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            // list is stored as a count followed by each entry's own parcel data
            parcel.readInt().let { count ->
                ArrayList<TxnHistory>(count).apply {
                    repeat(count) { add(TxnHistory.createFromParcel(parcel)) }
                }
            },
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(amount)
        parcel.writeString(clientId)
        parcel.writeString(clientName)
        parcel.writeString(date)
        parcel.writeString(orderCount)
        parcel.writeString(status)
        // Example: two entries write the int 2, then four strings (amt and depositMethod for
        // each), and only then txnId.
        parcel.writeInt(txnHistory.size)
        for (history in txnHistory) {
            history.writeToParcel(parcel, flags)
        }
        parcel.writeString(txnId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DepositHistory> {
        override fun createFromParcel(parcel: Parcel): DepositHistory {
            return DepositHistory(parcel)
        }

        override fun newArray(size: Int): Array<DepositHistory?> {
            return arrayOfNulls(size)
        }
    }
}
