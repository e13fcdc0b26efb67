package app.clips.files

import app.monitoring.MonitoringDirectory
import app.monitoring.SessionDirectory

/** Picks the directory of the given session under the monitoring directory. */
internal class SessionEntrySelector(
    private val sessionId: String,
) : Mapper<MonitoringDirectory, SessionDirectory> {
    override fun invoke(input: MonitoringDirectory): SessionDirectory = SessionDirectory(sessionId, input)
}
