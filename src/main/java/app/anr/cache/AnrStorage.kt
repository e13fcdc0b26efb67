package app.anr.cache

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import app.anr.model.AnrReport
import com.instabug.library.internal.storage.cache.db.DatabaseManager
import com.instabug.library.model.State
import java.io.File

object AnrStorage {
    /** Writes the state as JSON into the report's folder; the state then points at that file. */
    @JvmStatic
    fun saveState(context: Context, state: State, directory: File): Uri {
        directory.mkdirs()
        val file = File(directory, "anr_state.txt")
        file.writeText(state.toJson())
        val uri = Uri.fromFile(file)
        state.uri = uri
        return uri
    }

    /** Adds the report to anrs_table. */
    @JvmStatic
    fun insertReport(context: Context, report: AnrReport): Long {
        val values = ContentValues()
        values.put("anr_id", report.id)
        values.put("anr_main_thread_data", report.mainThreadData)
        values.put("anr_rest_of_threads_data", report.restOfThreadsData)
        values.put("anr_upload_state", report.reportState)
        values.put("long_message", report.message)
        values.put("state", report.deviceState?.uri?.toString())
        values.put("anr_version", report.anrVersion)
        values.put("uuid", report.metadata.uuid)
        val database = DatabaseManager.getInstance().openDatabase()
        synchronized(database) {
            return database.insert("anrs_table", null, values)
        }
    }

    /** The ANRs' stored states whose files are gone are dropped from their rows. */
    fun cleanStaleStates() {
        val database = DatabaseManager.getInstance().openDatabase()
        synchronized(database) {
            val stale = ArrayList<String>()
            database.query("anrs_table", arrayOf("state"), "state IS NOT NULL", null, null, null, null)?.use {
                while (it.moveToNext()) {
                    val state = it.getString(0)
                    if (Uri.parse(state).path?.let { path -> File(path).exists() } != true) stale.add(state)
                }
            }
            for (state in stale) {
                database.update("anrs_table", ContentValues().apply { putNull("state") }, "state = ?", arrayOf(state))
            }
        }
    }

    @JvmStatic
    fun getInstance(): AnrStorage = this
}
