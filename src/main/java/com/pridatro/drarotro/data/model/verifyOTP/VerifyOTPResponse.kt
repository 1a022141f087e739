/*
 * Parcelable result of OTP verification in which every field is nullable and falls back to an
 * empty string when omitted.
 */
package com.pridatro.drarotro.data.model.verifyOTP

import com.pridatro.drarotro.data.model.base.BaseResponse

import kotlinx.parcelize.Parcelize

import org.apache.commons.lang3.builder.ToStringBuilder

/**
 * Parcelize writes only the primary-constructor properties to the Parcel.
 */
@Parcelize
data class VerifyOTPResponse(
    val state: String? = "",
    val phoneNo: String? = "",
    val sid: String? = "",
    val cityId: String? = "",
    val onboardType: String? = ""
) : BaseResponse() {

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

}
