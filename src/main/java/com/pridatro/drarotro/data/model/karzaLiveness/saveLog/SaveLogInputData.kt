/*
 * Bundles the mobile number, Karza token, request id, liveness score, image and Karza status code
 * and message for the SaveLog api, all as strings, alongside shared request fields from
 * BaseInputData.
 */
package com.pridatro.drarotro.data.model.karzaLiveness.saveLog

import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

/**
 * Input class for SaveLog api
 */
class SaveLogInputData(
    val mobileNo: String, val karzaToken: String,
    val requestId: String,
    val livenessScore: String,
    val image: String, val karzaStatusCode: String,
    val karzaStatusMessage: String
) : BaseInputData() {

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
     * Reflection prints every field, including the image string.
     */
    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

}
