/*
 * Builds the login request payload: construction fills the inherited fields via getBaseInput(),
 * then adds network and device details, and toString() prints every field except the password.
 */
package com.pridatro.drarotro.data.model

import android.os.Build
import app.common.AppCommon
import com.pridatro.drarotro.Controller.ApplicationController
import com.pridatro.drarotro.data.model.base.BaseInputData
import errors.ViewUtils
import org.apache.commons.lang3.builder.ReflectionToStringBuilder

class LoginInputData(val uName: String, val uPassword: String, val deviceToken: String) : BaseInputData(){

    /**
     * Each lateinit field throws UninitializedPropertyAccessException if it is read before it is
     * assigned.
     */
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String
    lateinit var uIPAddress: String
    lateinit var manufacturer: String
    lateinit var model: String
    lateinit var software_version: String

    /**
     * getBaseInput() runs before getBaseInputLogin(), so the shared base fields are set before the
     * login-only fields.
     */
    init {
        getBaseInput()
        getBaseInputLogin()
    }

    fun getBaseInputLogin() {
        AppCommon.getInstance()
        ApplicationController.getContext()
        uIPAddress = ViewUtils.getIPAddress(true)
        // The manufacturer, model and OS release come from android.os.Build, so they describe the
        // device the app runs on.
        manufacturer = Build.MANUFACTURER
        model = Build.MODEL
        software_version = Build.VERSION.RELEASE
    }

    override fun toString(): String {
        // Excludes a field by its name as a string, so renaming uPassword without changing this
        // string would put the password into the output.
        return ReflectionToStringBuilder.toStringExclude(this, "uPassword")
    }
}
