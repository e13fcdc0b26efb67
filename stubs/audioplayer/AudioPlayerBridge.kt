// Stands in for the SDK library's audio player (com.instabug.library.internal.media.AudioPlayer), whose file
// path, media player and completion listener are private: the file it holds, the player that plays it, and the
// actions it takes (start, pause, release).
package audioplayer

import android.media.MediaPlayer

class AudioPlayerBridge {
    @JvmField
    var filePath: String? = null

    @JvmField
    var mediaPlayer: MediaPlayer? = null

    @JvmField
    var completionListener: AudioCompletionListener? = null

    fun notifyState(action: AudioControlState) {
        val player = mediaPlayer ?: return
        when (action) {
            AudioControlState.START -> if (!player.isPlaying) player.start()
            AudioControlState.PAUSE -> if (player.isPlaying) player.pause()
        }
    }

    /** Frees the player; the next file, even the same one, is prepared anew. */
    fun release() {
        mediaPlayer?.let {
            if (it.isPlaying) it.stop()
            it.release()
        }
        mediaPlayer = null
        filePath = null
    }
}
