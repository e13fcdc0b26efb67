package app.clips.collect

import app.clips.actions.UploadClipViewModel
import app.clips.actions.prefetchClips
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hears the feed's clip list (kind 1): each new list is cached ahead from its first page, as the
 * pager starts there.
 */
class ClipsFlowCollector(
    private val repository: UploadClipViewModel,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        repository.prefetchClips(0)
    }
}
