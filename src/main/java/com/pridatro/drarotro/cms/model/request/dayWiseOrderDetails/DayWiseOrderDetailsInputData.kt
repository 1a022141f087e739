/*
 * Paged request for order details on a chosen day; selectedDate may be null.
 */
package com.pridatro.drarotro.cms.model.request.dayWiseOrderDetails

import com.pridatro.drarotro.data.model.base.BaseInputData

data class DayWiseOrderDetailsInputData(
    val clientId: Int,
    val pageCount: Int,
    val pageScrolled: String,
    val selectedDate: String?,
    val uName: String
) : BaseInputData() {
    /**
     * Data class equals, hashCode, toString and copy use only constructor values, so these fields
     * are left out of them.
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
