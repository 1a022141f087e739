/*
 * Moves an amount and a list of DepositMode entries through an Android Parcel. The amount goes
 * first, then the list size, then each entry as DepositMode writes itself.
 */
package com.pridatro.drarotro.cms.model.response.proceed

import android.os.Parcel
import android.os.Parcelable
import com.pridatro.drarotro.cms.model.response.common.DepositMode
import com.pridatro.drarotro.data.model.base.BaseResponse

data class ProceedResponse(val amount: String = "",
                           val depositMode: ArrayList<DepositMode> = ArrayList()) : BaseResponse(){

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(amount)

        parcel.apply {
            this.writeInt(depositMode.size)

            depositMode.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<ProceedResponse> {
        override fun createFromParcel(parcel: Parcel): ProceedResponse {
            val amount = parcel.readString()!!
            // Size is read right after amount because writeToParcel puts the count between them.
            // DepositMode.CREATOR must consume exactly what DepositMode.writeToParcel wrote, or
            // every later read shifts.
            val size = parcel.readInt()
            val depositMode = ArrayList<DepositMode>(size)
            for (i in 0 until size) {
                depositMode.add(DepositMode.CREATOR.createFromParcel(parcel))
            }
            return ProceedResponse(amount, depositMode)
        }

        override fun newArray(size: Int): Array<ProceedResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProceedResponse> = Creator()
    }
}
