/*
 * Binds a club feed item to a card: image, subject, fine print and its icon, an optional points
 * counter shown as a progress bar or a state label, a route title, an optional action icon, a
 * scanned-overlay flash and a footer button. The action icon, the whole card and the footer button
 * each get a ClubActionCallback (type 0, type 1 and the default) that routes through listener.
 * Most tint and text colors come from parsing AppConfig2.primaryColor at each use. A scanned item
 * clears AppConfig2.selectedClubId, which callback types 0 and 1 set.
 */
package app.dialog.field

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

import com.bumptech.glide.Glide
import com.paytronix.parkers.R
import com.torlarel.app.model.DiscountsFeedResponse

import app.binding.ClubBinding
import app.core2.AppConfig2
import extensions.ViewExtensions
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment

class ClubViewHolder(
    val binding: ClubBinding,
    val listener: DiscountListFragment?
) : BaseViewHolder(binding.root) {

    override fun bind(item: Any) {
        item as DiscountsFeedResponse.FeedItem

        binding.image.visibility =
            if (item.clubData?.imageURL.isNullOrEmpty()) View.GONE else View.VISIBLE
        Glide.with(this@ClubViewHolder.itemView).load(item.clubData.imageURL).into(binding.image)

        binding.subject.setText(item.clubData.subject)

        binding.finePrint.apply {
            setText(item.clubData.finePrint)
            visibility = if (item.clubData.finePrint.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        binding.finePrintIcon.apply {
            visibility =
                if (item.clubData.finePrintIcon.isNullOrEmpty()) View.GONE else View.VISIBLE
            Glide.with(this@ClubViewHolder.itemView).load(item.clubData.finePrintIcon).into(this)
        }

        binding.progressBar.apply {
            // The points texts and the state label are written only on this branch; when
            // showCounter is false, only the progress bar is touched.
            if (item.clubData.showCounter) {
                binding.pointsReceived.apply {
                    val color: Int = Color.parseColor(AppConfig2.primaryColor)
                    setTextColor(color)
                    setText(item.clubData.pointsReceived.toString())
                }
                binding.pointsThreshold.setText(item.clubData.pointsThreshold.toString())

                // equals with ignoreCase false is case-sensitive: exactly "progress" shows the
                // bar, exactly "state" shows the label, and any other counter type hides both
                // while the point texts are still filled.
                visibility =
                    if (item.clubData.counterType.equals("progress", false)) View.VISIBLE
                    else View.GONE

                setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AppConfig2.primaryColor)))
                binding.stateCopy.apply {
                    visibility = if (item.clubData.counterType.equals("state", false)) View.VISIBLE
                    else View.GONE
                    text = item.clubData.stateCopy
                    setTextColor(Color.parseColor(AppConfig2.primaryColor))
                    // mutate() gives this label its own drawable state, so the stroke does not
                    // reach other views sharing the same background resource; the cast throws if
                    // the background is not a GradientDrawable, and the stroke width of 3 is in
                    // pixels.
                    val shape = (background.mutate() as GradientDrawable)
                    shape.setStroke(3, Color.parseColor(AppConfig2.primaryColor))
                }
            }
            else visibility = View.GONE
        }
        // An empty but non-null route title still makes the view visible.
        if (item.clubData.routeTitle != null) {
            binding.routeTitle.apply {
                visibility = View.VISIBLE
                text = item.clubData.routeTitle
                setTextColor(Color.parseColor(AppConfig2.primaryColor))
            }

        } else binding.routeTitle.apply {
            visibility = View.GONE
            text = null
        }

        // The action view appears only when both the action and its icon exist.
        if (item.clubData.action != null && item.clubData.action.icon != null) {
            binding.action.visibility = View.VISIBLE
            Glide.with(this@ClubViewHolder.itemView).load(item.clubData.action.icon).into(binding.action)
            ViewExtensions.setOnClick(
                binding.action,
                ClubActionCallback(
                    owner = this@ClubViewHolder,
                    item = item,
                    type = 0
                )
            )
        } else binding.action.visibility = View.GONE

        ViewExtensions.setOnClick(
            binding.root,
            ClubActionCallback(
                owner = this@ClubViewHolder,
                item = item,
                type = 1
            )
        )

        // The overlay fades to full opacity over 600 ms, and ScanAnimatorListener fades it back
        // out when that ends; unscanned items leave the overlay as it is.
        if (item.clubData.scanned) {
            AppConfig2.selectedClubId = ""
            val color = ColorStateList.valueOf(Color.parseColor(AppConfig2.primaryColor))
            binding.overlay.apply {
                backgroundTintList = color
                animate()
                    .alpha(1f)
                    .setDuration(600)
                    .setListener(ScanAnimatorListener(this@ClubViewHolder))
            }
        }

        binding.footerButton.apply {
            // A disabled footer is dimmed to 40% opacity and takes no clicks.
            val alpha = if (item.clubData.disabled) .4f else 1f
            binding.footerButton.apply {
                this.alpha = alpha
                isClickable = !item.clubData.disabled
                isEnabled = !item.clubData.disabled
            }
            binding.footerContainer.visibility =
                if (item.clubData.footerButton != null) View.VISIBLE else View.GONE
            binding.footerButton.visibility =
                if (item.clubData.footerButton != null) View.VISIBLE else View.GONE
            ViewExtensions.setOnClick(
                binding.footerButton,
                ClubActionCallback(
                    owner = this@ClubViewHolder,
                    item = item
                )
            )
            text = item.clubData?.footerButton?.routeTitle
            backgroundTintList = ColorStateList.valueOf(Color.parseColor(AppConfig2.primaryColor))
            // buttonFill is compared with true, so a missing footer and a null fill both give the
            // outlined style: primary-colored text on border_primary_8.
            setTextColor(
                if (item.clubData?.footerButton?.buttonFill == true) Color.WHITE
                else Color.parseColor(AppConfig2.primaryColor)
            )
            setBackgroundResource(
                if (item.clubData?.footerButton?.buttonFill == true) R.drawable.button_item_background_primary_8
                else R.drawable.border_primary_8
            )
        }

    }
}
