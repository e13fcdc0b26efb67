/*
 * Typed Preferences DataStore keys: six hold strings and two, last_seen_timestamp and visit_count,
 * hold longs. Each value must be read and written with the key of its own type.
 */
package app.loyalty.store

import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

// The keys of the loyalty data store
object AnimationVisibility {
    val loyaltyCard = stringPreferencesKey("loyalty_card")
    val pointsBalance = stringPreferencesKey("points_balance")
    val tierName = stringPreferencesKey("tier_name")
    val lastSeenTimestamp = longPreferencesKey("last_seen_timestamp")
    val visitCount = longPreferencesKey("visit_count")
    val expiryDate = stringPreferencesKey("expiry_date")
    val appVersion = stringPreferencesKey("app_version")
    val loyaltyConfig = stringPreferencesKey("loyalty_config")
}
