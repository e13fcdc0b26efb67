/*
 * Once the scanned overlay has faded in, starts fading it back to zero alpha, hiding it again.
 */
package app.dialog.field

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class ScanAnimatorListener(private val owner: ClubViewHolder) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        owner.binding.overlay.animate().alpha(0f)
    }
}
