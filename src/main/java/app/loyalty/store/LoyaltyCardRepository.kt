package app.loyalty.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import com.google.gson.Gson
import com.torlarel.app.model.AppVersion
import com.torlarel.app.model.LoyaltyConfig
import com.torlarel.app.model.LoyaltyUserCard
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import storage.SaveAppVersionTask

/**
 * gson is public because PrefsWriter decodes with it; it must read what saveLoyaltyCard writes.
 */
class LoyaltyCardRepository(appContext: Context, val gson: Gson) {

    // Repository for persisting loyalty card data
    // Uses DataStore for thread-safe persistence

    val dataStore: DataStore<Preferences> = appContext.dataStore

    /** Every stored preference, as the store holds it. */
    val dataFlow: Flow<Preferences> = dataStore.data

    // -- Read operations (return Flow for reactive UI) --

    // Each source falls back to empty preferences when the file can't be read
    val loyaltyCards: Flow<Any?> = dataStore.data
        .catch { exception -> if (exception is IOException) emit(emptyPreferences()) else throw exception }
        .let { upstream -> flow<Any?> { upstream.collect(PrefsWriter(this, this@LoyaltyCardRepository, 0)) } }

    /**
     * Each flow collects dataStore.data separately and re-emits whenever any key changes, not just
     * its own. Exceptions other than IOException still end the flow.
     */
    val pointsBalance: Flow<Any?> = dataStore.data
        .catch { exception -> if (exception is IOException) emit(emptyPreferences()) else throw exception }
        .let { upstream -> flow<Any?> { upstream.collect(PrefsWriter(this, this@LoyaltyCardRepository, 1)) } }

    val tierName: Flow<Any?> = dataStore.data
        .catch { exception -> if (exception is IOException) emit(emptyPreferences()) else throw exception }
        .let { upstream -> flow<Any?> { upstream.collect(PrefsWriter(this, this@LoyaltyCardRepository, 2)) } }

    val lastSeenTimestamp: Flow<Any?> = dataStore.data
        .catch { exception -> if (exception is IOException) emit(emptyPreferences()) else throw exception }
        .let { upstream -> flow<Any?> { upstream.collect(PrefsFlowCollector(this, 0)) } }

    /**
     * CounterIncrementAction casts the first value to Number; this flow emits a Long, 0 when
     * unset.
     */
    val visitCount: Flow<Any?> = dataStore.data
        .catch { exception -> if (exception is IOException) emit(emptyPreferences()) else throw exception }
        .let { upstream -> flow<Any?> { upstream.collect(PrefsFlowCollector(this, 1)) } }

    val expiryDate: Flow<Any?> = dataStore.data
        .catch { exception -> if (exception is IOException) emit(emptyPreferences()) else throw exception }
        .let { upstream -> flow<Any?> { upstream.collect(PrefsFlowCollector(this, 2)) } }

    /** The app settings of the last version check, null until one is stored. */
    val appVersionFlow: Flow<AppVersion?> = dataStore.data
        .catch { exception -> if (exception is IOException) emit(emptyPreferences()) else throw exception }
        .map { preferences -> gson.fromJson(preferences[AnimationVisibility.appVersion], AppVersion::class.java) }

    /** The loyalty program's settings from the last version check, null until stored. */
    val readLoyaltyConfig: Flow<LoyaltyConfig?> = dataStore.data
        .catch { exception -> if (exception is IOException) emit(emptyPreferences()) else throw exception }
        .map { preferences -> gson.fromJson(preferences[AnimationVisibility.loyaltyConfig], LoyaltyConfig::class.java) }

    init {
        // The resulting flow is never stored
        dataStore.data
            .catch { exception -> if (exception is IOException) emit(emptyPreferences()) else throw exception }
    }

    // -- Write operations (suspend for coroutine safety) --

    suspend fun saveLoyaltyCard(card: LoyaltyUserCard?) {
        // Stored as a JSON string so loyaltyCards can decode it back with the same Gson.
        dataStore.edit { preferences ->
            preferences[AnimationVisibility.loyaltyCard] = gson.toJson(card)
        }
    }

    /** The stored app settings and their app config, null until a version check stored them. */
    suspend fun getAppVersion(): AppVersion? = appVersionFlow.first()

    suspend fun getAppConfig(): AppVersion.AppConfig? = getAppVersion()?.appConfig

    /** Stores the app settings of a version check (see appVersionFlow). */
    suspend fun saveAppVersionData(appVersion: AppVersion?) {
        update(dataStore, SaveAppVersionTask(this, appVersion))
    }

    /** Counts one more redemption (see visitCount). */
    suspend fun incrementCounter() {
        dataStore.edit { CounterIncrementAction(this)(it) }
    }

    /**
     * Expected in epoch milliseconds; the 30-day check subtracts it from
     * System.currentTimeMillis().
     */
    suspend fun updateTimestamp(timestamp: Long) {
        dataStore.edit { preferences ->
            preferences[AnimationVisibility.lastSeenTimestamp] = timestamp
        }
    }

    companion object {
        /** Runs one write task (e.g. the version check's settings) in a single edit of the store. */
        suspend fun update(dataStore: DataStore<Preferences>, task: suspend (MutablePreferences) -> Unit) =
            dataStore.edit(task)
    }

}
