/*
 * Holds an order-info request: deposit id, user name and numeric client id, plus the shared fields
 * declared by BaseInputData.
 */
package com.pridatro.drarotro.cms.model.request.getOrderInfo

import com.pridatro.drarotro.data.model.base.BaseInputData

data class GetOrderInfoInputData(
    val depositId: String,
    val uName: String,
    val clientId: Int

) : BaseInputData() {

    init {
        this.getBaseInput()


    }

    /**
     * These are lateinit, so reading any of them before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String
}
