package app.carwash3

import kotlinx.coroutines.CoroutineScope

/** The app's stored configuration (the last version check's AppVersion), null before the first one. */
class LoadConfigCoroutine(private val fragment: StoreListMapFragment) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = fragment.dataStoreManager.getAppVersion()
}
