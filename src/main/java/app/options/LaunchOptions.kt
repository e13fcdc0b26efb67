package app.options

import java.util.concurrent.Executor

/** Where a launch runs its writes: at once, on the thread that hands them over. */
class LaunchOptions(val kind: Int) : Executor {
    override fun execute(command: Runnable) = command.run()
}
