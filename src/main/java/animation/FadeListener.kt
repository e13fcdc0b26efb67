package animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Kind 0: once a row's view has faded out, runs the action that was waiting on it (a deleted
 * comment's row is taken away only after its fade).
 */
class FadeListener(private val kind: Int, private val view: View, private val action: Runnable) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        action.run()
    }
}
