package app.lifecycle

import app.sessiondata.SessionEntry
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The app's session as the SDK tracks it: the running session, and the executor its duration is saved on. */
object AppLifecycle {
    @JvmField
    val executor: Lazy<Executor> = lazy { Executors.newSingleThreadExecutor() }

    @JvmField
    @Volatile
    var currentSession: SessionEntry? = null
}
