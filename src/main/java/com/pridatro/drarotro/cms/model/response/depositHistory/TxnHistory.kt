/*
 * Holds one transaction's amount and deposit method as strings, and parcels them as two strings:
 * amt first, then depositMethod. The parcel constructor reads them in that order. DepositHistory
 * writes these entries inline inside its own parcel data.
 */
package com.pridatro.drarotro.cms.model.response.depositHistory

import android.os.Parcel
import android.os.Parcelable

data class TxnHistory(
        val amt: String = "",
        val depositMethod: String = ""
)  : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(amt)
        out.writeString(depositMethod)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TxnHistory> {
        override fun createFromParcel(parcel: Parcel): TxnHistory {
            return TxnHistory(parcel)
        }

        override fun newArray(size: Int): Array<TxnHistory?> {
            return arrayOfNulls(size)
        }
    }
}
