/*
 * Receives an image loaded by Glide and applies it according to kind: kinds 0 and 1 tile it as the
 * discount list's swipe-refresh background, and any other kind sets it as the icon of the menu tab
 * item.
 */
package app.discounts

import android.graphics.Bitmap
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.Menu
import app.core2.HomeTab
import com.bumptech.glide.request.target.CustomTarget as ImageLoadTarget
import com.bumptech.glide.request.transition.Transition

internal class HeaderImageTarget<T : Any>(private val target: Any, private val kind: Int) : ImageLoadTarget<T>() {
    override fun onResourceReady(drawable: T, transition: Transition<in T>?) {
        when (kind) {
            0, 1 -> {
                // Kind 1's background is loaded as a drawable.
                val bitmap = (drawable as? BitmapDrawable)?.bitmap ?: drawable as Bitmap
                val fragment = target as DiscountListFragment
                val b = BitmapDrawable(fragment.resources, bitmap)
                // Repeating on both axes makes a small image fill the whole background as a
                // pattern instead of being stretched.
                b.setTileModeX(Shader.TileMode.REPEAT)
                b.setTileModeY(Shader.TileMode.REPEAT)
                fragment.binding.swipeRefresh.background = b
            }
            else -> {
                val icon = drawable as Drawable?
                (target as Menu?)?.findItem(HomeTab.MENU.getId())?.icon = icon
            }
        }
    }

    override fun onLoadCleared(placeHolderDrawable: Drawable?) {}
}
