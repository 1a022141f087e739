package com.pridatro.drarotro.help.model

import com.pridatro.drarotro.data.model.base.BaseInputData
import org.apache.commons.lang3.builder.ToStringBuilder

/**
 * Input of the "statutoryInstruction" call: the help screen's entries, for the rider with this employee code.
 */
class StatutoryInstructionInputData(val uName: String) : BaseInputData() {
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    init {
        getBaseInput()
    }

    override fun toString(): String = ToStringBuilder.reflectionToString(this)
}
