package app.discounts

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import com.bumptech.glide.request.target.CustomTarget as ImageLoadTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Puts an option's loaded deselect image in its radio's selector as the unchecked state
 * (states[1]), then has the radio draw the selector again.
 */
class DeselectImageTarget(
    private val selector: StateListDrawable,
    private val states: Array<IntArray>,
    private val holder: OptionAdapterOwner,
    private val kind: Int
) : ImageLoadTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        selector.addState(states[1], resource)
        holder.binding.radioButton.refreshDrawableState()
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
