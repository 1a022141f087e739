/*
 * Request model pairing a state with a mobile number. As in the other input models, getBaseInput()
 * is called from init after the BaseInputData constructor has run.
 */
package com.pridatro.drarotro.data.model.hrmState

import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

class UpdateStateHrmInputData(var state : String , var mobileNo:String) : BaseInputData() {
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
