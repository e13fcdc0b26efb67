/*
 * Resolves and creates storage folders named instabug, builds timestamped recording files, deletes
 * trees, forwards DataStore edits and formats packed line-break masks. Directory helpers fall back
 * to ActivityProvider's current context when given none; getNamedDir and getAutoRecordingDir build
 * on getInternalDir and throw when no context resolves, while the other two return null. A new
 * directory gets a .nomedia file, and IOExceptions are printed, not thrown.
 */
package app.storage

import android.content.Context
import android.os.Environment
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.core3.ActivityProvider
import app.files.ExternalDirProvider

object StorageUtils {

    /**
     * Returns the instabug folder plus name, e.g. "logs" gives <filesDir>/instabug/logs.
     */
    @JvmStatic
    fun getNamedDir(context: Context?, name: String): File {
        val path = StringBuilder()
        path.append(getInternalDir(context) ?: throw IllegalStateException("No context available for internal storage"))
        path.append("/")
        path.append(name)
        path.append("/")
        val dir = File(path.toString())

        // The .nomedia file is only attempted when the directory is first created; if mkdirs
        // fails, createNewFile throws, the error is only printed, and the missing directory is
        // still returned.
        if (!dir.exists()) {
            dir.mkdirs()
            // creating invisible in gallery .nomedia file
            val nomediaFile = File(dir, ".nomedia")
            try {
                nomediaFile.createNewFile()
            } catch (exception: IOException) {

                exception.printStackTrace()
            }
        }


        return dir
    }

    /**
     * Returns null only when neither the argument nor ActivityProvider yields a context.
     */
    @JvmStatic
    fun getInternalDir(context: Context?): File? {
        var currentContext = context
        if (currentContext == null && ActivityProvider.isAvailable()) {
            currentContext = ActivityProvider.currentContext()
        }
        if (currentContext == null) {
            return null
        }

        val path = StringBuilder()
        path.append(StoragePaths.getFilesDirPath(currentContext))
        path.append("/instabug/")
        val dir = File(path.toString())

        if (!dir.exists()) {
            dir.mkdirs()
            // creating invisible in gallery .nomedia file
            val nomediaFile = File(dir, ".nomedia")
            try {
                nomediaFile.createNewFile()
            } catch (exception: IOException) {

                exception.printStackTrace()
            }
        }


        return dir
    }

    @JvmStatic
    fun getExternalDir(context: Context?): File? {
        var currentContext = context
        if (currentContext == null && ActivityProvider.isAvailable()) {
            currentContext = ActivityProvider.currentContext()
        }
        if (currentContext == null) {
            return null
        }

        // When the provider gives null or storage is not mounted, the files path becomes the
        // prefix, so the result is then the same folder getInternalDir returns.
        val sdcard = ExternalDirProvider.get(currentContext) as File?
        val prefix = if (sdcard != null && Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            // A NullPointerException while reading the path also falls back to the files path.
            try {
                sdcard.absolutePath
            } catch (ex: NullPointerException) {
                StoragePaths.getFilesDirPath(currentContext)
            }
        } else {
            StoragePaths.getFilesDirPath(currentContext)
        }

        val dir = File("$prefix/instabug/")

        if (!dir.exists()) {
            dir.mkdirs()
            // creating invisible in gallery .nomedia file
            val nomediaFile = File(dir, ".nomedia")
            try {
                nomediaFile.createNewFile()
            } catch (exception: IOException) {
                exception.printStackTrace()
            }
        }

        return dir
    }

    @JvmStatic
    fun getAutoRecordingDir(context: Context?): File {
        val recordingsDir = File("${getInternalDir(context) ?: throw IllegalStateException("No context available for internal storage")}/auto_recording/")

        if (!recordingsDir.exists()) {
            recordingsDir.mkdirs()
            // creating invisible in gallery .nomedia file
            val nomediaFile = File(recordingsDir, ".nomedia")
            try {
                nomediaFile.createNewFile()
            } catch (exception: IOException) {

                exception.printStackTrace()
            }
        }
        return recordingsDir
    }

    /**
     * Only builds the File; nothing is created on disk. Two calls within the same millisecond
     * yield the same name.
     */
    @JvmStatic
    fun createAutoRecordingFile(context: Context?): File {
        val dir = getAutoRecordingDir(context)

        val nowTimeStamp = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss.SSS", Locale.ENGLISH).format(
            Date(),
        )

        val filename = "auto-recording-$nowTimeStamp.mp4"
        return File(dir, filename)
    }

    /**
     * Children go first because File.delete fails on a non-empty directory; a null listFiles
     * result skips them, and delete results are ignored, so partial deletion goes unreported.
     */
    @JvmStatic
    fun deleteRecursively(fileOrDirectory: File) {
        if (fileOrDirectory.isDirectory) {
            fileOrDirectory.listFiles()?.takeIf { it.isNotEmpty() }?.forEach { child ->
                deleteRecursively(child)
            }
        }

        fileOrDirectory.delete()
    }

    /**
     * Runs transform on the store's mutable preferences via DataStore.edit and returns the updated
     * preferences.
     */
    @JvmStatic
    suspend fun editStore(store: DataStore<Preferences>, transform: suspend (Any?) -> Unit): Any? =
        store.edit(transform)

    /**
     * Bits 0-7 give strategy, 8-15 strictness, 16-23 word break; higher bits are ignored and
     * unknown codes read Invalid. DEFAULT_LINE_BREAK 66305 is 0x010301: 1 Simple, 3 Normal, 1
     * None.
     */
    @JvmStatic
    fun lineBreakToString(mask: Int): String {
        val strategy = when (mask and 0xff) {
            1 -> "Strategy.Simple"
            2 -> "Strategy.HighQuality"
            3 -> "Strategy.Balanced"
            0 -> "Strategy.Unspecified"
            else -> "Invalid"
        }
        val strictness = when ((mask shr 8) and 0xff) {
            1 -> "Strictness.None"
            2 -> "Strictness.Loose"
            3 -> "Strictness.Normal"
            4 -> "Strictness.Strict"
            0 -> "Strictness.Unspecified"
            else -> "Invalid"
        }
        val wordBreak = when ((mask shr 16) and 0xff) {
            1 -> "WordBreak.None"
            2 -> "WordBreak.Phrase"
            0 -> "WordBreak.Unspecified"
            else -> "Invalid"
        }
        return "LineBreak(strategy=$strategy, strictness=$strictness, wordBreak=$wordBreak)"
    }

    // Simple strategy, normal strictness, no word break
    const val DEFAULT_LINE_BREAK = 66305
}
