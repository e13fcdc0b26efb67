package app.files

import android.content.Context
import app.storage.CrashReporter
import app.storage.StorageUtils
import java.io.File

/** The SDK's files on disk, under the app's files directory + "/instabug". */
object DiskStorage {
    @JvmStatic
    fun getInternalDirectory(context: Context?): File? = StorageUtils.getInternalDir(context)

    /** The stored log files waiting to be synced. */
    @JvmStatic
    fun getLogsDirectory(context: Context): File = StorageUtils.getNamedDir(context, "logs")

    @JvmStatic
    fun deleteStateFile(name: String) = CrashReporter.clearState(name)

    /** Deletes the files directly under the SDK's directory; its folders are kept. */
    @JvmStatic
    fun clearFiles() {
        StorageUtils.getInternalDir(null)?.listFiles()?.filter { it.isFile }?.forEach { it.delete() }
    }

    /** Deletes the folders under the SDK's directory, with their contents. */
    @JvmStatic
    fun clearDirectories() {
        StorageUtils.getInternalDir(null)?.listFiles()?.filter { it.isDirectory }?.forEach { it.deleteRecursively() }
    }
}
