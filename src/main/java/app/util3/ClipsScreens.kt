package app.util3

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.clips.actions.UploadClipViewModel
import app.clips.actions.refreshFeatures
import app.clips.state.ClipsState
import app.clips.ui.ActionLambda
import app.clips.ui.AnimationVisibility
import app.clips.ui.ButtonContent
import app.clips.ui.ClipLocationLoader
import app.clips.ui.ClipPagerContent
import app.clips.ui.ClipsCollector
import app.clips.ui.PageLoader
import app.clips.ui.PlayerViewFactory
import app.clips.ui.PullRefreshContent
import app.clips.ui.TextCallback
import app.core2.ScreenType
import coil.compose.AsyncImage
import com.torlarel.app.clips.models.ImageData
import com.torlarel.app.clips.models.VideoData
import com.torlarel.app.model.HeaderBaseData
import com.torlarel.app.model.RouteInfo
import kotlinx.coroutines.flow.update

/**
 * The clips screen's composables: the screen (its toolbar over the clip pager), the pager, a video
 * page's player, and a video's and an image's items. A page's callbacks come as the pages' handlers
 * (ClipPagerContent): share a video or an image, toggle a like by clip id, mute, open a route.
 */
object ClipsScreens {
    /**
     * The clips screen: as it opens it builds the feed's player and loads the clips (title names the
     * clip a route opened, if any); volume is the space kept below for the bottom bar.
     */
    @Composable
    fun ScreenHeader(
        volume: Float,
        title: String,
        screenType: ScreenType,
        modifier: Modifier,
        viewModel: UploadClipViewModel,
        onItemClick: AnimationVisibility,
        onMoreClick: AnimationVisibility,
        onClose: AnimationVisibility,
    ) {
        val context = LocalContext.current
        val state by viewModel.uiState.collectAsState()
        val backDispatcher = LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher
        LaunchedEffect(Unit) {
            viewModel.refreshFeatures(context)
            ClipLocationLoader(viewModel, title).invoke(this)
        }
        // The player leaves with the screen; the next opening builds another.
        DisposableEffect(Unit) {
            onDispose {
                viewModel.uiState.value.player?.release()
                viewModel.uiStateFlow.update { it.copy(player = null) }
            }
        }
        Box(modifier.fillMaxSize()) {
            PullRefreshContent(volume, viewModel, onItemClick, onMoreClick, onClose, state.header ?: HeaderBaseData(),
                screenType, backDispatcher, mutableStateOf(state)).invoke(this, currentComposer, 0)
        }
    }

    /** ScreenHeader called with the composer (ScreenHeaderContent). */
    @JvmName("screenHeaderWithComposer")
    fun ScreenHeader(
        volume: Float, title: String, screenType: ScreenType, modifier: Modifier, viewModel: UploadClipViewModel,
        onItemClick: AnimationVisibility, onMoreClick: AnimationVisibility, onClose: AnimationVisibility,
        composer: Composer, changed: Int,
    ) {
        val content: @Composable () -> Unit = {
            ScreenHeader(volume, title, screenType, modifier, viewModel, onItemClick, onMoreClick, onClose)
        }
        @Suppress("UNCHECKED_CAST")
        (content as Any as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    /** The clips, a page each; the videos around the page in view are cached ahead. */
    @Composable
    fun PagerContent(
        modifier: Modifier,
        height: Float,
        state: ClipsState,
        viewModel: UploadClipViewModel,
        onRefresh: ActionLambda,
        onLoadMore: ActionLambda,
        onRetry: ActionLambda,
    ) {
        val pagerState = rememberPagerState { state.clips.size }
        val scope = rememberCoroutineScope()
        val likes by viewModel.likes.collectAsState()
        val muted = remember { mutableStateOf(false) }
        LaunchedEffect(state.clips) { ClipsCollector(state, viewModel).invoke(this) }
        LaunchedEffect(pagerState.currentPage) { PageLoader(viewModel, pagerState.currentPage).invoke(this) }
        VerticalPager(pagerState, modifier) { page ->
            ClipPagerContent(state, pagerState, viewModel, height, scope, mutableStateOf(likes), muted, onRefresh, onRetry, onLoadMore)
                .invoke(this, page, currentComposer, 0)
        }
    }

    /**
     * The feed's player on the page in view: a tap pauses or resumes it; a video played to its end
     * reports finished (when the player pauses there), or the pager follows the player to the next.
     */
    @Composable
    fun PlayerOverlay(
        player: ExoPlayer?,
        page: Int,
        finished: Boolean,
        viewModel: UploadClipViewModel,
        onFinished: (Boolean) -> Unit,
        onNext: () -> Unit,
    ) {
        val context = LocalContext.current
        val playerView = remember { PlayerView(context).apply { useController = false } }
        playerView.player = player
        AndroidView(PlayerViewFactory(playerView, 0), Modifier.fillMaxSize().clickable {
            if (finished) onFinished(false)
            TextCallback(viewModel, 4).invoke(page)
        })
        DisposableEffect(player) {
            val listener = object : Player.Listener {
                override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                    if (!playWhenReady && reason == Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM) onFinished(true)
                }

                override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                    if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) onNext()
                }
            }
            player?.addListener(listener)
            onDispose { player?.removeListener(listener) }
        }
    }

    /**
     * A video's buttons over its player: like (title is its like count), share, mute (isPlaying: muted)
     * while it plays (showControls), and the button of its route; volume keeps them above the bottom bar.
     */
    @Composable
    fun VideoItem(
        video: VideoData,
        volume: Float,
        showControls: Boolean,
        likeMap: Map<String, Boolean>,
        title: Int?,
        isPlaying: Boolean,
        onVideoSelect: (VideoData) -> Unit,
        onDismiss: () -> Unit,
        onRetry: (String) -> Unit,
        onShare: (RouteInfo) -> Unit,
    ) {
        Box(Modifier.fillMaxSize().padding(bottom = volume.dp)) {
            Column(Modifier.align(Alignment.BottomEnd).padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                ItemButtons(video.id, likeMap, title, onRetry) { onVideoSelect(video) }
                if (showControls) TextButton(onDismiss) { Text(if (isPlaying) "Unmute" else "Mute") }
                if (video.routeCopy != null) Button({ onShare(video) }) { ButtonContent(video, 2).invoke(this, currentComposer, 0) }
            }
        }
    }

    /** VideoItem called with the composer (VideoPlayerContent). */
    @JvmName("videoItemWithComposer")
    fun VideoItem(
        video: VideoData, volume: Float, showControls: Boolean, likeMap: Map<String, Boolean>, title: Int?, isPlaying: Boolean,
        onVideoSelect: (VideoData) -> Unit, onDismiss: () -> Unit, onRetry: (String) -> Unit, onShare: (RouteInfo) -> Unit,
        composer: Composer, changed: Int,
    ) {
        val content: @Composable () -> Unit = {
            VideoItem(video, volume, showControls, likeMap, title, isPlaying, onVideoSelect, onDismiss, onRetry, onShare)
        }
        @Suppress("UNCHECKED_CAST")
        (content as Any as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    /** An image clip: the image, its like (likeCount) and share buttons and the button of its route. */
    @Composable
    fun ClipItem(
        image: ImageData,
        height: Float,
        likes: Map<String, Boolean>,
        likeCount: Int?,
        onShare: (ImageData) -> Unit,
        onLike: (String) -> Unit,
        onRoute: (RouteInfo) -> Unit,
    ) {
        Box(Modifier.fillMaxSize()) {
            AsyncImage(model = image.mediaUri, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            Column(Modifier.align(Alignment.BottomEnd).padding(bottom = height.dp).padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                ItemButtons(image.id, likes, likeCount, onLike) { onShare(image) }
                if (image.routeCopy != null) Button({ onRoute(image) }) { ButtonContent(image, 0).invoke(this, currentComposer, 0) }
            }
        }
    }

    /** A clip's like button (Liked once the user likes it) over its like count, and its share button. */
    @Composable
    private fun ItemButtons(id: String?, likes: Map<String, Boolean>, likeCount: Int?, onLike: (String) -> Unit, onShare: () -> Unit) {
        TextButton({ if (id != null) onLike(id) }) { Text(if (likes[id] == true) "Liked" else "Like") }
        Text("${likeCount ?: 0}", color = Color.White)
        TextButton(onShare) { Text("Share") }
    }
}
