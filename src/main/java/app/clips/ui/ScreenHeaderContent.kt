/*
 * Holds header arguments as a (Composer, Int) lambda that draws ClipsScreens.ScreenHeader when
 * invoked. The file-level suppression allows a reference that Kotlin would otherwise reject as not
 * visible here.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package app.clips.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.clips.actions.UploadClipViewModel
import app.core2.ScreenType
import app.util3.ClipsScreens

class ScreenHeaderContent(
    val volume: Float,
    val title: String,
    val screenType: ScreenType,
    val modifier: Modifier,
    val viewModel: UploadClipViewModel,
    val onItemClick: AnimationVisibility,
    val onMoreClick: AnimationVisibility,
    val onClose: AnimationVisibility,
    // Accepted for the call site's signature; not stored.
    changed: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        flags: Int,
    ) {
        // The incoming flags are ignored, and changed is always derived from
        // updateChangedFlags(1), whatever value the call site gave. Each invocation passes the
        // same captured values, so the header sees identical arguments until a new instance is
        // built.
        ClipsScreens.ScreenHeader(
            volume = volume,
            title = title,
            screenType = screenType,
            modifier = modifier,
            viewModel = viewModel,
            onItemClick = onItemClick,
            onMoreClick = onMoreClick,
            onClose = onClose,
            composer = composer,
            changed = updateChangedFlags(1),
        )
    }
}
