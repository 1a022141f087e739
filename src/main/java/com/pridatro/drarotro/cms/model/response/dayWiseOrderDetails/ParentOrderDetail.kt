/*
 * Holds one order entry as five nullable strings and writes them to a Parcel in declaration order.
 * CREATOR reads them back in that same order into the constructor.
 */
package com.pridatro.drarotro.cms.model.response.dayWiseOrderDetails

import android.os.Parcel
import android.os.Parcelable

data class ParentOrderDetail(
	val amt: String? = "",
	var isChecked: String? = "",
	val orderId: String? = "",
	var position: String? = "",
	var posOrderId: String? = ""
) :Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * A null field is written as a null string and comes back as null, not as the "" default.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(amt)
		parcel.writeString(isChecked)
		parcel.writeString(orderId)
		parcel.writeString(position)
		parcel.writeString(posOrderId)
	}

	companion object CREATOR : Parcelable.Creator<ParentOrderDetail> {
		override fun createFromParcel(parcel: Parcel): ParentOrderDetail {
			// Kotlin evaluates arguments left to right, so each readString fills the parameter
			// that matches the write order above.
			return ParentOrderDetail(
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString())
		}

		override fun newArray(size: Int): Array<ParentOrderDetail?> {
			return arrayOfNulls(size)
		}
	}

}
