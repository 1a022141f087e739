/*
 * Builds the menu request payload: construction fills the inherited base fields and then the
 * session id, and toString() prints all fields by reflection.
 */
package com.pridatro.drarotro.data.model

import app.common.AppCommon
import com.pridatro.drarotro.Controller.ApplicationController
import com.pridatro.drarotro.data.model.base.BaseInputData
import org.apache.commons.lang3.builder.ToStringBuilder

class MenuInputData(val uName: String) : BaseInputData()  {

    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String
    lateinit var sid: String

    init {
        getBaseInput()
        getBaseInputForMenu()
    }

    private fun getBaseInputForMenu() {

        // The session id is read once, during construction, so a session id saved later does not
        // change an instance that already exists.
        sid = AppCommon.getInstance().loadSessionId(ApplicationController.getContext())

    }

    override fun toString(): String {
        // Reflection prints every field, including uName and sid.
        return ToStringBuilder.reflectionToString(this)
    }
}
