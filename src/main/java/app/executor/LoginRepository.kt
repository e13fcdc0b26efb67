package app.executor

/** Told when a single-thread pool has no task running. */
interface LoginRepository {
    fun onIdle(identifier: String?)
}
