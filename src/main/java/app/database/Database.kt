package app.database

import android.database.sqlite.SQLiteDatabase
import app.content.DbContentValues

/**
 * The SDK's SQLite database; values always go in as bound arguments.
 */
class Database(private val database: SQLiteDatabase) {

    fun query(table: String, selection: String?, selectionArgs: List<QueryArg>?): GhostCursor =
        GhostCursor(database.query(table, null, selection, selectionArgs?.toArgs(), null, null, null))

    fun query(table: String, columns: Array<String>?, selection: String?, selectionArgs: Array<String>?): GhostCursor =
        GhostCursor(database.query(table, columns, selection, selectionArgs, null, null, null))

    fun insert(table: String, values: DbContentValues): Long =
        database.insert(table, null, values.contentValues)

    fun delete(table: String, whereClause: String?, whereArgs: List<QueryArg>?): Int =
        database.delete(table, whereClause, whereArgs?.toArgs())

    fun update(table: String, values: DbContentValues, whereClause: String?, whereArgs: List<QueryArg>?): Int =
        database.update(table, values.contentValues, whereClause, whereArgs?.toArgs())

    fun execSQL(sql: String) = database.execSQL(sql)

    private fun List<QueryArg>.toArgs(): Array<String> = map { it.value }.toTypedArray()
}
