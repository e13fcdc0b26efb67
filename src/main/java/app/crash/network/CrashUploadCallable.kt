package app.crash.network

import app.crash.Crash
import com.instabug.featuresrequest.ui.custom.n_2
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.networkv2.request.Request
import java.util.concurrent.CountDownLatch

/**
 * The callbacks of one crash's upload (TaskCallable kind 3): the server's answer, or the failure,
 * completes [future]; get() waits for it and gives the response, or throws the failure.
 */
class CrashUploadCallable(val uploader: n_2, val report: Crash) : Request.Callbacks<RequestResponse, Throwable> {
    val future = UploadFuture()

    override fun onSucceeded(response: RequestResponse?) {
        future.complete(response, null)
    }

    override fun onFailed(error: Throwable?) {
        future.complete(null, error ?: IllegalStateException("Crash upload failed"))
    }

    fun get(): RequestResponse? = future.get()

    /** The upload's outcome, once: listeners added before it run when it comes. */
    class UploadFuture {
        private val latch = CountDownLatch(1)
        private val listeners = ArrayList<Runnable>()
        private var response: RequestResponse? = null
        private var error: Throwable? = null

        fun isDone(): Boolean = latch.count == 0L

        fun addListener(listener: Runnable) {
            synchronized(listeners) {
                if (!isDone()) {
                    listeners.add(listener)
                    return
                }
            }
            listener.run()
        }

        fun complete(response: RequestResponse?, error: Throwable?) {
            val toRun: List<Runnable>
            synchronized(listeners) {
                if (isDone()) return
                this.response = response
                this.error = error
                latch.countDown()
                toRun = ArrayList(listeners)
                listeners.clear()
            }
            toRun.forEach { it.run() }
        }

        fun get(): RequestResponse? {
            latch.await()
            error?.let { throw it }
            return response
        }
    }
}
