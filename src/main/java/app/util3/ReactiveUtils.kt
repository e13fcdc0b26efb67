/*
 * Bridges callback-style asynchronous work into RxJava and coroutines. setOnce stores a Disposable
 * in an atomic slot only if the slot is empty; otherwise it disposes the newcomer. If the slot
 * holds anything but the DISPOSED marker, it also reports a protocol violation through
 * RxJavaPlugins. awaitTask suspends until a Play services Task finishes. It returns the Task's
 * result, rethrows its exception or cancels on task cancellation, and passes coroutine
 * cancellation on to an optional token source.
 */
package app.util3

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import executors.IExecutor
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.ProtocolViolationException
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.plugins.RxJavaPlugins
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

object ReactiveUtils {
    fun setOnce(
        mainThreadAtomicRef: AtomicReference<Disposable?>,
        next: Disposable,
        creatorClass: Class<*>,
    ) {
        // Rejecting null here keeps a null from ever being stored in the slot by the
        // compare-and-set below.
        ObjectHelper.requireNonNull(next, "next is null")

        // if atomicRef is null, set atomicRef to be next
        if (mainThreadAtomicRef.compareAndSet(null, next)) {
            // successful
        } else {
            // if atomicRef isn't null, dispose next
            next.dispose()

            // Check whether it's disposed. If it's not disposed, it's called twice.
            // only exception is it's disposed.
            if (mainThreadAtomicRef.get() !== DisposableHelper.DISPOSED) {
                // Reaching this point means a second Disposable arrived while a live first one was
                // already held.
                val name = creatorClass.name
                val pvioe = ProtocolViolationException(
                    "It is not allowed to subscribe with a(n) $name multiple times. Please create a fresh instance of $name and subscribe that to the target source instead."
                )
                RxJavaPlugins.onError(pvioe)
            }
        }
    }

    suspend fun <T> Task<T>.awaitTask(cancellationTokenSource: CancellationTokenSource?): T? {
        // A finished task is answered right away without suspending.
        if (isComplete) {
            // The exception is checked before isCanceled, so a task that failed throws its own
            // error rather than a CancellationException.
            val error = exception
            if (error != null) {
                throw error
            }
            if (isCanceled) {
                throw CancellationException("Task $this was cancelled normally.")
            }
            // The result may be null, which is why the return type is nullable.
            return result
        }

        return suspendCancellableCoroutine { continuation ->
            addOnCompleteListener(IExecutor.directInlineExecutor) { completed ->
                val error = completed.exception
                // Completion is handled in this order: an error resumes with that exception, a
                // cancelled task cancels the continuation, and otherwise the result is delivered.
                if (error == null) {
                    if (completed.isCanceled) {
                        // Cancelling the continuation makes the suspended caller receive a
                        // CancellationException.
                        continuation.cancel()
                    } else {
                        continuation.resume(completed.result)
                    }
                } else {
                    continuation.resumeWithException(error)
                }
            }

            // The token source is cancelled only when one is given; without one, cancelling the
            // waiting coroutine leaves the task running.
            if (cancellationTokenSource != null) {
                continuation.invokeOnCancellation {
                    cancellationTokenSource.cancel()
                }
            }
        }
    }
}
