/*
 * Carries two nullable strings, correct and incorrect, through an Android Parcel. Parcel reads
 * values back by position, so writeToParcel and createFromParcel must both keep the order correct,
 * then incorrect.
 */
package com.pridatro.drarotro.data.model.staticContentResponse

import android.os.Parcel
import android.os.Parcelable
import org.apache.commons.lang3.builder.ToStringBuilder

data class Selfie(
		val correct: String?,
		val incorrect: String?
) : Parcelable {
	override fun toString(): String {
		return ToStringBuilder.reflectionToString(this)
	}

	/**
	 * Returns 0 because the flattened content marks no file descriptors.
	 */
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(correct)
		out.writeString(incorrect)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Selfie> = object : Parcelable.Creator<Selfie> {
			override fun createFromParcel(`in`: Parcel): Selfie {
				return Selfie(
						`in`.readString(),
				`in`.readString())
			}

			override fun newArray(size: Int): Array<Selfie?> {
				return arrayOfNulls(size)
			}
		}
	}
}
