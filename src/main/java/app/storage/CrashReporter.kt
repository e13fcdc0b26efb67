package app.storage

import android.content.Context
import app.core3.ActivityProvider
import java.io.File

/** The SDK's report files on disk. */
object CrashReporter {
    @JvmStatic
    fun deleteRecursively(fileOrDirectory: File) = StorageUtils.deleteRecursively(fileOrDirectory)

    /** Where a report's attachments are written: the SDK's internal directory. */
    @JvmStatic
    fun attachmentsDir(context: Context?): File? = StorageUtils.getInternalDir(context)

    /** Deletes the state files named after [name] that reports keep in the files directory. */
    @JvmStatic
    fun clearState(name: String) {
        val dir = ActivityProvider.getAppContext()?.filesDir ?: return
        dir.listFiles { file -> file.name.startsWith(name) }?.forEach { it.delete() }
    }
}
