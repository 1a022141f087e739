/*
 * Builds the request body for an Aadhaar info call from a state, a mobile number and a resend
 * flag; the inherited base fields are set up by getBaseInput() during construction.
 */
package com.pridatro.drarotro.data.model.aadhaar

import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

class GetAadhaarInfoInputData(
    val state: String,
    val mobileNo: String,
    val isResend: Boolean
) : BaseInputData() {
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    init {
        // This runs in init, so it runs once per instance. A lateinit override that is read before
        // anything assigns it throws UninitializedPropertyAccessException.
        getBaseInput()
    }

    /**
     * ReflectionToStringBuilder reads fields directly rather than through getters, so an
     * unassigned lateinit prints as <null> instead of throwing.
     */
    override fun toString(): String = ToStringBuilder.reflectionToString(this)
}
