package com.pridatro.drarotro.data.model.login.response

import android.os.Parcel
import android.os.Parcelable

import com.pridatro.drarotro.data.model.base.BaseResponse

import org.apache.commons.lang3.builder.ToStringBuilder

/**
 * Reply of getloginutilitydetails, asked for right after login: the joining details of a rider
 * who has not joined yet, and the reporting data (reporting and check-in hotspots) of one who has.
 * Either part is null when the server leaves it out.
 */
data class GetLoginUtilityDetailsResponse(
    val joiningDetails: GetJoiningDetailsResponse?,
    val reportingRefreshData: GetReportingRefreshDataResponse?
) : BaseResponse(), Parcelable {

    override fun toString(): String = ToStringBuilder.reflectionToString(this)

    /** Each part is written behind a presence flag, 0 for a missing part. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (joiningDetails == null) dest.writeInt(0) else { dest.writeInt(1); joiningDetails.writeToParcel(dest, flags) }
        if (reportingRefreshData == null) dest.writeInt(0) else { dest.writeInt(1); reportingRefreshData.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<GetLoginUtilityDetailsResponse> {
        override fun createFromParcel(parcel: Parcel): GetLoginUtilityDetailsResponse {
            val joining = if (parcel.readInt() == 0) null else GetJoiningDetailsResponse.createFromParcel(parcel)
            val reporting = if (parcel.readInt() == 0) null else GetReportingRefreshDataResponse.createFromParcel(parcel)
            return GetLoginUtilityDetailsResponse(joining, reporting)
        }

        override fun newArray(size: Int): Array<GetLoginUtilityDetailsResponse?> = arrayOfNulls(size)
    }
}
