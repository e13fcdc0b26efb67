/*
 * Binds a feed video item to a player passed in by the caller. It sizes the card from the screen
 * width and the item's height ratio, then loads the video file into the player with loop, mute and
 * autoplay settings. It wires the mute checkbox and full-screen icon to PreviewClickListener kinds
 * 0 and 1.
 */
package app.dialog.field

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.binding.FeedContentBinding
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment
import com.paytronix.parkers.R
import com.torlarel.app.model.DiscountsFeedResponse.FeedItem
import kotlin.math.roundToInt

class VideoItemViewHolder(
    val binding: FeedContentBinding,
    val player: ExoPlayer,
    val callback: DiscountListFragment?
) : BaseViewHolder(binding.root) {

    override fun bind(data: Any) {
        data as FeedItem
        // A zero ratio falls back to 0.9; with a 1080 px screen and an 84 px margin the height is
        // (1080 - 84) * 0.9 = 896.4, rounded to 896.
        val ratio: Float = data.video.heightRatio.takeIf { it != 0.0f } ?: 0.9f
        val margin = itemView.resources.getDimension(R.dimen.padding_32dp)
        val width = itemView.resources.displayMetrics.widthPixels.minus(margin)
        val height = (width * ratio).roundToInt()
        val layoutParams = ConstraintLayout
            .LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, height)
        binding.fullScreenIcon.isVisible = data.video.fullScreen
        binding.cardView.layoutParams = layoutParams
        val mediaItem = MediaItem.fromUri(data.video.file.toUri())
        player.apply {
            setMediaItem(mediaItem)
            repeatMode = if (data.video.videoLoop) Player.REPEAT_MODE_ONE
            else Player.REPEAT_MODE_OFF
            prepare()
            // The checkbox state read here sets the starting volume: checked means muted.
            volume = if (!binding.checkBox.isChecked) 1.0f else 0.0f
            playWhenReady = data.video.autoplay
        }
        binding.playerView.player = player

        binding.checkBox.setOnClickListener(PreviewClickListener(this, 0))

        binding.fullScreenIcon.setOnClickListener(PreviewClickListener(this, 1))
    }

}
