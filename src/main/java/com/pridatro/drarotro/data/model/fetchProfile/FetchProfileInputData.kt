/*
 * FetchProfileInputData is the request for a profile fetch, keyed by mobile number and onboard
 * type. It also carries the base fields that BaseInputData requires.
 */
package com.pridatro.drarotro.data.model.fetchProfile

import com.pridatro.drarotro.data.model.base.BaseInputData
import org.apache.commons.lang3.builder.ToStringBuilder

class FetchProfileInputData(val mobileNo: String,val onboardType: String): BaseInputData(){
    override lateinit var deviceImei: String
    override lateinit var appSource: String
    override lateinit var datetime: String
    override lateinit var appversion: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    /**
     * The init block runs getBaseInput during construction. Any lateinit property left unassigned
     * throws if it is read.
     */
    init {
        getBaseInput()
    }
    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }
}
