package video

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView

/**
 * The feed video card's full-screen view: the card's player moves to a full-screen player view,
 * muted as the card was, and back to the card's view when the screen closes.
 */
class VideoPreviewFragment(
    private val cardView: PlayerView,
    private val player: Player,
    private val muted: Boolean
) : Fragment() {

    private var fullScreenView: PlayerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = PlayerView(inflater.context)
        view.setBackgroundColor(Color.BLACK)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        fullScreenView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        PlayerView.switchTargetView(player, cardView, view as PlayerView)
        player.volume = if (muted) 0f else 1f
    }

    override fun onDestroyView() {
        super.onDestroyView()
        PlayerView.switchTargetView(player, fullScreenView, cardView)
        fullScreenView = null
    }
}
