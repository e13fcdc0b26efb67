package audioplayer

import android.media.MediaPlayer

/** Told when the player reaches the end of its file. */
typealias AudioCompletionListener = MediaPlayer.OnCompletionListener
