package work

/** A piece of work handed to a background executor. */
interface BackgroundTask {
    fun run()
}
