/*
 * Holds the server's reply of onboarding steps, an illustration URL and a state, and passes it
 * between Android components as a Parcel. writeToParcel writes the step count, then each step
 * through OnboardStep, then the two strings. CREATOR reads them back in exactly that order, so
 * both sides must change together.
 */
package com.pridatro.drarotro.data.model.onboardingSteps.response

import android.os.Parcel
import android.os.Parcelable

import com.pridatro.drarotro.data.model.base.BaseResponse

import org.apache.commons.lang3.builder.ToStringBuilder

data class GetOnBoardingStepsResponse(
    val onboardSteps: List<OnboardStep>,
    val illustrationUrl: String?,
    val state: String?
) : BaseResponse() {
    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // The count tells the reader how many steps to rebuild. For example, two steps write
            // 2, then eight strings, then the URL and the state.
            writeInt(onboardSteps.size)
            onboardSteps.forEach {
                it.writeToParcel(this, flags)
            }
            writeString(illustrationUrl)
            writeString(state)
        }
    }

    companion object CREATOR : Parcelable.Creator<GetOnBoardingStepsResponse> {
        override fun createFromParcel(parcel: Parcel): GetOnBoardingStepsResponse {
            return parcel.run {
                GetOnBoardingStepsResponse(
                    arrayListOf<OnboardStep>().apply {
                        repeat(readInt()) {
                            add(OnboardStep.CREATOR.createFromParcel(this@run))
                        }
                    },
                    readString(),
                    readString()
                )
            }
        }

        override fun newArray(size: Int): Array<GetOnBoardingStepsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
