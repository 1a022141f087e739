/*
 * Describes one onboarding module as four nullable strings (description, id, status and title),
 * which are flattened to and from a Parcel.
 */
package com.pridatro.drarotro.data.model.onboardingSteps.response

import android.os.Parcel
import android.os.Parcelable

data class OnboardStep(
    val moduleDescription: String?,
    val moduleId: String?,
    val moduleStatus: String?,
    val moduleTitle: String?
) : Parcelable {
    /**
     * createFromParcel reads these values back by position. Because all four are strings,
     * reordering either side would swap values without any error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(moduleDescription)
            writeString(moduleId)
            writeString(moduleStatus)
            writeString(moduleTitle)
        }
    }

    /**
     * Zero means that the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OnboardStep> {
        override fun createFromParcel(parcel: Parcel): OnboardStep {
            return OnboardStep(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OnboardStep?> {
            return arrayOfNulls(size)
        }
    }
}
