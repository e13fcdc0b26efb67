/*
 * Applies remote feature configuration to the repro settings: parseConfigurations copies the
 * crashes.rsa flag into the provider, setModes hands modes straight to the runtime state delegate,
 * and reset does nothing.
 */
package app.repro

import app.background.ConfigurationsListener
import app.background.ReproRuntimeStateHandlerDelegate
import app.logging.reportResult
import org.json.JSONObject

internal class ReproConfigHandler(
	private val configurationsProvider: ReproConfigProviderApi,
	private val reproRuntimeStateHandlerDelegate: ReproRuntimeStateHandlerDelegate,
) : ConfigurationsListener, ConfigurationsHandlerDelegate {
	override fun parseConfigurations(features: String?) {
		// JSON errors are caught here and passed to reportResult instead of being thrown, and a
		// null string simply yields a null result.
		val result = runCatching {
			features?.let {
				val jsonObject = JSONObject(it)
				jsonObject.optJSONObject("crashes")?.also { crashesJSONObject ->
					if (crashesJSONObject.has("rsa")) {
						val enabled = crashesJSONObject.optBoolean("rsa", false)
						configurationsProvider.isReproScreenshotsAvailable = enabled
					}
				}
			}
		}

		reportResult(result, "Error while parsing configurations", false)
	}

	override fun setModes(modesMap: Map<String, String?>) {
		reproRuntimeStateHandlerDelegate.setModes(
			modesMap = modesMap,
		)
	}

	override fun reset() {
	}
}
