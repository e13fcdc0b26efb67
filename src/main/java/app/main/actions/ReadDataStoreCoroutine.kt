/*
 * Suspends until ConfigRepository yields the first value of the manager's data flow.
 */
package app.main.actions

import app.coroutines.ConfigRepository
import com.torlarel.app.activity.MainActivity

suspend fun MainActivity.readDataStore(): Any? =
    ConfigRepository.firstValue(dataStoreManager.dataFlow)
