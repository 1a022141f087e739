/*
 * Holds one order entry of three strings and copies it through an Android Parcel so it can travel
 * between components. writeToParcel and CREATOR must keep the same field order, because the parcel
 * stores no field names.
 */
package com.pridatro.drarotro.cms.model.response.getOrderInfo

import android.os.Parcel
import android.os.Parcelable
import org.apache.commons.lang3.builder.ToStringBuilder

class Data(val amt: String = "", val orderId: String = "", val posOrderId: String = "") : Parcelable {

    override fun toString(): String {
        // Builds the text by reflection over the fields, so any new field shows up here without
        // edits.
        return ToStringBuilder.reflectionToString(this)
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(amt)
        writeString(orderId)
        writeString(posOrderId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Data> = object : Parcelable.Creator<Data> {
            // Reads the strings in write order: amt, orderId, posOrderId. A null string read back
            // throws.
            override fun createFromParcel(source: Parcel): Data = Data(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!
            )
            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }
    }
}
