/*
 * Response model that bundles a PanOCRImage with front and back OCR results. It is made Parcelable
 * by writing the three parts one after another into a single Parcel and reading them back in the
 * same order.
 */
package com.pridatro.drarotro.data.model.pan

import android.os.Parcel
import android.os.Parcelable

import com.pridatro.drarotro.data.model.OCRBackside
import com.pridatro.drarotro.data.model.OCRFrontside
import com.pridatro.drarotro.data.model.base.BaseResponse

import org.apache.commons.lang3.builder.ToStringBuilder

data class GetPanInfoResponse(val ocrimage: PanOCRImage,
                              val frontside: OCRFrontside,
                              val backside: OCRBackside
) : BaseResponse(), Parcelable {

    /**
     * Reads each part with its own CREATOR directly, so no class name or null marker is stored;
     * the order must match writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        PanOCRImage.CREATOR.createFromParcel(parcel),
        OCRFrontside.CREATOR.createFromParcel(parcel),
        OCRBackside.CREATOR.createFromParcel(parcel)

    ) {
    }



    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }


    /**
     * Writes the parts inline, one after another; all three are non-null by type.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            ocrimage.writeToParcel(parcel, flags)
            frontside.writeToParcel(parcel,flags)
            backside.writeToParcel(parcel,flags)
        }
    }



    companion object CREATOR : Parcelable.Creator<GetPanInfoResponse> {
        override fun createFromParcel(parcel: Parcel): GetPanInfoResponse {
            return GetPanInfoResponse(parcel)
        }

        override fun newArray(size: Int): Array<GetPanInfoResponse?> {
            return arrayOfNulls(size)
        }
    }
}
