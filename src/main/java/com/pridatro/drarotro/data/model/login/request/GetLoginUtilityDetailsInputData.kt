/*
 * Request body for the login utility details call: a user name plus the base fields, with
 * getBaseInput run during construction and a reflection-based toString listing all fields.
 */
package com.pridatro.drarotro.data.model.login.request

import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

class GetLoginUtilityDetailsInputData(val uName: String) : BaseInputData() {

    init {
        getBaseInput()
    }

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String
}
