/*
 * Request data naming a user for the rejection list call; construction fills the base fields
 * through getBaseInput, then stores the session id loaded from AppCommon in sid.
 */
package com.pridatro.drarotro.data.model.rejectionList

import com.pridatro.drarotro.Controller.ApplicationController
import com.pridatro.drarotro.data.model.base.BaseInputData

import app.common.AppCommon

import org.apache.commons.lang3.builder.ToStringBuilder

class RejectionListInputData(val uName: String) : BaseInputData() {

    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    lateinit var sid: String

    init {
        this.getBaseInput()
        this.baseInputSessionId
    }


    /**
     * Getter with no backing field, read only for its side effect; each access reloads sid, so
     * init can use it before this declaration.
     */
    private val baseInputSessionId: Unit
        get() {
            this.sid = AppCommon.getInstance().loadSessionId(ApplicationController.getInstance())
        }

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

}
