package app.main.actions

import app.storage.StorageUtils
import com.torlarel.app.activity.MainActivity

suspend fun MainActivity.saveDataStore() {
    // Clears every stored preference; nothing new is written.
    StorageUtils.edit(dataStoreManager.dataStore) { preferences ->
        preferences.clear()
    }
}
