/*
 * Request model holding a mobile number. It overrides the six base fields as lateinit and calls
 * getBaseInput() from init.
 */
package com.pridatro.drarotro.data.model.hrmState

import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

class GetStateHrmInputData(var mobileNo : String) : BaseInputData() {
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    /**
     * This runs after the BaseInputData constructor. Reading any of the six lateinit overrides
     * before it is assigned throws UninitializedPropertyAccessException.
     */
    init {
        getBaseInput()
    }

    override fun toString(): String =
        ToStringBuilder.reflectionToString(this)
}
