/*
 * Request payload for looking up job preferences by mobileNo, plus the device, location, version,
 * source and timestamp fields required by BaseInputData.
 */
package com.pridatro.drarotro.data.model.getJobPreferenceInfo

import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

class GetJobPreferenceInfoInputData(
    val mobileNo: String
) : BaseInputData() {
    override lateinit var deviceImei: String

    override lateinit var uLat: String

    override lateinit var uLong: String

    override lateinit var appversion: String

    override lateinit var appSource: String

    override lateinit var datetime: String

    init {
        // getBaseInput runs while the constructor executes; reading any lateinit field before it
        // is assigned throws UninitializedPropertyAccessException.
        getBaseInput()
    }

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

}
