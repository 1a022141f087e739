/*
 * Models the request for verifying an existing rider's OTP, holding the user name, the phone
 * number and the entered code plus the BaseInputData fields. It is built in the same order as the
 * get-OTP request: base getBaseInput first, then the session id and the dialing code.
 */
package com.pridatro.drarotro.data.model.otp

import app.common.AppCommon
import com.pridatro.drarotro.Controller.ApplicationController
import com.pridatro.drarotro.HrmModule.HRMClasses.HrmConstants
import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

class ExistRiderVerifyOtpData(val uName: String, val phoneNo: String, val otp: String) : BaseInputData() {
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    lateinit var dialing_code: String
    lateinit var sid: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    init {
        super.getBaseInput()
        getBaseInputForExistRiderVerifyOtp()
    }

    // Fills in the session id and the phone dialing code.
    private fun getBaseInputForExistRiderVerifyOtp() {
        sid = AppCommon.getInstance()
                .getSid(ApplicationController.getAppContext())
        dialing_code = HrmConstants.countryCode
    }

    /**
     * Reflection picks up every field, so the output includes otp, sid and dialing_code as well as
     * the other values.
     */
    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }
}
