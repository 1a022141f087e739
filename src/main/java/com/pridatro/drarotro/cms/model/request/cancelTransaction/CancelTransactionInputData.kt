/*
 * Holds a deposit id and user name, and declares the six inherited BaseInputData fields as
 * lateinit overrides.
 */
package com.pridatro.drarotro.cms.model.request.cancelTransaction

import com.pridatro.drarotro.data.model.base.BaseInputData

data class CancelTransactionInputData(
    val depositId: String,
    val uName: String
) : BaseInputData() {
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    /**
     * Reading any lateinit field before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    init {
        getBaseInput()
    }
}
