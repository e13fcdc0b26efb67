/*
 * Checks three ByteUtils helpers. ensureUncompressed inflates a gzip source only when asked and
 * when the content is gzipped, and otherwise returns the same object. toHexString prints lowercase
 * hex without leading zeros. checkOffsetAndCount throws when a range runs past the size or starts
 * below zero.
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import okio.Buffer;
import okio.FileSystem;

import org.junit.Test;

public class ByteUtilsTest {
    /**
     * Builds the source object ensureUncompressed takes from an okio Buffer holding the given
     * bytes.
     */
    private static s4.q_2 source(byte[] bytes) {
        return new s4.q_2(new Mj.n_2(new Buffer().write(bytes)), FileSystem.SYSTEM);
    }

    @Test
    public void gzippedSourceIsInflatedOnlyWhenAsked() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write("<svg/>".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals("<svg/>", ByteUtils.ensureUncompressed(source(out.toByteArray()), true).K().source.readUtf8());

        s4.q_2 kept = source(out.toByteArray());
        // With false, even gzipped data is returned untouched as the same object.
        assertSame(kept, ByteUtils.ensureUncompressed(kept, false));
        s4.q_2 plain = source("<svg/>".getBytes(StandardCharsets.UTF_8));
        // Plain bytes with true also come back as the same object, so inflation depends on the
        // content as well as the flag.
        assertSame(plain, ByteUtils.ensureUncompressed(plain, true));
    }

    @Test
    public void hexDropsLeadingZeros() {
        assertEquals("0", ByteUtils.toHexString(0));
        assertEquals("1a2b", ByteUtils.toHexString(0x1A2B));
        // -1 prints as eight f's, i.e. its 32 bits are treated as unsigned.
        assertEquals("ffffffff", ByteUtils.toHexString(-1));
    }

    @Test
    public void rangesOutsideTheArrayAreRefused() {
        ByteUtils.checkOffsetAndCount(10, 4, 6);
        // Offset 4 plus count 6 ends exactly at size 10 and passes; count 7 would end at 11 and
        // throws, as does a negative offset.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> ByteUtils.checkOffsetAndCount(10, 4, 7));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> ByteUtils.checkOffsetAndCount(10, -1, 2));
    }
}
