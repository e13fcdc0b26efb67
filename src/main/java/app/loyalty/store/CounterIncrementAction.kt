/*
 * Stores the visit count plus one into the preferences being edited, as run by incrementCounter.
 */
package app.loyalty.store

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.coroutines.flow.first

class CounterIncrementAction(private val store: LoyaltyCardRepository) {

    suspend operator fun invoke(prefs: MutablePreferences) {

        // An unset count reads as 0, so the first call stores 1.
        val visits = (store.visitCount.first() as Number).toLong()

        prefs[AnimationVisibility.visitCount] = visits + 1L
    }
}
