// Compose animation core's animateFloatAsState (its compiled form, which Kotlin can't call with a
// composer) under an obfuscated name: the target and animation spec (the default spring when its bit is
// set in `default`).
package Z

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

object h_2 {
    @JvmStatic
    fun a(target: Float, spec: AnimationSpec<Float>?, composer: Composer, changed: Int, default: Int): State<Float> {
        var state: State<Float>? = null
        val block: @Composable () -> Unit = {
            state = animateFloatAsState(target, if (default and 2 == 0 && spec != null) spec else spring())
        }
        @Suppress("UNCHECKED_CAST")
        (block as Any as (Composer, Int) -> Unit).invoke(composer, 0)
        return state!!
    }
}
