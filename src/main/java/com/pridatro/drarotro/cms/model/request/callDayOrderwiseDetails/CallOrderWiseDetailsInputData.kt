/*
 * Holds a client id, day and order checks, order id, date and user name, and declares the six
 * inherited BaseInputData fields as lateinit overrides.
 */
package com.pridatro.drarotro.cms.model.request.callDayOrderwiseDetails

import com.pridatro.drarotro.data.model.base.BaseInputData

data class CallOrderWiseDetailsInputData(
    val clientId: Int,
    val dayCheck : String,
    val orderCheck: String,
    val orderId: String,
    val date: String,
    val uName: String
) : BaseInputData(){
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    /**
     * getBaseInput runs on every construction, copy included; equals, hashCode and toString use
     * only the six constructor values, never these overridden fields.
     */
    init {
        getBaseInput()
    }
}
