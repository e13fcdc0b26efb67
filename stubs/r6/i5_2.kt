// Stands in for Coil's GIF frame-delay rewrite under an obfuscated name: c gives a GIF whose frame
// delays under 2 hundredths of a second read as 10 (as browsers show them), when asked to; any
// other image, or a rewrite not asked for, is the source itself.
package r6

import coil3.decode.ImageSource
import okio.Buffer
import okio.ByteString.Companion.encodeUtf8

object i5_2 {
    private val GIF87A = "GIF87a".encodeUtf8()
    private val GIF89A = "GIF89a".encodeUtf8()

    @JvmStatic
    fun c(source: ImageSource, enforceMinimumFrameDelay: Boolean): ImageSource {
        val data = source.source()
        if (!enforceMinimumFrameDelay || !(data.rangeEquals(0, GIF87A) || data.rangeEquals(0, GIF89A))) {
            return source
        }
        val bytes = data.readByteArray()
        source.close()
        // A graphic control extension is 21 F9 04, its packed byte, then the delay, low byte first.
        var i = 0
        while (i + 5 < bytes.size) {
            if (bytes[i] == 0x21.toByte() && bytes[i + 1] == 0xF9.toByte() && bytes[i + 2] == 0x04.toByte()) {
                val delay = (bytes[i + 4].toInt() and 0xFF) or ((bytes[i + 5].toInt() and 0xFF) shl 8)
                if (delay < 2) {
                    bytes[i + 4] = 10
                    bytes[i + 5] = 0
                }
                i += 6
            } else {
                i++
            }
        }
        return ImageSource(Buffer().write(bytes), source.fileSystem)
    }
}
