/*
 * Request body for saving emergency-contact and nominee data, sent together with the base request
 * fields. The relations and the nominee age are sent as Int, and the other values as non-null
 * Strings.
 */
package com.pridatro.drarotro.data.model.emergencyContactNominee

import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

class UpdateEmergencyContactAndNomineeInputData(val state:String,
                                                val mobileNo: String,
                                                val emergencyName:String,
                                                val emergencyContact:String,
                                                val emergencyRelation:Int,
                                                val nomineeName:String,
                                                val nomineeAge:Int,
                                                val nomineeRelation:Int) : BaseInputData() {
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    /**
     * Runs getBaseInput() from BaseInputData during construction. The lateinit overrides above
     * throw UninitializedPropertyAccessException if they are read before being assigned.
     */
    init {
        getBaseInput()
    }
    /**
     * reflectionToString lists every field, including the contact and nominee values.
     */
    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }
}
