/*
 * Describes how to open a screen: by intent action with optional package, data Uri and request
 * code, or by target class with bundle, finish and intent flags.
 */
package com.pridatro.drarotro.data.model

import android.net.Uri
import android.os.Bundle
import kotlin.reflect.KClass

sealed class ActivityState {
    data class Implicit(
        val action: String,
        val packages:String?,
        val data: Uri?,
        val requestCode: Int? = null,
        val arrayOf: Array<Int>?,
        val anim: Pair<Int, Int>? = null)
        : ActivityState()

    data class Explicit(
        val target: KClass<*>? = null,
        val bundle: Bundle? = null,
        val finish: Boolean = false,
        val requestCode: Int? = null,
        val anim: Pair<Int, Int>? = null,
        val flag: Int? = null)
        : ActivityState()
}
