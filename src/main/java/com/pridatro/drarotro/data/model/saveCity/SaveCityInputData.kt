/*
 * Request payload pairing a mobile number with a city ID, plus six overridden lateinit base
 * fields.
 */
package com.pridatro.drarotro.data.model.saveCity

import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

class SaveCityInputData (val mobileNo: String,
                         val cityId: String): BaseInputData() {

    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    /**
     * getBaseInput is called once per instance, and mobileNo and cityId are already set when it
     * runs.
     */
    init {
        getBaseInput()
    }

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }
}
