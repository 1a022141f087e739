/*
 * Stores a voter document's image strings and optional OCR front and back data, and copies them
 * through an Android Parcel. The write side and CREATOR use the same fixed sequence: backside,
 * docimage, frontside, mainimage.
 */
package com.pridatro.drarotro.data.model.staticContentResponse

import android.os.Parcel
import android.os.Parcelable
import com.pridatro.drarotro.data.model.OCRBackside
import com.pridatro.drarotro.data.model.OCRFrontside
import org.apache.commons.lang3.builder.ToStringBuilder

data class Voter(
		val backside: OCRBackside?,
		val docimage: String?,
		val frontside: OCRFrontside?,
		val mainimage: String?
) : Parcelable {
	override fun toString(): String {
		return ToStringBuilder.reflectionToString(this)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * A nullable OCR object is written as flag 0 alone when absent, or as flag 1 followed by its
	 * own body. createFromParcel checks that flag before calling the matching CREATOR.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		if (backside == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			backside.writeToParcel(out, flags)
		}
		out.writeString(docimage)
		if (frontside == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			frontside.writeToParcel(out, flags)
		}
		out.writeString(mainimage)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Voter> = object : Parcelable.Creator<Voter> {
			override fun createFromParcel(`in`: Parcel): Voter {
				return Voter(
						if (`in`.readInt() == 0) null else OCRBackside.CREATOR.createFromParcel(`in`),
				`in`.readString(),
				if (`in`.readInt() == 0) null else OCRFrontside.CREATOR.createFromParcel(`in`),
				`in`.readString())
			}

			override fun newArray(size: Int): Array<Voter?> {
				return arrayOfNulls(size)
			}
		}
	}
}
