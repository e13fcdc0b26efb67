package instabug

import android.content.SharedPreferences
import app.preferences.FeatureFlag

/**
 * Instabug shared preferences instance.
 */
object BugReportingPrefs {
	@JvmStatic
	inline fun fromKeyValue(keyValue: Pair<String, Any?>): FeatureFlag =
			FeatureFlag(keyValue.first, 1, keyValue.second)

	@JvmStatic
	fun getPrefs(): SharedPreferences? = prefsLazy.value

	/**
	 * lazy caches the first result, even null, so a missing context is never retried.
	 */
	@JvmField
	val prefsLazy = lazy(BugReportingPrefsSupplier.instance)
}
