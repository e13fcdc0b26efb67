package app.contacts

import com.torlarel.app.model.AppVersion
import app.coroutines.P_2

/**
 * Null from the flow read yields a null config; a non-AppVersion result throws on the cast.
 */
suspend fun ContactsListFragment.loadAppConfig() =
    (P_2.j(dataStoreManager.appVersionFlow) as AppVersion?)?.appConfig
