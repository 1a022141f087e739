/*
 * Carries the outcome of confirming a cash submission as a Parcelable, so it can be passed between
 * Android components. writeToParcel writes every field in declaration order, and the Parcel
 * constructor reads them back in that same order, so any field change must touch both. The
 * depositMode list is wrapped in a presence flag and a size. CREATOR rebuilds instances through
 * that constructor.
 */
package com.pridatro.drarotro.cms.model.response.confirmCashSubmission

import android.os.Parcel
import android.os.Parcelable

import com.pridatro.drarotro.cms.model.response.common.DepositMode

data class ConfirmCashSubmissionResponse(
    val amount: String? = "",
    val depositId: String? = "",
    val depositMode: ArrayList<DepositMode>? = ArrayList(),
    val dttm: String? = "",
    val error: String? = "",
    val errordesc: String? = "",
    val response: String? = "",
    val statusId: String? = "",
    val statusMessage: String? = "",
    val steps: String? = "",
    val tag: String? = ""
) : Parcelable {
    /**
     * Each read must line up with the matching write in writeToParcel, or every later field
     * shifts.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        // presence flag, then the size and the items
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            ArrayList<DepositMode>(size).apply {
                for (index in 0 until size) {
                    // Each item is rebuilt by DepositMode's own CREATOR, so that class's write and
                    // read order must also agree.
                    add(DepositMode.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(amount)
        parcel.writeString(depositId)
        // The local copy lets the compiler smart-cast the nullable property to non-null in the
        // else branch.
        val depositMode = depositMode
        if (depositMode == null) {
            // For example, null writes just 0 and reads back as null, while an empty list writes 1
            // then 0 and reads back as an empty list.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(depositMode.size)
            for (mode in depositMode) {
                mode.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(dttm)
        parcel.writeString(error)
        parcel.writeString(errordesc)
        parcel.writeString(response)
        parcel.writeString(statusId)
        parcel.writeString(statusMessage)
        parcel.writeString(steps)
        parcel.writeString(tag)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConfirmCashSubmissionResponse> {
            override fun createFromParcel(parcel: Parcel): ConfirmCashSubmissionResponse {
                return ConfirmCashSubmissionResponse(parcel)
            }

            override fun newArray(size: Int): Array<ConfirmCashSubmissionResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
