/*
 * Collects the app-version flow into the hint collector, cancelling a still-running update
 * whenever a newer value arrives.
 */
package app.carwash3

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest

class StoreFilterDataCollector(
    private val fragment: ActionType,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        fragment.dataStoreManager.appVersionFlow
            .collectLatest(StoreFilterHintCollector(fragment)::emit)
    }
}
