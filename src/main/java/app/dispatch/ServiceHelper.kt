/*
 * A coroutine dispatcher that runs work by posting it to one Android Handler. Delays and timeouts
 * become delayed posts, which cancellation removes again. The immediate variant shares the handler
 * and skips the post only when the caller is already on the handler's looper.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.dispatch

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * Runs coroutines on an Android [Handler]'s thread (the main thread for [MainHandlerProvider.main]).
 * The [immediate] form runs a block at once when already on that thread.
 */
class ServiceHelper private constructor(
    private val handler: Handler,
    private val invokeImmediately: Boolean
) : MainHandlerDispatcher() {

    constructor(handler: Handler) : this(handler, false)

    /**
     * The immediate dispatcher is built once, on first use; an immediate instance returns itself.
     */
    override val immediate: MainCoroutineDispatcher by lazy {
        if (invokeImmediately) this else ServiceHelper(handler, true)
    }

    /**
     * For example, the immediate dispatcher called on the handler's thread gives false, so the
     * block runs inline.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        if (!handler.post(block)) {
            throw IllegalStateException("The handler's thread has quit; cannot run the block")
        }
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = Runnable { with(continuation) { resumeUndispatched(Unit) } }
        // The delay is capped because Handler adds the current uptime to it, and a delay near
        // Long.MAX_VALUE would overflow.
        handler.postDelayed(block, timeMillis.coerceAtMost(Long.MAX_VALUE / 2))
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        handler.postDelayed(block, timeMillis.coerceAtMost(Long.MAX_VALUE / 2))
        return DisposableHandle { handler.removeCallbacks(block) }
    }

    override fun toString(): String = "ServiceHelper(" + handler + ")" + if (invokeImmediately) ".immediate" else ""
}
