package app.loyalty.store

import androidx.datastore.preferences.core.Preferences
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reads a single stored value from the preferences and passes it downstream.
 */
class PrefsFlowCollector(
    private val downstream: FlowCollector<Any?>,
    private val variant: Int
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        when (variant) {
            0 -> {
                // A missing timestamp counts as 0, so the result is expired.
                val lastSeen = value[AnimationVisibility.lastSeenTimestamp] ?: 0L
                // True when more than 30 days have passed since the stored timestamp
                val expired = (System.currentTimeMillis() - lastSeen)
                    .toDuration(DurationUnit.MILLISECONDS)
                    .toLong(DurationUnit.DAYS) > 30L
                // Days are truncated: 30 days 23 hours gives 30, not expired; 31 full days are
                // needed.
                downstream.emit(expired)
            }
            1 -> {
                val visits = value[AnimationVisibility.visitCount] ?: 0L
                downstream.emit(visits)
            }
            else -> {
                // Emits null when no expiry date is stored.
                downstream.emit(value[AnimationVisibility.expiryDate])
            }
        }
    }

}
