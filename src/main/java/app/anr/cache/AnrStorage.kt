/*
 * Persists ANR reports in anrs_table, keeps each report's device state as a JSON file, and uploads
 * the stored reports. upload posts every row and, on success, deletes both the row and its state
 * file. cleanStaleStates nulls the state columns whose file is gone. All database access locks on
 * the opened database object.
 */
package app.anr.cache

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import app.anr.model.AnrReport
import app.util2.SessionConfig
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.networkv2.request.Request
import com.instabug.library.networkv2.request.RequestParameter
import com.instabug.library.internal.storage.cache.db.DatabaseManager
import com.instabug.library.model.State
import java.io.File
import org.json.JSONObject

object AnrStorage {
    /** Writes the state as JSON into the report's folder; the state then points at that file. */
    @JvmStatic
    fun saveState(context: Context, state: State, directory: File): Uri {
        directory.mkdirs()
        // A fixed file name, so saving again into the same folder overwrites the earlier state.
        val file = File(directory, "anr_state.txt")
        file.writeText(state.toJson())
        val uri = Uri.fromFile(file)
        // insertReport stores report.deviceState's uri, so saveState must run first or the state
        // column is written as null.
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
        // Locking on the database object orders this insert with cleanStaleStates and with
        // upload's reads and deletes.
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
                    // `!= true` makes a URI without a path count as missing, so that state is
                    // cleared too.
                    if (Uri.parse(state).path?.let { path -> File(path).exists() } != true) stale.add(state)
                }
            }
            // Updates run after the cursor is closed; each update clears every row that shares the
            // same state string.
            for (state in stale) {
                database.update("anrs_table", ContentValues().apply { putNull("state") }, "state = ?", arrayOf(state))
            }
        }
    }

    @JvmStatic
    fun getInstance(): AnrStorage = this

    /** Sends each stored ANR to the SDK's server; a sent one leaves the table, with its state file. */
    @JvmStatic
    fun upload(context: Context) {
        val database = DatabaseManager.getInstance().openDatabase()
        val rows = ArrayList<Pair<String, JSONObject>>()
        val columns = arrayOf("anr_id", "anr_main_thread_data", "anr_rest_of_threads_data", "long_message", "anr_version", "state")
        synchronized(database) {
            database.query("anrs_table", columns, null, null, null, null, null)?.use {
                while (it.moveToNext()) {
                    // Column 1 must parse as a JSON object and column 2 as a JSON array, or the
                    // JSONException ends the whole upload. A null state puts no "state" key,
                    // because JSONObject.put with null removes it.
                    rows.add(it.getString(0) to JSONObject().put("id", it.getString(0))
                        .put("main_thread_data", JSONObject(it.getString(1))).put("rest_of_threads_data", org.json.JSONArray(it.getString(2)))
                        .put("message", it.getString(3)).put("anr_version", it.getString(4)).put("state", it.getString(5)))
                }
            }
        }
        // Requests are made outside the lock, so a slow upload does not hold the database.
        for ((id, anr) in rows) {
            val request = Request.Builder()
                .url(System.getProperty("sdk.base_url") + "/anrs")
                .method("POST")
                .addHeader(RequestParameter("IBG-APP-TOKEN", SessionConfig.getInstance().appToken ?: ""))
                .setRequestBodyJsonObject(anr)
                .build()
            NetworkManager().doRequestOnSameThread(1, request, true, object : Request.Callbacks<RequestResponse, Throwable> {
                override fun onSucceeded(response: RequestResponse?) {
                    // A missing state key reads as an empty string and is skipped; the file is
                    // deleted before the row.
                    anr.optString("state").takeIf { it.isNotEmpty() }?.let { Uri.parse(it).path?.let { path -> File(path).delete() } }
                    synchronized(database) { database.delete("anrs_table", "anr_id = ?", arrayOf(id)) }
                }

                override fun onFailed(error: Throwable?) {
                    // A failed report stays in the table and is sent again on the next upload.
                    com.bumptech.glide.e_2.s("IBG-CR", "Uploading ANR got error: " + error?.message, error)
                }
            })
        }
    }
}
