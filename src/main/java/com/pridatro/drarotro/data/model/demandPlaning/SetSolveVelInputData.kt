/*
 * Request body for an area and mobile number with state and onboard type, extending BaseInputData,
 * whose six common fields are overridden here as lateinit strings.
 */
package com.pridatro.drarotro.data.model.demandPlaning

import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

class SetSolveVelInputData(
    val areaId: String,
    val mobileNo: String,
    val state: String,
    val onboardType: String
) :
    BaseInputData() {

    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    /**
     * Calls getBaseInput() on construction; reading a lateinit field before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    init {
        getBaseInput()
    }

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }
}
