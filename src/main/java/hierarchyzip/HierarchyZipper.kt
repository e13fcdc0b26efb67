package hierarchyzip

import java.io.File
import java.io.OutputStream

/** Puts the view hierarchy's images into one zip attachment. */
object HierarchyZipper {
    /** Copies the file's bytes to the stream, leaving the stream open. */
    @JvmStatic
    fun copyTo(file: File, stream: OutputStream) {
        file.inputStream().use { it.copyTo(stream) }
    }
}
