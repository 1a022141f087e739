package com.pridatro.drarotro.data.model

import com.pridatro.drarotro.data.model.base.BaseInputData
import org.apache.commons.lang3.builder.ToStringBuilder

/**
 * Request body for resetting a document, keyed by docId and mobileNo; the base fields are lateinit
 * and throw if read before being assigned.
 */
class ResetDocumentsInputData(val docId: String, val mobileNo: String) : BaseInputData() {
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    init {
        // Calls getBaseInput at construction so the base fields are filled before any is used.
        this.getBaseInput()
    }
}
