package app.loyalty.store

import androidx.datastore.preferences.core.MutablePreferences

// Stores the given string under the expiry date key
class StringPrefWriteAction(private val value: String) {

    /**
     * Runs on the mutable preferences of an edit and replaces any earlier value.
     */
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[AnimationVisibility.expiryDate] = value
    }
}
