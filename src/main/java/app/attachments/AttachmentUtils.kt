package app.attachments

import app.models.Attachment
import com.instabug.library.internal.storage.cache.db.DatabaseManager

/** The reports' attachments as the SDK library's attachments table keeps them. */
object AttachmentUtils {
    /** The attachments stored for a report. */
    @JvmStatic
    fun forReport(reportId: String): List<Attachment> {
        val attachments = ArrayList<Attachment>()
        val database = DatabaseManager.getInstance().openDatabase()
        database.query("attachments", arrayOf("_id", "name", "local_path"), "report_id = ?", arrayOf(reportId), null, null, null)?.use {
            while (it.moveToNext()) attachments.add(Attachment(it.getLong(0), it.getString(1), it.getString(2)))
        }
        return attachments
    }

    @JvmStatic
    fun deleteById(id: Long) {
        DatabaseManager.getInstance().openDatabase().delete("attachments", "_id = ?", arrayOf(id.toString()))
    }

    /** Deletes a report's attachment by its name, for one without a row id. */
    @JvmStatic
    fun deleteByCrashId(name: String, crashId: String) {
        DatabaseManager.getInstance().openDatabase().delete("attachments", "name = ? AND report_id = ?", arrayOf(name, crashId))
    }
}
