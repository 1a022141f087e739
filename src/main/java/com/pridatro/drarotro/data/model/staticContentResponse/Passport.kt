/*
 * Holds a passport's two image strings and its optional front and back OCR data, and copies them
 * into an Android Parcel and back. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order: backside, docimage, frontside, mainimage.
 */
package com.pridatro.drarotro.data.model.staticContentResponse

import android.os.Parcel
import android.os.Parcelable
import com.pridatro.drarotro.data.model.OCRBackside
import com.pridatro.drarotro.data.model.OCRFrontside
import org.apache.commons.lang3.builder.ToStringBuilder

data class Passport(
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

	override fun writeToParcel(out: Parcel, flags: Int) {
		// Each nullable nested object gets a 0 or 1 flag first, so the reader knows whether a body
		// follows. For example, a null backside writes only 0.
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
		val CREATOR: Parcelable.Creator<Passport> = object : Parcelable.Creator<Passport> {
			override fun createFromParcel(`in`: Parcel): Passport {
				return Passport(
						if (`in`.readInt() == 0) null else OCRBackside.CREATOR.createFromParcel(`in`),
				`in`.readString(),
				if (`in`.readInt() == 0) null else OCRFrontside.CREATOR.createFromParcel(`in`),
				`in`.readString())
			}

			override fun newArray(size: Int): Array<Passport?> {
				return arrayOfNulls(size)
			}
		}
	}
}
