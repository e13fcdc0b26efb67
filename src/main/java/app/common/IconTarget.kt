package app.common

import android.graphics.drawable.Drawable
import app.discounts.DiscountListFragment
import com.bumptech.glide.request.target.CustomTarget as ImageLoadTarget
import com.bumptech.glide.request.transition.Transition

/** Kind 1: the feed's floating button (data) gets its loaded icon; a cleared load leaves it without one. */
class IconTarget(private val kind: Int, private val host: Any, private val data: Any?) : ImageLoadTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        (host as DiscountListFragment).binding.fab.icon = resource
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        (host as DiscountListFragment).binding.fab.icon = placeholder
    }
}
