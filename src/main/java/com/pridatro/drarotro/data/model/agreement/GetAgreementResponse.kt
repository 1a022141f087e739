/*
 * Holds the agreement reply as two optional URLs. It writes them to a Parcel and reads them back
 * in the same order, with equals and hashCode written by hand over both.
 */
package com.pridatro.drarotro.data.model.agreement

import android.os.Parcel
import android.os.Parcelable

import com.pridatro.drarotro.data.model.base.BaseResponse

import org.apache.commons.lang3.builder.ToStringBuilder

data class GetAgreementResponse(
    val documentUrl: String?,
    val downloadableUrl:String?
) : BaseResponse() {
    override fun toString(): String = ToStringBuilder.reflectionToString(this)
    /**
     * Declaring equals here stops the data class from generating its own. Both URLs are compared
     * with ==, so two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is GetAgreementResponse) return false

        if (documentUrl != other.documentUrl) return false
        if (downloadableUrl != other.downloadableUrl) return false

        return true
    }

    /**
     * A null URL counts as 0, so with both URLs null the result is 0 * 31 + 0 = 0. With only
     * downloadableUrl set, the result is simply that URL's hash.
     */
    override fun hashCode(): Int = ((documentUrl?.hashCode() ?: 0) * 31) + (downloadableUrl?.hashCode() ?: 0)

    /**
     * documentUrl must be written before downloadableUrl, because createFromParcel passes its two
     * reads to the constructor positionally.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(documentUrl)
        out.writeString(downloadableUrl)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GetAgreementResponse> = object : Parcelable.Creator<GetAgreementResponse> {

            override fun createFromParcel(parcel: Parcel): GetAgreementResponse {
                // The first read goes to documentUrl and the second to downloadableUrl.
                // writeString and readString preserve null, so missing URLs stay null.
                return GetAgreementResponse(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<GetAgreementResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
