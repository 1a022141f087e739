package x2

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import org.apache.commons.lang3.builder.ToStringBuilder

/**
 * The error object of an [com.pridatro.drarotro.data.model.ApiError]: the server's error code and
 * its description.
 */
@Parcelize
data class ErrorBody(
    @SerializedName("code")
    val code: String?,
    @SerializedName("message")
    val message: String?
) : Parcelable {

    override fun toString(): String = ToStringBuilder.reflectionToString(this)
}
