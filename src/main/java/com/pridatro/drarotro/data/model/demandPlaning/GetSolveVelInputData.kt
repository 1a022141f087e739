package com.pridatro.drarotro.data.model.demandPlaning

import com.pridatro.drarotro.data.model.base.BaseInputData
import org.apache.commons.lang3.builder.ToStringBuilder

/**
 * Like the other input classes, the base fields are lateinit and filled by getBaseInput in init.
 */
class GetSolveVelInputData(
    val mobileNumber: String,
    val onboardTypeFlag: String
)
    : BaseInputData() {

    override lateinit var deviceImei: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var uLat: String
    override lateinit var uLong: String
    override lateinit var appSource: String

    init {
        // Must stay in init so the device, version, time and location fields are set before the
        // request is built.
        getBaseInput()
    }

    /**
     * To provide a readable output for _this_ particular object,
     * [ToStringBuilder.reflectionToString] is used which uses
     * Reflection to visit each (non-transient) field.
     *
     * @return String
     */
    override fun toString(): String = ToStringBuilder.reflectionToString(this)
}
