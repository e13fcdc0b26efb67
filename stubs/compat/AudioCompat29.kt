// Stands in for media3's API 29 audio-attributes helper (private to the library): the attributes'
// allowed capture policy, media3's default (captured by all).
package compat

import android.media.AudioAttributes

object AudioCompat29 {
    @JvmStatic
    fun applyCapturePolicy(builder: AudioAttributes.Builder) {
        builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL)
    }
}
