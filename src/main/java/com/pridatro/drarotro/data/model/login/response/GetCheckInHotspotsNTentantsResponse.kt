/*
 * Response for the check-in hotspot and tenant lookup, holding a nullable hotspot list and a
 * tenant list. Callers read both through getters that turn a null list into an empty one. The
 * object is passed as a Parcelable, and writeToParcel and CREATOR.createFromParcel must use one
 * shared field order.
 */
package com.pridatro.drarotro.data.model.login.response

import android.os.Parcel
import android.os.Parcelable

import com.pridatro.drarotro.data.model.base.BaseResponse

import org.apache.commons.lang3.builder.ToStringBuilder

data class GetCheckInHotspotsNTentantsResponse(private val hotspot_data: MutableList<HotspotData>?,
                                               private val tenantInfo: MutableList<TenantInfo>) : BaseResponse()
{

    /** The hotspot list as the property Kotlin callers read. */
    val aHotspotDataList: List<HotspotData>
        /**
         * JvmName is needed because the default getter would also be named getAHotspotDataList and
         * clash with the function below on the JVM.
         */
        @JvmName("aHotspotDataListValue") get() = getAHotspotDataList()

    fun getAHotspotDataList(): List<HotspotData> {
        return hotspot_data?: emptyList()
    }

    fun getATenantInfoList(): List<TenantInfo> {
        return tenantInfo?: emptyList()
    }


    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        // 0 marks a missing hotspot list, 1 a present one
        if(hotspot_data == null)
        {
            out.writeInt(0)
        }
        else
        {
            out.writeInt(1)
            // The size is written before the items so the reader knows how many to read; for
            // example, two hotspots give 1, 2, item, item.
            out.writeInt(hotspot_data.size)
            hotspot_data.forEach {
                out.writeSerializable(it)
            }
        }
        out.writeInt(tenantInfo.size)
        tenantInfo.forEach {
            out.writeSerializable(it)
        }
    }

    companion object CREATOR: Parcelable.Creator<GetCheckInHotspotsNTentantsResponse>{
        override fun createFromParcel(parcel: Parcel): GetCheckInHotspotsNTentantsResponse {
            // Reads in exactly the write order. Any flag other than 0 counts as present, and each
            // item must deserialize to the cast type.
            val hotspot_data = when(parcel.readInt()){
                0 -> null
                else -> {
                    val hotspot_dataSize = parcel.readInt()
                    val hotspot_data = mutableListOf<HotspotData>()
                    for(i in 0 until hotspot_dataSize)
                    {
                        hotspot_data.add(parcel.readSerializable() as HotspotData)
                    }
                    hotspot_data
                }
            }
            val tenantInfoSize = parcel.readInt()
            val tenantInfo = mutableListOf<TenantInfo>()
            for(i in 0 until tenantInfoSize)
            {
                tenantInfo.add(parcel.readSerializable() as TenantInfo)
            }
            return GetCheckInHotspotsNTentantsResponse(hotspot_data, tenantInfo)
        }
        override fun newArray(size: Int): Array<GetCheckInHotspotsNTentantsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
