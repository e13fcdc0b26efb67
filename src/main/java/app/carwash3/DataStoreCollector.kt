/*
 * Suspends until the fragment's data store flow emits once, then returns that first value; the
 * scope argument is unused.
 */
package app.carwash3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class DataStoreCollector(private val fragment: StoreListMapFragment) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return fragment.dataStoreManager.dataFlow.first()
    }
}
