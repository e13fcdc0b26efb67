package app.clips.actions

import com.torlarel.app.clips.models.MediaInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The upload of a picked file (CallbackDispatcher kind 7): ClipUploader gets its upload URL and caption. */
class UploadJob(
    private val viewModel: ClipsViewModel,
    private val mediaInfo: MediaInfo,
    private val completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ClipUploader(viewModel, mediaInfo).upload()
    }
}
