package app.clips.ui

import app.clips.data.ClipsRepository
import app.clips.data.PageRepository
import kotlinx.coroutines.CoroutineScope

class PageLoader(
  val repository: ClipsRepository,
  val page: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Loads the page after the stored one, so page 2 requests 3.
        PageRepository.loadPage(
          repository,
          page + 1,
        )
    }
}
