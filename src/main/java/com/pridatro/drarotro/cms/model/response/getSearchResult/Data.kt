/*
 * Holds a client id and name and writes them to a Parcel as two strings, which CREATOR reads back
 * in the same order.
 */
package com.pridatro.drarotro.cms.model.response.getSearchResult

import android.os.Parcel
import android.os.Parcelable

class Data(val clientId: String = "", val clientName: String = "") : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(clientId)
        writeString(clientName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Data> = object : Parcelable.Creator<Data> {
            // Both fields are non-null when written, so these null checks fail only on a parcel
            // that writeToParcel did not produce.
            override fun createFromParcel(source: Parcel): Data = Data(
                    source.readString()!!,
                    source.readString()!!
            )
            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }
    }
}
