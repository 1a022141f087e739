/*
 * Response combining the OCR image record with front and back side results, parcelled by chaining
 * the three parts. writeToParcel appends each part's fields back to back into one Parcel, and
 * createFromParcel reads them in the same order, so each part's reader starts where the previous
 * one stopped.
 */
package com.pridatro.drarotro.data.model.drivingLicense

import android.os.Parcel
import android.os.Parcelable

import com.pridatro.drarotro.data.model.OCRBackside
import com.pridatro.drarotro.data.model.OCRFrontside
import com.pridatro.drarotro.data.model.base.BaseResponse

import org.apache.commons.lang3.builder.ToStringBuilder

data class GetDrivingLicenseFrontResponse(
    val ocrimage: DrivingLicenseOCRImage,
    val frontside: OCRFrontside,
    val backside: OCRBackside
) : BaseResponse() {

    companion object CREATOR : Parcelable.Creator<GetDrivingLicenseFrontResponse> {
        override fun createFromParcel(parcel: Parcel): GetDrivingLicenseFrontResponse =
            GetDrivingLicenseFrontResponse(
                DrivingLicenseOCRImage.createFromParcel(parcel),
                OCRFrontside.createFromParcel(parcel),
                OCRBackside.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<GetDrivingLicenseFrontResponse?> = arrayOfNulls(size)

    }

    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    /**
     * If these three calls are reordered without the same change in createFromParcel, each reader
     * will consume another part's values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        ocrimage.writeToParcel(out,flags)
        frontside.writeToParcel(out, flags)
        backside.writeToParcel(out, flags)
    }

}
