package app.lorsarix.settings

import app.logging.reportResult
import app.repro.ConfigurationsHandlerDelegate
import org.json.JSONObject

/**
 * Reads the fatal-hang part of the features response: "fatal_hangs" (on or off) and
 * "fatal_hangs_sensitivity" (ms) under "crashes". A missing key leaves its setting as it was.
 */
class LorsaRixConfigHandler(private val settings: LorsaRixSettingsImpl) : ConfigurationsHandlerDelegate {
    override fun parseConfigurations(features: String?) {
        val result = runCatching {
            features?.let { JSONObject(it).optJSONObject("crashes") }?.let { crashes ->
                if (crashes.has("fatal_hangs")) settings.isAvailable = crashes.optBoolean("fatal_hangs")
                if (crashes.has("fatal_hangs_sensitivity")) settings.threshold = crashes.optLong("fatal_hangs_sensitivity")
            }
        }
        reportResult(result, "Error while parsing fatal hangs configurations", false)
    }
}
