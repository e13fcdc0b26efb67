// Compose animation's enter and exit transitions (EnterExitTransitionKt) under an obfuscated name, with
// their defaults: expanding (a) and shrinking (b) vertically.
package Y

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically

object C_2 {
    @JvmStatic
    fun a(): EnterTransition = expandVertically()

    @JvmStatic
    fun b(): ExitTransition = shrinkVertically()
}
