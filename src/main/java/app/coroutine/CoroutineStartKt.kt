/*
 * Starts coroutines through their interceptor in cancellable mode. runSafely wraps each start so
 * that an exception thrown while starting is first delivered to a completion continuation and then
 * rethrown to the caller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.coroutine

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.contract
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Resumes this already-created continuation with Unit through its interceptor. If starting throws,
 * fatalCompletion receives the failure.
 */
internal fun Continuation<Unit>.startCoroutineCancellable(fatalCompletion: Continuation<*>) =
    runSafely(fatalCompletion) {
        intercepted().resumeCancellableWith(Result.success(Unit))
    }

@OptIn(ExperimentalContracts::class)
private inline fun runSafely(completion: Continuation<*>, block: () -> Unit) {
    // The contract tells the compiler that block runs exactly once, in place.
    contract {
        callsInPlace(block, InvocationKind.EXACTLY_ONCE)
    }
    try {
        block()
    } catch (e: Throwable) {
        // Resume the coroutine with the failure
        completion.resumeWithFailure(e)
    }
}

private fun Continuation<*>.resumeWithFailure(e: Throwable) {
    this.resumeWith(Result.failure(e))
    // The exception is rethrown after the completion is resumed, so the caller sees it as well.
    throw e
}

internal fun <R, T> (suspend R.() -> T).startCoroutineCancellableWithReceiver(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) = runSafely(completion) {
    // Builds the coroutine for receiver and completion without interception, then wraps it with
    // the context's interceptor. onCancellation is passed on to resumeCancellableWith.
    createCoroutineUnintercepted(receiver, completion)
        .intercepted()
        .resumeCancellableWith(Result.success(Unit), onCancellation)
}
