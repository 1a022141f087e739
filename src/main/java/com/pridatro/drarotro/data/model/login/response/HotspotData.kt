/*
 * Four string fields of one hotspot, Serializable so a Parcel can carry it.
 */
package com.pridatro.drarotro.data.model.login.response

import java.io.Serializable

data class HotspotData(
    val hid: String,
    val hlat: String,
    val hlong: String,
    val hname: String
) : Serializable
