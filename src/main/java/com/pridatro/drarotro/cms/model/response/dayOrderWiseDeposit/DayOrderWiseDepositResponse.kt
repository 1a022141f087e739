/*
 * Holds day-wise and order-wise deposit totals and flattens them into a Parcel through the
 * Parcelable contract it gets from BaseResponse. writeToParcel and CREATOR's createFromParcel must
 * keep the same five-field order.
 */
package com.pridatro.drarotro.cms.model.response.dayOrderWiseDeposit

import android.os.Parcel
import android.os.Parcelable

import com.pridatro.drarotro.data.model.base.BaseResponse

data class DayOrderWiseDepositResponse(
    val totalPayable: String = "",
    val dayCheck: String = "",
    val dayWiseAmount: String = "",
    val selectedOrderCount: String? = "",
    val totalOrderCount: String? = ""
) : BaseResponse() {
    /**
     * This override does not call the BaseResponse implementation, so only these five strings are
     * written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(totalPayable)
        parcel.writeString(dayCheck)
        parcel.writeString(dayWiseAmount)
        parcel.writeString(selectedOrderCount)
        parcel.writeString(totalOrderCount)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DayOrderWiseDepositResponse> {
            override fun createFromParcel(parcel: Parcel): DayOrderWiseDepositResponse {
                // The !! on the first three reads relies on those fields having non-null types, so
                // a string was always written for them.
                return DayOrderWiseDepositResponse(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<DayOrderWiseDepositResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
