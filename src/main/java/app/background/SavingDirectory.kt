package app.background

import app.core3.ActivityProvider
import app.executor.OrderedExecutor
import storage.CacheStorage
import java.io.File

/** The repro screenshots' directory (the cache directory + "/repro-screenshots"), one folder a report. */
class SavingDirectory(val executor: OrderedExecutor) {
    /** Null while no application context is available. */
    fun getDirectory(): File? {
        val context = ActivityProvider.getApplicationContext() ?: return null
        return File(CacheStorage.getCacheDirectory(context), "repro-screenshots")
    }

    /** The report folders; [create] makes the directory first when it is missing. */
    fun listDirectories(create: Boolean): List<File> {
        val dir = getDirectory() ?: return emptyList()
        if (create) dir.mkdirs()
        return dir.listFiles()?.filter { it.isDirectory } ?: emptyList()
    }
}
