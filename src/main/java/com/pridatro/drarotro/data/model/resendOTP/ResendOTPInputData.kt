/*
 * Request payload holding a mobile number, an optional language name and ID, and six inherited
 * base fields that this class declares lateinit.
 */
package com.pridatro.drarotro.data.model.resendOTP

import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

class ResendOTPInputData(
    val mobileNo: String,
    val langName: String?,
    val langID: String?) : BaseInputData() {

    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    /**
     * This runs once per instance, after the constructor values are stored. Reading any of the six
     * lateinit fields before it has been assigned throws UninitializedPropertyAccessException.
     */
    init {
        getBaseInput()
    }

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }
}
