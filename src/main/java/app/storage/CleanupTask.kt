/*
 * Runnable that deletes the file at target for mode 0; any other mode passes target as an id, with
 * CoreSettings' sessions count, to RecordCleaner.removeById.
 */
package app.storage

import app.util2.CoreSettings
import app.util3.RecordCleaner
import java.io.File

class CleanupTask(
    val target: String,
    val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> File(target).delete()
            else -> {
                val coreSettings: CoreSettings = CoreSettings.getInstance()
                RecordCleaner.removeById(coreSettings.sessionsCount, target)
            }
        }
    }
}
