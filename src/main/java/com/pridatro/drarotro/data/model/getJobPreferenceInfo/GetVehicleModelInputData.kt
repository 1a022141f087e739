/*
 * Request payload asking for a vehicle's model, identified by mobileNo, vehicleNo and mode, plus
 * the shared base fields from BaseInputData.
 */
package com.pridatro.drarotro.data.model.getJobPreferenceInfo

import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

class GetVehicleModelInputData(
    val mobileNo: String,
    val vehicleNo: String,
    val mode: String
) : BaseInputData() {
    override lateinit var deviceImei: String

    override lateinit var uLat: String

    override lateinit var uLong: String

    override lateinit var appversion: String

    override lateinit var appSource: String

    override lateinit var datetime: String

    init {
        // getBaseInput runs once per instance during construction, before any caller can read the
        // lateinit fields declared above.
        getBaseInput()
    }

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }


}
