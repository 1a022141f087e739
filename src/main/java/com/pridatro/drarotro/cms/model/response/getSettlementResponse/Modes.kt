/*
 * Describes one settlement mode with seven string fields and two checked states, and copies all
 * nine through a Parcel. The read order in CREATOR must match the write order exactly, since the
 * parcel holds no field names.
 */
package com.pridatro.drarotro.cms.model.response.getSettlementResponse

import android.os.Parcel
import android.os.Parcelable

class Modes(val id: String = "", val title: String = "", val label: String = "",
            val action: String = "", var isDefault: String = "", val amount: String = "",
            var isEnabled: String = "", var isCheckBoxChecked:Boolean = false, var isRadioButtonChecked:Boolean = false) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(title)
        writeString(label)
        writeString(action)
        writeString(isDefault)
        writeString(amount)
        writeString(isEnabled)
        // Booleans travel as ints, with true as 1 and false as 0. isDefault and isEnabled stay
        // strings.
        writeInt((if (isCheckBoxChecked) 1 else 0))
        writeInt((if (isRadioButtonChecked) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Modes> = object : Parcelable.Creator<Modes> {
            override fun createFromParcel(source: Parcel): Modes = Modes(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt() != 0,
                    source.readInt() != 0
            )
            override fun newArray(size: Int): Array<Modes?> = arrayOfNulls(size)
        }
    }
}
