/*
 * Holds a nullable CrashPrefsStore together with a CrashFlags instance, both read-only.
 */
package app.crash2

import app.crash.CrashFlags

class CrashConfigHolder(
    val store: CrashPrefsStore?,
    val crashConfigurationProvider: CrashFlags,
)
