/*
 * Builds a last-seven-days request for a user name, adding a session id loaded through AppCommon
 * to the shared request fields from BaseInputData.
 */
package com.pridatro.drarotro.data.model.lastSevenDaysData

import app.common.AppCommon
import com.pridatro.drarotro.Controller.ApplicationController
import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

class LastSevenDaysInputData(val uName: String) : BaseInputData() {

    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    /**
     * Assigned only in the init block, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sid: String

    init {
        getBaseInput()
        getBaseInputSessionId()
    }

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    /**
     * Called once from init, after getBaseInput.
     */
    private fun getBaseInputSessionId() {
        sid = AppCommon.getInstance().loadSessionId(ApplicationController.getInstance())
    }

}
