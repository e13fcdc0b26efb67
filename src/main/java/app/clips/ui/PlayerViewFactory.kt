/*
 * Returns the existing PlayerView for either type; the passed Context is never used to create one.
 */
package app.clips.ui

import android.content.Context
import androidx.media3.ui.PlayerView

class PlayerViewFactory(
    val playerView: PlayerView,
    val type: Int,
) : (Context) -> PlayerView {

    override fun invoke(context: Context): PlayerView =
        when (type) {
            0 -> playerView
            else -> playerView
        }
}
