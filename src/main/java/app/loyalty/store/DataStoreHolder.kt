package app.loyalty.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore

// Replaces a corrupted preferences file with empty preferences
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "TorlaRel",
    corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() }
)
