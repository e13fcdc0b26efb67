/*
 * Runs one data-store maintenance job, chosen by mode: mode 0 shuts the store down and any other
 * mode cleanses it. Both paths apply a file operation to the store's current directory and skip it
 * when that directory is null. Only shutdown then detaches the provider's session and replaces the
 * store's directory.
 */
package app.monitoring

import app.carwash.FileOperation
import app.clips.files.ClipListMapper
import app.clips.files.DirectoryOperation
import logging.SdkLogger
import java.util.concurrent.Callable

internal class DataStoreTask(
    private val dataStore: MonitoringStore,
    private val mode: Int,
) : Callable<Boolean> {

    override fun call(): Boolean {
        when (mode) {
            0 -> {
                SdkLogger.debug("[Monitoring] Shutting down data store", SrMonitor.TAG)
                shutDown()
            }
            else -> {
                SdkLogger.debug("[Monitoring] Cleansing data store", SrMonitor.TAG)
                resetData()
            }
        }
        // Always true, so a caller waiting on the future learns only that the job finished.
        return true
    }

    private fun shutDown() {
        val operation = DirectoryOperation(1)
        val cleaner = ClipListMapper(0)
        dataStore.directory?.let { FileOperation(5, cleaner, operation).evaluate(it) }

        val directoryProvider = dataStore.directoryProvider
        directoryProvider.sessionId = null
        dataStore.directory = directoryProvider.createDirectory()
    }

    private fun resetData() {
        val operation = DirectoryOperation(1)
        val cleaner = ClipListMapper(1)
        dataStore.directory?.let { FileOperation(5, cleaner, operation).evaluate(it) }
    }
}
