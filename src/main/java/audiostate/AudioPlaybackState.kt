package audiostate

/** A voice note's playback as its row shows it; its play button toggles [status]. */
class AudioPlaybackState {
    @JvmField
    var status: PlaybackStatus = PlaybackStatus.NONE
}
