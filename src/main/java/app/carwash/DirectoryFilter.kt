/*
 * Accepts files for a listing except the one named by the target's launch or session id; kind 0
 * and any kind other than 1 also reject non-directories.
 */
package app.carwash

import app.monitoring.MonitoringDirectory
import norlavo.SessionStorage
import java.io.File
import java.io.FileFilter

class DirectoryFilter(val target: Any, val kind: Int) : FileFilter {

    override fun accept(file: File): Boolean {
        return when (kind) {
            0 -> file.isDirectory && file.name != (target as OldHubDirectories).launchId
            1 -> file.name != (target as SessionStorage).sessionId
            else -> file.isDirectory && file.name != (target as MonitoringDirectory).sessionId
        }
    }
}
