/*
 * Carries the area and hot-spot lists and parcels them itself. For each list in turn,
 * writeToParcel writes a 0 when the list is null, or a 1 followed by the size and each element's
 * own parcel data. CREATOR reads that same sequence back in the same order. The inherited
 * BaseResponse fields are neither written nor read here, so they stay unset after a round trip.
 */
package com.pridatro.drarotro.data.model.demandPlaning

import android.os.Parcel
import android.os.Parcelable
import com.pridatro.drarotro.data.model.base.BaseResponse
import org.apache.commons.lang3.builder.ToStringBuilder

data class SolveVelResponse(
    val areaDetails: MutableList<AreaDetail>?,
    val hotSpotDetails: MutableList<HotSpotDetail>?
)
    : BaseResponse() {

    /**
     * To provide a readable output for _this_ particular object,
     * [ToStringBuilder.reflectionToString] is used which uses
     * Reflection to visit each (non-transient) field.
     *
     * @return String
     */
    override fun toString(): String = ToStringBuilder.reflectionToString(this)

    /**
     * Example: two areas and a null hotSpotDetails give 1, 2, the two areas' strings, then 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        //If areaDetails is not null write it to the parcel
        if (areaDetails == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(areaDetails.size)

            areaDetails.forEach {
                it.writeToParcel(out, flags)
            }
        }

        //If hotSpotDetails is not null then write it to the parcel.
        if (hotSpotDetails == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(hotSpotDetails.size)

            hotSpotDetails.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SolveVelResponse> =
            object : Parcelable.Creator<SolveVelResponse> {

                override fun createFromParcel(parcel: Parcel): SolveVelResponse {
                    // Despite the name, this value is the presence flag (0 for null, 1 otherwise),
                    // not a count; the count follows it.
                    val areaArrayCount = parcel.readInt()
                    val areaDetails: MutableList<AreaDetail>?

                    areaDetails = if (areaArrayCount == 0)
                        null
                    else {
                        //read count first
                        val areaCount = parcel.readInt()

                        // Each element is rebuilt by its CREATOR right after the count, so any
                        // mismatch with the written layout shifts every later read, including the
                        // hot-spot flag.
                        val areas = ArrayList<AreaDetail>(areaCount)

                        (0 until areaCount).forEach { _ ->
                            areas.add(AreaDetail.CREATOR.createFromParcel(parcel))
                        }

                        areas
                    }

                    val hotSpotDetails: MutableList<HotSpotDetail>? =
                        if (parcel.readInt() == 0)
                            null
                        else {
                            //read count first
                            val hotSpotDetailCount = parcel.readInt()

                            val hotSpots = ArrayList<HotSpotDetail>(hotSpotDetailCount)

                            (0 until hotSpotDetailCount).forEach { _ ->
                                hotSpots.add(HotSpotDetail.CREATOR.createFromParcel(parcel))
                            }

                            hotSpots
                        }

                    // An empty list comes back as an empty list, not null, because only a 0 flag
                    // yields null.
                    return SolveVelResponse(areaDetails, hotSpotDetails)
                }

                override fun newArray(i: Int): Array<SolveVelResponse?> {
                    return arrayOfNulls(i)
                }
            }
    }
}
