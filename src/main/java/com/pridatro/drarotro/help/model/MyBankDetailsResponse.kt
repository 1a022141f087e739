package com.pridatro.drarotro.help.model

import com.pridatro.drarotro.data.model.base.BaseResponse
import org.apache.commons.lang3.builder.ToStringBuilder

/**
 * Reply of the "myBankDetails" call once decrypted: the rider's bank account and whether it is
 * verified yet.
 */
data class MyBankDetailsResponse(val myBankDetails: MyBankDetails) : BaseResponse() {

    /** The account's verification status as the payout screens store it. */
    data class MyBankDetails(val verificationStatus: String?)

    override fun toString(): String = ToStringBuilder.reflectionToString(this)
}
