package app.options

import app.core3.ActivityProvider
import app.files.DiskStorage
import java.io.File

/** Selects a set of the SDK's files; kind 1 is its log files (the files of the logs directory). */
class TaskOption(@JvmField val kind: Int) {
    /** The selected files that exist now; none while the SDK has no context. */
    fun files(): List<File> {
        val context = ActivityProvider.getAppContext() ?: return emptyList()
        if (kind != 1) return emptyList()
        return DiskStorage.getLogsDirectory(context).listFiles()?.toList().orEmpty()
    }
}
