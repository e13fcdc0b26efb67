/*
 * Binds a row-style element: an optional 16dp margin on each side, a title whose size and weight
 * follow fontSize, an optional subtitle, and a right-hand slot. Depending on right.type, that slot
 * shows text, a Glide-loaded icon or a primary-colored button. The right text and icon get
 * RightClickListener instances only when the right side has a route type. Otherwise they lose any
 * listener, so a recycled row keeps no old handler.
 */
package app.dialog.field

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.paytronix.parkers.R
import com.torlarel.app.model.DiscountsFeedResponse

import app.binding.DefaultIconBinding
import app.core2.AppConfig2
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment

@SuppressLint("CheckResult")
class ElementViewHolder(
    private val binding: DefaultIconBinding,
    val listener: DiscountListFragment?,
    private val showMargin: Boolean
) : BaseViewHolder(binding.root) {

    override fun bind(item: Any) {
        item as DiscountsFeedResponse.FeedItem
        // The cast assumes the root sits directly in a RecyclerView; getDimension returns pixels
        // as a float, truncated here, and requestLayout applies the new margins. With showMargin
        // false, the margins are left untouched.
        if (showMargin) {
            (binding.root.layoutParams as RecyclerView.LayoutParams).apply {
                with(binding.root) {
                    val margin = context.resources.getDimension(R.dimen.padding_16dp).toInt()
                    setMargins(margin, margin, margin, margin)
                    requestLayout()
                }
            }
        }
        val b: DefaultIconBinding = binding
        b.title.apply {
            // Setting textSize uses sp: "small" gives 14sp regular text, and any other value, null
            // included, gives 16sp bold.
            textSize = if (item.element?.fontSize == "small") 14f else 16f
            val typeface = if (item.element?.fontSize == "small") Typeface.DEFAULT else Typeface.DEFAULT_BOLD
            setTypeface(typeface)
            text = item.element.left
        }
        b.subtitle.apply {
            visibility = if (item.element.subtitle != null) View.VISIBLE else View.GONE
            text = item.element.subtitle
        }

        if (item.element.right != null) {
            b.rightText.visibility = View.VISIBLE
            // Type comparisons are case-sensitive; a text color is applied only when present, and
            // Color.parseColor throws IllegalArgumentException if it cannot read it.
            if (item.element?.right?.type.equals("text", false))
                b.rightIcon.apply {
                    b.rightIcon.visibility = View.INVISIBLE
                    b.rightText.visibility = View.VISIBLE
                    b.rightButton.visibility = View.GONE
                    b.rightText.text = item.element?.right?.text
                    if (item.element?.right?.color.isNullOrEmpty().not())
                        b.rightText.setTextColor(Color.parseColor(item.element?.right?.color))
                }
            else if (item.element?.right?.type.equals("icon", false))
                b.rightIcon.apply {
                    b.rightIcon.visibility = View.VISIBLE
                    b.rightText.visibility = View.INVISIBLE
                    b.rightButton.visibility = View.GONE
                    Glide.with(this@ElementViewHolder.itemView).load(item.element?.right?.icon).into(b.rightIcon);
                }
            else
                b.apply {
                    // Any other type, null included, shows the button only when the right text is
                    // non-empty.
                    rightIcon.visibility = View.INVISIBLE
                    rightText.visibility = View.INVISIBLE
                    if (item.element?.right?.text.isNullOrEmpty().not()) {
                        rightButton.visibility = View.VISIBLE
                        rightButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor(AppConfig2.primaryColor))
                        rightButton.text = item.element?.right?.text
                    } else rightButton.visibility = View.GONE
                }
            // A route type makes the text bold as well as clickable; the button gets no listener
            // here.
            val isClickable = item.element?.right?.routeType != null
            if (isClickable) {
                b.rightText.typeface = Typeface.DEFAULT_BOLD
                b.rightIcon.setOnClickListener(
                    RightClickListener(owner = this@ElementViewHolder, item = item, type = 0)
                )
                b.rightText.setOnClickListener(
                    RightClickListener(owner = this@ElementViewHolder, item = item, 1)
                )
            } else {
                b.rightText.typeface = Typeface.DEFAULT
                b.rightIcon.setOnClickListener(null)
                b.rightText.setOnClickListener(null)
            }

        } else {
            // With no right side at all, all three right views collapse.
            b.rightText.visibility = View.GONE
            b.rightIcon.visibility = View.GONE
            b.rightButton.visibility = View.GONE
        }

    }
}
