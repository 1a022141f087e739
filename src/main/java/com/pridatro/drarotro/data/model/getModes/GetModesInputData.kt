/*
 * Holds the mobile number for a modes request plus six inherited request fields, overridden as
 * lateinit, so reading any of them before it is assigned throws; init then calls the base class's
 * getBaseInput.
 */
package com.pridatro.drarotro.data.model.getModes

import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

class GetModesInputData (var mobileNo:String) : BaseInputData()
{
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    override fun toString(): String {
        // Lists fields by reflection, so the inherited lateinit ones appear too.
        return ToStringBuilder.reflectionToString(this)
    }

    init {
        super.getBaseInput()
    }

}
