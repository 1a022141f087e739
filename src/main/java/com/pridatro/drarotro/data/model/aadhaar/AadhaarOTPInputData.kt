/*
 * Request data carrying aadhaarNo, consent and mobileNo, plus the six common fields from
 * BaseInputData, which are filled while the object is constructed.
 */
package com.pridatro.drarotro.data.model.aadhaar

import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

class AadhaarOTPInputData(val aadhaarNo : String, val consent : String, val mobileNo : String) : BaseInputData() {

    /**
     * These lateinit fields start unset. Reading one before getBaseInput assigns it throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    init {
        // fills the common request fields declared above
        getBaseInput()
    }

    override fun toString(): String {
        // The reflective output includes aadhaarNo and mobileNo as plain values.
        return ToStringBuilder.reflectionToString(this)
    }
}
