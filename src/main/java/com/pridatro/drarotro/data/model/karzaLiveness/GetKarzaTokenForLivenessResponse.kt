/*
 * Holds the Karza liveness token returned by the server, with equality, hashing and parceling all
 * based on that single nullable token.
 */
package com.pridatro.drarotro.data.model.karzaLiveness

import android.os.Parcel
import android.os.Parcelable

import com.pridatro.drarotro.data.model.base.BaseResponse

import org.apache.commons.lang3.builder.ToStringBuilder

/**
 * Response holding the Karza token for liveness
 */
data class GetKarzaTokenForLivenessResponse(

    val karzaToken: String?
) : BaseResponse() {

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    /**
     * Two responses are equal when their tokens match, including when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetKarzaTokenForLivenessResponse) return false

        if (karzaToken != other.karzaToken) return false

        return true
    }

    override fun hashCode(): Int {
        // A null token hashes to 0, which keeps hashCode consistent with equals.
        return karzaToken?.hashCode() ?: 0
    }

    /**
     * Only the token is written, so createFromParcel must read exactly one string back in the same
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(karzaToken)
    }

    companion object CREATOR : Parcelable.Creator<GetKarzaTokenForLivenessResponse> {
        override fun createFromParcel(parcel: Parcel): GetKarzaTokenForLivenessResponse {
            return GetKarzaTokenForLivenessResponse(parcel.readString())
        }

        override fun newArray(size: Int): Array<GetKarzaTokenForLivenessResponse?> {
            return arrayOfNulls(size)
        }
    }
}
