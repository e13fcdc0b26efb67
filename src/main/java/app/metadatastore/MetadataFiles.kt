/*
 * Writes a crash session's custom key/value metadata as JSON into a folder of its own per session,
 * and offers helpers that serialize rollouts and delete files with a log line. writeKeys gets its
 * file from FileStore, which makes the session folder first, then serializes the map and writes it
 * as UTF-8. If that fails, the file is removed. The writer is closed in the finally block.
 */
package app.metadatastore

import android.util.Log
import app.io.CloseUtils
import org.json.JSONArray
import org.json.JSONObject
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.nio.charset.Charset

/** A crash session's metadata files (user data, custom keys, rollouts state) under [fileStore]. */
class MetadataFiles(val fileStore: FileStore) {

    /** Each session's files sit in a folder of their own under [root]. */
    class FileStore(val root: File) {
        /**
         * The folder is made here so the returned file can be opened for writing at once; the file
         * itself is not created. Example: root r, session s1 and name keys give r/s1/keys.
         */
        fun getSessionFile(sessionId: String, fileName: String): File {
            val dir = File(root, sessionId)
            dir.mkdirs()
            return File(dir, fileName)
        }
    }

    /** Writes [keys] as one JSON object; on failure the partly written file is deleted. */
    fun writeKeys(sessionId: String, keys: Map<*, *>, isInternal: Boolean) {
        // Internal and user keys use separate files, and FileOutputStream truncates, so each write
        // replaces only its own set.
        val file = fileStore.getSessionFile(sessionId, if (isInternal) "internal-keys" else "keys")
        var out: BufferedWriter? = null
        try {
            // Serializing before the stream opens means a map that JSONObject rejects fails before
            // the file is truncated; the catch still deletes an existing file of that name.
            val json = JSONObject(keys).toString()
            out = BufferedWriter(OutputStreamWriter(FileOutputStream(file), UTF8))
            out.write(json)
            out.flush()
        } catch (ex: Exception) {
            Log.w("FirebaseCrashlytics", "Error serializing key/value metadata.", ex)
            deleteFile(file)
        } finally {
            // out is still null when serializing or opening the stream threw.
            CloseUtils.closeOrLog(out, "Failed to close key/value metadata file.")
        }
    }

    companion object {
        @JvmField
        val UTF8: Charset = Charsets.UTF_8

        @JvmStatic
        fun deleteWithLog(file: File, message: String) {
            // A missing file is skipped, and the line is logged only when delete succeeds.
            if (file.exists() && file.delete()) {
                Log.i("FirebaseCrashlytics", "Deleted file: ${file.name}, reason: $message")
            }
        }

        @JvmStatic
        fun serializeRollouts(rollouts: List<*>): String {
            val array = JSONArray()
            for (rollout in rollouts) {
                // Example: two rollouts give {"rolloutsState":[r1,r2]}, and an empty list gives
                // {"rolloutsState":[]}.
                array.put(JSONObject.wrap(rollout))
            }
            return JSONObject().put("rolloutsState", array).toString()
        }

        @JvmStatic
        fun deleteFile(file: File) {
            if (file.exists() && file.delete()) {
                Log.i("FirebaseCrashlytics", "Deleted file: ${file.name}")
            }
        }
    }
}
