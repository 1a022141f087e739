/*
 * Response carrying a vehicle number and its model, both nullable, made Parcelable by writing the
 * two strings in order and reading them back in the same order through CREATOR.
 */
package com.pridatro.drarotro.data.model.getJobPreferenceInfo

import android.os.Parcel
import android.os.Parcelable

import com.pridatro.drarotro.data.model.base.BaseResponse

import org.apache.commons.lang3.builder.ToStringBuilder

data class GetVehicleModelResponse(
    val vehicleNo: String?,
    val vehicleModel: String?
) : BaseResponse(), Parcelable {

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vehicleNo)
        parcel.writeString(vehicleModel)
    }

    companion object CREATOR : Parcelable.Creator<GetVehicleModelResponse> {
        override fun createFromParcel(parcel: Parcel): GetVehicleModelResponse {
            // Arguments are evaluated left to right, so the first readString becomes vehicleNo and
            // the second becomes vehicleModel.
            return GetVehicleModelResponse(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<GetVehicleModelResponse?> {
            return arrayOfNulls(size)
        }
    }
}
