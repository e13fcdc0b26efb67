/*
 * Maps the Int mode at index 6 to repro settings: above 0 enables repro steps, above 1 also
 * screenshots; a missing entry changes nothing.
 */
package app.crash

import app.background.ConfigurationsListener
import app.crashlocator.CrashServiceLocator

internal class CrashModesListener : ConfigurationsListener {
    override fun applyModes(modesMap: MutableMap<Int?, Any?>) {
        modesMap[6]?.let {
            val flagsConfig = CrashServiceLocator.reproConfig
            flagsConfig.isReproStepsEnabled = (it as Int) > 0
            flagsConfig.isReproScreenshotsEnabled = it > 1
        }
    }
}
