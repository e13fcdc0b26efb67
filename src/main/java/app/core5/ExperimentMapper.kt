/*
 * Builds one content-values row from a session's experiments, flattening the experiments list into
 * JSON text.
 */
package app.core5

import app.content.DbContentValues
import app.sessionexperiments.SessionExperiments
import org.json.JSONArray

/** Maps a session's experiments to a row of session_experiment_table. */
object ExperimentMapper {
    @JvmStatic
    fun toContentValues(experiments: SessionExperiments): DbContentValues = DbContentValues(3).apply {
        putLong("session_serial", experiments.sessionSerialNumber, true)
        // The list is stored as a JSON array's text, so one column holds every entry.
        putString("experiments_list", JSONArray(experiments.experimentsList).toString(), true)
        putLong("removed_experiments_count", experiments.removedExperimentsCount.toLong(), true)
    }
}
