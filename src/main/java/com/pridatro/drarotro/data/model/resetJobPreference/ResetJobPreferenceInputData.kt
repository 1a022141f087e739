/*
 * Request payload pairing a mobile number with a state string, plus six overridden lateinit base
 * fields.
 */
package com.pridatro.drarotro.data.model.resetJobPreference

import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

class ResetJobPreferenceInputData(val mobileNo: String,
                                  val state: String): BaseInputData() {

    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    init {
        getBaseInput()
    }

    /**
     * Lists fields by reflection, which reads the backing fields directly, so an unassigned
     * lateinit field appears as null instead of throwing.
     */
    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }
}
