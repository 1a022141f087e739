/*
 * Carries a deposit transaction's status fields, its DepositMode list, and its amount, client id
 * and settle value through an Android Parcel. Five leading strings, the counted DepositMode list
 * and three trailing strings are written and read in one fixed sequence. The list has no null
 * marker, so its count is always written, even when it is empty.
 */
package com.pridatro.drarotro.cms.model.response.refreshTransaction

import android.os.Parcel
import android.os.Parcelable
import com.pridatro.drarotro.cms.model.response.common.DepositMode
import com.pridatro.drarotro.data.model.base.BaseResponse

data class RefreshTransactionResponse(
    val depositId: String = "",
    val statusId: String = "",
    val statusMessage: String = "",
    val steps: String = "",
    val tag: String = "",
    val depositMode: List<DepositMode> = ArrayList(),
    val amount: String = "",
    val clientId: String = "",
    val settle: String = ""
) : BaseResponse() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(depositId)
        parcel.writeString(statusId)
        parcel.writeString(statusMessage)
        parcel.writeString(steps)
        parcel.writeString(tag)

        parcel.apply {
            // An empty list writes only a count of 0, so the reader skips its loop and goes
            // straight to amount.
            this.writeInt(depositMode.size)

            depositMode.forEach {
                it.writeToParcel(this, flags)
            }
        }
        parcel.writeString(amount)
        parcel.writeString(clientId)
        parcel.writeString(settle)
    }

    class Creator : Parcelable.Creator<RefreshTransactionResponse> {
        override fun createFromParcel(parcel: Parcel): RefreshTransactionResponse {
            val depositId = parcel.readString()!!
            val statusId = parcel.readString()!!
            val statusMessage = parcel.readString()!!
            val steps = parcel.readString()!!
            val tag = parcel.readString()!!
            val size = parcel.readInt()
            // Entries are decoded by DepositMode.CREATOR, so the three strings that follow line up
            // only if it reads exactly what each entry wrote.
            val depositMode = ArrayList<DepositMode>(size)
            for (i in 0 until size) {
                depositMode.add(DepositMode.CREATOR.createFromParcel(parcel))
            }
            // Kotlin evaluates the arguments left to right. The last three readString calls
            // therefore fill amount, clientId and settle in the order writeToParcel wrote them,
            // and a null in any of them throws at its !! check.
            return RefreshTransactionResponse(
                depositId,
                statusId,
                statusMessage,
                steps,
                tag,
                depositMode,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<RefreshTransactionResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RefreshTransactionResponse> = Creator()
    }

}
