/*
 * Response for the rider compliance call, holding a document list and a status list and writing
 * both to a Parcel through each element's own writeToParcel.
 */
package com.pridatro.drarotro.compliance.model

import android.os.Parcel
import android.os.Parcelable

import com.pridatro.drarotro.data.model.base.BaseResponse

import org.apache.commons.lang3.builder.ToStringBuilder

data class RiderComplianceResponse(val documents: List<Documents>,val statusList: List<ComplianceStatus>):BaseResponse(){
    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    /**
     * The layout is a count and then each document, then a count and then each status; 2 documents
     * and 1 status give int 2, doc, doc, int 1, status.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(documents.size)
        for (document in documents){
            document.writeToParcel(out,flags)
        }
        out.writeInt(statusList.size)
        for (ComplianceStatus in statusList){
            ComplianceStatus.writeToParcel(out,flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<RiderComplianceResponse> {
        /**
         * Each list's size is read first, and its lambda then reads one element per index, which
         * follows the write order; the one-element arrayListOf only wraps and unwraps the created
         * element.
         */
        override fun createFromParcel(parcel: Parcel) =
            RiderComplianceResponse(
                List(parcel.readInt()) { arrayListOf(
                    Documents.CREATOR.createFromParcel((parcel))
                )[0] },
                List(parcel.readInt()) { arrayListOf(
                    ComplianceStatus.CREATOR.createFromParcel((parcel))
                )[0] }

            )

        override fun newArray(size: Int): Array<RiderComplianceResponse?> {
            return arrayOfNulls(size)
        }
    }
}
