package com.pridatro.drarotro.help.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.apache.commons.lang3.builder.ToStringBuilder

/**
 * One entry of the help screen: a drawer feature named by its slug, with its title and
 * instruction text. showVideo and showFTUE are "1" when the entry offers a video (at videoURL) or a
 * first-time tour.
 */
@Parcelize
data class StatutoryInstruction(
    val slug: String?,
    val title: String?,
    val inst: String?,
    val showVideo: String?,
    val showFTUE: String?,
    val videoURL: String?
) : Parcelable {
    override fun toString(): String = ToStringBuilder.reflectionToString(this)
}
