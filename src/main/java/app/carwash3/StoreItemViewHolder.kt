/*
 * Holds one store row's binding and the drawables that row needs. The init block builds a favorite
 * toggle drawable that shows the filled icon, tinted with the primary color, when checked and the
 * border icon when unchecked; the adapter sets it as the toggle's background. bindGoToStore
 * changes the go-to-store label, end icon and colors depending on whether the store is the user's
 * default.
 */
package app.carwash3

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import androidx.recyclerview.widget.RecyclerView
import app.binding.StoreItemBinding
import app.core2.AppConfig2
import app.core5.IconLoader
import com.paytronix.parkers.R

class StoreItemViewHolder(

    val binding: StoreItemBinding,
    val imageUrl: String?,
    val showLogo: Boolean?,
    val listener: StoreItemListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Built once per holder and reused on every bind, so each row has its own drawable and its own
     * state.
     */
    val favoriteDrawable: StateListDrawable

    init {

        favoriteDrawable = StateListDrawable()

        val drawableFilled: Drawable = BitmapDrawable(itemView.resources, IconLoader.generateBitmapFromVectorDrawable(itemView.context, R.drawable.ic_favorite_filled))
        // SRC_IN keeps the icon's shape and replaces its color with the configured primary color;
        // parseColor throws if that string is not a valid color.
        drawableFilled.colorFilter = PorterDuffColorFilter(Color.parseColor(AppConfig2.primaryColor), PorterDuff.Mode.SRC_IN)
        favoriteDrawable.addState(intArrayOf(android.R.attr.state_checked), drawableFilled)
        favoriteDrawable.addState(intArrayOf(-android.R.attr.state_checked), BitmapDrawable(itemView.resources, IconLoader.generateBitmapFromVectorDrawable(itemView.context, R.drawable.ic_favorite_border)))
    }


    /**
     * Null when the container background is not a GradientDrawable, and the adapter's selection
     * stroke is then skipped.
     */
    val containerBackground: GradientDrawable? = binding.container.background as? GradientDrawable


    fun bindGoToStore(isDefaultStore: Boolean) {
        binding.goToStore.text = if (isDefaultStore) "Remove as Go-To Store" else "Set as Go-To Store"


        val iconRes = if (isDefaultStore){
            R.drawable.ic_close_12
        } else{
            R.drawable.ic_star
        }
        // The icon is as tall as a line of the label, whatever the size of its image.
        val drawable = itemView.context.getDrawable(iconRes)?.apply { setBounds(0, 0, binding.goToStore.lineHeight, binding.goToStore.lineHeight) }
        binding.goToStore.setCompoundDrawables(null, null, drawable, null)


        // A default store gets the general text color for both icon tint and label, while any
        // other store gets the primary color.
        val colorRes = if (isDefaultStore) {
           itemView.resources.getColor(R.color.RT_GENERAL_TEXT)

        } else {
            Color.parseColor(AppConfig2.primaryColor)
        }


        val colorStateList = ColorStateList.valueOf(colorRes)
        binding.goToStore.compoundDrawableTintList = colorStateList


        val textColour = if (isDefaultStore) {
            itemView.resources.getColor(R.color.RT_GENERAL_TEXT)
        } else {
            Color.parseColor(AppConfig2.primaryColor)
        }


        binding.goToStore.setTextColor(textColour)



    }

    companion object {
        const val DEFAULT_STATE: Int = 0
    }
}
