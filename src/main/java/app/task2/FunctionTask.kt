package app.task2

import java.util.concurrent.ExecutorService

/** A step queue of the bug reporting store: its work is submitted to [executor]. */
class FunctionTask(@JvmField val executor: ExecutorService)
