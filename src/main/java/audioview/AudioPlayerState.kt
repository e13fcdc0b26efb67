package audioview

import android.view.View

/** A voice note's row: its play/pause icon, shown as play or pause as the note plays. */
class AudioPlayerState(@JvmField val playPauseIcon: View?)
