// Stands in for the SDK library's database manager as the code names it (library's DatabaseManager): the one
// holder and its open database.
package database

import com.instabug.library.internal.storage.cache.db.DatabaseManager
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper

class DatabaseHolder private constructor() {
    val database: SQLiteDatabaseWrapper
        get() = DatabaseManager.getInstance().openDatabase()

    companion object {
        private val instance = DatabaseHolder()

        @JvmStatic
        fun getInstance(): DatabaseHolder = instance
    }
}
