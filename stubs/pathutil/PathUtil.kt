// Stands in for okio's internal path helpers (okio.internal), which code outside okio can't call.
package pathutil

import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import okio.Path
import okio.Path.Companion.toPath

object PathUtil {
    @JvmField
    val separator: ByteString = "/".encodeUtf8()

    /** Reads the buffer's UTF-8 text as a path, normalized when asked. */
    @JvmStatic
    fun toPath(buffer: Buffer, normalize: Boolean): Path = buffer.readUtf8().toPath(normalize)
}
