/*
 * Despite the name, this clears every preference in the manager's data store through
 * StorageUtils.editStore and writes nothing new.
 */
package app.main.actions

import androidx.datastore.preferences.core.MutablePreferences
import app.storage.StorageUtils
import com.torlarel.app.activity.MainActivity

suspend fun MainActivity.saveDataStore() {
    StorageUtils.editStore(dataStoreManager.dataStore) { preferences ->
        (preferences as MutablePreferences).clear()
    }
}
