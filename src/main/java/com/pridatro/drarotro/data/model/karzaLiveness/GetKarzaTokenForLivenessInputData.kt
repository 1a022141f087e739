/*
 * Carries the mobile number for a Karza liveness token request, with shared request fields from
 * BaseInputData and a reflective toString.
 */
package com.pridatro.drarotro.data.model.karzaLiveness

import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

/**
 * Input class for fetching a Karza token for liveness
 */
class GetKarzaTokenForLivenessInputData(val mobileNo: String) : BaseInputData() {

    /**
     * Reading any of these lateinit overrides before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    init {
        getBaseInput()
    }
    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }
}
