/*
 * Reads the first emitted app version and returns its config, or null.
 */
package app.contacts

import com.torlarel.app.model.AppVersion
import kotlinx.coroutines.flow.first

suspend fun ContactsListFragment.loadAppConfig() =
    (dataStoreManager.appVersionFlow.first() as AppVersion?)?.appConfig
