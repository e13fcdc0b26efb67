/*
 * Coroutine body that prefetches the page after the one it was built with, so page 2 requests page
 * 3.
 */
package app.clips.ui

import app.clips.actions.UploadClipViewModel
import app.clips.actions.prefetchClips
import kotlinx.coroutines.CoroutineScope

class PageLoader(
  val repository: UploadClipViewModel,
  val page: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        repository.prefetchClips(
          page + 1,
        )
    }
}
