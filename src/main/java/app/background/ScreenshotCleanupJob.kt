/*
 * Reads configuration through SELECT_LISTENERS. A null or missing directory is skipped, and any
 * Throwable from the recursive delete is swallowed, so runJob cannot throw; a partial delete
 * leaves the rest of the tree in place.
 */
package app.background

import app.executor.OrderedExecutor
import app.repository.ScreenshotRepository

// Deletes the saved screenshots directory once no listener is left.
class ScreenshotCleanupJob(val savingDirectory: SavingDirectory, executor: OrderedExecutor) : ReproJob("repro-screenshots-exec", executor) {
    val repository = ScreenshotRepository
    override fun filter(): (ReproConfigProvider) -> Any? = ProviderFunction.SELECT_LISTENERS
    override fun runJob() {
        if (!hasListeners) {
            try {
                val dir = savingDirectory.getDirectory()?.takeIf { it.exists() }
                dir?.deleteRecursively()
            } catch (e: Throwable) {
                // swallow
            }
        }
    }
}
