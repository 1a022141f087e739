/*
 * Holds the cash total to deposit and an optional list of deposit modes, and copies both through a
 * Parcel. A presence flag keeps a null list apart from an empty one. Each mode is written and read
 * by DepositMode's own parcel code, so both sides must agree on that layout. They must also agree
 * on the order used here: total, flag, count, then items.
 */
package com.pridatro.drarotro.cms.model.response.getSettlementResponse

import android.os.Parcel
import android.os.Parcelable
import com.pridatro.drarotro.cms.model.response.common.DepositMode
import com.pridatro.drarotro.data.model.base.BaseResponse

data class GetSettlementModeResponse(val totalCashToBeDeposited: String = "", val depositMode: ArrayList<DepositMode>? = ArrayList<DepositMode>()) : BaseResponse() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(totalCashToBeDeposited)
            // 0 marks a null list; otherwise 1, the size and the items
            if (depositMode == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(depositMode.size)
                for (mode in depositMode) {
                    mode.writeToParcel(dest, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetSettlementModeResponse> = object : Parcelable.Creator<com.pridatro.drarotro.cms.model.response.getSettlementResponse.GetSettlementModeResponse> {
            override fun createFromParcel(source: android.os.Parcel): com.pridatro.drarotro.cms.model.response.getSettlementResponse.GetSettlementModeResponse {
                val totalCashToBeDeposited = source.readString()
                val depositMode: ArrayList<DepositMode>?
                if (source.readInt() == 0) {
                    depositMode = null
                } else {
                    val size = source.readInt()
                    depositMode = ArrayList(size)
                    repeat(size) {
                        depositMode.add(DepositMode.CREATOR.createFromParcel(source))
                    }
                }
                // A null total string read back throws here.
                return com.pridatro.drarotro.cms.model.response.getSettlementResponse.GetSettlementModeResponse(totalCashToBeDeposited!!, depositMode)
            }
            override fun newArray(size: Int): Array<com.pridatro.drarotro.cms.model.response.getSettlementResponse.GetSettlementModeResponse?> = arrayOfNulls(size)
        }
    }
}
