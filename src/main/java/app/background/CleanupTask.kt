package app.background

import app.lorsarix.cache.LorsaRixRepositoryImpl

/** A cleanup run on the thread pool; kind 7 drops the fatal hangs kept while the feature was on. */
class CleanupTask(@JvmField val kind: Int) : Runnable {
    override fun run() {
        if (kind == 7) LorsaRixRepositoryImpl().clear()
    }
}
