/*
 * Holds a settlement-mode request with numeric client id, user name and settle value, plus
 * BaseInputData's shared fields.
 */
package com.pridatro.drarotro.cms.model.request.getSettlementMode

import com.pridatro.drarotro.data.model.base.BaseInputData

data class getSettlementModeCallInputData(
    val clientId: Int,
    val uName: String,
    val settle: String
) : BaseInputData() {

    init {
        this.getBaseInput()
    }


    /**
     * These six overrides sit outside the primary constructor, so copy() passes only clientId,
     * uName and settle and does not carry these values over.
     */
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String
}
