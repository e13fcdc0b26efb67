package app.monitoring

import app.clips.files.Filter
import logging.SdkLogger

/**
 * Given a list of sessionIds computes directories that belong to different sessions than the list provided.
 *
 * @property sessionIds The sessions ids we want the data of
 */
internal class IrrelevantDirectoriesFilter(
    private val sessionIds: ArrayList<String>,
) : Filter {

    /**
     * Filters current monitoring directory for sessions whose directories does not belong to provided sessions ids
     *
     * @param directory The current monitoring directory
     * @return The unrelated session directories that need to be cleaned
     */
    override fun invoke(directory: MonitoringDirectory): List<SessionDirectory> {
        // Matching is exact on the directory name. An empty sessionIds list marks every session
        // directory as irrelevant.
        return directory.listEntries().filterNot { sessionDirectory ->
            sessionDirectory.sessionId in sessionIds
        }.also { results ->
            SdkLogger.info(
                "[Monitoring] Deduced irrelevant directories ${results.map { it.sessionId }}",
                SrMonitor.TAG,
            )
        }
    }
}
