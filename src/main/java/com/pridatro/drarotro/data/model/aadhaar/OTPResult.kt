/*
 * Parcelable result of an OTP request holding a request id, a status code and a nested Result.
 * These are written to and read from a Parcel in that exact order.
 */
package com.pridatro.drarotro.data.model.aadhaar

import android.os.Parcel
import android.os.Parcelable

import org.apache.commons.lang3.builder.ToStringBuilder

class OTPResult(
    val requestId: String?,
    val statusCode: String?,
    val result: Result
) : Parcelable {
    override fun toString(): String = ToStringBuilder.reflectionToString(this)
    /**
     * 0 declares that the object contains no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(requestId)
        out.writeString(statusCode)
        // The nested Result is written inline after the two strings, so createFromParcel must read
        // it last through Result.CREATOR.
        result.writeToParcel(out, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OTPResult> = object : Parcelable.Creator<OTPResult> {

            override fun createFromParcel(parcel: Parcel): OTPResult {
                return OTPResult(parcel.readString(), parcel.readString(), Result.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<OTPResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
