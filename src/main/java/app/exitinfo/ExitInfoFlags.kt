package app.exitinfo

import app.crashprefs.preferenceOf

/**
 * Whether app exit records are reported, from crashes.exit_info of the features response, and
 * whether the SDK's diagnostic events are reported.
 */
class ExitInfoFlags {
    var enabled: Boolean by preferenceOf("exit_info_enabled" to false)
    var diagnosticEventsEnabled: Boolean by preferenceOf("diagnostic_events_enabled" to false)
}
