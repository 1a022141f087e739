/*
 * Carries only a mobile number together with six lateinit overrides of the base input fields.
 */
package com.pridatro.drarotro.data.model.getAllCities

import com.pridatro.drarotro.data.model.base.BaseInputData
import org.apache.commons.lang3.builder.ToStringBuilder

class GetCitiesByLatLongInputData(
    val mobileNo: String

) : BaseInputData() {
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    /**
     * Runs getBaseInput at construction; reading a lateinit override before it is assigned throws.
     */
    init {
        getBaseInput()
    }

    override fun toString(): String = ToStringBuilder.reflectionToString(this)

}
