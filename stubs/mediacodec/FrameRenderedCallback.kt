// Stands in for media3's synchronous codec adapter's frame-rendered lambda under a renamed name: the
// platform codec's rendered frames go to the listener with the adapter in place of the codec.
package mediacodec

import android.media.MediaCodec
import video.OnFrameRenderedListener

class FrameRenderedCallback(
    private val adapter: MediaCodecAdapter,
    private val listener: OnFrameRenderedListener?,
    private val kind: Int
) : MediaCodec.OnFrameRenderedListener {
    override fun onFrameRendered(codec: MediaCodec, presentationTimeUs: Long, nanoTime: Long) {
        listener!!.onFrameRendered(adapter, presentationTimeUs, nanoTime)
    }
}
