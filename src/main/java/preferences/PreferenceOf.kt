package preferences

import kotlin.properties.ReadWriteProperty

/** A value kept in the bug reporting preferences under [key], [default] until one is written. */
fun <T> preferenceOf(default: T, key: String): ReadWriteProperty<Any?, T> = prefs.BugReportingPrefs(key, default)
