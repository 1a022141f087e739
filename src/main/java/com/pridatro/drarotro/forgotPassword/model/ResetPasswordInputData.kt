/*
 * Carries the user name, one-time code and new password for a reset request, and calls
 * getBaseInput at construction.
 */
package com.pridatro.drarotro.forgotPassword.model

import com.pridatro.drarotro.data.model.base.BaseInputData

data class ResetPasswordInputData (val uName: String, val otp : String, val newPassword: String) : BaseInputData()
{
    /**
     * These are lateinit, so reading one before it is assigned throws.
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
}
