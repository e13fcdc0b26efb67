// media3's Sonic speed and pitch processor, with the fields of its constructor (private in the
// library) that the decompiled audio chain sets; the processing is the library's own.
package audio

import androidx.media3.common.audio.AudioProcessor
import androidx.media3.common.audio.SonicAudioProcessor
import java.nio.ByteBuffer
import java.nio.ShortBuffer

class PitchSpeedStage : SonicAudioProcessor() {
    @JvmField var speed = 1f
    @JvmField var pitch = 1f
    @JvmField var pendingInputSpec: AudioProcessor.AudioFormat = AudioProcessor.AudioFormat.NOT_SET
    @JvmField var pendingOutputSpec: AudioProcessor.AudioFormat = AudioProcessor.AudioFormat.NOT_SET
    @JvmField var inputSpec: AudioProcessor.AudioFormat = AudioProcessor.AudioFormat.NOT_SET
    @JvmField var outputSpec: AudioProcessor.AudioFormat = AudioProcessor.AudioFormat.NOT_SET
    @JvmField var buffer: ByteBuffer = AudioProcessor.EMPTY_BUFFER
    @JvmField var shortBuffer: ShortBuffer = AudioProcessor.EMPTY_BUFFER.asShortBuffer()
    @JvmField var outputBuffer: ByteBuffer = AudioProcessor.EMPTY_BUFFER
    @JvmField var pendingOutputSampleRate = -1
}
