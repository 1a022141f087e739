/*
 * Wraps a list of client search hits and flattens it into a Parcel as a count, followed by each
 * entry's own two-string record.
 */
package com.pridatro.drarotro.cms.model.response.getSearchResult

import android.os.Parcel
import android.os.Parcelable
import com.pridatro.drarotro.data.model.base.BaseResponse

data class GetSearchResultResponse(val data: List<Data> = ArrayList<Data>()) : BaseResponse() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // size first, then each item without a null marker
            writeInt(data.size)
            // Each item writes itself straight into the same parcel, with no per-item length or
            // type tag, so the reader must know it is reading getSearchResult Data.
            for (item in data) {
                item.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetSearchResultResponse> = object : Parcelable.Creator<com.pridatro.drarotro.cms.model.response.getSearchResult.GetSearchResultResponse> {
            override fun createFromParcel(source: android.os.Parcel): com.pridatro.drarotro.cms.model.response.getSearchResult.GetSearchResultResponse {
                // An empty list writes only 0, so the loop runs zero times and an empty list comes
                // back.
                val size = source.readInt()
                val data = ArrayList<Data>(size)
                repeat(size) {
                    data.add(Data.CREATOR.createFromParcel(source))
                }
                return com.pridatro.drarotro.cms.model.response.getSearchResult.GetSearchResultResponse(data)
            }
            override fun newArray(size: Int): Array<com.pridatro.drarotro.cms.model.response.getSearchResult.GetSearchResultResponse?> = arrayOfNulls(size)
        }
    }
}
