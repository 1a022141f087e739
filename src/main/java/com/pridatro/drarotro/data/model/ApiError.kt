/*
 * Holds the error object Gson reads from the "error" JSON field, Parcelable for passing in a
 * Bundle, printed by reflection.
 */
package com.pridatro.drarotro.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import org.apache.commons.lang3.builder.ToStringBuilder
import x2.ErrorBody

/**
 * ApiError
 */
@Parcelize
data class ApiError(
    /* Error object */
    @SerializedName("error")
    val error: ErrorBody?
) : Parcelable {

    override fun toString(): String = ToStringBuilder.reflectionToString(this)
}
