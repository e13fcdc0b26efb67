// Stands in for the crash library's store of crashes (library-private): a crash's row in the SDK
// database's crashes_table, found by its id, updated with the given columns or removed.
package storage

import android.content.ContentValues
import com.instabug.library.internal.storage.cache.db.DatabaseManager

object CrashStore {
    @JvmStatic
    fun update(id: String, values: ContentValues) {
        val database = DatabaseManager.getInstance().openDatabase()
        synchronized(database) {
            database.update("crashes_table", values, "crash_id = ?", arrayOf(id))
        }
    }

    @JvmStatic
    fun remove(id: String) {
        val database = DatabaseManager.getInstance().openDatabase()
        synchronized(database) {
            database.delete("crashes_table", "crash_id = ?", arrayOf(id))
        }
    }
}
