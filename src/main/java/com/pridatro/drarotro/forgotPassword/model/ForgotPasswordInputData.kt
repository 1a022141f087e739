/*
 * Holds a forgot-password request's user name and six inherited request fields, and calls
 * getBaseInput whenever an instance is built.
 */
package com.pridatro.drarotro.forgotPassword.model

import com.pridatro.drarotro.data.model.base.BaseInputData

/**
 * Data-class equals, hashCode and toString use uName only.
 */
data class ForgotPasswordInputData(val uName: String) : BaseInputData()
{
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    init {
        getBaseInput()
    }
}
