/*
 * Forwards each call unchanged to the wrapped SQLiteDatabase and returns that database's result.
 */
package dbwrapper

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

/**
 * The SDK's access to an open SQLite database.
 */
open class Database(private val db: SQLiteDatabase) {
    fun execSQL(sql: String) = db.execSQL(sql)

    /**
     * Returns how many rows changed; a null whereClause updates every row.
     */
    fun update(table: String, values: ContentValues, whereClause: String?, whereArgs: Array<String>?): Int =
        db.update(table, values, whereClause, whereArgs)

    fun delete(table: String, whereClause: String?, whereArgs: Array<String>?): Int =
        db.delete(table, whereClause, whereArgs)
}
