package oj

import kotlin.reflect.KClass

/**
 * The activity class an explicit [com.pridatro.drarotro.data.model.ActivityState] starts.
 */
typealias ActivityTarget<T> = KClass<T>
