/*
 * Carries one client's deposit row as four nullable strings and moves it through an Android
 * Parcel, writing and reading the fields in the same fixed order.
 */
package com.pridatro.drarotro.cms.model.response.clientDepositList

import android.os.Parcel
import android.os.Parcelable

data class ClientDeposit(
    val amount: String? = "",
    val clientId: String? = "",
    val clientName: String? = "",
    val settle: String? = ""
):Parcelable{
    /**
     * Reads the strings in the order writeToParcel wrote them; a field written as null comes back
     * as null, not as the empty default.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun describeContents()= 0

    override fun writeToParcel(dest: Parcel, flag: Int) = with(dest) {
        writeString(amount)
        writeString(clientId)
        writeString(clientName)
        writeString(settle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClientDeposit> = object : Parcelable.Creator<ClientDeposit> {
            override fun createFromParcel(source: Parcel): ClientDeposit = ClientDeposit(source)
            override fun newArray(size: Int): Array<ClientDeposit?> = arrayOfNulls(size)
        }
    }
}
