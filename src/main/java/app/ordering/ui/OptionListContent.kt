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
        val block: @Composable AnimatedVisibilityScope.() -> Unit = { with(content) { invoke() } }
        @Suppress("UNCHECKED_CAST")
        (block as Any as (AnimatedVisibilityScope, Composer, Int) -> Unit).invoke(scope, composer, 0)
    }
}
