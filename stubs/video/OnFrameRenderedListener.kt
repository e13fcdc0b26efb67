// Stands in for media3's codec adapter frame listener (MediaCodecAdapter.OnFrameRenderedListener) under a
// renamed package: told of each frame the codec rendered.
package video

import mediacodec.MediaCodecAdapter

fun interface OnFrameRenderedListener {
    fun onFrameRendered(codec: MediaCodecAdapter, presentationTimeUs: Long, nanoTime: Long)
}
