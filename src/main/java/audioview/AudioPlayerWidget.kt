package audioview

import audioplayer.AudioPlayerBridge

/** The voice notes of a list, played one at a time through one audio player. */
class AudioPlayerWidget {
    @JvmField
    val controller = AudioPlayerBridge()
}
