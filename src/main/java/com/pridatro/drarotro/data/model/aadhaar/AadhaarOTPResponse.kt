/*
 * Wraps a single OTPResult as a BaseResponse and parcels it by delegation. writeToParcel writes
 * only what OTPResult writes, and Creator reads it back through OTPResult.CREATOR, so both sides
 * depend on OTPResult's own parcel format.
 */
package com.pridatro.drarotro.data.model.aadhaar

import android.os.Parcel
import android.os.Parcelable

import com.pridatro.drarotro.data.model.base.BaseResponse

import org.apache.commons.lang3.builder.ToStringBuilder

data class AadhaarOTPResponse(
    val otpRes: OTPResult
) : BaseResponse() {

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // No wrapper fields are written, so the parcel holds exactly what createFromParcel hands
        // to OTPResult.CREATOR.
        otpRes.writeToParcel(parcel, flags)
    }

    class Creator : Parcelable.Creator<AadhaarOTPResponse> {
        override fun createFromParcel(parcel: Parcel): AadhaarOTPResponse {
            return AadhaarOTPResponse(OTPResult.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<AadhaarOTPResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AadhaarOTPResponse> = Creator()
    }

}
