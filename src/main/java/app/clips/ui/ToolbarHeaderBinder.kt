/*
 * Sets up a toolbar binding by giving it a Database listener built from the host, the action, the
 * clips state and false, and then binding the title, header data and screen type when header data
 * exists.
 */
package app.clips.ui

import androidx.compose.runtime.MutableState
import app.binding.RtToolbarNewBinding
import app.clips.state.ClipsState
import app.core2.ScreenType
import app.screen.ScreenHost
import app.toolbar.Database
import com.torlarel.app.model.HeaderBaseData
import kotlin.jvm.functions.Function1

class ToolbarHeaderBinder(
    private val headerBase: HeaderBaseData?,

    private val screenType: ScreenType,

    private val listener: ScreenHost,
    private  val onAction: ActionLambda,
    private val  expanded: MutableState<ClipsState>
) : Function1<RtToolbarNewBinding, Unit> {
    override fun invoke(binding: RtToolbarNewBinding) {
        val d = headerBase
        val screenType = screenType
        val listener = listener
        val onAction = onAction
        val expanded = expanded
        binding.toolbar.setListener(Database (listener , onAction, expanded,false))
        // A null headerBase or null header data leaves the header unbound, but the listener set
        // above still stays in place.
        if (d?.getHeaderData() != null) {
            binding.toolbar.bindHeader(
                d.getHeaderData().getTitle(),
                d.getHeaderData(),
                screenType
            )
        }
    }
}
