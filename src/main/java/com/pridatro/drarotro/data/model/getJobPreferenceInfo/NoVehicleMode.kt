/*
 * Carries one transport mode choice as seven nullable strings and moves it through an Android
 * Parcel. writeToParcel and createFromParcel share one fixed field order, so values round-trip by
 * position.
 */
package com.pridatro.drarotro.data.model.getJobPreferenceInfo

import android.os.Parcel
import android.os.Parcelable

import org.apache.commons.lang3.builder.ToStringBuilder

data class NoVehicleMode(val modeId: String?,
                          val modeName: String?,
                          val imageUrl: String?,
                          val active: String?,
                          var isSelected: String? = "no",
                          var description: String?,
                          val vehicleRequired: String?):Parcelable {

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Order here must match the reader's argument order; swapping two writes would, for
        // example, load modeName into modeId.
        parcel.writeString(modeId)
        parcel.writeString(modeName)
        parcel.writeString(imageUrl)
        parcel.writeString(active)
        parcel.writeString(isSelected)
        parcel.writeString(description)
        parcel.writeString(vehicleRequired)
    }

    companion object CREATOR : Parcelable.Creator<NoVehicleMode> {
        override fun createFromParcel(parcel: Parcel): NoVehicleMode {
            // All seven values are passed positionally, so isSelected gets the parceled value,
            // possibly null, rather than its "no" default.
            return NoVehicleMode(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<NoVehicleMode?> {
            // Returns size empty slots for the framework to fill.
            return arrayOfNulls(size)
        }
    }

}
