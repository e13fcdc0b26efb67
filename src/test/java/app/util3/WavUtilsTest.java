/*
 * Tests for WavUtils. isWavFile checks the RIFF and WAVE markers in the header. findChunk walks
 * chunk headers from the input's position to the requested id, skipping each other chunk's payload
 * plus its pad byte.
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.C;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.ExtractorInput;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wav.ChunkHeader;

@RunWith(RobolectricTestRunner.class)
public class WavUtilsTest {
    /**
     * Builds a DefaultExtractorInput over the text's bytes followed by tail; ISO-8859-1 maps each
     * character to one byte, so escapes such as \5 become those byte values.
     */
    private static ExtractorInput input(String ascii, byte... tail) {
        byte[] head = ascii.getBytes(StandardCharsets.ISO_8859_1);
        byte[] all = new byte[head.length + tail.length];
        System.arraycopy(head, 0, all, 0, head.length);
        System.arraycopy(tail, 0, all, head.length, tail.length);
        ByteArrayInputStream in = new ByteArrayInputStream(all);
        return new DefaultExtractorInput((buf, off, len) -> {
            int n = in.read(buf, off, len);
            // End of stream is mapped to RESULT_END_OF_INPUT because the data reader contract
            // signals the end that way rather than with -1.
            return n == -1 ? C.RESULT_END_OF_INPUT : n;
        }, 0, all.length);
    }

    @Test
    public void acceptsRiffWaveAndRejectsOtherContainers() throws Exception {
        assertTrue(WavUtils.INSTANCE.isWavFile(input("RIFF\0\0\0\0WAVE")));
        // RIFX in place of RIFF, then AVI in place of WAVE: either mismatch makes isWavFile return
        // false.
        assertFalse(WavUtils.INSTANCE.isWavFile(input("RIFX\0\0\0\0WAVE")));
        assertFalse(WavUtils.INSTANCE.isWavFile(input("RIFF\0\0\0\0AVI ")));
    }

    @Test
    public void findChunkSkipsOtherChunksWithTheirPadByte() throws Exception {
        // "LIST" has 5 payload bytes plus one pad byte; "data" follows with size 4.
        ExtractorInput in = input("LIST\5\0\0\0abcde\0data\4\0\0\0wxyz");
        // The 8-byte scratch buffer holds one chunk header at a time, a 4-byte id followed by a
        // 4-byte size.
        ChunkHeader header = WavUtils.INSTANCE.findChunk(0x64617461, in, new ParsableByteArray(8));
        assertEquals(4L, header.getSize());
        // The 8 header bytes, 5 payload bytes and 1 pad byte add up to 14, the offset of the data
        // chunk's header, so findChunk leaves the input at that header after reading its size of
        // 4.
        assertEquals(14L, in.getPosition());
    }
}
