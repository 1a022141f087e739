/*
 * Carries a list of order entries and a total amount, and flattens both into a Parcel. Each entry
 * is written by Data's own parcel code. The reader must take the count, then the entries, then the
 * total, in that order.
 */
package com.pridatro.drarotro.cms.model.response.getOrderInfo

import android.os.Parcel
import android.os.Parcelable
import com.pridatro.drarotro.data.model.base.BaseResponse
import org.apache.commons.lang3.builder.ToStringBuilder

data class GetOrderInfoResponse(val data: List<Data> = ArrayList<Data>(), val totalAmount: String = "") : BaseResponse() {

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // size first, then each item without a null marker
            writeInt(data.size)
            for (item in data) {
                item.writeToParcel(dest, flags)
            }
            // This is written after the entries, so the reader reaches it only once every entry
            // has been read.
            writeString(totalAmount)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetOrderInfoResponse> = object : Parcelable.Creator<GetOrderInfoResponse> {
            override fun createFromParcel(source: Parcel): GetOrderInfoResponse {
                // With two entries, the parcel holds 2, then six strings, then totalAmount. A
                // negative count makes the ArrayList constructor throw.
                val size = source.readInt()
                val data = ArrayList<Data>(size)
                repeat(size) {
                    data.add(Data.CREATOR.createFromParcel(source))
                }
                val totalAmount = source.readString()
                return GetOrderInfoResponse(data, totalAmount!!)
            }
            override fun newArray(size: Int): Array<GetOrderInfoResponse?> = arrayOfNulls(size)
        }
    }
}
