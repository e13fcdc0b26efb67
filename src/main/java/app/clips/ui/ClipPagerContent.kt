/*
 * Draws one page of the clips pager from the shared ClipsState. On the current page, a video clip
 * gets a player overlay and an active video item, and the shared player is moved to that page's
 * playlist index and started. On the current page, an image clip pauses the player and shows a
 * clip item. Other pages draw the same items without the overlay, and the player is not touched.
 * Each handler gets a 0 or 1 flag, and TextCallback gets a code from 0 to 3, so callers can tell
 * which placement fired.
 */
package app.clips.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.media3.common.C
import app.clips.actions.UploadClipViewModel
import app.clips.state.ClipsState
import app.util3.ClipsScreens
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function4

class ClipPagerContent(
    private val pageState: ClipsState,
    private val pagerState: PagerState,
    private val viewModel: UploadClipViewModel,
    private val height: Float,
    private val callbacks: CoroutineScope,
    private val mutedStates: MutableState<Map<String, Boolean>>,
    private val playingStates: MutableState<Boolean>,
    private val clipIdMap: ActionLambda,
    private val onVideoStart: ActionLambda,
    private val onVideoEnd: ActionLambda
) :
    Function4<PagerScope, Int, Composer, Int, Unit> {

    // Page body, run with the composer and change flags handed in by the pager
    private val content: @Composable PagerScope.(Int) -> Unit = { page ->
        val clip = pageState.clips[page]
        val title = pageState.likeCounts[clip.id]
        val v = pagerState.currentPage

        if (page == v) {
            // Clip types other than "video" and "image" draw nothing, and the !! on video or image
            // throws if that field is null for its type.
            if (clip.type == "video") {
                // The overlay sets this remembered flag through its callback, and the video item
                // receives its inverse, so a finished clip turns the item's third argument from
                // true to false.
                val finished = remember { mutableStateOf(false) }
                Box(modifier = Modifier) {
                    ClipsScreens.PlayerOverlay(pageState.player, page, finished.value, viewModel, { finished.value = it }, ItemActionHandler(page, pagerState, callbacks))
                    ClipsScreens.VideoItem(
                        clip.video!!, height,
                        !finished.value,
                        mutedStates.value, title, playingStates.value, VideoSelectHandler(clipIdMap, pageState, page, 1), MuteToggle(pageState, playingStates, 1), TextCallback(viewModel, 0), RouteClickHandler(pageState, onVideoStart, 0)
                    )
                }
                // Pages may map to another media item index in the player's playlist
                val index = pageState.videoIndexMap[page] ?: page
                // Runs on every composition, so the player is moved only when its item differs from
                // the target index or it is not playing. A page already in place is not reset.
                pageState.player?.let { player ->
                    if (player.currentMediaItemIndex != index || !player.isPlaying) {
                        // C.TIME_UNSET seeks to the default start position of the item at index
                        // rather than to a fixed time.
                        player.seekTo(index, C.TIME_UNSET)
                        player.playWhenReady = true
                    }
                }
            } else if (clip.type == "image") {
                // Only playWhenReady is cleared, so the player keeps its current item and position
                // while an image page is shown.
                pageState.player?.playWhenReady = false
                Box(modifier = Modifier) {
                    ClipsScreens.ClipItem(
                        clip.image!!,
                        height,
                        mutedStates.value,
                        title,
                        ImageSelectHandler(onVideoEnd, pageState, page, 0),
                        TextCallback(viewModel, 1),
                        remember(onVideoStart) { RouteForwarder(onVideoStart, 0) }
                    )
                }
            }
        } else {
            // Off-screen video items always get true as their third argument, whatever any
            // finished flag holds.
            Box(modifier = Modifier) {
                if (clip.type == "video") {
                    ClipsScreens.VideoItem(
                        clip.video!!,
                        height,
                        true,
                        mutedStates.value, title,
                        playingStates.value, VideoSelectHandler(clipIdMap, pageState, page, 0), MuteToggle(pageState, playingStates, 0), TextCallback(viewModel, 2), RouteClickHandler(pageState, onVideoStart, 1)
                    )
                } else if (clip.type == "image") {
                    ClipsScreens.ClipItem(
                        clip.image!!,
                        height,
                        mutedStates.value,
                        title,
                        ImageSelectHandler(onVideoEnd, pageState, page, 1),
                        TextCallback(viewModel, 3),
                        remember(onVideoStart) { RouteForwarder(onVideoStart, 1) }
                    )
                }
            }

        }

    }

    /**
     * The incoming flags n are not forwarded, and 0 is passed instead.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        pagerScope: PagerScope,
        page: Int,
        composer: Composer,
        n: Int
    ) {
        // A composable lambda with a receiver is not a Function4 at run time, so it is called from a
        // (Composer, Int) block with the scope and page captured.
        val block: @Composable () -> Unit = { pagerScope.content(page) }
        (block as Any as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
