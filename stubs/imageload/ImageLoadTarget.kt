// Stands in for the image library's custom target as the code names it: a loaded image comes to
// onBitmapLoaded, and a cleared load takes nothing back.
package imageload

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

abstract class ImageLoadTarget<T : Any> : CustomTarget<T>() {
    abstract fun onBitmapLoaded(bitmap: T?)

    override fun onResourceReady(resource: T, transition: Transition<in T>?) = onBitmapLoaded(resource)

    override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {}
}
