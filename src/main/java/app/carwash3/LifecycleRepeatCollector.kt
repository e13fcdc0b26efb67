/*
 * Runs store-filter data collection whenever the fragment's lifecycle is at least CREATED, with a
 * fresh collector for each run. Emit stays suspended until the lifecycle is destroyed.
 */
package app.carwash3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.FlowCollector

class LifecycleRepeatCollector(
    private val fragment: ActionType,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            StoreFilterDataCollector(fragment).emit(Unit)
        }
    }
}
