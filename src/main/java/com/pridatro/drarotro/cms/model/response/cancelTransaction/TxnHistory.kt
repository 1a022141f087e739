/*
 * Parcels a single transaction entry as two strings, amount then depositMethod, which
 * createFromParcel reads back in the same order.
 */
package com.pridatro.drarotro.cms.model.response.cancelTransaction

import android.os.Parcel
import android.os.Parcelable

data class TxnHistory(
        val amount: String = "",
        val depositMethod: String = ""
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(amount)
        writeString(depositMethod)
    }

    class Creator : Parcelable.Creator<TxnHistory> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            // Kotlin evaluates arguments left to right, so the first readString fills amount and
            // the second fills depositMethod.
            TxnHistory(
                    readString()!!,
                    readString()!!
            )
        }

        override fun newArray(size: Int): Array<TxnHistory?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TxnHistory> = Creator()
    }
}
