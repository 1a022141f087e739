/*
 * Response model for the job-preference lookup: vehicle number, mode, an optional RC book, lists
 * of vehicle modes and no-vehicle modes, the vehicle model and a licence status. writeToParcel
 * lays the fields out in a fixed sequence, and CREATOR.createFromParcel reads them back in exactly
 * that sequence, so any added or reordered field must change both sides together. RcBook,
 * VehicleMode and NoVehicleMode are written through their own writeToParcel and rebuilt through
 * their own creators.
 */
package com.pridatro.drarotro.data.model.getJobPreferenceInfo

import android.os.Parcel
import android.os.Parcelable

import com.pridatro.drarotro.data.model.base.BaseResponse

import org.apache.commons.lang3.builder.ToStringBuilder

data class GetJobPreferenceResponse(
    val vehicleNo: String?,
    val mode: String?,
    val rcbook: RcBook?,
    val vehicle_mode: List<VehicleMode>,
    val no_vehicle_mode: List<NoVehicleMode>,
    val vehicleModel: String?,
    val drivingLicenseStatus: String?
) : BaseResponse(), Parcelable {

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vehicleNo)
        parcel.writeString(mode)
        // A null rcbook cannot be written directly, so an int flag comes first: 0 means absent and
        // 1 means an RcBook follows.
        if (rcbook == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            rcbook.writeToParcel(parcel, flags)
        }
        // Each list is written as its size followed by its items; for example, two vehicle modes
        // give 2, mode, mode, and an empty list is just 0.
        parcel.writeInt(vehicle_mode.size)
        vehicle_mode.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(no_vehicle_mode.size)
        no_vehicle_mode.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(vehicleModel)
        parcel.writeString(drivingLicenseStatus)
    }

    companion object CREATOR : Parcelable.Creator<GetJobPreferenceResponse> {
        override fun createFromParcel(parcel: Parcel): GetJobPreferenceResponse {
            val vehicleNo = parcel.readString()
            val mode = parcel.readString()
            // Any nonzero flag is read as present, matching the 1 written above.
            val rcbook = if (parcel.readInt() == 0) null else RcBook.createFromParcel(parcel)
            val vehicle_modeSize = parcel.readInt()
            val vehicle_mode = mutableListOf<VehicleMode>()
            for (index in 0 until vehicle_modeSize) {
                vehicle_mode.add(VehicleMode.createFromParcel(parcel))
            }
            val no_vehicle_modeSize = parcel.readInt()
            val no_vehicle_mode = mutableListOf<NoVehicleMode>()
            for (index in 0 until no_vehicle_modeSize) {
                no_vehicle_mode.add(NoVehicleMode.createFromParcel(parcel))
            }
            val vehicleModel = parcel.readString()
            val drivingLicenseStatus = parcel.readString()
            return GetJobPreferenceResponse(
                vehicleNo, mode, rcbook, vehicle_mode,
                no_vehicle_mode, vehicleModel, drivingLicenseStatus
            )
        }

        override fun newArray(size: Int): Array<GetJobPreferenceResponse?> {
            return arrayOfNulls(size)
        }
    }
}
