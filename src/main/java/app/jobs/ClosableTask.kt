package app.jobs

/** A task that is finished from outside. */
interface ClosableTask {
    fun finish()
}
