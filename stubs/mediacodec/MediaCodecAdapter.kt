// Stands in for media3's MediaCodecAdapter as the code names it under a renamed package: the calls a
// synchronous adapter passes on to its MediaCodec (input always from offset 0).
package mediacodec

import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Bundle
import android.os.Handler
import android.view.Surface
import androidx.media3.decoder.CryptoInfo
import java.nio.ByteBuffer
import video.OnFrameRenderedListener

interface MediaCodecAdapter {
    fun queueSecureInputBuffer(index: Int, cryptoInfo: CryptoInfo, presentationTimeUs: Long, flags: Int)
    fun queueInputBuffer(index: Int, size: Int, presentationTimeUs: Long, flags: Int)
    fun setParameters(bundle: Bundle?)
    fun getInputBuffer(index: Int): ByteBuffer?
    fun release()
    fun dequeueOutputBufferIndex(bufferInfo: MediaCodec.BufferInfo): Int
    fun releaseOutputBuffer(index: Int)
    fun releaseOutputBuffer(index: Int, renderTimestampNs: Long)
    fun flush()
    fun getOutputBuffer(index: Int): ByteBuffer?
    fun dequeueInputBufferIndex(): Int
    fun setVideoScalingMode(scalingMode: Int)
    fun getOutputFormat(): MediaFormat?
    fun detachOutputSurface()
    fun setOutputSurface(surface: Surface?)
    fun setOnFrameRenderedListener(listener: OnFrameRenderedListener?, handler: Handler?)
}
