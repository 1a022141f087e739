/*
 * Bundles a client id, a list of deposit modes, a settle value, a user name and an amount for a
 * proceed request, extending BaseInputData.
 */
package com.pridatro.drarotro.cms.model.request.proceed

import com.pridatro.drarotro.cms.model.response.common.DepositMode
import com.pridatro.drarotro.data.model.base.BaseInputData

/**
 * As a data class, its equals, hashCode, toString and copy use only these five constructor values,
 * never the inherited base fields below.
 */
data class ProceedInputData(
    val clientId: String,
    val depositMode: List<DepositMode>,
    val settle: String,
    val uName: String,
    val amount: String
) : BaseInputData()
{
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    init
    {
        // Because copy() also calls the constructor, every instance runs getBaseInput().
        getBaseInput()
    }
}
