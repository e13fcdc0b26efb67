package app.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.clips.actions.UploadClipViewModel
import app.core2.ScreenType
import app.util3.ClipsScreens
import com.torlarel.app.clips.models.ImageData
import com.torlarel.app.clips.models.VideoData
import com.torlarel.app.model.RouteInfo

/**
 * The clips screen as its fragment composes it (BottomBarContent), called with the composer: the
 * feed of the fragment's view model, from the clip title1 names, spacingDP kept below for the bottom
 * bar. The clips screen has no map action and no icons of its own (both null).
 */
fun ScreenHeader(
    spacingDP: Dp,
    title1: String,
    screenType: ScreenType,
    onMapActionClick: (() -> Unit)?,
    icons: List<String>?,
    onVideoShareClick: (VideoData) -> Unit,
    onImageShareClick: (ImageData) -> Unit,
    onNavigation: (RouteInfo) -> Unit,
    composer: Composer?,
    changed: Int,
) {
    val content: @Composable () -> Unit = {
        ClipsScreens.ScreenHeader(spacingDP.value, title1, screenType, Modifier, viewModel<UploadClipViewModel>(),
            { onVideoShareClick(it as VideoData) }, { onImageShareClick(it as ImageData) }, { onNavigation(it as RouteInfo) })
    }
    @Suppress("UNCHECKED_CAST")
    (content as Any as (Composer, Int) -> Unit).invoke(composer!!, changed)
}
