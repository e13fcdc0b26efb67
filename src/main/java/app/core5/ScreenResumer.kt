package app.core5

import app.screens.ActivityScreen

/** Lets go of a screen whose parent is gone: unregisters its fragment callbacks, and first those of its children. */
internal object ScreenResumer {
    fun resume(screen: ActivityScreen) {
        screen.getChildren().forEach { child -> (child as? ActivityScreen)?.let { resume(it) } }
        screen.fragmentCallbacks?.let { callbacks -> screen.fragmentManager?.unregisterFragmentLifecycleCallbacks(callbacks) }
    }
}
