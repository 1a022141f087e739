/*
 * Parcelable record of one store's coordinates, distance, name and phone, each a nullable string
 * that defaults to empty.
 */
package com.pridatro.drarotro.cms.model.response.storeList

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Store(
    val sLat: String? = String(),
    val sLong: String? = String(),
    val storeDistance: String? = String(),
    val storeName: String? = String(),
    val phone: String? = String()
): Parcelable
