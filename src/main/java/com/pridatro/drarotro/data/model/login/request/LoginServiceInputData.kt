/*
 * Login request carrying user name, password and an optional device token. Construction first runs
 * the base getBaseInput, then getBaseInputLogin adds the IP address and Android device details.
 */
package com.pridatro.drarotro.data.model.login.request

import android.os.Build

import com.pridatro.drarotro.Controller.ApplicationController
import com.pridatro.drarotro.data.model.base.BaseInputData

import errors.ViewUtils

import app.common.AppCommon

import org.apache.commons.lang3.builder.ReflectionToStringBuilder

class LoginServiceInputData(val uName: String, val uPassword: String, val deviceToken: String?) : BaseInputData() {

    init {
        getBaseInput()
        getBaseInputLogin()
    }

    fun getBaseInputLogin() {
        AppCommon.getInstance()
        ApplicationController.getInstance()
        // The IP address comes from ViewUtils, and the next three lines take manufacturer, model
        // and OS release string from android.os.Build.
        uIPAddress = ViewUtils.getIPAddress(true)
        manufacturer = Build.MANUFACTURER
        model = Build.MODEL
        software_version = Build.VERSION.RELEASE
    }

    override fun toString(): String {
        // Reflection output leaves out the uPassword field, so logging this object does not print
        // the password.
        return ReflectionToStringBuilder.toStringExclude(this, "uPassword")
    }

    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    lateinit var uIPAddress: String
    lateinit var software_version: String
    lateinit var model: String
    lateinit var manufacturer: String
}
