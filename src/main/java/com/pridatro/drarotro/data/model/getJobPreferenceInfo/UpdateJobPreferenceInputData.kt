/*
 * Collects a mobile number, mode, vehicle number, state and vehicle model for a job preference
 * update, alongside the base fields that BaseInputData declares.
 */
package com.pridatro.drarotro.data.model.getJobPreferenceInfo

import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

class UpdateJobPreferenceInputData(
    val mobileNo: String,
    val mode: String?,
    val vehicleNo: String,
    val state: String,
    val vehicleModel:String?
    ) :BaseInputData() {
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    /**
     * Calls getBaseInput during construction; any lateinit field above throws if it is read before
     * being assigned.
     */
    init {
        getBaseInput()
    }

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

}
