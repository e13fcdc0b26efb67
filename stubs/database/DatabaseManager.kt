// Stands in for the SDK library's database wrapper (its database, opened again when it was closed, and
// its log of a failed operation), library-private, under a renamed package.
package database

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

class DatabaseManager(private val helper: SQLiteOpenHelper) {
    @JvmField
    var database: SQLiteDatabase? = null

    fun prepare() {
        if (database == null || !database!!.isOpen) {
            database = helper.writableDatabase
        }
    }

    fun isOpen(): Boolean = database?.isOpen == true

    fun logError(message: String) {
        Log.e("IBG-Core", message)
    }
}
