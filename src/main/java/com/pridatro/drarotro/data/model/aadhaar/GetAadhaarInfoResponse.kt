/*
 * Holds the Aadhaar info reply: an optional number plus the OCR image, front-side and back-side
 * objects. It flattens all four into a Parcel in one fixed order, and CREATOR reads them back in
 * that same order. equals and hashCode are written by hand over the same four constructor
 * properties.
 */
package com.pridatro.drarotro.data.model.aadhaar

import android.os.Parcel
import android.os.Parcelable

import com.pridatro.drarotro.data.model.OCRBackside
import com.pridatro.drarotro.data.model.OCRFrontside
import com.pridatro.drarotro.data.model.base.BaseResponse

import org.apache.commons.lang3.builder.ToStringBuilder

data class GetAadhaarInfoResponse(
    val aadhaarNo: String?,
    val ocrimage: AadhaarOCRImage,
    val frontside: OCRFrontside,
    val backside: OCRBackside

) : BaseResponse() {
    override fun toString(): String = ToStringBuilder.reflectionToString(this)
    /**
     * Because equals is declared explicitly, the data class does not generate its own. This one
     * compares the four properties in constructor order and returns false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is GetAadhaarInfoResponse) return false

        if (aadhaarNo != other.aadhaarNo) return false
        if (ocrimage != other.ocrimage) return false
        if (frontside != other.frontside) return false
        if (backside != other.backside) return false

        return true
    }

    /**
     * Each property's hash is folded in with a multiplier of 31 at every step. A null aadhaarNo
     * contributes 0, so two responses that differ only by a null versus a missing number still
     * hash the same.
     */
    override fun hashCode(): Int = ((((aadhaarNo?.hashCode() ?: 0) * 31 + ocrimage.hashCode()) * 31 + frontside.hashCode()) * 31) + backside.hashCode()

    /**
     * The write order must mirror createFromParcel: the string first, then image, front and back.
     * Each nested writeToParcel appends its own fields inline with no null marker or length, so
     * swapping any two steps on either side would make the reader misread everything after that
     * point.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(aadhaarNo)
        ocrimage.writeToParcel(out, flags)
        frontside.writeToParcel(out, flags)
        backside.writeToParcel(out, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GetAadhaarInfoResponse> = object : Parcelable.Creator<GetAadhaarInfoResponse> {

            override fun createFromParcel(parcel: Parcel): GetAadhaarInfoResponse {
                // The arguments are evaluated left to right, so every nested CREATOR continues
                // reading the Parcel from where the previous read stopped.
                return GetAadhaarInfoResponse(parcel.readString(), AadhaarOCRImage.CREATOR.createFromParcel(parcel), OCRFrontside.CREATOR.createFromParcel(parcel), OCRBackside.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<GetAadhaarInfoResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
