package app.database

import android.database.sqlite.SQLiteDatabase
import app.content.DbContentValues
import executor.DatabaseExecutor

/**
 * The SDK's SQLite database; values always go in as bound arguments.
 */
class Database(private val database: SQLiteDatabase) {
    /** Runs this database's operations one at a time. */
    @JvmField
    val executor = DatabaseExecutor()

    fun query(table: String, selection: String?, selectionArgs: List<QueryArg>?): GhostCursor =
        GhostCursor(database.query(table, null, selection, selectionArgs?.toArgs(), null, null, null))

    fun query(table: String, columns: Array<String>?, selection: String?, selectionArgs: Array<String>?): GhostCursor =
        GhostCursor(database.query(table, columns, selection, selectionArgs, null, null, null))

    // Kotlin only, so a Java call with null arguments still matches one overload.
    @JvmSynthetic
    fun query(table: String, columns: Array<String>?, selection: String?, selectionArgs: List<QueryArg>?): GhostCursor =
        GhostCursor(database.query(table, columns, selection, selectionArgs?.toArgs(), null, null, null))

    fun insert(table: String, values: DbContentValues): Long =
        database.insert(table, null, values.contentValues)

    /** Inserts the row, replacing any row it conflicts with. */
    fun replace(table: String, values: DbContentValues): Long =
        database.replace(table, null, values.contentValues)

    fun delete(table: String, whereClause: String?, whereArgs: List<QueryArg>?): Int =
        database.delete(table, whereClause, whereArgs?.toArgs())

    fun update(table: String, values: DbContentValues, whereClause: String?, whereArgs: List<QueryArg>?): Int =
        database.update(table, values.contentValues, whereClause, whereArgs?.toArgs())

    fun execSQL(sql: String) = database.execSQL(sql)

    /** The number of rows of a table. */
    fun count(table: String): Long = android.database.DatabaseUtils.queryNumEntries(database, table)

    fun beginTransaction() = database.beginTransaction()

    /** Commits the transaction that [beginTransaction] opened. */
    fun endTransaction() {
        database.setTransactionSuccessful()
        database.endTransaction()
    }

    private fun List<QueryArg>.toArgs(): Array<String> = map { it.value }.toTypedArray()
}
