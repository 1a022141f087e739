/*
 * Request model holding a user name and a resend flag. It is built like the other input models,
 * with getBaseInput() called from init.
 */
package com.pridatro.drarotro.data.model.imei

import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

/**
 * Callers may leave out isResend, in which case it takes String().
 */
class GetOTPIMEIInputData(val uName: String, val isResend: String = String()) : BaseInputData() {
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
