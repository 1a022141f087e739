/*
 * Request model holding an OTP with a mobile number, a state, and optional language and user
 * fields. getBaseInput() is called from init, as in the other input models.
 */
package com.pridatro.drarotro.data.model.imei

import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

/**
 * langName and langID are nullable vars, so callers can change or clear them after construction.
 * uName is null when omitted.
 */
class VerifyOTPIMEIInputData(val otp: String,
                             val mobileNo: String,
                             val state: String,
                             var langName: String?,
                             var langID: String?,
                             val uName: String? = null) : BaseInputData() {
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    init {
        getBaseInput()
    }

    override fun toString(): String =
        ToStringBuilder.reflectionToString(this)
}
