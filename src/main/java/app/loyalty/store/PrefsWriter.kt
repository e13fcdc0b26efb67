/*
 * The repository's loyaltyCards, pointsBalance and tierName flows each collect store snapshots
 * through one instance, with variant 0, 1 or any other value choosing the key. Each snapshot's
 * string is decoded with the repository's shared Gson, so every store change yields one new
 * decoded value downstream.
 */
package app.loyalty.store

import androidx.datastore.preferences.core.Preferences
import com.google.gson.JsonElement
import com.torlarel.app.model.LoyaltyUserCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

// Reads a stored JSON string, decodes it on the IO dispatcher and passes the result downstream
class PrefsWriter(
    private val downstream: FlowCollector<Any?>,
    private val repository: LoyaltyCardRepository,
    private val variant: Int
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        when (variant) {
            0 -> {
                val userCard = value[AnimationVisibility.loyaltyCard]
                // An unset key gives a null string, which Gson's fromJson turns into null, so
                // downstream sees null until a card is saved.
                val decoded = withContext(Dispatchers.IO) {
                    repository.gson.fromJson(userCard, LoyaltyUserCard::class.java)
                }
                downstream.emit(decoded)
            }
            1 -> {
                val pointsBalance = value[AnimationVisibility.pointsBalance]
                val decoded = withContext(Dispatchers.IO) {
                    repository.gson.fromJson(pointsBalance, JsonElement::class.java)
                }
                downstream.emit(decoded)
            }
            else -> {
                val tierName = value[AnimationVisibility.tierName]
                val decoded = withContext(Dispatchers.IO) {
                    repository.gson.fromJson(tierName, JsonElement::class.java)
                }
                downstream.emit(decoded)
            }
        }
    }

}
