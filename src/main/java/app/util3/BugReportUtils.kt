/*
 * Builds a bug-report folder path under internal storage, wraps strings as query arguments, joins
 * them in parentheses, and runs a select on a QueryDao where bit flags replace chosen arguments
 * with null. The helpers share no state, and the output of wrapStrings can be passed straight to
 * joinParenthesized.
 */
package app.util3

import android.content.Context
import app.database.QueryArg
import app.storage.StorageUtils

object BugReportUtils {
    @JvmStatic
    fun bugReportDirectory(context: Context?, folder: String?): String? {
        // A null context or folder returns null. Otherwise, for folder "42", the path is the
        // internal directory followed by /bug_reporting/Bug_42/.
        if (folder != null && context != null) {
            val storageDir = StorageUtils.getInternalDir(context)!!.absolutePath
            return "$storageDir/bug_reporting/Bug_$folder/"
        }
        return null
    }

    @JvmStatic
    fun wrapStrings(values: List<String>): ArrayList<QueryArg> =
        ArrayList<QueryArg>(values.size).apply { values.forEach { add(QueryArg(it, true)) } }

    @JvmStatic
    fun joinParenthesized(values: List<QueryArg>): String =
        values.joinToString(
            prefix = "(",
            postfix = ")",
            transform = QueryArgFormatter
        )

    // Set bits in `defaults` drop an argument: 0x02 columns, 0x10 ordering, 0x20 limit, 0x40 filter.
    @JvmStatic
    fun QueryDao.query(
        table: String,
        columns: Array<String>?,
        limit: String?,
        filter: Pair<String, List<Any>>?,
        defaults: Int
    ): QueryResult {
        // With defaults = 0x12, columns and ordering become null while limit and filter pass
        // through. With defaults 0, rows come highest session_serial first.
        val selectedColumns = if (defaults and 0x02 != 0) null else columns
        val order = if (defaults and 0x10 != 0) null else "session_serial DESC"
        val maxRows = if (defaults and 0x20 != 0) null else limit
        val where = if (defaults and 0x40 != 0) null else filter
        return select(table, selectedColumns, where?.first, where?.second, order, maxRows)
    }
}
