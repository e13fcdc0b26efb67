package app.ui.listeners2

import android.content.Context
import android.graphics.Rect
import android.view.View

/** A badge view drawn at an animation's progress; only dirtyBounds is redrawn as it changes. */
abstract class AnimatedBadge(context: Context) : View(context) {
    var animationProgress = 0f
    val dirtyBounds = Rect()

    /** Whether the badge's overlay is drawn; BackgroundTask kind 12 hides it. */
    var overlayShown = false
        private set

    fun setOverlay(shown: Boolean) {
        overlayShown = shown
        invalidate()
    }
}
