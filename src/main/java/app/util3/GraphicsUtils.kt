/*
 * Adds Modifier extensions that clip content through a graphics layer, either to a given shape or
 * to the layer bounds. It also has a helper that starts a suspending block directly in a
 * ScopeCoroutine and settles that coroutine's completion from the block's outcome. The clipping
 * helpers and the coroutine helper share no state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")

package app.util3

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer

import kotlinx.coroutines.CompletedExceptionally
import coroutines.CoroutineLauncher
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.internal.ScopeCoroutine

object GraphicsUtils {
    fun Modifier.withClip(
        shape: Shape,
    ): Modifier {
        return graphicsLayer(shape = shape, clip = true)
    }

    fun Modifier.withBoundsClip(): Modifier {
        // Without a shape argument, graphicsLayer keeps its default rectangle shape, so the clip
        // follows the layer bounds.
        return graphicsLayer(clip = true)
    }

    // Runs the block in this coroutine without dispatching; completes the coroutine when the
    // block returns without suspending.
    fun <T, R> ScopeCoroutine<T>.runSuspendCatching(receiver: R, block: suspend R.() -> T): Any? {
        var value: Any?
        try {
            value = block.startCoroutineUninterceptedOrReturn(receiver, this)
        } catch (exception: Throwable) {
            // A throw from the block becomes a CompletedExceptionally value, so a failure goes
            // through the same completion path as a normal return.
            value = CompletedExceptionally(exception, false)
        }

        val result: Any? = value

        if (result !== COROUTINE_SUSPENDED) {
            val state = this.makeCompletingOnce(result)
            // When completion has to wait for child coroutines, no value is ready yet, so the
            // method falls through and reports suspended.
            if (state !== CoroutineLauncher.COMPLETING_WAITING_CHILDREN) {
                this.afterCompletionUndispatched()

                if (state is CompletedExceptionally) {
                    // A failed final state is rethrown to the caller instead of being returned.
                    throw state.cause
                }

                return CoroutineLauncher.unboxState(state)
            }
        }

        return COROUTINE_SUSPENDED
    }
}
