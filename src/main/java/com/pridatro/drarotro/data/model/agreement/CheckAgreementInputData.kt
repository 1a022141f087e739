/*
 * Request body for checking the agreement, carrying the agree value. During construction it fills
 * the inherited base fields and then a session id taken from AppCommon.
 */
package com.pridatro.drarotro.data.model.agreement

import com.pridatro.drarotro.Controller.ApplicationController
import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

import app.common.AppCommon

class CheckAgreementInputData(val agree: String) : BaseInputData() {
    lateinit var sid: String
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    init {
        getBaseInput()
        // This runs after getBaseInput(), on every construction, so sid is set before toString or
        // serialization can read it.
        getBaseInputSessionId()
    }

    private fun getBaseInputSessionId() {
        // The sid is looked up through the application-wide context from ApplicationController, so
        // callers never pass a Context in.
        sid = AppCommon.getInstance().getSid(ApplicationController.getContext())
    }

    override fun toString(): String = ToStringBuilder.reflectionToString(this)
}
