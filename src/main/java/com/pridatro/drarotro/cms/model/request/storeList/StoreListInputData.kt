/*
 * Holds a client id and user name with six lateinit request fields inherited from BaseInputData,
 * and calls getBaseInput once at construction.
 */
package com.pridatro.drarotro.cms.model.request.storeList

import com.pridatro.drarotro.data.model.base.BaseInputData

data class StoreListInputData(val clientId: String, val uName: String) : BaseInputData() {
    /**
     * Reading any of these before it is assigned throws UninitializedPropertyAccessException.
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
