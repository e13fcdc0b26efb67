package pairs

import app.content.DbContentValues
import app.database.Database
import java.util.concurrent.Callable

/**
 * Inserts one non-fatal occurrence (its non-fatal's id, state file and report time) into
 * non_fatal_occurrence, giving the row id or -1 when the insert fails.
 */
class TwoValueTask(private val database: Database, private val values: DbContentValues) : Callable<Any?> {
    override fun call(): Any? = database.insert("non_fatal_occurrence", values)
}
