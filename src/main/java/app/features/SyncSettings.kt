package app.features

import org.json.JSONObject

/**
 * The SDK's log settings as the server sends them (kept as "ib_logging_settings"): how often stored
 * logs are uploaded, and the file logger's level.
 */
class SyncSettings {
    @JvmField
    var intervalSeconds = 0L

    /** How much the file logger writes: 0 nothing, 1 the plain lines, 2 the verbose ones as well. */
    @JvmField
    var level = 0

    fun parse(json: String) {
        intervalSeconds = JSONObject(json).optLong("upload_interval", intervalSeconds)
        level = JSONObject(json).optInt("level", level)
    }
}
