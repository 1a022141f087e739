/*
 * Pairs a user name with the one-time code to verify, plus the inherited request fields.
 */
package com.pridatro.drarotro.forgotPassword.model

import com.pridatro.drarotro.data.model.base.BaseInputData

data class VerifyOTPInputData (val uName: String, val otp: String) : BaseInputData()
{
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    /**
     * Runs after BaseInputData's constructor, once per instance.
     */
    init {
        getBaseInput()
    }

}
