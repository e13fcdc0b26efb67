package app.storage

import java.io.File

/** The SDK's report files on disk. */
object CrashReporter {
    @JvmStatic
    fun deleteRecursively(fileOrDirectory: File) = StorageUtils.deleteRecursively(fileOrDirectory)
}
