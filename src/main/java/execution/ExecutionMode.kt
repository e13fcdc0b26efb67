package execution

/** How a crash-cache task runs; it gives back the task's result. */
fun interface ExecutionMode {
    fun execute(task: () -> Any?): Any?
}
