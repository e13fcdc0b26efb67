package app.ordering.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.torlarel.app.ordering.models.Option

/**
 * A configuration's option list (OptionsContent of the same kind) as the content lambda of an
 * AnimatedVisibility, called with its scope and the composer.
 */
class OptionListContent(
    source: Any,
    state: Any,
    callback: (Option) -> Unit,
    kind: Int,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    private val content = OptionsContent(source, state, callback, kind)

    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // A composable lambda is called with the composer as a (Composer, Int) function; one with a
        // receiver is not a Function3 at run time, so the scope is captured instead.
        val block: @Composable () -> Unit = { with(content) { scope.invoke() } }
        @Suppress("UNCHECKED_CAST")
        (block as Any as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
