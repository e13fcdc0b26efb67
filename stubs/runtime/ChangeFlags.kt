@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
// Stands in for Compose runtime's update of a restarted composable's changed flags
// (updateChangedFlags), as decompiled composable lambdas call it under a renamed name.
package runtime

import androidx.compose.runtime.updateChangedFlags

object ChangeFlags {
    @JvmStatic
    fun update(flags: Int): Int = updateChangedFlags(flags)
}
