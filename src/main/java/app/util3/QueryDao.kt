package app.util3

import android.database.sqlite.SQLiteDatabase
import app.database.GhostCursor
import app.database.QueryArg

typealias QueryResult = GhostCursor

/**
 * Reads rows of the SDK's database: columns, where clause with bound arguments, order and row limit.
 */
class QueryDao(private val database: SQLiteDatabase) {
    fun select(table: String, columns: Array<String>?, selection: String?, selectionArgs: List<Any>?, orderBy: String?, limit: String?): QueryResult =
        GhostCursor(database.query(table, columns, selection, selectionArgs?.map { (it as? QueryArg)?.value ?: it.toString() }?.toTypedArray(), null, null, orderBy, limit))
}

/** Writes each value of an IN list as a placeholder; the values themselves are bound. */
object QueryArgFormatter : (QueryArg) -> CharSequence {
    override fun invoke(arg: QueryArg): CharSequence = "?"
}
