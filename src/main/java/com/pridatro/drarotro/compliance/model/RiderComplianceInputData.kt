/*
 * Request payload for the rider compliance call, adding the user name and session id to the base
 * input fields.
 */
package com.pridatro.drarotro.compliance.model

import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

class RiderComplianceInputData(uName:String,sid:String):BaseInputData(){
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String
    val uName: String = uName
    val sid: String = sid

    /**
     * Runs after uName and sid are assigned, because Kotlin runs initializers and init blocks in
     * declaration order.
     */
    init {
        getBaseInput()
    }

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }
}
