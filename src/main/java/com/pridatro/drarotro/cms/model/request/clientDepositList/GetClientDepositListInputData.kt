/*
 * Holds a page count, scroll direction, search term and user name; as a plain class, its instances
 * compare by identity rather than by value.
 */
package com.pridatro.drarotro.cms.model.request.clientDepositList

import com.pridatro.drarotro.data.model.base.BaseInputData

class GetClientDepositListInputData(
    val pageCount: Int,
    val pageScrolled: String = "up",
    val searchTerm: String = String(),
    val uName: String
) : BaseInputData() {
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
