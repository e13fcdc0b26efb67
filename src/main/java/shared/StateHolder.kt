package shared

import android.media.LoudnessCodecController
import android.media.MediaCodec

/**
 * Values a job keeps for later, each role naming its own: a redeem's button label and its sheet's
 * listener (payload); a script run's state (payload); and the loudness controller (payload) with the
 * codecs it was given (items), as media3's loudness controller keeps them.
 */
open class StateHolder(@JvmField var payload: Any?) {
    @JvmField
    var items: Any? = null

    @JvmField
    var label: Any? = null

    /** A codec released: it leaves the set, and the controller (when there is one) lets it go. */
    fun unregister(codec: MediaCodec) {
        if ((items as MutableSet<*>).remove(codec) && payload != null) {
            (payload as LoudnessCodecController).removeMediaCodec(codec)
        }
    }
}
