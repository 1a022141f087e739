/*
 * Describes one deposit option, with its amount, limits, labels and several flag strings, and
 * moves it through an Android Parcel field by field. Flags are kept as strings, and the two
 * checked flags default to the string "falseString" rather than a Boolean.
 */
package com.pridatro.drarotro.cms.model.response.common

import android.os.Parcel
import android.os.Parcelable

data class DepositMode(
    val amt: String? = "",
    val id: String = "",
    val isCompleted: String? = "",
    val name: String? = "",
    val title: String? = "",
    val label: String? = "",
    val action: String? = "",
    var isDefault: String? = "",
    val isEnabled: String? = "",
    var isCheckBoxChecked:String?="falseString",
    var isRadioButtonChecked:String?="falseString",
    var minimumAmt: String? = "",
    val maximumAmt: String? = ""
):Parcelable{
    /**
     * The arguments follow the declaration order and must match writeToParcel's thirteen writes
     * one for one; any shift would put each string into the wrong field without raising an error.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString()!!,
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        )

    override fun describeContents()= 0

    /**
     * The var fields isDefault, isCheckBoxChecked, isRadioButtonChecked and minimumAmt are written
     * with whatever they hold now, so later changes go along in the parcel.
     */
    override fun writeToParcel(dest: Parcel, flag: Int) = with(dest) {
        writeString(amt)
        writeString(id)
        writeString(isCompleted)
        writeString(name)
        writeString(title)
        writeString(label)
        writeString(action)
        writeString(isDefault)
        writeString(isEnabled)
        writeString(isCheckBoxChecked)
        writeString(isRadioButtonChecked)
        writeString(minimumAmt)
        writeString(maximumAmt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DepositMode> = object : Parcelable.Creator<DepositMode> {
            override fun createFromParcel(source: Parcel): DepositMode = DepositMode(source)
            override fun newArray(size: Int): Array<DepositMode?> = arrayOfNulls(size)
        }
    }
}
