/*
 * Declares a sealed base for main-thread coroutine dispatchers that also support delays.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.dispatch

import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.Delay

sealed class MainHandlerDispatcher : MainCoroutineDispatcher(), Delay
