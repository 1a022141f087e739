/*
 * Holds one page of client deposits plus paging and date-limit strings, and flattens it into a
 * Parcel in a fixed layout: a count, then each deposit in ClientDeposit's own layout, then six
 * strings. The Parcel constructor reads that layout back in the same order, so a field added on
 * one side must go in at the same position on the other.
 */
package com.pridatro.drarotro.cms.model.response.clientDepositList

import android.os.Parcel
import android.os.Parcelable

import com.pridatro.drarotro.data.model.base.BaseResponse

data class GetClientDepositListResponse (
    val clientDepositList: ArrayList<ClientDeposit> = arrayListOf(),
    val lowerDateLimit: String = "",
    val pageCounter: String = "",
    val pendingDepositId: String = "",
    val cashToBeDeposited: String = "",
    val totalPageCount: String = "1",
    val upperDateLimit: String="",
) : BaseResponse() {
    constructor(source: Parcel) : this(
        ArrayList<ClientDeposit>().apply {
            // The count written first decides how many ClientDeposit records are read; zero leaves
            // the list empty, and each record uses up four strings before the next one starts.
            source.readInt().let { depositCount ->
                repeat(depositCount) {
                    val deposit = ClientDeposit(source)
                    add(deposit)
                }
            }
        },
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        )

    override fun writeToParcel(dest: Parcel, flag: Int) = with(dest) {
        writeInt(clientDepositList.size)
        clientDepositList.forEach {
            it.writeToParcel(dest, flag)
        }
        writeString(lowerDateLimit)
        writeString(pageCounter)
        writeString(pendingDepositId)
        writeString(cashToBeDeposited)
        writeString(totalPageCount)
        writeString(upperDateLimit)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetClientDepositListResponse> =
            object : Parcelable.Creator<GetClientDepositListResponse> {
                override fun createFromParcel(source: Parcel): GetClientDepositListResponse =
                    GetClientDepositListResponse(source)

                override fun newArray(size: Int): Array<GetClientDepositListResponse?> = arrayOfNulls(size)
            }
    }
}
