package app.exitinfo

import app.crashprefs.preferenceOf

/**
 * Whether app exit records are reported, from crashes.exit_info of the features response.
 */
class ExitInfoFlags {
    var enabled: Boolean by preferenceOf("exit_info_enabled" to false)
}
