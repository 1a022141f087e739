package com.pridatro.drarotro.data.model.base

import app.common.AppCommon
import com.pridatro.drarotro.Controller.ApplicationController
import org.apache.commons.lang3.builder.ToStringBuilder

abstract class BaseInputData {

    abstract var deviceImei: String
    abstract var appversion: String
    abstract var datetime: String
    abstract var uLat: String
    abstract var uLong: String
    abstract var appSource: String

    /**
     * Fills every base field from AppCommon and the application context, so it must run before any
     * field is read; the subclasses call it from init.
     */
    fun getBaseInput() {
        val appCommon = AppCommon.getInstance()
        val currentContext = ApplicationController.getAppContext()

        appversion = appCommon.GetAppVersion(currentContext)
        datetime = appCommon.lastSyncTime.toString()
        uLat = appCommon.GetRiderLatitude()
        uLong = appCommon.GetRiderLongitude()
        appSource = "2"
        // Falls back to "NONE" when no DeviceIMEI value is stored in shared preferences.
        deviceImei = appCommon.ReadStringFromSharedPref(currentContext, "DeviceIMEI", "NONE")
    }

    /**
     * To provide a readable output for _this_ particular object,
     * [ToStringBuilder.reflectionToString] is used which uses
     * Reflection to visit each (non-transient) field.
     *
     * @return String
     */
    override fun toString(): String = ToStringBuilder.reflectionToString(this)
}
