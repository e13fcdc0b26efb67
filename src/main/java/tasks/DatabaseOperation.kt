package tasks

import app.content.DbContentValues
import app.database.Database
import java.util.concurrent.Callable

/**
 * A write to the SDK database picked by kind: 5 inserts a non-fatal's row into non_fatal and gives
 * its row id (-1 when the insert fails). [replace] lets the row replace one with the same id.
 */
class DatabaseOperation(
    private val kind: Int,
    private val database: Database,
    private val values: DbContentValues,
    private val replace: Boolean
) : Callable<Any?> {
    override fun call(): Any? = when (kind) {
        5 -> if (replace) database.replace("non_fatal", values) else database.insert("non_fatal", values)
        else -> throw IllegalArgumentException("Unknown database operation $kind")
    }
}
