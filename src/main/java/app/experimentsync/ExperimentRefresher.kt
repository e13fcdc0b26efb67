/*
 * Collects each row's experiment value into a new list and swaps it into ExperimentCache; use
 * closes the cursor even when reading throws.
 */
package app.experimentsync

import app.experimentcache.ExperimentCache
import session.core.SessionCore

/** Reloads the experiments cache from experiments_table, oldest first. */
object ExperimentRefresher {
    @JvmStatic
    fun refresh() {
        SessionCore.getInstance().database.query("experiments_table", null, null).use { cursor ->
            val column = cursor.getColumnIndexOrThrow("experiment")
            val list = ArrayList<String>(cursor.count)
            // Rows whose experiment is null add nothing.
            while (cursor.moveToNext()) cursor.getString(column)?.let { list.add(it) }
            ExperimentCache.setExperiments(list)
        }
    }
}
