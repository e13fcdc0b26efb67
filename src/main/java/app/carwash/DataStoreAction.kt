/*
 * Wraps cleanup of a LogStore as a no-argument function that returns true on success. Kind 0 only
 * clears the store's directory. Any other kind first runs a kind-0 FileOperation through the
 * store, then clears the directory and sets store.operations to null. Failures are caught, and the
 * Result goes to ResultLogger.getOrReportError with false and a message; its return is cast to
 * Boolean.
 */
package app.carwash

import app.clips.files.LogProcessor
import logging.CoreLogger
import app.util3.ResultLogger

internal class DataStoreAction(private val store: LogStore, private val kind: Int) :
    () -> Boolean {
    override fun invoke(): Boolean {
        when (kind) {
            0 -> return (runCatching {
                CoreLogger.logStep("[Hub] Cleansing ${store.getLabel()} data store")
                store.clearDirectory()
                true
            }).let {
                ResultLogger.getOrReportError(
                    12,
                    it,
                    false,
                    "[Hub] Error while cleansing ${store.getLabel()} data store."
                )
            } as Boolean
            else -> return (runCatching {
                CoreLogger.logStep("[Hub] Shutting down ${store.getLabel()} data store")
                // A kind-0 FileOperation casts store.settings to Config, deletes the batched
                // directory and resets that config's batch counters.
                store.execute(
                    FileOperation(store.settings, 0),
                    LogProcessor(0)
                )
                store.clearDirectory()
                store.operations = null
                true
            }).let {
                // This makes store.operations end up null even when an earlier shutdown step
                // threw.
                if (it.exceptionOrNull() != null)
                    store.operations = null

                ResultLogger.getOrReportError(
                    12,
                    it,
                    false,
                    "[Hub] Error while shutting down ${store.getLabel()} data store."
                )
            } as Boolean
        }
    }
}
