/*
 * Gives lazy access to the bug-reporting shared preferences, and turns key/value pairs into
 * property delegates.
 */
package instabug

import android.content.SharedPreferences
import app.preferences.FeatureFlag
import kotlin.properties.ReadWriteProperty

/**
 * Instabug shared preferences instance.
 */
object BugReportingPrefs {
	@JvmStatic
	fun <T> fromKeyValue(keyValue: Pair<String, T>): ReadWriteProperty<Any?, T> =
			prefs.BugReportingPrefs(keyValue.first, keyValue.second)

	@JvmStatic
	fun getPrefs(): SharedPreferences? = prefsLazy.value

	/**
	 * The supplier runs on first access only, and its result is then cached, even when that result
	 * is null.
	 */
	@JvmField
	val prefsLazy = lazy(BugReportingPrefsSupplier.instance)
}
