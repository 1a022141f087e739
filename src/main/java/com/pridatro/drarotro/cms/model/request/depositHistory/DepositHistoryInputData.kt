/*
 * Paged deposit-history search request; pageScrolled defaults to "up", so a caller that omits it
 * must pass searchTerm and uName by name.
 */
package com.pridatro.drarotro.cms.model.request.depositHistory

import com.pridatro.drarotro.data.model.base.BaseInputData

data class DepositHistoryInputData(
    val pageCount: Int,
    val pageScrolled: String = "up",
    val searchTerm: String,
    val uName: String
) : BaseInputData() {
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    /**
     * Also runs for instances made by copy, since copy calls the constructor.
     */
    init {
        getBaseInput()
    }

}
