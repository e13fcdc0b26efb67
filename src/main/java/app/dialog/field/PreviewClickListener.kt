/*
 * Handles clicks on a video item. Type 0 mutes the player when the checkbox is checked and sets
 * full volume otherwise. Any other type pushes a VideoPreviewFragment with a slide-in transition,
 * passing it the holder's player view, player and checkbox state; nothing is pushed when callback
 * or its feedListener is null.
 */
package app.dialog.field

import android.view.View

import app.core2.TransitionType
import video.VideoPreviewFragment

class PreviewClickListener(private val owner: VideoItemViewHolder, private val type: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> owner.player.setVolume(if (owner.binding.checkBox.isChecked) 0f else 1f)
            else -> owner.callback?.run {
                feedListener?.let {
                    it.activity.pushFragment(
                        VideoPreviewFragment(owner.binding.playerView, owner.player, owner.binding.checkBox.isChecked),
                        "VideoPreviewFragment",
                        TransitionType.SlideIn
                    )
                }
            }
        }
    }
}
