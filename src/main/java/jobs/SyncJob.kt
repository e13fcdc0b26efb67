package jobs

import app.dispatch3.CallbackDispatcher

/**
 * A background job that TaskHandler.run hands to the background executor: kind 6 syncs the user
 * attributes of the task handler (its database, cache and network manager) it was given.
 */
class SyncJob(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            6 -> CallbackDispatcher(target, kind).syncUserAttributes()
        }
    }
}
