/*
 * Parcelable response carrying one non-null mobile number. writeToParcel writes it, and
 * Creator.createFromParcel reads it back.
 */
package com.pridatro.drarotro.data.model.imei

import android.os.Parcel
import android.os.Parcelable

import com.pridatro.drarotro.data.model.base.BaseResponse

import org.apache.commons.lang3.builder.ToStringBuilder

data class GetOTPIMEIResponse(
        val mobileNumber: String) : BaseResponse() {

    override fun toString(): String =
        ToStringBuilder.reflectionToString(this)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(mobileNumber)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetOTPIMEIResponse> = Creator()
    }

    class Creator : Parcelable.Creator<GetOTPIMEIResponse> {
        override fun createFromParcel(parcel: Parcel): GetOTPIMEIResponse {
            // The !! throws NullPointerException if the parcel holds null in this slot.
            // writeToParcel never writes null, because mobileNumber is a non-null String.
            return GetOTPIMEIResponse(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<GetOTPIMEIResponse?> {
            return arrayOfNulls(size)
        }
    }
}
