/*
 * Profile data with optional OCR verification and address proofs, made Parcelable by hand.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them back in
 * that same order, so the two must always change together. Each nullable nested value is preceded
 * by an int flag, 0 for null and 1 for present. The address-proof list also writes its size before
 * its items.
 */
package com.pridatro.drarotro.data.model.ocrDetail

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import com.pridatro.drarotro.data.model.AddressProof
import com.pridatro.drarotro.data.model.OCRVerified
import com.pridatro.drarotro.data.model.base.BaseResponse

import org.apache.commons.lang3.builder.ToStringBuilder

data class GetOCRProfileDetailsResponse (
    val fullName: String?,
    val dateofbirth: String?,
    val gender :String?,
    val address :String?,
    val currentAddress: String?,
    val currentAddressFlag: Boolean,
    val panid : String?,
    val aadharid: String?,
    val voterid: String?,
    val drivinglicenseid: String?,
    val passportid: String?,
    val ocrverified: OCRVerified?,
    val addressproofs: List<AddressProof>?) : BaseResponse(),Parcelable{


    /**
     * Reads mirror writeToParcel one to one; reading in a different order would shift every later
     * field. currentAddressFlag is restored from an int, where any nonzero value means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt()==0)null else OCRVerified.CREATOR.createFromParcel(parcel),
        if (parcel.readInt()==0)null else
            arrayListOf<AddressProof>().apply {
                // The range bound is evaluated once, so this reads the size written by
                // writeToParcel; for example, flag 1 followed by size 2 yields two AddressProof
                // items.
                for(i in 0 until parcel.readInt())
                    add(parcelableCreator<AddressProof>().createFromParcel(parcel))
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeString(fullName)
            writeString(dateofbirth)
            writeString(gender)
            writeString(address)
            writeString(currentAddress)
            writeInt(if (currentAddressFlag) 1 else 0)
            writeString(panid)
            writeString(aadharid)
            writeString(voterid)
            writeString(drivinglicenseid)
            writeString(passportid)
            if(ocrverified==null) writeInt(0) else{
                    writeInt(1)
                    ocrverified.writeToParcel(this,flags)
            }
            // An empty list writes flag 1 and size 0, so it is restored as an empty list rather
            // than null.
            if(addressproofs==null) writeInt(0) else{
                writeInt(1)
                writeInt(addressproofs.size)
                addressproofs.forEach {
                    it.writeToParcel(this,flags)
                }
            }
        }
    }

    override fun describeContents(): Int  = 0


    override fun toString(): String = ToStringBuilder.reflectionToString(this)

    /**
     * Serves as the Parcelable creator that Android looks up to rebuild instances; newArray
     * returns an array of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<GetOCRProfileDetailsResponse> {
        override fun createFromParcel(parcel: Parcel): GetOCRProfileDetailsResponse {
            return GetOCRProfileDetailsResponse(parcel)
        }

        override fun newArray(size: Int): Array<GetOCRProfileDetailsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
