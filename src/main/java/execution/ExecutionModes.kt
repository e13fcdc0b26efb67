package execution

/**
 * The crash cache's execution mode. Its tasks are already posted to the crash executors by their
 * callers, so the default mode runs each one on the calling thread.
 */
object ExecutionModes {
    private val immediate = ExecutionMode { task -> task() }

    @JvmField
    val lazyMode: Lazy<ExecutionMode> = lazy { immediate }

    @JvmStatic
    fun defaultMode(): ExecutionMode = immediate

    @JvmStatic
    fun getExecMode(): ExecutionMode = lazyMode.value
}
