package app.prefs

import app.crashprefs.preferenceOf
import kotlin.properties.ReadWriteProperty

object PrefsProvider {
    /**
     * A flag of the crash features, kept with the other crash preferences.
     */
    fun <T> preference(key: Pair<String, T>): ReadWriteProperty<Any?, T> = preferenceOf(key)
}
