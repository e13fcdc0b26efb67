// Stands in for the dynamic-animation library's spring animation (SpringAnimation) of a view's y,
// under an obfuscated name: the view springs to a final y.
package s2

import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation

class e_2(view: View) {
    private val spring = SpringAnimation(view, DynamicAnimation.Y)

    fun animateToFinalPosition(finalY: Float) = spring.animateToFinalPosition(finalY)
}
