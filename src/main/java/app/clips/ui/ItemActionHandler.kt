package app.clips.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A page's video played to its end and the player went on to the next: the pager follows to the next page. */
class ItemActionHandler(
    private val page: Int,
    private val pagerState: PagerState,
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        scope.launch { pagerState.animateScrollToPage(page + 1) }
    }
}
