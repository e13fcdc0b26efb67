// Stands in for media3's API 32 audio-attributes helper (private to the library): the attributes'
// spatialization behaviour, media3's default (auto).
package audio

import android.media.AudioAttributes

object AudioCompat32 {
    @JvmStatic
    fun applySpatialization(builder: AudioAttributes.Builder) {
        builder.setSpatializationBehavior(AudioAttributes.SPATIALIZATION_BEHAVIOR_AUTO)
    }
}
