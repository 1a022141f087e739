/*
 * Request data pairing an otp with aadhaarNo, requestId, aadhaarConsent, mobileNo and
 * optedReverificationList. The six common BaseInputData fields are filled at construction.
 */
package com.pridatro.drarotro.data.model.aadhaar

import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

class JalraDexOTPInputData(
    val otp: String,
    val aadhaarNo: String,
    val requestId: String,
    val aadhaarConsent: String,
    val mobileNo: String,
    val optedReverificationList: String
) : BaseInputData()
{
    /**
     * Each lateinit field is unset until the init block's getBaseInput call runs.
     */
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    init
    {
        // fills the common request fields declared above
        getBaseInput()
    }

    override fun toString(): String
    {
        // The reflective output includes the otp and aadhaarNo values.
        return ToStringBuilder.reflectionToString(this)
    }
}
