/*
 * Carries the data for an OTP request: a mobile number, an optional language name and id, and a
 * resend marker. The inherited request fields are overridden as lateinit, and init calls the base
 * class's getBaseInput.
 */
package com.pridatro.drarotro.data.model.getOTP

import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

class GetOTPInputData(
    private val mobileNo: String, private val langName: String?,
    private val langID: String?, private val isResend: String = ""
) :
    BaseInputData() {
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    fun getMobileNo(): String {
        return mobileNo
    }

    fun getLangName(): String? {
        return langName
    }

    fun getLangID(): String? {
        return langID
    }

    /**
     * Returns an empty string when the caller passed no resend value.
     */
    fun isResend(): String {
        return isResend
    }

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    init {
        super.getBaseInput()
    }
}
