package audioplayer

import android.media.MediaPlayer

/** Once the player has prepared its file, hands it the action that was waiting for that (START plays it). */
class AudioPreparedListener(
    private val player: AudioPlayerBridge,
    private val action: AudioControlState
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        player.notifyState(action)
    }
}
