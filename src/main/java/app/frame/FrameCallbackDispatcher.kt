/*
 * Fans each Choreographer frame out to the registered callbacks, then re-posts itself while
 * choreographer is set. Callbacks are held weakly, so one that nothing else references drops out
 * of the set. A failing callback does not stop the others; its error is rethrown later on the
 * handler's thread.
 */
package app.frame

import android.os.Handler
import android.view.Choreographer
import apm.logging.ApmLogger
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.Executor

class FrameCallbackDispatcher(val handler: Handler, val executor: Executor, val logger: ApmLogger) : Choreographer.FrameCallback {

    /**
     * The WeakHashMap backing means registering a callback never keeps it alive.
     */
    val callbacks: MutableSet<Choreographer.FrameCallback> = Collections.newSetFromMap(WeakHashMap<Choreographer.FrameCallback, Boolean>())
    var choreographer: Choreographer? = null

    override fun doFrame(frameTimeNanos: Long) {
        try {
            dispatchFrame(frameTimeNanos)
        }
        catch (e: Throwable) {
            // Only errors raised outside individual callbacks reach here, and they are logged, not
            // rethrown.
            logger.printError(e.message)
        }
        finally {
            // This sits in finally so that a failing frame still schedules the next one. When
            // choreographer is null, the loop stops.
            choreographer?.postFrameCallback(this)
        }
    }

    fun dispatchFrame(frameTimeNanos: Long) {
        val iterator = callbacks.iterator()
        while (iterator.hasNext()) {
            val callback = iterator.next()
            runCatching {
                callback.doFrame(frameTimeNanos)
            }.onFailure {
                // Rethrow the failure outside the frame dispatch so the other callbacks still run
                executor.execute {
                    handler.post { throw it }
                }
            }
        }
    }
}
