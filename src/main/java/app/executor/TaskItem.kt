package app.executor

/**
 * What a [SettableFuture] holds once settled: its result is given back, or its failure thrown.
 */
interface TaskItem {
    @Throws(Throwable::class)
    fun getOrThrow(): Any?
}
