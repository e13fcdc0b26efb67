package app.discounts

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import com.bumptech.glide.request.target.CustomTarget as ImageLoadTarget
import com.bumptech.glide.request.transition.Transition

/** Puts an option's loaded select image in its radio's selector as the checked state (states[0]). */
class ActionType(private val selector: StateListDrawable, private val states: Array<IntArray>, private val kind: Int) :
    ImageLoadTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        selector.addState(states[0], resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
