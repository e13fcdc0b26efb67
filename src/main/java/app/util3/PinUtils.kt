/*
 * Turns a certificate's public key into a "sha256/"-prefixed Base64 pin string, and formats a
 * packed ARGB color int as a CSS rgba() string. The pin path passes a full copy of the encoded key
 * into Mj.l_2 and calls b("SHA-256") on it. It then Base64-encodes the result's a byte array by
 * hand, with padding.
 */
package app.util3

import java.security.cert.X509Certificate
import java.util.Locale

object PinUtils {
    @JvmStatic
    fun sha256Pin(cert: X509Certificate): String {
        val encoded = cert.publicKey.encoded
        // Offset 0 with the full length always passes this check, and the copy below also spans
        // the whole array.
        ByteUtils.checkOffsetAndCount(encoded.size.toLong(), 0L, encoded.size.toLong())
        val pubKeyHash = Mj.l_2(encoded.copyOfRange(0, encoded.size)).b("SHA-256")

        // Base64 encoding of the digest bytes
        val map = Mj.a_2.a
        val data = pubKeyHash.a
        // The output length rounds up to whole 4-character groups. A 32-byte input gives 44 bytes:
        // 40 from ten full groups plus 4 for the 2-byte tail with one '='.
        val out = ByteArray((data.size + 2) / 3 * 4)
        val end = data.size - data.size % 3
        var i = 0
        var index = 0
        while (i < end) {
            // Bytes are signed, so toInt sign-extends them, and the and 0xff masks below keep the
            // shifts from pulling in those sign bits.
            val b0 = data[i].toInt()
            val b1 = data[i + 1].toInt()
            val b2 = data[i + 2].toInt()
            i += 3
            out[index++] = map[(b0 and 0xff) shr 2]
            out[index++] = map[((b0 and 0x03) shl 4) or ((b1 and 0xff) shr 4)]
            out[index++] = map[((b1 and 0x0f) shl 2) or ((b2 and 0xff) shr 6)]
            out[index++] = map[b2 and 0x3f]
        }
        // A remainder of 1 emits two characters and two '=', and a remainder of 2 emits three
        // characters and one '='. A remainder of 0 adds nothing.
        when (data.size - end) {
            1 -> {
                val b0 = data[i].toInt()
                out[index++] = map[(b0 and 0xff) shr 2]
                out[index++] = map[(b0 and 0x03) shl 4]
                out[index++] = '='.code.toByte()
                out[index] = '='.code.toByte()
            }
            2 -> {
                val b0 = data[i].toInt()
                val b1 = data[i + 1].toInt()
                out[index++] = map[(b0 and 0xff) shr 2]
                out[index++] = map[((b0 and 0x03) shl 4) or ((b1 and 0xff) shr 4)]
                out[index++] = map[(b1 and 0x0f) shl 2]
                out[index] = '='.code.toByte()
            }
        }
        return "sha256/${String(out, Charsets.UTF_8)}"
    }

    @JvmStatic
    fun rgbaString(color: Int): String = String.format(
        Locale.US,
        "rgba(%d,%d,%d,%.3f)",
        android.graphics.Color.red(color),
        android.graphics.Color.green(color),
        android.graphics.Color.blue(color),
        android.graphics.Color.alpha(color) / 255.0
    )
}
