/*
 * Holds a search request with client id, search term and user name; here the client id is a
 * String.
 */
package com.pridatro.drarotro.cms.model.request.getSearchResult

import com.pridatro.drarotro.data.model.base.BaseInputData

data class GetSearchResultInputData (
     val clientId:String,
    val searchterm: String,
    val uName:String

    ) : BaseInputData() {

    /**
     * This block also runs for every copy(), and the data-class equals and hashCode ignore the
     * body properties below.
     */
    init {
        this.getBaseInput()
    }
    override lateinit var appSource: String
    override lateinit var appversion: String
    override lateinit var datetime: String
    override lateinit var deviceImei: String
    override lateinit var uLat: String
    override lateinit var uLong: String
}
