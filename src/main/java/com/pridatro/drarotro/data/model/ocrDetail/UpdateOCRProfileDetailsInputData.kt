/*
 * Holds a mobile number, an address with its state and a current-address flag, plus six lateinit
 * overrides of BaseInputData's fields; getBaseInput is called once during construction.
 */
package com.pridatro.drarotro.data.model.ocrDetail

import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

class UpdateOCRProfileDetailsInputData(
    val mobileNo : String,
    val currentAddressFlag : Boolean,
    val address : String,
    val state : String
): BaseInputData() {
    override lateinit var appSource : String
    override lateinit var appversion : String
    override lateinit var datetime : String
    override lateinit var deviceImei : String
    override lateinit var uLat : String
    override lateinit var uLong : String

    /**
     * Runs after the superclass constructor and after all four constructor properties are set.
     */
    init {
        getBaseInput()
    }
    override fun toString(): String  = ToStringBuilder.reflectionToString(this)
}
