/*
 * Models the request for sending an OTP to an existing rider, holding a user name and a phone
 * number plus the fields inherited from BaseInputData. Construction first runs the base class's
 * getBaseInput, then adds a session id read through AppCommon and the dialing code taken from
 * HrmConstants.
 */
package com.pridatro.drarotro.data.model.otp

import app.common.AppCommon
import com.pridatro.drarotro.Controller.ApplicationController
import com.pridatro.drarotro.HrmModule.HRMClasses.HrmConstants
import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

class ExistRiderGetOtpData(val uName: String, val phoneNo: String) : BaseInputData() {
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    /**
     * This is assigned in init, so it is already set once the constructor returns.
     */
    lateinit var dialing_code: String
    lateinit var sid: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    init {
        super.getBaseInput()
        getBaseInputForExistRiderGetOtp()
    }

    // Fills in the session id and the phone dialing code.
    private fun getBaseInputForExistRiderGetOtp() {
        sid = AppCommon.getInstance()
                .getSid(ApplicationController.getAppContext())
        dialing_code = HrmConstants.countryCode
    }

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }
}
