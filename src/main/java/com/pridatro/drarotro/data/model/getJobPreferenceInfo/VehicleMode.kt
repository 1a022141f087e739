/*
 * Describes one vehicle mode as seven nullable strings, including a selection flag defaulting to
 * "no", and serialises it through an Android Parcel in a fixed positional order shared by
 * writeToParcel and createFromParcel.
 */
package com.pridatro.drarotro.data.model.getJobPreferenceInfo

import android.os.Parcel
import android.os.Parcelable

import org.apache.commons.lang3.builder.ToStringBuilder

data class VehicleMode(val modeId: String?,
                        val modeName: String?,
                        val imageUrl: String?,
                        val active: String?,
                        var isSelected: String? = "no",
                        var description: String?,
                        val vehicleRequired: String?):Parcelable {

    /**
     * Replaces the data-class output with a reflection-based listing of the fields.
     */
    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each write lines up with one constructor argument read back in createFromParcel; inserting a
     * field needs a matching read at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(modeId)
        parcel.writeString(modeName)
        parcel.writeString(imageUrl)
        parcel.writeString(active)
        parcel.writeString(isSelected)
        parcel.writeString(description)
        parcel.writeString(vehicleRequired)
    }

    companion object CREATOR : Parcelable.Creator<VehicleMode> {
        override fun createFromParcel(parcel: Parcel): VehicleMode {
            // Positional reads bypass the "no" default, so a parceled null isSelected stays null.
            return VehicleMode(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<VehicleMode?> {
            return arrayOfNulls(size)
        }
    }

}
