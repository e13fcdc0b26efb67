package audioplayer

/** What the audio player is told to do with the file it holds. */
enum class AudioControlState {
    START,
    PAUSE
}
