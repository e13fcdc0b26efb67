package runner

import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.networkv2.request.Request
import storage.Database

/**
 * Work that the SDK queues behind a debouncer. Kind 9 sends [payload], a request, through the
 * network manager of [target], a Database, and hands the result to [callback].
 */
class TaskRunnable(
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
    @JvmField val callback: Any?,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        if (kind == 9) {
            @Suppress("UNCHECKED_CAST")
            // Sent at once: the library's doRequest waits for its own online state, which only its own build sets up.
            (target as Database).networkManager?.doRequestOnSameThread(
                1,
                payload as Request,
                true,
                callback as Request.Callbacks<RequestResponse, Throwable>,
            )
        }
    }
}
