/*
 * Request holding a client type and mobile number; this class does not assign its six lateinit
 * overrides of BaseInputData fields, and its init block calls getBaseInput() when an instance is
 * built.
 */
package com.pridatro.drarotro.data.model.drivingLicense

import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

class GetDrivingLicenseFrontInputData (val clientType: String, val mobileNo: String) : BaseInputData() {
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
