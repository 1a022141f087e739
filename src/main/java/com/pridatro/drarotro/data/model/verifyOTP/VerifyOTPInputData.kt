/*
 * Request payload for OTP verification, with the otp, mobile number, state and optional language
 * fields, plus the overridden base request properties.
 */
package com.pridatro.drarotro.data.model.verifyOTP

import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

class VerifyOTPInputData(
    val otp: String,
    val mobileNo: String,
    val state: String,
    var langName: String?,
    var langID: String?
) :
    BaseInputData() {
    /**
     * Reading any of these lateinit overrides before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    /**
     * Runs once per construction, after the superclass constructor has finished.
     */
    init {
        getBaseInput()
    }
}
