/*
 * OTP verification request keyed by user name, carrying the overridden base request properties and
 * extra device fields for IP address, manufacturer, model and software version.
 */
package com.pridatro.drarotro.data.model.verifyOTPOld

import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

class VerifyOTPOldInputData(
    val uName: String,
    val otp: String
) :
    BaseInputData() {
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String
    /**
     * These fields sit outside the base contract, and reading one unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var uIPAddress: String
    lateinit var manufacturer: String
    lateinit var model: String
    lateinit var software_version: String

    /**
     * Reflection reads backing fields directly, so unset lateinit fields print as null instead of
     * throwing.
     */
    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    init {
        getBaseInput()
    }
}
