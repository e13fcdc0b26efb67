/*
 * Binds one carousel item's special content into a card. The image is sized from the screen width,
 * the column count and a height ratio, and further image work is posted to run later on the view's
 * queue. An optional footer shows a subject, a body and an icon. Click listeners on the image
 * (mode 0) and on the footer icon (mode 1) both carry the special and this holder.
 */
package app.discounts

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.LoginSignUpBinding
import app.callback.Dispatcher
import android.widget.LinearLayout.LayoutParams as SizedLayoutParams
import app.task.TaskRunnable
import app.util.DimensionUtils as DisplayUtils
import com.bumptech.glide.Glide
import com.torlarel.app.model.DiscountsFeedResponse

class SpecialItemViewHolder(
    val binding: LoginSignUpBinding,
    val callback: Dispatcher?,
    val count: Int
): BaseViewHolder(binding.root) {

    override fun bind(item: Any) {
        var special = (item as DiscountsFeedResponse.FeedItem).special

        val img = binding.image as ImageView
        img.setBackgroundColor(Color.TRANSPARENT)

        val cornerRadius = DisplayUtils.dpToPx(itemView.context,16)
        (binding.cardView as CardView).radius = cornerRadius

        // A ratio of exactly 0 means none was set, so cards default to 90% of their width.
        val ratio = if (special.heightRatio == 0f) 0.9f else special.heightRatio
        var cCount = count

        val padding: Float = (cCount + 1f) * DisplayUtils.dpToPx(binding.root.context, 16)
        // For example, with 2 columns and 16dp = 48px, padding = 3 × 48 = 144. A 1080px screen
        // then gives (1080 − 216) / 2 = 432px width and int(432 × 0.9) = 388px height.
        val width = ((binding.root.resources.displayMetrics.widthPixels - 1.5 * (padding)) / cCount).toInt()
        val params = SizedLayoutParams(width, (width * ratio).toInt())

        binding.root.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.root.setPadding(DisplayUtils.dpToPx(binding.root.context, 16).toInt(), DisplayUtils.dpToPx(binding.root.context, 8).toInt(), 0, 0)

        val imgView = binding.image as ImageView
        imgView.layoutParams = params
        // The runnable is queued on the image view, so it runs after this bind returns.
        imgView.post(TaskRunnable(9, special, this))
        imgView.setOnClickListener(
            SpecialContentClickListener(this, special, 0)
        )

        val footer = special.footer
        val bottomCard = binding.footerLayout as ConstraintLayout
        if(footer != null){
            bottomCard.visibility = View.VISIBLE
            val subject = footer.subject
            val text = footer.body

            val subjectTxt = binding.subjectText as TextView
            subjectTxt.text = subject
            val colorName: String? = footer.text_color
            // A null or unparsable color name leaves the subject's current text color unchanged,
            // which on a recycled view is whatever an earlier bind set.
            val color: Int? = colorName?.let { parseTextColor(it) }
            if (color != null) subjectTxt.setTextColor(color)

            val textView = binding.bodyText as TextView
            textView.visibility = View.VISIBLE
            textView.text = text

            val iconUrl = footer.icon
            // A null or empty icon URL hides the icon, but Glide is still asked to load it.
            val visibility: Int = if (iconUrl == null || iconUrl.length == 0) View.GONE else View.VISIBLE
            val imgViewRight = binding.iconImage as ImageView
            imgViewRight.visibility = visibility
            Glide.with(itemView)
                .load(footer.icon)
                .into(imgViewRight)
            imgViewRight.setOnClickListener(SpecialContentClickListener(this, special, 1))
        } else{
            // Without a footer the whole bottom card is hidden, so none of its texts or the icon
            // show.
            bottomCard.visibility = View.GONE
        }

    }

    /**
     * Returns null instead of throwing when Color.parseColor rejects the name, whether it is an
     * unknown color name or a malformed hex string.
     */
    private fun parseTextColor(name: String): Int? {
        return try {
            Color.parseColor(name)
        } catch (e: IllegalArgumentException) {
            null
        } catch (e: IndexOutOfBoundsException) {
            null
        }
    }

}
