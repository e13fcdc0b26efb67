// Stands in for media3's BasePlayer under an obfuscated name: p stops playback and J sets the one
// media item to play, as a clip preview loads a picked video (CallbackDispatcher kind 8); w tells whether a
// command is available.
package C6

import androidx.media3.common.MediaItem
import androidx.media3.common.Player

interface y0_2 : Player {
    fun p() {
        stop()
    }

    fun J(item: MediaItem) {
        setMediaItem(item)
    }

    fun w(command: Int): Boolean = isCommandAvailable(command)
}
