package app.tasks

/** Work that hands back a result, run on one of the SDK's executors. */
interface RunnableTask {
    fun run(): Any?
}
