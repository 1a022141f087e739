package com.pridatro.drarotro.data.model.checkDL

import com.pridatro.drarotro.data.model.base.BaseInputData
import org.apache.commons.lang3.builder.ToStringBuilder

/**
 * The overrides are lateinit because getBaseInput assigns them after construction begins; reading
 * one before init runs throws.
 */
class CheckDLInputData(
    val mobileNo: String,
    val mode: String
)
    : BaseInputData() {

    override lateinit var deviceImei: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var uLat: String
    override lateinit var uLong: String
    override lateinit var appSource: String

    init {
        // Runs after the constructor properties are set, so the base fields are filled before the
        // object is used.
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
