// Stands in for Coil's animated image decoder (its GIF module's ImageDecoder-backed decoder, not on
// the class path) under an obfuscated name: a is the image source, d the request's options, c
// whether GIF frame delays under the minimum are raised; b gives the platform decoder's source.
package v4

import android.graphics.ImageDecoder
import coil3.decode.ImageSource
import coil3.request.Options
import java.nio.ByteBuffer
import okio.FileSystem

class f_2(@JvmField val a: ImageSource, @JvmField val d: Options, @JvmField val c: Boolean) {
    /** A file on the disk is read by the platform itself; any other source is read into memory. */
    fun b(source: ImageSource): ImageDecoder.Source {
        val file = source.fileOrNull()
        return if (file != null && source.fileSystem === FileSystem.SYSTEM) {
            ImageDecoder.createSource(file.toFile())
        } else {
            ImageDecoder.createSource(ByteBuffer.wrap(source.source().readByteArray()))
        }
    }
}
