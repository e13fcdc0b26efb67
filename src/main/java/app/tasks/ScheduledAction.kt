package app.tasks

import androidx.camera.core.impl.Config
import androidx.camera.core.impl.J_2
import androidx.camera.core.impl.b0_2

/**
 * Kind 0: a matched option of [source] is copied into the builder's options bundle ([handler]'s
 * target, TaskHandler kind 0), so TaskHandler.attach builds a camera2 config builder from a config.
 */
class ScheduledAction(private val kind: Int, private val handler: TaskHandler, private val source: J_2) : Config.OptionMatcher {
    override fun onOptionMatched(option: Config.Option<*>): Boolean {
        @Suppress("UNCHECKED_CAST")
        (handler.target as b0_2).p(option as Config.Option<Any?>, source.retrieveOption(option))
        // Returning true keeps the search going, so every matching option is copied.
        return true
    }
}
