/*
 * Runs one of two file jobs chosen by kind: trimming a batch directory by deleting its first file
 * in FileOrderComparator(0) order, or gzip-compressing a session's logs file into its compressed
 * counterpart and then deleting the source. The first job reports failures through reportIfFailed
 * and returns normally; the second turns any failure into a CompressionException for the caller.
 */
package app.carwash

import app.clips.files.Entry
import app.clips.files.Operation
import app.errors.MissingFileException
import app.monitoring.CompressionException
import norlavo.SessionDirectory
import app.util3.createNewFileSafely
import app.util3.deleteSafely
import app.util3.makeDirectory
import app.util3.reportIfFailed
import app.util3.takeIfExists
import java.io.File
import java.io.FileOutputStream
import java.util.zip.GZIPOutputStream

class FileOperation2(val kind: Int) : Operation {

    @Throws(CompressionException::class)
    override fun invoke(target: Any?) {
        when (kind) {

            0 -> {
                val directory: File = target as Entry
                runCatching {
                    // listFiles returns null for a non-directory or on an I/O error, so nothing is
                    // deleted then; an empty directory also deletes nothing.
                    directory.listFiles()
                        ?.sortedWith(FileOrderComparator(0))
                        ?.firstOrNull()
                        ?.deleteSafely()
                }.reportIfFailed("[File Op] Failed to deleted oldest batch file (Hub Op).")
            }

            else -> {
                val srcFile = target as SessionDirectory
                runCatching {
                    val srcLogs = srcFile.logsFile
                        .takeIf { it.exists() }

                    // When the logs file is absent, the whole compress step is skipped and the
                    // delete below finds nothing either.
                    srcLogs?.inputStream()?.use { input ->
                        val destLogsCompressed = srcFile
                            .logsCpFile
                        destLogsCompressed.parentFile?.takeIf { !it.exists() }?.makeDirectory()
                        if (!destLogsCompressed.exists()) {
                            destLogsCompressed.createNewFileSafely()
                        }
                        // If the destination still could not be created, MissingFileException is
                        // thrown here and the getOrElse below wraps it.
                        destLogsCompressed
                            .takeIfExists()
                            ?.let { compressed ->
                                GZIPOutputStream(FileOutputStream(compressed)).use { output ->
                                    input.copyTo(output, 1024)
                                }
                            }
                            ?: throw MissingFileException("${srcFile.logsCpFile} Doesn't exist.")
                    }
                    // Runs only after use has closed the input and the copy finished, so a failed
                    // copy leaves the source logs in place.
                    srcFile.logsFile
                        .takeIf { it.exists() }
                        ?.deleteSafely()
                }.getOrElse {
                    throw CompressionException(
                        "554",
                        "Failed to compress logs file",
                        it
                    )
                }
            }
        }
    }
}
