/*
 * Request payload confirming a cash submission, carrying deposit identifiers, the amount as text
 * and the deposit modes, alongside the base fields declared below.
 */
package com.pridatro.drarotro.cms.model.request.confirmCashSubmission

import com.pridatro.drarotro.cms.model.response.common.DepositMode
import com.pridatro.drarotro.data.model.base.BaseInputData

data class ConfirmCashSubmissionInputData(
    val clientId: String,
    val settle: String,
    val uName: String,
    val depositId: String,
    val amount: String,
    val depositMode: ArrayList<DepositMode>
) : BaseInputData() {
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    /**
     * Runs getBaseInput once per construction; a lateinit field read before anything assigns it
     * throws UninitializedPropertyAccessException.
     */
    init {
        getBaseInput()
    }
}
