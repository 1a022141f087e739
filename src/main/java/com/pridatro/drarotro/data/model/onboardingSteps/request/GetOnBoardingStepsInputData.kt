/*
 * Models the request for fetching onboarding steps, carrying a mobile number and an onboard type
 * along with the fields inherited from BaseInputData. Construction runs the base class's
 * getBaseInput.
 */
package com.pridatro.drarotro.data.model.onboardingSteps.request

import com.pridatro.drarotro.data.model.base.BaseInputData

import org.apache.commons.lang3.builder.ToStringBuilder

class GetOnBoardingStepsInputData(
    private val mobileNo: String,
    private val onboardType: String
) : BaseInputData() {
    /**
     * Each lateinit override throws UninitializedPropertyAccessException if it is read before it
     * has been assigned.
     */
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String

    init {
        super.getBaseInput()
    }

    fun getMobileNo(): String {
        return mobileNo
    }

    fun getOnboardType(): String {
        return onboardType
    }

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }
}
