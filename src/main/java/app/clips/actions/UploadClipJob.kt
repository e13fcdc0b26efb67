package app.clips.actions

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** A tap on the feed's player: pauses or resumes it (on the main thread, where the player lives). */
class UploadClipJob(
    private val viewModel: UploadClipViewModel,
    private val completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        TogglePlayPause(viewModel).execute()
    }
}
