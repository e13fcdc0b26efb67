package audiostate

/** Whether a voice note's row is playing its file. */
enum class PlaybackStatus {
    NONE,
    PLAYING
}
