package app.screens

import androidx.fragment.app.FragmentManager

/**
 * A screen that holds the screens of its fragments, keyed by fragment hash. The callbacks that
 * track those fragments exist only with a fragment manager; whoever adds the screen registers them
 * on it.
 */
internal abstract class ActivityScreen(
    val state: ScreenState,
    override val fragmentManager: FragmentManager?,
) : ScreenNode, ScreenNodeContainer by ChildRegistry(), ViewComponent {
    override val fragmentCallbacks: FragmentScreensTracker? = fragmentManager?.let { FragmentScreensTracker(this) }

    override val id: Int
        get() = state.id

    override fun activate() {
        state.isActive = true
    }

    override fun deactivate() {
        state.isActive = false
    }
}
