/*
 * Carries a client id, an optional deposit-mode list, a settle value, a user name and an optional
 * deposit id for a transaction refresh request.
 */
package com.pridatro.drarotro.cms.model.request.refreshTransaction

import com.pridatro.drarotro.cms.model.response.common.DepositMode
import com.pridatro.drarotro.data.model.base.BaseInputData

data class RefreshTransactionInputData(
    val clientId: String,
    val paymentGateway: List<DepositMode>?,
    val settle: String,
    val uName: String,
    val depositId: String?
) : BaseInputData()
{
    /**
     * These are outside the data-class equals and copy, and they throw if read before being
     * assigned.
     */
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    init
    {
        // Called on every construction, copies included.
        getBaseInput()
    }
}
