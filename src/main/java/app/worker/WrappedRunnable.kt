package app.worker

import android.os.Process

/** Runs a worker thread's loop at background priority. */
class WrappedRunnable(kind: Int, owner: Any?, val runnable: Runnable?) : Runnable {
    override fun run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        runnable?.run()
    }
}
