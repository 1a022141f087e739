/*
 * Carries a mobile number and search text together with six lateinit overrides of the base input
 * fields.
 */
package com.pridatro.drarotro.data.model.getAllCities

import com.pridatro.drarotro.data.model.base.BaseInputData
import org.apache.commons.lang3.builder.ToStringBuilder

class GetAllCitiesInputData(
    val mobileNo: String,
    val search: String
) : BaseInputData() {
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    /**
     * Runs getBaseInput at construction; reading any lateinit override before it is assigned
     * throws.
     */
    init {
        getBaseInput()
    }

    override fun toString(): String = ToStringBuilder.reflectionToString(this)

}
