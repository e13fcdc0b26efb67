package animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.fragment.app.Fragment
import com.paytronix.parkers.R

/** The offer screen's clip animation (kind 4): once it has played, its view goes away. */
class OfferAnimationListener(private val fragment: Fragment, private val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        fragment.view?.findViewById<View>(R.id.fullScreenAnimation)?.visibility = View.GONE
    }
}
