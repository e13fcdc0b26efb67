/*
 * An entry named by its session id, placed under the monitoring directory.
 */
package app.monitoring

import app.clips.files.Entry

internal class SessionDirectory(
    val sessionId: String,
    parent: MonitoringDirectory,
) : Entry(parent, sessionId)
