/*
 * Tests for TimestampCodec: parseTimestamp, which reads a 33-bit value from a
 * transport-stream-style packet at a given position for a given id, and the three-state boolean
 * byte encoding.
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.util.ParsableByteArray;

import org.junit.Test;

public class TimestampCodecTest {
    /**
     * The value parseTimestamp returns when it cannot read a timestamp; it equals -(2^63 - 1), one
     * above Long.MIN_VALUE.
     */
    private static final long UNSET = -9223372036854775807L;

    // Header 0x47 0x01 0x00 0x20: id 0x100, adaptation field present; length 7, flag 16.
    private static ParsableByteArray packet(int headerLast) {
        // The leading zero byte sits before the packet, which is why every call starts reading at
        // position 1.
        return new ParsableByteArray(new byte[]{0, 0x47, 0x01, 0x00, (byte) headerLast, 7, 16,
                0, 0, 0, 1, (byte) 0x80, 0});
    }

    @Test
    public void readsTheThirtyThreeBitValueAtThePosition() {
        assertEquals(3L, TimestampCodec.parseTimestamp(packet(0x20), 1, 0x100));
    }

    @Test
    public void rejectsOtherIdsMissingAdaptationFieldAndShortInput() {
        assertEquals(UNSET, TimestampCodec.parseTimestamp(packet(0x20), 1, 0x101));
        assertEquals(UNSET, TimestampCodec.parseTimestamp(packet(0x00), 1, 0x100));
        // Starting at position 9 leaves too few bytes for a packet, so the result is the unset
        // value.
        assertEquals(UNSET, TimestampCodec.parseTimestamp(packet(0x20), 9, 0x100));
    }

    @Test
    public void booleanByteKeepsThreeStates() {
        assertTrue(TimestampCodec.byteToBoolean(TimestampCodec.booleanToByte(true)));
        assertFalse(TimestampCodec.byteToBoolean(TimestampCodec.booleanToByte(false)));
        // null maps to -1, and any byte other than the encodings of true and false, such as 5,
        // reads back as null.
        assertEquals(-1, TimestampCodec.booleanToByte(null));
        assertNull(TimestampCodec.byteToBoolean((byte) 5));
    }
}
