package app.crashdb

import android.content.Context
import android.net.Uri
import app.attachments.AttachmentUtils
import app.crashmodel.Crash
import app.database.QueryArg
import app.databaseholder.DatabaseHolder
import app.database.Database
import app.models.CrashState

/** The crashes kept in the SDK database (crashes_table): their ids, state files and attachments. */
object CrashStore {
    private fun database(): Database = DatabaseHolder.getInstance().getDatabase()

    private fun column(name: String): ArrayList<String?> {
        val values = ArrayList<String?>()
        database().query("crashes_table", arrayOf(name), null, null as Array<String>?).use {
            while (it.moveToNext()) values.add(it.getString(0))
        }
        return values
    }

    @JvmStatic
    fun getCrashIds(): ArrayList<String?> = column("crash_id")

    /** The state files' uris of the stored crashes. */
    @JvmStatic
    fun getStateIds(): ArrayList<String> = ArrayList(column("state").filterNotNull())

    @JvmStatic
    fun count(): Long = database().count("crashes_table")

    /** The crash [id] with its state file and attachments, or null when it is not stored. */
    @JvmStatic
    fun getCrash(context: Context, id: String): Crash? {
        database().query("crashes_table", arrayOf("state"), "crash_id = ?", arrayOf(id)).use {
            if (!it.moveToFirst()) return null
            val state = it.getString(0)?.let { uri -> CrashState(Uri.parse(uri)) }
            return Crash(id, state).apply { attachments.list.addAll(AttachmentUtils.forReport(id)) }
        }
    }

    @JvmStatic
    fun deleteCrash(id: String) {
        database().delete("crashes_table", "crash_id = ?", listOf(QueryArg(id, true)))
    }

    /** Keeps the newest [limit] crashes of one kind (handled or not), deleting the older ones. */
    @JvmStatic
    fun trimIncidents(handled: Boolean, limit: Int, database: Database) {
        val flag = if (handled) "1" else "0"
        database.delete(
            "crashes_table",
            "handled = ? AND rowid NOT IN (SELECT rowid FROM crashes_table WHERE handled = ? ORDER BY rowid DESC LIMIT ?)",
            listOf(QueryArg(flag, false), QueryArg(flag, false), QueryArg(limit.toString(), false)),
        )
    }
}
