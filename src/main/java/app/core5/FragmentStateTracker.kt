/*
 * Turns single-bit fragment lifecycle flags into cumulative masks and repro-step events. The
 * opening phase uses 1, 2, 4 and 8, up to resume, and the closing phase uses 16, 32 and 64.
 * reportFragmentState skips a flag the fragment's mask already holds and stores the combined mask.
 * It copies opening flags onto a parent fragment that hasn't seen them yet, and logs the name that
 * fragmentStateName gives for each state it updates.
 */
package app.core5

import app.core3.FeatureHandler
import app.core3.ProductState
import app.screens.FragmentState
import app.screens.ViewComponent
import app.di.factory.CoreRegistry
import app.di.factory.getReproStepsJob

object  FragmentStateTracker {
    // Combines the flag with the earlier flags of its phase: 1 to 8 while opening, 16 to 64 while closing
    fun toFlagMask(flag: Int): Int {
        return when {
            // 16 starts the closing phase, so it replaces the opening bits instead of adding to
            // them.
            flag == 16 -> 16
            flag < 16 -> {
                val tmp: Int = Integer.numberOfTrailingZeros(flag)
                var output = 0
                for (i in 0 until tmp) {
                    output = output or (1 shl i)
                }
                // Example: flag 4 has two trailing zeros, so output is 3 and the result is 7; flag
                // 8 gives 15.
                flag or (output and 0xFF)
            }
            else -> {
                val sanityCheckWeakPassword = Integer.numberOfTrailingZeros(flag)
                var output = 0
                for (i in 0 until sanityCheckWeakPassword) {
                    output = output or (1 shl i)
                }
                // Masking with 0x70 keeps only closing bits: flag 64 has six trailing zeros, 63
                // and 0x70 is 48, and 64 or 48 is 112.
                flag or (output and 0x70)
            }
        }
    }

    fun reportFragmentState(
        flag: Int,
        fragmentState: FragmentState,
        parent: ViewComponent,
    ) {
        // The infix and binds tighter than >, so this tests whether the bit is already set; a
        // repeated flag is neither stored nor logged.
        if (FeatureHandler.getInstance()
                .target !== ProductState.ENABLED || fragmentState.stateMask and flag > 0
        ) {
            return
        }

        // Assigns rather than ORs, so a closing flag drops the opening bits from the mask.
        fragmentState.stateMask = toFlagMask(flag)
        if (parent is FragmentState) {
            val parentState = parent as FragmentState?
            if (parentState!!.stateMask and flag == 0 && flag < 16) {
                parentState.stateMask = toFlagMask(flag)
                val parentStateMsg = fragmentStateName(flag, parentState)
                if (parentStateMsg != null) {
                    // The parent's event is logged before the child's.
                    val log = CoreRegistry.getReproStepsJob()
                    val location = parentState.location
                    log.logEvent(parentStateMsg, location.name, location.className)
                }
            }
        }

        val stateMsg = fragmentStateName(flag, fragmentState)
        if (stateMsg != null) {
            val log = CoreRegistry.getReproStepsJob()
            val location = fragmentState.location
            log.logEvent(stateMsg, location.name, location.className)
        }
    }

    fun fragmentStateName(
        flag: Int,
        fragmentState: FragmentState,
    ): String? {
        return when (flag) {
            1 -> "FRAGMENT_ATTACHED"
            2 -> "FRAGMENT_VIEW_CREATED"
            4 -> "FRAGMENT_STARTED"
            8 -> {
                // Dialog fragments get their own resume name; every other flag maps to one name
                // regardless of type.
                if (fragmentState.isDialog) {
                    "DIALOG_FRAGMENT_RESUMED"
                } else {
                    "FRAGMENT_RESUMED"
                }
            }

            16 -> "FRAGMENT_PAUSED"
            32 -> "FRAGMENT_STOPPED"
            64 -> "FRAGMENT_DETACHED"
            else -> null
        }
    }
}
