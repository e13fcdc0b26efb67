/*
 * Runs DataStoreLoader on the owner's coroutine context, then acts on the type of its result. A
 * FailureResult is rethrown, a DoneResult ends the call, and an ActionDispatcher has its value
 * emitted first. In every other case, the method goes on to collect the owner's state-cache flow
 * and forwards its events to the given collector.
 */
package datastore

import app.loyalty.store.PrefsFlowCollector
import app.support.TaskHandler
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class DataStoreCollector(private val owner: ActivityScreen) {

    suspend operator fun invoke(scope: FlowCollector<Any?>) {
        // withContext suspends until the loader finishes, so the branches below always see its
        // final result.
        val result = withContext(owner.scope.coroutineContext, DataStoreLoader(owner, null))
        when (result) {
            is ActionDispatcher -> {
                // There is no return after this emit, so the loaded value goes out first and the
                // flow collection below still runs.
                scope.emit(result.value)
            }
            is TextEncoder -> {
                throw IllegalStateException(
                    "This is a bug in DataStore. Please file a bug at: " +
                            "https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                )
            }
            is FailureResult -> throw result.error
            is DoneResult -> return
        }
        val events = TaskHandler(21, owner.stateCache.flow, FeedImageLoader(2, null))
        val contacts = ContactsProjection(result, null)

        // A collector that has already failed rethrows its failure instead of collecting.
        if (scope is sj.c0_2) throw scope.a
        val prefsFlow = PrefsFlowCollector(scope, 3)
        // collect suspends until events completes, and each call to invoke gets a new BooleanRef.
        events.collect(sj.u_2(Ref.BooleanRef(), prefsFlow, contacts))
    }
}
