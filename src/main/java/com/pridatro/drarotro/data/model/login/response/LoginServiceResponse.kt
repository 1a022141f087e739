/*
 * Holds three nullable strings from a login reply, kept private and read through getters that
 * replace null with a default.
 */
package com.pridatro.drarotro.data.model.login.response

import android.os.Parcel
import android.os.Parcelable

import com.pridatro.drarotro.data.model.base.BaseResponse

import org.apache.commons.lang3.builder.ToStringBuilder

data class LoginServiceResponse(
    private val sid: String?,
    private val futureDateTime: String?,
    private val errorTitle: String?
) : BaseResponse(), Parcelable {

    val sessionId: String
        get() = sid ?: ""
    /**
     * A null futureDateTime reads as "0", while sessionId and eTitle fall back to an empty string.
     */
    val fDateTime: String
        get() = futureDateTime ?: "0"

    val eTitle: String
        get() = errorTitle ?: ""

    override fun toString(): String = ToStringBuilder.reflectionToString(this)

    /**
     * Writes the raw nullable fields rather than the getter defaults, so nulls survive a round
     * trip; createFromParcel reads them in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sid)
        parcel.writeString(futureDateTime)
        parcel.writeString(errorTitle)
    }

    companion object CREATOR : Parcelable.Creator<LoginServiceResponse> {
        override fun createFromParcel(parcel: Parcel): LoginServiceResponse {
            return LoginServiceResponse(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<LoginServiceResponse?> {
            return arrayOfNulls(size)
        }
    }

}
