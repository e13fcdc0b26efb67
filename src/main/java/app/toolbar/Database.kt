package app.toolbar

import androidx.compose.runtime.MutableState
import app.clips.state.ClipsState
import app.clips.ui.ActionLambda
import app.clips.ui.RouteClickHandler
import app.screen.ScreenHost
import com.torlarel.app.model.LeftRight
import toolbar.ToolbarCallbacks

/**
 * The clips screen's toolbar listener: back goes back through the screen's host; the header's
 * left item pauses the clips' player and opens its route through onAction.
 */
class Database(
    private val listener: ScreenHost,
    private val onAction: ActionLambda,
    private val state: MutableState<ClipsState>,
    private val flag: Boolean,
) : ToolbarCallbacks {
    override fun onBackClick() {
        listener.onBackPressed()
    }

    override fun onLeftClick(left: LeftRight?) {
        if (left != null) RouteClickHandler(state.value, onAction, 0).invoke(left)
    }
}
