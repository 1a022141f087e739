/*
 * Request data for a Pan info call, holding a state and mobile number on top of the BaseInputData
 * fields; construction runs getBaseInput, and toString prints the fields by reflection.
 */
package com.pridatro.drarotro.data.model.pan

import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

class GetPanInfoInputData(val state: String,val mobileNo: String) : BaseInputData() {

    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    init {
        this.getBaseInput()
    }
    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }
}
