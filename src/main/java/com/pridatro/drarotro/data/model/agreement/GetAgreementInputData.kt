/*
 * Request body for fetching the agreement for a user name. During construction it fills the
 * inherited base fields, then the session id from AppCommon and the logged-in flag.
 */
package com.pridatro.drarotro.data.model.agreement

import com.pridatro.drarotro.Controller.ApplicationController
import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

import app.common.AppCommon

class GetAgreementInputData(
    val uName: String) : BaseInputData() {

    lateinit var sid: String
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    // Always sent as "0" for this request
    lateinit var isUserLoggedIn: String

    init {
        getBaseInput()
        // Both calls run in init, so sid and isUserLoggedIn are assigned on every construction,
        // after the inherited fields.
        getBaseInputForAgreement()
    }

    private fun getBaseInputForAgreement() {
        // This is the same sid lookup used by the other agreement inputs, through the
        // application-wide context rather than one the caller supplies.
        sid = AppCommon.getInstance().getSid(ApplicationController.getContext())
        isUserLoggedIn = "0"
    }

    /**
     * The reflective output includes sid and isUserLoggedIn next to the inherited fields.
     */
    override fun toString(): String = ToStringBuilder.reflectionToString(this)
}
