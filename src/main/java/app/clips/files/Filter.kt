package app.clips.files

import app.monitoring.MonitoringDirectory
import app.monitoring.SessionDirectory

/** Picks session directories of the monitoring directory. */
internal typealias Filter = Mapper<MonitoringDirectory, List<SessionDirectory>>
