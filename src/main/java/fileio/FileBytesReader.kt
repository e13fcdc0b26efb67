package fileio

import java.io.File
import java.io.IOException

object FileBytesReader {
    /** A read's outcome: the file's bytes, or no value when the read failed. */
    class Bytes(val value: ByteArray?) {
        val isSuccessful: Boolean get() = value != null
    }

    @JvmStatic
    fun read(path: String): Bytes = try {
        Bytes(File(path).readBytes())
    } catch (e: IOException) {
        Bytes(null)
    }
}
