package app.features

import org.json.JSONObject

/** The SDK's log settings as the server sends them (kept as "ib_logging_settings"): how often stored logs are uploaded. */
class SyncSettings {
    @JvmField
    var intervalSeconds = 0L

    fun parse(json: String) {
        intervalSeconds = JSONObject(json).optLong("upload_interval", intervalSeconds)
    }
}
