package helpers

import android.animation.AnimatorSet
import app.animation.AnimatedView
import navbinding.ItemViews

/** Plays the select or deselect animations of every part of a bottom-navigation tab. */
object TabAnimations {
    @JvmStatic
    fun animateSelected(views: ItemViews) = play(views) { it.selectAnimator }

    @JvmStatic
    fun animateDeselected(views: ItemViews) = play(views) { it.deselectAnimator }

    private fun play(views: ItemViews, animator: (AnimatedView) -> AnimatorSet) {
        for (part in listOf(views.topContainer, views.circle, views.icon, views.title, views.rectangle)) {
            animator(part).start()
        }
    }
}
