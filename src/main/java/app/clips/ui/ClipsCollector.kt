/*
 * Feeds each distinct clip list from Compose state to ClipsFlowCollector, along with the
 * repository.
 */
package app.clips.ui

import androidx.compose.runtime.snapshotFlow
import app.clips.state.ClipsState
import app.clips.actions.UploadClipViewModel
import app.clips.collect.ClipsFlowCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

class ClipsCollector(
    val state: ClipsState,
    val repository: UploadClipViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Type 1 makes the provider return the list itself. Equal successive lists are skipped,
        // and collect suspends until the coroutine is cancelled.
        snapshotFlow(ClipsListProvider(
          state = state,
          type = 1,
        )).distinctUntilChanged().collect(ClipsFlowCollector(repository, 1))
    }
}
