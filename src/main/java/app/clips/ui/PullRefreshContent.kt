/*
 * Builds the body of a pull-to-refresh box as a full-size column. The column holds a toolbar view,
 * inflated through ToolbarInflater and set up by a new ToolbarHeaderBinder on each update, and
 * below it the clips pager. The pager is drawn only while the state holds clips. The state is read
 * through the MutableState, so replacing its value recomposes both the toolbar update and the
 * pager check. invoke runs the composable content with the given composer, in the same way
 * ClipPagerContent does.
 */
package app.clips.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.viewinterop.AndroidViewBinding
import app.clips.actions.UploadClipViewModel
import app.clips.state.ClipsState
import app.core2.ScreenType
import app.screen.ScreenHost
import app.util3.ClipsScreens
import com.torlarel.app.model.HeaderBaseData
import kotlin.jvm.functions.Function3

class PullRefreshContent(
    private val refreshHeight: Float,
    private val viewModel: UploadClipViewModel,
    private val onRefresh: ActionLambda,
    private val onLoadMore: ActionLambda,
    private val onRetry: ActionLambda,
    private val headerData: HeaderBaseData,
    private val screenType: ScreenType,
    private val listener: ScreenHost,
    private val state: MutableState<ClipsState>
) :
    Function3<BoxScope, Composer, Int, Unit> {

    // Refresh box body, run with the composer and change flags handed in by the box
    private val content: @Composable BoxScope.() -> Unit = {
        Column(modifier = Modifier.fillMaxSize()) {
            Box(modifier = Modifier) {
                // In inspection mode, such as a preview, the Android view toolbar is left out and
                // the box stays empty.
                val isInspecting = LocalInspectionMode.current
                if (!isInspecting) {
                    // update runs after inflation and again when values it reads change, and each
                    // run sets the listener and header anew.
                    AndroidViewBinding(
                        ToolbarInflater.INFLATER,
                        update = { ToolbarHeaderBinder(headerData, screenType, listener, onRetry, state).invoke(this) }
                    )
                }
            }
            // With an empty clip list only the toolbar shows, so the refresh, load-more and retry
            // callbacks are not handed to the pager.
            if (state.value.clips.isNotEmpty()) {
                ClipsScreens.PagerContent(
                    f0.u_2.a(Modifier),
                    refreshHeight,
                    state.value,
                    viewModel,
                    onRefresh,
                    onLoadMore,
                    onRetry
                )
            }
        }
    }

    /**
     * As in ClipPagerContent, the incoming flags are dropped and 0 is passed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        boxScope: BoxScope,
        composer: Composer,
        int: Int
    ) {
        // A composable lambda with a receiver is not a Function3 at run time, so it is called from a
        // (Composer, Int) block with the scope captured.
        val block: @Composable () -> Unit = { boxScope.content() }
        (block as Any as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
