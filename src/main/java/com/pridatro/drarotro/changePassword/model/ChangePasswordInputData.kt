/*
 * Holds the new password, old password and user name for a password change request. The
 * constructor calls getBaseInput(), which comes from BaseInputData.
 */
package com.pridatro.drarotro.changePassword.model

import com.pridatro.drarotro.data.model.base.BaseInputData

data class ChangePasswordInputData(

    val newPassword: String,

    val oldPassword: String,

    val uName: String
) : BaseInputData() {
    /**
     * These base fields are lateinit, so reading one before it is assigned throws
     * UninitializedPropertyAccessException.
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
