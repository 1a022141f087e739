/*
 * Holds optional front and back integer codes and parcels each one as a presence flag, followed by
 * the value only when it is present.
 */
package com.pridatro.drarotro.data.model

import android.os.Parcel
import android.os.Parcelable
import org.apache.commons.lang3.builder.ToStringBuilder

data class Status(val front:Int?,val back:Int?):Parcelable {
    override fun toString(): String {
        return ToStringBuilder.reflectionToString(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // For example, front=5 and back=null writes 1, 5, 0, while front=null and back=7 writes 0,
        // 1, 7.
        if (front == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(front)
        }
        if (back == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(back)
        }
    }

    class Creator : Parcelable.Creator<Status> {
        override fun createFromParcel(parcel: Parcel): Status {
            // Kotlin evaluates arguments left to right, so each flag is read before its value, and
            // a 0 flag skips the value read, which matches the writer.
            return Status(if (0 == parcel.readInt()) null else parcel.readInt(),
                if (0 == parcel.readInt()) null else parcel.readInt())

        }

        override fun newArray(size: Int): Array<Status?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Status> = Status.Creator()
    }

}
