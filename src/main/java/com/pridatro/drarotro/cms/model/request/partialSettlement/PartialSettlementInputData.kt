/*
 * Holds a client id, two date strings, a settle value and a user name for a partial settlement
 * request, on top of the fields inherited from BaseInputData.
 */
package com.pridatro.drarotro.cms.model.request.partialSettlement

import com.pridatro.drarotro.data.model.base.BaseInputData

class PartialSettlementInputData
(
    val clientId: Int,
    val lowerDate: String,
    val settle: String,
    val uName: String,
    val upperDate: String
) : BaseInputData()
{
    // Reading any of these six lateinit overrides before it is assigned throws
    // UninitializedPropertyAccessException; this is a plain class, so equality is by identity.
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    init {
        // Runs once per construction, after the constructor parameters are stored.
        getBaseInput()
    }
}
