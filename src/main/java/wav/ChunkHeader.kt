package wav

import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.ExtractorInput

/** A RIFF chunk's id and payload size, as read from its 8-byte header. */
class ChunkHeader(val id: Int, val size: Long) {
    companion object {
        /** Peeks the next header without advancing the read position; the size is little-endian. */
        @JvmStatic
        fun peek(input: ExtractorInput, scratch: ParsableByteArray): ChunkHeader {
            input.peekFully(scratch.data, 0, 8)
            scratch.setPosition(0)
            return ChunkHeader(scratch.readInt(), scratch.readLittleEndianUnsignedInt())
        }
    }
}
