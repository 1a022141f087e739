/*
 * Request body that saves a user's agreement consent. During construction it fills the inherited
 * base fields and then the session id from AppCommon.
 */
package com.pridatro.drarotro.data.model.agreement

import com.pridatro.drarotro.Controller.ApplicationController
import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

import app.common.AppCommon

class SaveAgreementInputData(
    val uName: String,
    val consent: String
) : BaseInputData() {

    lateinit var sid: String
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    init {
        getBaseInput()
        // This runs after getBaseInput(), so sid is assigned last, on every construction.
        getBaseInputSaveAgreement()
    }

    private fun getBaseInputSaveAgreement() {
        // Like the other agreement inputs, it takes the sid through ApplicationController's
        // context, so building the object needs no Context argument.
        sid = AppCommon.getInstance().getSid(ApplicationController.getContext())
    }

    /**
     * ReflectionToStringBuilder reads fields reflectively, so uName, consent, sid and the
     * inherited fields all appear without a getter being called.
     */
    override fun toString(): String = ToStringBuilder.reflectionToString(this)
}
