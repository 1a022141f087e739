/*
 * Holds a mobile number together with six lateinit overrides of BaseInputData's fields, and calls
 * getBaseInput while the object is being constructed.
 */
package com.pridatro.drarotro.data.model.ocrDetail

import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

class GetOCRProfileDetailsInputData(val mobileNo : String) : BaseInputData(){
    override lateinit var appSource : String
    override lateinit var appversion : String
    override lateinit var datetime : String
    override lateinit var deviceImei : String
    override lateinit var uLat : String
    override lateinit var uLong : String

    /**
     * Runs during construction, after the superclass constructor and after mobileNo has been
     * assigned.
     */
    init {
        getBaseInput()
    }
    override fun toString(): String = ToStringBuilder.reflectionToString(this)
}
