/*
 * Request body carrying a mobile number plus the base request fields. Init calls getBaseInput()
 * from BaseInputData at construction, and reading any lateinit override before it is assigned
 * throws UninitializedPropertyAccessException.
 */
package com.pridatro.drarotro.data.model.emergencyContactNominee

import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

class GetEmergencyContactAndNomineeInputData(val mobileNo: String) : BaseInputData() {
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    init {
        getBaseInput()
    }
    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }
}
