/*
 * Runs suspend blocks at once in the caller's thread instead of dispatching them.
 * startCoroutineUndispatched reports every outcome through its completion continuation.
 * startUndispatchedOrReturn hands a result that is ready straight back to its caller, and returns
 * COROUTINE_SUSPENDED while the block or the scope's children are still running.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverStackTrace
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

internal fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
    // From here on, the continuation returned by the probe replaces completion both for the block
    // and for delivering the result.
    val realCompletion = probeCoroutineCreated(completion)

    val result = try {
        // Run the block in the caller's thread with the completion's thread context installed
        val context = completion.context
        // The old value must be passed back to restoreThreadContext. The finally block restores
        // the context even when the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, realCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A throw becomes a failure result. The return stops the code below from resuming the
        // continuation a second time.
        realCompletion.resumeWith(Result.failure(e))
        return
    }
    // A suspended block resumes realCompletion by itself later.
    if (result === COROUTINE_SUSPENDED) return
    realCompletion.resumeWith(Result.success(result as T))
}

internal fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
    val result: Any? = try {
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (e: Throwable) {
        // Turning the exception into state lets it take the same completion path as a normal
        // result.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // Still waiting for children to complete
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        // The failure is rethrown to the caller, with its stack trace recovered against uCont.
        throw recoverStackTrace(state.cause, uCont)
    }
    return state.unboxState()
}
