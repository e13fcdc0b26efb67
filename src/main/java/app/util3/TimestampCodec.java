/*
 * Reads an optional 33-bit value after header checks, and round-trips a nullable Boolean through a
 * byte, using -1 for null.
 */
package app.util3;

import androidx.media3.common.util.ParsableByteArray;

public abstract class TimestampCodec {

    // Reads a 33-bit value from the adaptation field of the packet at the given position;
    // -9223372036854775807L marks that no value is present.
    public static long parseTimestamp(ParsableByteArray parsableByteArray, int position, int expectedId) {
        parsableByteArray.setPosition(position);
        if (parsableByteArray.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        int header = parsableByteArray.readInt();
        // The conditions short-circuit, so later bytes are read only once earlier checks pass; any
        // failed check returns the absent marker.
        if ((8388608 & header) != 0 || ((2096896 & header) >> 8) != expectedId || (header & 32) == 0 || parsableByteArray.readUnsignedByte() < 7 || parsableByteArray.bytesLeft() < 7 || (parsableByteArray.readUnsignedByte() & 16) != 16) {
            return -9223372036854775807L;
        }
        byte[] bytes = new byte[6];
        parsableByteArray.readBytes(bytes, 0, 6);
        // Bytes 0 to 3 supply the upper 32 bits and the top bit of byte 4 the lowest, 33 bits in
        // all.
        return (bytes[4] & 255L) >> (7) | ((bytes[0] & 255L) << 25) | ((bytes[1] & 255L) << 17) | ((bytes[2] & 255L) << 9) | ((bytes[3] & 255L) << 1);

    }

    public static byte booleanToByte(Boolean bool) {
        return bool != null ? (byte) (bool.booleanValue() ? 1 : 0) : (byte) -1;
    }

    public static Boolean byteToBoolean(byte b) {
        switch (b) {
            case 0:
                return Boolean.FALSE;
            case 1:
                return Boolean.TRUE;
            // Any byte other than 0 or 1, including the -1 null marker, decodes to null.
            default:
                return null;
        }
    }
}
